/*
 * Shows an authorization page in a WebView opened through the Alibaba Baichuan trade SDK, watches
 * the page URL for an auth result marker, posts the outcome on the EventBus and closes itself.
 * onCreate sets up the toolbar and a WebView with JavaScript and DOM storage, then passes the
 * intent's "url" extra to openByUrl. openByUrl hands the view and a second WebViewClient to
 * AlibcTrade.openByUrl. isHandleAuthResult makes only the first matching URL count for this
 * instance, while the public static isShowedAuthPop keeps its value across instances and is
 * visible app-wide.
 */
package com.brateRa.shop.ui.activity.common_h5;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.gyf.immersionbar.ImmersionBar;
import com.brateRa.shop.R;
import com.brateRa.shop.event.EventAuthResult;
import com.brateRa.shop.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends AppCompatActivity {
    /**
     * Tag for the SDK logger lines written in this class.
     */
    private static final String TAG = "WebViewActivity";

    //是否已处理授权结果
    private boolean isHandleAuthResult;
    //是否已经弹出过自授权页
    public static boolean isShowedAuthPop = true;


    /**
     * If there is no intent, only the toolbar is set up and nothing loads; a missing "url" extra
     * is passed on to openByUrl as null.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.webview_activity);
        Toolbar toolbar = findViewById(R.id.main_tool_bar);
        initToolbar(toolbar, "授权");
        Intent intent = getIntent();
        if (intent != null) {
            String clickUrl = intent.getStringExtra("url");
            WebView webView = findViewById(R.id.webview);
            // Both settings are applied before openByUrl, so the first page load already has them.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    Logger.logI(url);
                    return false;
                }

                @Override
                public void onLoadResource(WebView webView, String url) {
                    Logger.logI(url);
                    super.onLoadResource(webView, url);
                }
            });
            // Downloads are not saved in the app: the URL goes to whichever activity handles
            // ACTION_VIEW with CATEGORY_BROWSABLE, such as a browser.
            webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
                AlibcLogger.i(TAG, "url=" + url);
                Uri uri = Uri.parse(url);
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                WebViewActivity.this.startActivity(viewIntent);
            });
            openByUrl(clickUrl, webView);
        }
    }

    /**
     * Builds the SDK parameters (native open type, proxy WebView on, empty back URL, empty taoke
     * ids, no extra params), then asks the SDK to open url inside webView with the client below.
     */
    private void openByUrl(String url, WebView webView) {
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Native);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("");
        alibcShowParams.setProxyWebview(true);
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        HashMap<String, String> exParams = new HashMap<>();
        AlibcTrade.openByUrl(WebViewActivity.this, "", url, webView, new WebViewClient() {
                    @Override
                    public void onLoadResource(WebView view, String url) {
                        // The check uses the page URL from view.getUrl(), not the resource url
                        // argument, so only a marker in the page address counts.
                        String openUrl=view.getUrl();
                        Logger.logI("-- url = " + openUrl);
                        // One result page can fire many resource loads; the flag stops the event
                        // from being posted more than once.
                        if (!isHandleAuthResult) {
                        // Success closes the screen, sets isShowedAuthPop back to true and posts a
                        // success event with code 0.
                        if (openUrl.contains("auth=success")) {
                            isHandleAuthResult = true;
                            finish();
                            isShowedAuthPop = true;
                            EventBus.getDefault().post(new EventAuthResult(true, "如若授权成功，下单或分享产品可获得收益，如若失败请重新授权", 0));
                        } else if (openUrl.contains("auth=failed&errorCode=")) {
                            isHandleAuthResult = true;
                            //根据返回的错误码判断授权失败的原因
                            try {
                                String errorMsg="授权失败，请重新尝试";
                                // Codes 55001 to 55003 post code 2, with the server message when
                                // present. Any other error code posts code 1 with the default
                                // failure text.
                                if (openUrl.contains("&errorCode=55001")||openUrl.contains("&errorCode=55002")||openUrl.contains("&errorCode=55003")){
                                    if (openUrl.contains("&msg=")){
                                        // Everything after the first "&msg=" is URL-decoded as the
                                        // message, so "...&errorCode=55002&msg=token%20expired"
                                        // gives "token expired".
                                        errorMsg = URLDecoder.decode(view.getUrl().split("&msg=")[1], "utf-8");
                                    }
                                    // Both failure branches set isShowedAuthPop to false before
                                    // posting.
                                    isShowedAuthPop = false;
                                    EventBus.getDefault().post(new EventAuthResult(false, errorMsg, 2));
                                }else {
                                    isShowedAuthPop = false;
                                    EventBus.getDefault().post(new EventAuthResult(false, errorMsg, 1));
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // Each handled failure path ends by closing the screen.
                            finish();
                        }
                        }
                        // Called after the check so normal resource handling continues.
                        super.onLoadResource(view, url);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // Same as in onCreate: links load in this WebView.
                        return false;
                    }
                }, new WebChromeClient(), alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        //打开电商组件，用户操作中或者操作完成时，会触发此回调
                        AlibcLogger.i(TAG, "request success");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        //打开电商组件失败时会触发此回调
                        AlibcLogger.e(TAG, "code=" + code + ", msg=" + msg);
                        // Only failure code -1 is shown to the user; other codes are only logged.
                        if (code == -1) {
                            Toast.makeText(WebViewActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    /**
     * Makes the status bar white with dark icons, sets a black title and installs the toolbar as
     * the action bar with an up button.
     */
    protected void initToolbar(Toolbar toolbar, String title) {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarColor("#FFFFFF")
                .statusBarDarkFont(true, 0.2f)
                .init();
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set after setSupportActionBar so this icon replaces the default up arrow.
        toolbar.setNavigationIcon(R.mipmap.icon_24_back_small);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without posting any auth event.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
