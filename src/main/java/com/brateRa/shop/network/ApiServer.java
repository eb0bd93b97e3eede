/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit builds the
 * implementation, and each method turns its arguments into one request whose reply is parsed into
 * a BaseModel that wraps the typed payload. Every method returns an RxJava Observable, so the
 * Retrofit instance that creates this service needs a matching call adapter and converter. Some
 * paths are relative to the base URL and some start from the host root, which changes the final
 * address.
 */
package com.brateRa.shop.network;

import com.brateRa.shop.modle.BaseModel;
import com.brateRa.shop.modle.BrandDetail;
import com.brateRa.shop.modle.BrandModel;
import com.brateRa.shop.modle.CheckAuthModel;
import com.brateRa.shop.modle.CoinInfoModel;
import com.brateRa.shop.modle.HomeBgModel;
import com.brateRa.shop.modle.HotInfoModel;
import com.brateRa.shop.modle.LinkModel;
import com.brateRa.shop.modle.LoginInfoModel;
import com.brateRa.shop.modle.NewsChannelModel;
import com.brateRa.shop.modle.NewsDetail;
import com.brateRa.shop.modle.NewsItemModel;
import com.brateRa.shop.modle.PlatFormDetail;
import com.brateRa.shop.modle.PopupListModel;
import com.brateRa.shop.modle.ProductModel;
import com.brateRa.shop.modle.SaasOrderUrlModel;
import com.brateRa.shop.modle.SpecialConfig;
import com.brateRa.shop.modle.StartModel;
import com.brateRa.shop.modle.TabConfigModel;
import com.brateRa.shop.modle.TkChannelModel;
import com.brateRa.shop.modle.TkWealthModel;
import com.brateRa.shop.modle.UserInfoModel;
import com.brateRa.shop.modle.VersionModel;
import com.brateRa.shop.modle.VideoChannelModel;
import com.brateRa.shop.modle.VideoItemModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiServer {

    @POST("account/login")
    Observable<BaseModel<LoginInfoModel>> login(@Query("cid") String cid);

    @POST("account/sendCode")
    Observable<BaseModel<String>> getSmsCode(@Query("mobileNumber") String number);

    /**
     * Both values travel in the query string; for example, number "123" and code "9" post to
     * account/login/code?mobileNumber=123&code=9.
     */
    @POST("account/login/code")
    Observable<BaseModel<LoginInfoModel>> loginCode(@Query("mobileNumber") String number, @Query("code") String code);

    @POST("page/home")
    Observable<BaseModel<HotInfoModel>> getHotInfo();

    @GET("tk/product/channel/list")
    Observable<BaseModel<List<TkChannelModel>>> getTkChannel();

    @POST("app/config")
    Observable<BaseModel<TabConfigModel>> appConfig(@Query("platform") String platform, @Query("version") String version);

    /**
     * The leading slash makes this path absolute. With a base URL whose path is /api/, chain posts
     * to /chain on the same host, while account/login goes to /api/account/login.
     */
    @POST("/chain")
    Observable<BaseModel<LinkModel>> chain(@Body RequestBody body);

    @GET("account/info")
    Observable<BaseModel<UserInfoModel>> getInfo();

    @POST("account/auth/check")
    Observable<BaseModel<CheckAuthModel>> checkAuth(@Query("externalType") int externalType, @Query("authCode") String authCode);

    @GET("special/config/detail")
    Observable<BaseModel<SpecialConfig>> specialConfig(@Query("specialActivityId") String activityId);

    /**
     * Like chain, saasOrderList, saasHome and wealthInfo start with a slash, so they skip any path
     * segment of the base URL.
     */
    @GET("/saas/order/list")
    Observable<BaseModel<SaasOrderUrlModel>> saasOrderList();

    @GET("/saas/home")
    Observable<BaseModel<String>> saasHome();

    @GET("app/upgrade")
    Observable<BaseModel<VersionModel>> getVersionInfo();

    @GET("/wealth/info")
    Observable<BaseModel<TkWealthModel>> wealthInfo();

    @GET("news/channel/list")
    Observable<BaseModel<List<NewsChannelModel>>> getNewsChannelList();

    /**
     * int parameters are always sent, so getNewsList(20, 1, "tech") requests
     * news/list/page?pageSize=20&pageIndex=1&channel=tech; a null channel drops only that
     * parameter.
     */
    @GET("news/list/page")
    Observable<BaseModel<List<NewsItemModel>>> getNewsList(@Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex, @Query("channel") String channelCode);

    @GET("news/detail/{newsId}")
    Observable<BaseModel<NewsDetail>> getNewsDetail(@Path("newsId") String newsId);

    @GET("news/similar/list")
    Observable<BaseModel<List<NewsItemModel>>> getSimilarNewsList(@Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex, @Query("channel") String channelCode);

    /**
     * Unlike the news variant, this sends no pageIndex, only pageSize and channel.
     */
    @GET("video/similar/list")
    Observable<BaseModel<List<VideoItemModel>>> getSimilarVideoList(@Query("pageSize") int pageSize, @Query("channel") String channelCode);

    @GET("video/channel/list")
    Observable<BaseModel<List<VideoChannelModel>>> getVideoChannelList();

    @GET("video/list/page")
    Observable<BaseModel<List<VideoItemModel>>> getVideoList(@Query("pageSize") int pageSize, @Query("pageIndex") int pageIndex, @Query("channel") String channelCode);

    @POST("coin/mission/start")
    Observable<BaseModel<StartModel>> startCoinMission();

    /**
     * All four arguments go as query parameters of the POST, and the payload is a bare Integer.
     */
    @POST("coin/mission/complete")
    Observable<BaseModel<Integer>> completeCoinMission(@Query("adCount") int adCount, @Query("eventType") int eventType, @Query("page") int page, @Query("session") String session);

    /**
     * Search and like take a caller-built RequestBody, so the request format and media type are
     * fixed wherever that body is made.
     */
    @POST("tk/product/search")
    Observable<BaseModel<List<ProductModel>>> searchProduct(@Body RequestBody body);

    @GET("tk/product/match")
    Observable<BaseModel<ProductModel>> tkMatch(@Query("content") String content);

    @POST("tk/product/like")
    Observable<BaseModel<List<ProductModel>>> getProductLike(@Body RequestBody body);

    @GET("coin/info")
    Observable<BaseModel<CoinInfoModel>> coinInfo();

    @GET("adgg/zone/items/list")
    Observable<BaseModel<List<HomeBgModel>>> getHomeBg(@Query("code") String code);

    @GET("popup/list")
    Observable<BaseModel<List<PopupListModel>>> getPopupList(@Query("page") int page);

    /**
     * An Object payload binds no specific model to the reply's data, as with commitAdCounter.
     */
    @POST("popup/statistics")
    Observable<BaseModel<Object>> statisticsPop(@Query("popupId") String popupId, @Query("type") int type);

    @POST("adgg/order/event/counter")
    Observable<BaseModel<Object>> commitAdCounter(@Body RequestBody body);

    @GET("rebate/brand/list")
    Observable<BaseModel<List<BrandModel>>> getRebateBrandList();

    /**
     * brandId and platformId fill their paths the same way newsId does; both list calls share
     * BrandModel as their item type.
     */
    @GET("rebate/brand/detail/{brandId}")
    Observable<BaseModel<BrandDetail>> getRebateBrandDetail(@Path("brandId") String brandId);

    @GET("rebate/platform/list")
    Observable<BaseModel<List<BrandModel>>> getRebatePlatformList();

    @GET("rebate/platform/detail/{platformId}")
    Observable<BaseModel<PlatFormDetail>> getRebatePlatformDetail(@Path("platformId") String platformId);
}
