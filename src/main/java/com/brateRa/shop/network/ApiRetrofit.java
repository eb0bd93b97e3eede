package com.brateRa.shop.network;

import com.brateRa.shop.cache.UserCache;
import com.brateRa.shop.modle.LoginInfoModel;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiRetrofit {

    /** 接口地址，可用系统属性 bratera.api.base 覆盖（以 / 结尾） */
    public static final String BASE_URL = System.getProperty("bratera.api.base", "http://127.0.0.1:8808/");

    private static ApiRetrofit instance;
    private final ApiServer apiServer;

    private ApiRetrofit() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                // 已登录时每个请求都带上 token
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    LoginInfoModel loginInfo = UserCache.getLoginInfo();
                    if (loginInfo != null && loginInfo.getToken() != null) {
                        request = request.newBuilder().header("token", loginInfo.getToken()).build();
                    }
                    return chain.proceed(request);
                })
                .addInterceptor(logging)
                .build();
        apiServer = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiServer.class);
    }

    public static synchronized ApiRetrofit getInstance() {
        if (instance == null) {
            instance = new ApiRetrofit();
        }
        return instance;
    }

    public ApiServer getApiService() {
        return apiServer;
    }
}
