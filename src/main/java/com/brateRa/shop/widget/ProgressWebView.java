/*
 * Hosts a vertical layout holding a thin page-load progress bar above a CustomWebView that serves
 * in-app H5 pages and exposes a JavaScript bridge named "android" to them. URLs given to loadUrl
 * are tracked in currentUrl and appUrl; when the page URL changes, onLoadResource either reports
 * it to the host callback or pushes login info back into the page, with full info only for pages
 * on the same scheme and authority as appUrl. Bridge calls from the page open other screens, apps,
 * shares, customer service or WeChat mini programs, mostly by posting work to the main thread.
 * Non-http links are swallowed, Alipay URLs go through PayTask, and long-pressed images are
 * downloaded on a worker thread into the camera album. File inputs are answered by the host
 * through the public upload callbacks after onStartCameraOrPhoto.
 */
package com.brateRa.shop.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.google.gson.Gson;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.mob.MobSDK;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brateRa.shop.MyApplication;
import com.brateRa.shop.R;
import com.brateRa.shop.cache.UserCache;
import com.brateRa.shop.modle.ShareModel;
import com.brateRa.shop.modle.TkLinkOpenAppModel;
import com.brateRa.shop.tb.PlatformJumpClient;
import com.brateRa.shop.ui.popwindow.SharePop;
import com.brateRa.shop.utils.BitmapStringCastUtil;
import com.brateRa.shop.utils.FilterUtil;
import com.brateRa.shop.utils.ImageUtils;
import com.brateRa.shop.utils.KeFuUtil;
import com.brateRa.shop.utils.Logger;
import com.brateRa.shop.utils.ToastUtil;
import com.brateRa.shop.utils.h5_util.H5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context passed to any constructor must be an Activity, because init, share, poster and the
 * bridge methods cast it to one.
 */
public class ProgressWebView extends LinearLayout {

    /**
     * Page view created in init; stop destroys it, after which this widget can no longer load
     * pages.
     */
    private CustomWebView mWebView;
    private Context mContext;
    /**
     * Last page URL seen, set by loadUrl and loadUrlWithOutToken and updated in onLoadResource;
     * while it is null, URL-change detection stays off.
     */
    private String currentUrl;
    /**
     * URL most recently opened through loadUrl with the lang parameter appended; its scheme and
     * authority decide which pages may receive login info.
     */
    private String appUrl;
    /**
     * WeChat API handle that toLink uses to launch mini programs.
     */
    private IWXAPI api;
    /**
     * When true, URL changes are reported through callback.onUrlChanged instead of pushing login
     * info, and loadUrl neither appends the lang parameter nor updates appUrl.
     */
    private boolean isNeedNewActToOpenUrl = false;

    private OnProgressWebViewCallback callback;

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Callback may stay null; every use below checks for null first.
     */
    public void setCallback(OnProgressWebViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Replays a tkLink payload that AndroidJs.tkLink stored while the user was not logged in, then
     * clears it so it runs at most once; the host is expected to call this once the login flow
     * returns.
     */
    public void checkAction() {
        if (tkLinkContent != null) {
            startTkLink(tkLinkContent);
            tkLinkContent = null;
        }
    }

    /**
     * 是否需要新页面来打开Url
     */
    public void setIsNeedNewActToOpenUrl(boolean isNeedNewActToOpenUrl) {
        this.isNeedNewActToOpenUrl = isNeedNewActToOpenUrl;
    }

    /**
     * Order matters: the progress bar is added before the web view, so it sits above it in the
     * vertical layout, and initWebView needs mWebView to exist.
     */
    protected void init(Context context) {
        this.mContext = context;
        // The app id string is passed to the WeChat SDK as given; registerApp must run before
        // api.sendReq in toLink.
        api = WXAPIFactory.createWXAPI(mContext, " ");
        api.registerApp("YOUR_WECHAT_APP_ID");
        this.setOrientation(LinearLayout.VERTICAL);
        initProgressView();
        mWebView = new CustomWebView(context);
        addView(mWebView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        initWebView();
        // PayTask takes an Activity, so this cast fails at construction when the view is inflated
        // with a non-Activity context.
        mPayTask = new PayTask((Activity) mContext);
    }

    /**
     * Forwards the listener to CustomWebView, which owns the scroll events.
     */
    public void setIScrollListener(CustomWebView.IScrollListener scrollListener) {
        mWebView.setOnScrollListener(scrollListener);
    }

    private ProgressBar mProgressBar;

    /**
     * Creates the progress bar before any page loads, so it starts at 0 out of 100.
     */
    private void initProgressView() {

        mProgressBar = (ProgressBar) LayoutInflater.from(mContext).inflate(R.layout.progress_bar_linear, null);
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
        // COMPLEX_UNIT_PX applies no density scaling, so the bar is exactly 4 physical pixels tall
        // on every screen.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 4, getResources().getDisplayMetrics())
        );
        addView(mProgressBar, lp);
    }

    /**
     * Configures settings, installs the JS bridge, the page client, the chrome client and the
     * long-press handler; called once from init.
     */
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(100);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webSettings.setDomStorageEnabled(true);
        // Appends a fixed marker to the default user agent so pages can tell they are running
        // inside this app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";=== huluQuanSheng");
        // Pages reach the AndroidJs methods as window.android, for example android.tkLink(json).
        mWebView.addJavascriptInterface(new AndroidJs(), "android");
        //允许https页面加载http图片等资源，但不加载http脚本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Controls navigation: every http(s) load is done explicitly through view.loadUrl and
        // reported as handled, which keeps redirects inside this view.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // JavaScript is enabled again and image blocking cleared after each page, so
                // settings changed elsewhere before the load do not persist onto the finished
                // page.
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(view, url);
                view.getSettings().setBlockNetworkImage(false);
            }

