/*
 * Builds page URLs and opens them in CommonH5Activity, passing the URL and title as string extras,
 * plus a from-brand flag for brand pages. The product methods insert the product id into a fixed
 * detail-page template that already has a "?type=" query, so any added parameters are joined with
 * "&". The append helpers add a query parameter using "?" or "&", depending on whether the URL
 * already contains "?". appendLangParamForH5 adds a token only while UserCache reports a login.
 */
package com.brateRa.shop.utils.h5_util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brateRa.shop.cache.UserCache;
import com.brateRa.shop.ui.activity.common_h5.CommonH5Activity;
import com.brateRa.shop.utils.Logger;

public class H5Util {

    /**
     * Starts CommonH5Activity from the given context; the URL and title are passed as they are.
     */
    public static void gotoCommonH5Activity(Context context, String url, String title) {
        Logger.logI("gotoCommonH5Activity url :"+url);
        Intent intent = new Intent(context, CommonH5Activity.class);
        intent.putExtra("bratera_EXTRA_H5_URL", url);
        intent.putExtra("bratera_EXTRA_H5_TITLE",title);
        context.startActivity(intent);
    }

    /**
     * Identical to gotoCommonH5Activity except for the ISFROMBRAND extra set to true, and it logs
     * under the same message text.
     */
    public static void gotoBrandWebActivity(Context context, String url, String title) {
        Logger.logI("gotoCommonH5Activity url :"+url);
        Intent intent = new Intent(context, CommonH5Activity.class);
        intent.putExtra("bratera_EXTRA_H5_URL", url);
        intent.putExtra("bratera_EXTRA_H5_ISFROMBRAND",true);
        intent.putExtra("bratera_EXTRA_H5_TITLE",title);
        context.startActivity(intent);
    }

    public static void gotoProductActivity(Context context, String productId, int externalType) {
        // Example: productId "123", externalType 2 gives ".../product/detail/123?type=2". The id
        // is put into the path as given, with no encoding.
        String url = "https://m.shop.example/taoke/product/detail/$id?type="+externalType;
        url = url.replace("$id", productId);
        Logger.logI("gotoCommonH5Activity url :"+url);
        Intent intent = new Intent(context, CommonH5Activity.class);
        intent.putExtra("bratera_EXTRA_H5_URL", url);
        intent.putExtra("bratera_EXTRA_H5_TITLE","商品详情");

        context.startActivity(intent);
    }
    /**
     * activityType is appended only when it is non-null and non-empty, e.g. "123", 2, "X" gives
     * ".../detail/123?type=2&activityType=X".
     */
    public static void gotoProductActivity(Context context, String productId, int externalType,String activityType) {
        String url = "https://m.shop.example/taoke/product/detail/$id?type="+externalType;
        url = url.replace("$id", productId);
        if (!TextUtils.isEmpty(activityType)) {
            url += "&activityType="+activityType;
        }
        Logger.logI("gotoCommonH5Activity url :"+url);
        Intent intent = new Intent(context, CommonH5Activity.class);
        intent.putExtra("bratera_EXTRA_H5_URL", url);
        intent.putExtra("bratera_EXTRA_H5_TITLE","商品详情");

        context.startActivity(intent);
    }
    public static void gotoProductActivityForCode(Context context, String productId, int externalType) {
        String url = "https://m.shop.example/taoke/product/detail/$id?type="+externalType;
        url = url.replace("$id", productId);
        // The template already contains "?", so this always appends "&activityType=LYG".
        url = appendCodeForH5(url);
        Logger.logI("gotoCommonH5Activity url :"+url);
        Intent intent = new Intent(context, CommonH5Activity.class);
        intent.putExtra("bratera_EXTRA_H5_URL", url);
        intent.putExtra("bratera_EXTRA_H5_TITLE","商品详情");

        context.startActivity(intent);
    }

    /**
     * When logged out, the URL is returned unchanged. Otherwise, e.g. "/page" becomes
     * "/page?token=T" and "/page?x=1" becomes "/page?x=1&token=T".
     */
    public static String appendLangParamForH5(String url) {
        Logger.logI("appendLangParamForH5", "islogin=" + UserCache.isLogin());

        if (!UserCache.isLogin()){
            return url;
        }
        // 日志中不输出token
        String baseUrl = url;
        if (!url.contains("?")) {
            url = url + "?token="+ UserCache.getLoginInfo().getToken();
        } else {
            url = url + "&token="+UserCache.getLoginInfo().getToken();
        }

        Logger.logI("appendParamForH5", baseUrl);
        return url;
    }

    /**
     * Does not check for an existing activityType, so calling it twice appends the parameter
     * twice.
     */
    public static String appendCodeForH5(String url) {
        if (!url.contains("?")) {
            url = url + "?activityType=LYG";
        } else {
            url = url + "&activityType=LYG";
        }

        Logger.logI("appendCodeForH5", url);
        return url;
    }

    /**
     * Produces the same result as appendCodeForH5 and logs under the same tag.
     */
    public static String appendActivity(String url) {
        if (!url.contains("?")) {
            url = url + "?activityType=LYG";
        } else {
            url = url + "&activityType=LYG";
        }

        Logger.logI("appendCodeForH5", url);
        return url;
    }

    public static void gotoH5ByNameActivity(Context context, String shopName) {
    }

}
