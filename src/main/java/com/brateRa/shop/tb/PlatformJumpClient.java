/*
 * Routes an outbound link to an opener chosen by an integer external type. With a non-empty scheme
 * url, codes 1, 11 and 12 go through AlibcTrade, 2 goes through the Kepler web view service, and
 * any other code fires a plain ACTION_VIEW intent that falls back to the raw link if the scheme
 * fails. Without a scheme url, the raw link goes to AlibcTrade for codes 1, 11 and 12, or to an
 * in-app H5 page otherwise. launchTBApp first makes sure an AlibcLogin session exists, prompting a
 * login if needed, before it opens anything. A static flag shared across calls keeps the download
 * page from being launched more than once per AlibcTrade open.
 */
package com.brateRa.shop.tb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.brateRa.shop.modle.LinkModel;
import com.brateRa.shop.ui.activity.common_h5.WebViewActivity;
import com.brateRa.shop.utils.Logger;
import com.brateRa.shop.utils.h5_util.H5Util;

import java.util.HashMap;

import org.json.JSONException;

public class PlatformJumpClient {
    /**
     * Static, so every call shares it. It is reset at the start of each AlibcTrade open and set on
     * the first download-page hit, so later resource loads in that session do not start a second
     * browser.
     */
    static boolean isStartDownloadPage;

    /**
     * If login fails, nothing opens. On success, isAuth true sends url down the AlibcTrade path,
     * which casts context to Activity. isAuth false shows authUrl in WebViewActivity instead.
     */
    public static void launchTBApp(final Context context, final boolean isAuth,
                                   final String url, final String authUrl) {
        getTaobaoLoginInfo(new TBLoginListener() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    if (isAuth) {
                        openUrl(context, url);
                    } else {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", authUrl);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 获取淘宝用户信息
     */
    private static void getTaobaoLoginInfo(final TBLoginListener loginListener) {
        // With an existing session the listener fires right away on the caller's thread. Otherwise
        // it fires later from the login callbacks: true from onSuccess, false from onFailure.
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        if (alibcLogin.isLogin()) {
            //已登录
            loginListener.onResult(true);
        } else {
            //进行授权
            alibcLogin.showLogin(new AlibcLoginCallback() {

                @Override
                public void onSuccess(int loginResult, String openId, String nickName) {
                    //登录成功
                    Logger.logI("获取淘宝用户信息: " + AlibcLogin.getInstance().getSession());
                    loginListener.onResult(true);
                }

                @Override
                public void onFailure(int code, String msg) {
                    //登录失败
                    Logger.logI("获取淘宝用户信息: " + "onFailure code" + code + "，message = " + msg);
                    loginListener.onResult(false);
                }
            });
        }
    }

    /**
     * 按链接模型打开
     */
    public static void openUrl(Context context, LinkModel linkModel) {
        // Unpacks the model into link, scheme url and external type; linkModel must not be null.
        openUrl(context, linkModel.getLink(), linkModel.getSchemeUrl(), linkModel.getExternalType());
    }

    /**
     * 使用调用百川SDK
     */
    private static void openUrl(final Context context, final String url) {
        isStartDownloadPage = false;
        // Uses the Auto open type, with native-open failure set to jump to download, a back url
        // and a proxied web view. The download redirect this can cause is caught in onLoadResource
        // below.
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setShowTitleBar(false);
        alibcShowParams.setOpenType(OpenType.Auto);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("bratera");
        alibcShowParams.setProxyWebview(true);
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);
        // Empty taoke ids and an empty extra-params map are handed to the SDK as they are.
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        HashMap<String, String> exParams = new HashMap<>();
        WebView webView = new WebView(context);
        // On each intercepted navigation this client logs, calls loadUrl with the target url and
        // returns false, so the WebView also carries on with the requested load.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Logger.logI("taobao_auth url = " + view.getUrl());
                view.loadUrl(url);
                return false;
            }
        });
        // The cast needs an Activity context; any other Context throws ClassCastException here.
        AlibcTrade.openByUrl((Activity) context, "", url, webView, new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Logger.logI("taobao_auth url = " + view.getUrl());
                return false;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Tests the page url, not the resource url, for the download marker. The first
                // match opens the loaded resource url in an external browser through a BROWSABLE
                // ACTION_VIEW intent, and the flag stops repeats.
                if (view.getUrl().contains("downloadTaobao")) {
                    if (!isStartDownloadPage) {
                        isStartDownloadPage = true;
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        context.startActivity(intent);
                    }
                }
                super.onLoadResource(view, url);
            }
        }, new WebChromeClient(), alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                //交易成功回调
                Logger.logI("request AlibcTrade success");
            }

            @Override
            public void onFailure(int code, String msg) {
                //交易失败回调
                Logger.logE("code=" + code + ", msg=" + msg);
                // Only code -1 shows the SDK message to the user; every other failure is just
                // logged.
                if (code == -1) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * @param context
     * @param link       源链接
     * @param schemeUrl App跳转链接
     */
    public static void openUrl(final Context context, String link, String schemeUrl, int externalType) {
        // A non-empty scheme url takes priority; a null or empty one falls through to the
        // plain-link branch below.
        if (!TextUtils.isEmpty(schemeUrl)) {
            // Example: externalType 11 with a scheme url goes through AlibcTrade with the scheme
            // url, and the raw link is not used.
            if (externalType == 1 || externalType == 11 || externalType == 12) {//使用百川能打开App，使用百川打开
                openUrl(context, schemeUrl);
            } else if (externalType == 2) {//京东的打开方式
                KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
                OpenAppAction openAppAction = new OpenAppAction() {
                    @Override
                    public void onStatus(int code) {
                    }
                };

                try {
                    // The status callback ignores every code, and a JSONException is only printed.
                    KeplerApiManager.getWebViewService().openJDUrlPage(schemeUrl, keplerAttachParameter, context, openAppAction, 3000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {//剩余情况，都为 deeplink 打开方式
                try {
                    // NEW_TASK lets this start from a non-Activity context. If startActivity
                    // throws, for example because no app handles the scheme, the same intent is
                    // retried with the raw link; a second failure is only printed.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(schemeUrl));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception ex) {
                    //NOTE:容错，deeplink打不开的话,继续使用普通链接
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(link));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {//没有SchemeUrl,则使用普通链接
            //使用百川打开
            if (externalType == 1 || externalType == 11 || externalType == 12) {
                // Example: externalType 1 with no scheme url opens the link through AlibcTrade.
                // externalType 2 with no scheme url lands in the H5 page, not the Kepler service.
                openUrl(context, link);
            } else {
                // Any type outside 1, 11 and 12, including 2, shows the raw link in the in-app H5
                // activity.
                H5Util.gotoCommonH5Activity(context, link, "");
            }

        }

    }

    //**********************************登录监听器**************************************


    public interface TBLoginListener {
        /**
         * Receives true once a login session exists, and false when the login prompt fails.
         */
        void onResult(boolean success);
    }

}
