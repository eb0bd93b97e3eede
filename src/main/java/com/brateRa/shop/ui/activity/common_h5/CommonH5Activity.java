package com.brateRa.shop.ui.activity.common_h5;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.brateRa.shop.R;
import com.brateRa.shop.base.BaseActivity;
import com.brateRa.shop.event.EventLoginResult;
import com.brateRa.shop.network.ApiRetrofit;
import com.brateRa.shop.utils.h5_util.H5Util;
import com.brateRa.shop.widget.ProgressWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * H5 页面：打开 H5Util 传入的链接
 */
public class CommonH5Activity extends BaseActivity {

    /** 相册、拍照的请求码（REQUEST_PICK + 选项下标） */
    public static final int REQUEST_PICK = 100;
    private static Uri cameraUri;

    private ProgressWebView progressWebView;
    private Toolbar toolbar;
    private String url;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_h5;
    }

    @Override
    protected void initView() {
        url = fullUrl(getIntent().getStringExtra("bratera_EXTRA_H5_URL"));
        title = getIntent().getStringExtra("bratera_EXTRA_H5_TITLE");
        toolbar = findViewById(R.id.main_tool_bar);
        initToolbar(toolbar, title);
        progressWebView = findViewById(R.id.progress_web_view);
        // 品牌页：不带 token，页面内的新链接用新页面打开
        progressWebView.setIsNeedNewActToOpenUrl(getIntent().getBooleanExtra("bratera_EXTRA_H5_ISFROMBRAND", false));
        progressWebView.setCallback(new ProgressWebView.OnProgressWebViewCallback() {
            @Override
            public void onGetTitle(String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    toolbar.setTitle(pageTitle);
                }
            }

            @Override
            public void onUrlChanged(String newUrl) {
                H5Util.gotoBrandWebActivity(CommonH5Activity.this, newUrl, "");
            }

            @Override
            public void onStartCameraOrPhoto(int index) {
                startActivityForResult(getPickIntent(CommonH5Activity.this, index), REQUEST_PICK + index);
            }

            @Override
            public void onLoadDone() {
            }
        });
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        progressWebView.loadUrl(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResult(EventLoginResult result) {
        if (result.success) {
            progressWebView.refreshLoginInfo(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        progressWebView.checkAction();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onPickResult(progressWebView, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        progressWebView.stop();
        super.onDestroy();
    }

    /**
     * 以 "/" 开头的相对链接补上接口地址的 scheme://host:port
     */
    public static String fullUrl(String url) {
        if (url != null && url.startsWith("/")) {
            Uri base = Uri.parse(ApiRetrofit.BASE_URL);
            url = base.getScheme() + "://" + base.getEncodedAuthority() + url;
        }
        return url;
    }

    /**
     * H5 选择文件：index 0 相册，1 拍照
     */
    public static Intent getPickIntent(Context context, int index) {
        if (index == 0) {
            return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        cameraUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
    }

    /**
     * 把相册或拍照的结果交给 H5，取消时回传空
     */
    public static void onPickResult(ProgressWebView webView, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_PICK + 1) {
            return;
        }
        Uri uri = null;
        if (resultCode == RESULT_OK) {
            uri = requestCode == REQUEST_PICK ? (data == null ? null : data.getData()) : cameraUri;
        }
        if (uri == null) {
            webView.feedbackCancel();
        } else if (webView.uploadMessageAboveL != null) {
            webView.uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
            webView.uploadMessageAboveL = null;
        } else if (webView.uploadMessage != null) {
            webView.uploadMessage.onReceiveValue(uri);
            webView.uploadMessage = null;
        }
    }
}