            // Returns true on every path, so WebView never loads a URL on its own; the code either
            // loads it explicitly, hands it to Alipay, or drops it.
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                Logger.logI("url = " + url);

                /**
                 * 处理美团跳转
                 */
                if (url.startsWith("imeituan://")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                    }
                }

                /**
                 * 非http(s)链接不在WebView中加载
                 */
                if (!(url.startsWith("http") || url.startsWith("https"))) {
                    // Any scheme other than http(s) is consumed here without loading, so the page
                    // stays where it is.
                    return true;
                }

                // FilterUtil decides which URLs are Alipay payment pages; only those reach the
                // PayTask interceptor.
                if (FilterUtil.isPayUrl(url)) {
                    // The callback runs off the main thread, so a non-empty return URL from the
                    // payment result is posted to the main looper before being loaded into the
                    // same view.
                    boolean processed = mPayTask.payInterceptorWithUrl(url, true, new H5PayCallback() {
                        @Override
                        public void onPayResult(final H5PayResultModel result) {
                            final String returnUrl = result.getReturnUrl();
                            if (!TextUtils.isEmpty(returnUrl)) {
                                Handler mainHandler = new Handler(Looper.getMainLooper());
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.loadUrl(returnUrl);
                                    }
                                });
                            }
                        }
                    });
                    // When PayTask has taken over the payment, the page URL is not loaded at all.
                    if (processed) {
                        return true;
                    } else {
                        // PayTask declined the URL, so it is loaded as an ordinary page.
                        view.loadUrl(url);
                        return true;
                    }
                } else {

                    view.loadUrl(url);
                    return true;
                }
            }

            // Runs for every sub-resource, so URL-change detection happens here instead of in page
            // callbacks; comparing against currentUrl limits the work to actual URL changes.
            @Override
            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);
                String currUrl = webView.getUrl();
                if (currentUrl != null && currUrl != null && !currUrl.equals(currentUrl)) {
                    currentUrl = currUrl;
                    if (isNeedNewActToOpenUrl) {
                        if (callback != null) {
                            callback.onUrlChanged(currentUrl);
                        }
                    } else {
                        // Full login info is sent only when the user is logged in and the new page
                        // shares scheme and authority with appUrl; every other page gets an empty
                        // JSON object, so a previous login does not leak to other sites.
                        if (UserCache.isLogin() && isAppPage(currentUrl)) {
                            sendLoginInfoToH5("loginCallback", new Gson().toJson(UserCache.getLoginInfo()));
                        } else {
                            sendLoginInfoToH5("loginCallback", "{}");
                        }
                    }
                }

                // Title is reported on every resource load, not only on changes, so the host may
                // receive the same title many times.
                if (callback != null) {
                    callback.onGetTitle(webView.getTitle());
                }
            }
        });

        // Drives the progress bar and handles JS alerts, video posters and file chooser requests.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100; the bar max was set to 100 in initProgressView,
                // so the value maps directly.
                mProgressBar.setProgress(newProgress);
                // Reaching 100 hides the bar and fires onLoadDone; any lower value shows the bar
                // again, so a new navigation makes it reappear.
                if (newProgress == 100) {
                    if (mProgressBar != null)
                        mProgressBar.setVisibility(View.GONE);
                    if (callback != null)
                        callback.onLoadDone();
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                return super.onJsAlert(view, url, message, result);
            }

            // Returns the app's square placeholder image as the poster for videos before playback;
            // if decoding throws, the default poster from the base class is used.
            @Override
            public Bitmap getDefaultVideoPoster() {
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_default_img_square);
                } catch (Exception e) {
                    return super.getDefaultVideoPoster();
                }
                return bitmap;
            }

            // Not an override: older WebView versions look up these openFileChooser overloads by
            // name, and all three store a single-Uri callback and show the picker dialog.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                Logger.logI("openFileChooser");
                showList();
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                Logger.logI("openFileChooser");
                uploadMessage = valueCallback;
                showList();

            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                Logger.logI("openFileChooser");
                uploadMessage = valueCallback;
                showList();
            }

            // Single-Uri and Uri-array callbacks are kept in separate fields; returning true tells
            // WebView this client will deliver the result later through uploadMessageAboveL.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                Logger.logI("openFileChooser");
                uploadMessageAboveL = filePathCallback;
                showList();
                return true;
            }
        });
        // Long press on an image saves it; returning false leaves any default long-press handling
        // in place.
        mWebView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = mWebView.getHitTestResult();
                // Only plain images and images inside links are saved; getExtra holds the image
                // URL, which may be an http address or a data URL.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    String saveImgUrl = result.getExtra();
                    // Download and file writing run on a new thread because network I/O is not
                    // allowed on the main thread; saveImage posts its toasts back to the main
                    // looper.
                    new Thread(() -> saveImage(saveImgUrl)).start();
                }
                return false;
            }
        });
    }

    /**
     * Pending single-Uri chooser callback; the host must deliver a value or null through it,
     * otherwise the page's file input is left waiting.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Pending Uri-array chooser callback from onShowFileChooser; feedbackCancel clears it before
     * uploadMessage.
     */
    public ValueCallback<Uri[]> uploadMessageAboveL;
    AlertDialog.Builder builder;

    /**
     * Shows a two-item dialog; the clicked index (0 for album, 1 for camera) goes unchanged to
     * callback.onStartCameraOrPhoto, which must start the picker and later answer the stored
     * upload callback.
     */
    private void showList() {
        String[] items = {"相册", "拍照"};
        builder = new AlertDialog.Builder(getContext(), R.style.SystemDialog).setIcon(R.mipmap.ic_launcher).setTitle("选择操作").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onStartCameraOrPhoto(which);
                }
            }
        });
        // Cancelling the dialog answers the chooser with null so the pending callback does not
        // stay open; choosing an item leaves it open for the host to answer.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                feedbackCancel();
            }
        });
        builder.create().show();
    }

    /**
     * Delivers null to whichever callback is pending and clears it; the newer Uri-array callback
     * takes priority, and with neither pending this does nothing.
     */
    public void feedbackCancel(){
        if (this.uploadMessageAboveL != null) {
            this.uploadMessageAboveL.onReceiveValue(null);
            this.uploadMessageAboveL = null;
        } else if (this.uploadMessage != null) {
            this.uploadMessage.onReceiveValue(null);
            this.uploadMessage = null;
        }
    }

    /**
     * Called on a worker thread; a null bitmap (an undecodable image) ends without saving or a
     * toast, while any exception, including a data URL with no comma, shows the failure toast.
     */
    public void saveImage(String imageUrl) {
        try {
            Bitmap bitmap = webData2bitmap(imageUrl);
            if (bitmap != null) {
                Date date = new Date(System.currentTimeMillis());
                // The yyyyMMddHHmmss pattern gives a 14-digit name, so two saves within the same
                // second get the same file name.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                String dateString = formatter.format(date);
                save2Album(bitmap, dateString + ".jpg");
            }
        } catch (Exception e) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("保存失败");
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * URLs starting with "http" are downloaded and decoded from the stream; anything else is
     * treated as a data URL. BitmapFactory returns null for data it cannot decode.
     */
    public Bitmap webData2bitmap(String imageUrl) throws IOException {
        // 普通图片链接下载后解码，data URL 解码其中的 base64
        if (imageUrl.startsWith("http")) {
            // try-with-resources closes the connection stream even when decoding throws.
            try (InputStream in = new URL(imageUrl).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        }
        // Takes the text between the first and second commas; for "data:image/png;base64,AAAA"
        // that is "AAAA". Input without a comma throws ArrayIndexOutOfBoundsException, which
        // saveImage catches.
        String base64 = imageUrl.split(",")[1];
        byte[] imageBytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }

    /**
     * Saves through ImageUtils into the gallery under a timestamp-based name and shows a toast
     * with whatever text ImageUtils returns.
     */
    private void saveScreenShot(Bitmap bitmap) {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = formatter.format(date);
        String name = dateString + "jpeg";
        String result = ImageUtils.saveImageToGallery(getContext(), bitmap, name);
        ToastUtil.showToast("保存" + result);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into DCIM/Camera on external storage, overwriting
     * any file of the same name, then asks the media scanner to index it.
     */
    private void save2Album(Bitmap bitmap, String name) {
        String fileDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;
        final File file = new File(fileDir, name);
        // createNewFile failures are only logged; the FileOutputStream opened next then throws,
        // which leads to the failure toast.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
            // 通知图库更新
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Runs on the caller's worker thread, so the scan broadcast and success toast are
            // posted to the main looper.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    ToastUtil.showToast("保存成功");
                }
            });
        } catch (Exception e) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast("保存失败");
                }
            });

            e.printStackTrace();
        } finally {
            try {
                os.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Exposes the inner view so the host can call WebView methods that this wrapper does not
     * forward.
     */
    public WebView getWebView() {
        return mWebView;
    }

    /**
     * When pages open in this view, the URL gets the lang parameter from H5Util and becomes
     * appUrl, the origin allowed to receive login info; currentUrl is set in both modes so
     * onLoadResource only reacts to later changes.
     */
    public void loadUrl(String url) {
        if (!isNeedNewActToOpenUrl) {
            url = H5Util.appendLangParamForH5(url);
            appUrl = url;
        }
        currentUrl = url;
        getWebView().loadUrl(url);
    }

    /**
     * 登录信息只交给应用带 token 打开的站点（协议、主机和端口相同），不交给页面跳转到的其它站点
     */
    private boolean isAppPage(String url) {
        Uri app = Uri.parse(String.valueOf(appUrl)), page = Uri.parse(String.valueOf(url));
        return appUrl != null && TextUtils.equals(app.getScheme(), page.getScheme())
                && TextUtils.equals(app.getEncodedAuthority(), page.getEncodedAuthority());
    }

    //加载不追加lang参数的H5
    public void loadUrlWithOutToken(String url) {
        // Leaves appUrl unchanged, so login info still goes only to pages on the origin last
        // opened through loadUrl.
        currentUrl = url;
        getWebView().loadUrl(url);
    }

    /**
     * Passing null encoding means the data is read as plain text, not base64; the charset in the
     * MIME type tells WebView to treat it as UTF-8.
     */
    public void loadData(String data) {
        getWebView().loadData(data, "text/html; charset=UTF-8", null);
    }

    /**
     * Reloading through loadUrl re-applies the lang parameter and resets appUrl and currentUrl for
     * the new login state.
     */
    public void refreshLoginInfo(String url) {
        loadUrl(url);
    }

    /**
     * The share popup currently shown, if any; share and poster replace it, and stop dismisses it.
     */
    private SharePop mSharePop;

    /**
     * Call when the host is being torn down: the popup is dismissed first because it uses the
     * Activity, then the web view is destroyed and must not be used again.
     */
    public void stop() {
        if (mSharePop != null && mSharePop.isShowing()) {
            mSharePop.dismiss();
            mSharePop = null;
        }
        mWebView.destroy();
    }

    /**
     * Implemented by the host screen; all calls come from the web view callbacks on the main
     * thread, except onStartCameraOrPhoto, which comes from the picker dialog.
     */
    public interface OnProgressWebViewCallback {
        void onGetTitle(String title);

        /**
         * 链接发生改变
         */
        void onUrlChanged(String url);

        //选择相册或拍照
        void onStartCameraOrPhoto(int index);

        void onLoadDone();
    }

    /**
     * Payload saved by AndroidJs.tkLink while the user was not logged in; checkAction consumes and
     * clears it.
     */
    private String tkLinkContent;

    /**
     * Parses the bridge JSON into TkLinkOpenAppModel and picks a target. Payloads missing either
     * "tkAuth" or "urlType" are ignored. When tkAuth is false and urlType is 1, 11 or 12, it goes
     * straight to loginTBAndGoToPage; otherwise url, then schemeUrl, then link are tried in that
     * order.
     */
    private void startTkLink(String tkLink) {
        Logger.logI("AndroidJs tkLink :" + tkLink);
        if (!TextUtils.isEmpty(tkLink)) {
            if (tkLink.contains("tkAuth") && tkLink.contains("urlType")) {
                final TkLinkOpenAppModel model = new Gson().fromJson(tkLink, TkLinkOpenAppModel.class);
                // Example: tkAuth false with urlType 11 skips to the last else; tkAuth true with
                // urlType 11 enters here, and only then can the 1/11/12 branches below be reached.
                if (model.isTkAuth() || !(model.getUrlType() == 1
                        || model.getUrlType() == 11
                        || model.getUrlType() == 12)) {
                    // A non-empty url always wins and opens in a new in-app H5 activity, whatever
                    // the urlType.
                    if (!TextUtils.isEmpty(model.getUrl())) {
                        H5Util.gotoCommonH5Activity(getContext(), model.getUrl(), "");
                    } else if (!TextUtils.isEmpty(model.getSchemeUrl())) {
                        // urlType 2 opens the scheme URL through the Kepler web view service,
                        // passing 3000 as its timeout argument; the status listener ignores the
                        // result.
                        if (model.getUrlType() == 2) {
                            KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
                            OpenAppAction openAppAction = new OpenAppAction() {
                                @Override
                                public void onStatus(int code) {
                                }
                            };
                            try {
                                KeplerApiManager.getWebViewService().openJDUrlPage(model.getSchemeUrl(), keplerAttachParameter,
                                        getContext(), openAppAction, 3000);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (model.getUrlType() == 1 || model.getUrlType() == 11 || model.getUrlType() == 12) {
                            // launchTBApp reads schemeUrl, which is already set on this path.
                            loginTBAndGoToPage(model);
                        } else {
                            // Other types try the scheme URL as an ACTION_VIEW intent and fall
                            // back to the plain link when no app handles it; if both fail, the
                            // error is only logged.
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(model.getSchemeUrl()));
                                getContext().startActivity(intent);
                            } catch (Exception e) {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(model.getLink()));
                                    getContext().startActivity(intent);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    } else if (!TextUtils.isEmpty(model.getLink())) {
                        // Same dispatch as the schemeUrl branch, but the link is the only address
                        // available.
                        if (model.getUrlType() == 2) {
                            KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
                            OpenAppAction openAppAction = new OpenAppAction() {
                                @Override
                                public void onStatus(int code) {
                                }
                            };
                            try {
                                KeplerApiManager.getWebViewService().openJDUrlPage(model.getLink(), keplerAttachParameter,
                                        getContext(), openAppAction, 3000);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (model.getUrlType() == 1 || model.getUrlType() == 11 || model.getUrlType() == 12) {
                            // Copies link into schemeUrl because launchTBApp reads only schemeUrl.
                            model.setSchemeUrl(model.getLink());
                            loginTBAndGoToPage(model);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(model.getLink()));
                            getContext().startActivity(intent);
                        }
                    }
                } else {
                    // Covers tkAuth false with urlType 1, 11 or 12: login is required before
                    // launching, and no other field is checked first.
                    loginTBAndGoToPage(model);
                }
            }
        }
    }

    /**
     * Built lazily by poster and reused for every later poster.
     */
    private MaterialDialog waitForDialog;
    /**
     * Created in init from the Activity context; used by the page client to intercept payment
     * URLs.
     */
    PayTask mPayTask;

    /**
     * With an existing AlibcLogin session the app launch is posted to the main thread at once;
     * otherwise the login UI is shown first, and the launch happens only on success. On failure
     * the request is logged and dropped.
     */
    private void loginTBAndGoToPage(final TkLinkOpenAppModel model) {
        //获取实例
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        //检查登录状态
        if (alibcLogin.isLogin()) {
            // Posting to the main looper matters because this path can be reached from a bridge
            // call running on a background thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    launchTBApp(model);
                }
            });
        } else {
            alibcLogin.showLogin(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int loginResult, String openId, String nickname) {
                    // openId: 用户id，nickname：用户昵称
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            launchTBApp(model);
                        }
                    });
                    Logger.logI("获取淘宝用户信息: " + AlibcLogin.getInstance().getSession());
                }

                @Override
                public void onFailure(int code, String msg) {
                    Logger.logI("获取淘宝用户信息: onFailure code" + code + "，message = " + msg);
                }
            });

        }
    }

    /**
     * 以字符串参数调用H5中的js方法
     */
    public void sendLoginInfoToH5(final String functionName, final String value) {
        Logger.logI("sendLoginInfoToH5 value = " + value);
        // JSONObject.quote makes a quoted JS string literal, so the value always arrives as one
        // string argument; for example, value {"a":1} with name loginCallback gives
        // javascript:loginCallback("{\"a\":1}"). A null value becomes the string "null".
        String js = "javascript:" + functionName + "(" + JSONObject.quote(String.valueOf(value)) + ")";
        Logger.logI("sendLoginInfoToH5 js = " + js);
        // evaluateJavascript must run on the main thread, which holds for onLoadResource and for
        // getVersion's posted call; the result of the JS call is only logged.
        mWebView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String result) {
                Logger.logI("sendLoginInfoToH5 onReceiveValue : " + result);
            }
        });
    }

    private class AndroidJs {
        /**
         * If UserCache.isLoginOrGotoLogin reports no login, the payload is kept for checkAction
         * instead of being dropped; a later call overwrites an earlier pending payload.
         */
        @JavascriptInterface
        public void tkLink(String tkLink) {
            if (!UserCache.isLoginOrGotoLogin((Activity) getContext())) {
                tkLinkContent = tkLink;
                return;
            }
            startTkLink(tkLink);

        }

        /**
         * Opens customer service chat only for a logged-in user; the content argument is only
         * logged.
         */
        @JavascriptInterface
        public void customerService(String content) {
            if (!UserCache.isLoginOrGotoLogin((Activity) getContext())) {
                return;
            }
            Logger.logI("AndroidJs customerService : " + content);
            KeFuUtil.initoKefuChat((Activity) getContext());
        }

        /**
         * Return value ignored: this bridge call only triggers the login check.
         */
        @JavascriptInterface
        public void login(String content) {
            Logger.logI("AndroidJs login : " + content);
            UserCache.isLoginOrGotoLogin((Activity) getContext());
        }

        /**
         * Empty input is ignored; otherwise the JSON is parsed with Gson and shown through the
         * share popup.
         */
        @JavascriptInterface
        public void shareInfo(String shareInfo) {
            Logger.logI("shareInfo : " + shareInfo);
            if (!TextUtils.isEmpty(shareInfo)) {
                ShareModel model = new Gson().fromJson(shareInfo, ShareModel.class);
                if (model != null) share(model);
            }
        }

        /**
         * Expects JSON such as {"url":"..."}; the URL opens in a new in-app H5 activity, a missing
         * url key does nothing, and malformed JSON is only logged.
         */
        @JavascriptInterface
        public void newView(String content) {
            Logger.logI("newView : " + content);
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.has("url")) {
                        String url = jsonObject.getString("url");
                        H5Util.gotoCommonH5Activity(getContext(), url, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns login info as a fastjson string only when currentUrl shares scheme and authority
         * with appUrl; other pages receive the serialization of null, so outside pages cannot read
         * the user's data.
         */
        @JavascriptInterface
        public String userInfo() {
            String result = JSON.toJSONString(isAppPage(currentUrl) ? UserCache.getLoginInfo() : null);
            Logger.logI("userInfo : " + result);
            return result;
        }

        /**
         * Expects JSON with type and url: type 2 opens an in-app H5 page, type 3 launches the
         * release build of a WeChat mini program whose user name comes from "id" and whose path is
         * url, and other types do nothing.
         */
        @JavascriptInterface
        public void toLink(String content) {
            Logger.logI("newView : " + content);
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.has("type")) {
                        int type = jsonObject.getInt("type");
                        // getString throws JSONException when url, or id for type 3, is missing;
                        // the catch below only logs it.
                        String url = jsonObject.getString("url");
                        if (!TextUtils.isEmpty(url)) {
                            if (type == 2) {
                                H5Util.gotoCommonH5Activity(getContext(), url, "");
                            } else if (type == 3) {
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = jsonObject.getString("id");
                                req.path = url;
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                                api.sendReq(req);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void getVersion(String content) {
            Logger.logI("getVersion : " + content);
            // 桥接方法在后台线程调用，WebView 只能在主线程执行脚本
            new Handler(Looper.getMainLooper()).post(() -> sendLoginInfoToH5("setVersion", MyApplication.versionName));
        }
    }

    /**
     * Hands the tkAuth flag, scheme URL and auth URL to PlatformJumpClient, which decides how to
     * open the target.
     */
    private void launchTBApp(TkLinkOpenAppModel model) {
        PlatformJumpClient.launchTBApp(getContext(), model.isTkAuth(), model.getSchemeUrl(), model.getAuthUrl());
    }

    /**
     * Called from the shareInfo bridge thread, so the popup work is posted to the main looper; an
     * already showing popup is dismissed before a new one takes its place.
     */
    private void share(final ShareModel model) {
        if (null != model) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> {
                if (mSharePop != null && mSharePop.isShowing()) {
                    mSharePop.dismiss();
                    mSharePop = null;
                }
                mSharePop = new SharePop((Activity) mContext);
                mSharePop.setModel(model);
                // Choosing to create a poster from the popup leads into poster with the same
                // model.
                mSharePop.setListener(new SharePop.OnCreatePosterListener() {
                    @Override
                    public void onCreatePoster() {
                        poster(model);
                    }
                });
                mSharePop.show();
            });
        } else {
            OnekeyShare oks = new OnekeyShare();
            if (model.type == 1) {
                oks.setTitle(model.title);
                oks.setTitleUrl(model.link);
                oks.setImageUrl(model.imgUrl);
                oks.setTitle(model.title);
                oks.setText(model.desc);
                oks.setUrl(model.link);
            } else if (model.type == 2) {
                oks.setImageUrl(model.imgUrl);
            } else if (model.type == 3) {
                if (model.imgUrl == null || !model.imgUrl.contains("data:image/jpeg;base64,")) {
                    return;
                }
                String base64 = model.imgUrl.replace("data:image/jpeg;base64,", "");
                oks.setImageData(BitmapStringCastUtil.convertStringToBitmap(base64));
            }
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    ToastUtil.showToast("分享失败");
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    ToastUtil.showToast("取消分享");
                }

                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

                }
            });
            oks.setPlatform(Wechat.NAME);
            // 启动分享GUI
            oks.show(MobSDK.getContext());
        }
    }

    /**
     * Shows a non-cancelable indeterminate progress dialog, then after a fixed 1000 ms delay
     * dismisses it and reopens the share popup for the same model.
     */
    final void poster(final ShareModel model) {
        if (null == waitForDialog) {
            waitForDialog = new MaterialDialog.Builder(getContext())
                    .theme(Theme.LIGHT)
                    .progress(true, -1)
                    .cancelable(false)
                    .build();
        }
        waitForDialog.setContent("生成海报中...");
        waitForDialog.show();

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null type defaults to 4 before the model goes back into SharePop; the model
                // object is changed in place, so the caller sees the new type.
                if (model.type == null) {
                    model.type = 4;
                }
                if (waitForDialog != null) {
                    waitForDialog.dismiss();
                }
                if (mSharePop != null && mSharePop.isShowing()) {
                    mSharePop.dismiss();
                    mSharePop = null;
                }
                // A new SharePop is shown without a poster listener, so this popup cannot start
                // poster again.
                mSharePop = new SharePop((Activity) mContext);
                mSharePop.setModel(model);
                mSharePop.show();
            }
        }, 1000);
    }
}
