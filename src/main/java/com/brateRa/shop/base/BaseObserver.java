/*
 * Shared RxJava observer for API calls. onNext checks the reply envelope for an expired login and
 * sends the user back to MainActivity with a login request, then passes the reply to onSuccess in
 * every case. onError maps the failure type to a Chinese user message and hands it to the string
 * onError hook.
 */
package com.brateRa.shop.base;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonParseException;
import com.brateRa.shop.cache.UserCache;
import com.brateRa.shop.modle.BaseModel;
import com.brateRa.shop.ui.activity.main.MainActivity;
import com.brateRa.shop.utils.ToastUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

public abstract class BaseObserver<T> extends DisposableObserver<T> {

    /** 服务端“未登录/登录已失效”的返回码 */
    private static final int CODE_NOT_LOGIN = 401;

    public abstract void onSuccess(T t);

    public abstract void onError(String msg);

    @Override
    public void onNext(T t) {
        // Replies that are not a BaseModel, and any code other than 401, go straight to onSuccess.
        if (t instanceof BaseModel && ((BaseModel<?>) t).getCode() == CODE_NOT_LOGIN
                && UserCache.isLogin() && !UserCache.isInReLogin) {
            // 登录失效：清除用户（同时发出的其它请求因此不再重复处理），回到主页面并打开登录页
            UserCache.clear();
            Context context = ToastUtil.getApplication();
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("isStartLogin", true);
            // NEW_TASK is required because the start comes from the application context; CLEAR_TOP
            // drops screens above an existing MainActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        onSuccess(t);
    }

    /**
     * Turns the failure into a readable message, then ends like a completed request.
     */
    @Override
    public void onError(Throwable e) {
        String msg;
        if (e instanceof HttpException) {
            // For example, an HTTP 500 reply yields 服务器异常(500).
            msg = "服务器异常(" + ((HttpException) e).code() + ")";
        } else if (e instanceof SocketTimeoutException) {
            msg = "网络连接超时，请稍后重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            msg = "网络连接失败，请检查网络";
        } else if (e instanceof JsonParseException) {
            msg = "数据解析错误";
        } else if (e instanceof IOException) {
            msg = "网络异常，请稍后重试";
        } else {
            msg = "请求失败：" + e.getMessage();
        }
        onError(msg);
        onComplete();
    }

    @Override
    public void onComplete() {
    }
}
