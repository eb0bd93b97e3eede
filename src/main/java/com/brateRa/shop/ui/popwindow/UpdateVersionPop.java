/*
 * Drives an in-app update prompt: it shows the new version and its notes, downloads the package
 * with XUpdate into the app's files directory, and opens the system installer on the result. The
 * constructor configures XUpdate's global settings. setVersion fills in the text and may lock the
 * popup for display rule 2. The update button either installs an already downloaded file or starts
 * a download. The isDownloading flag and the static file field carry state between taps, and file
 * also outlives this popup instance.
 */
package com.brateRa.shop.ui.popwindow;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.brateRa.shop.R;
import com.brateRa.shop.base.BasePopWindow;
import com.brateRa.shop.modle.VersionModel;
import com.brateRa.shop.network.OKHttpUpdateHttpService;
import com.brateRa.shop.utils.DensityUtil;
import com.brateRa.shop.utils.ToastUtil;

import java.io.File;

public class UpdateVersionPop extends BasePopWindow {

    /**
     * Set in onStart and cleared on completion or error; while it is true, update taps are
     * ignored.
     */
    private boolean isDownloading = false;
    private VersionModel model;
    /**
     * Static, so a package downloaded once is reused by any later popup in the same process
     * instead of being fetched again.
     */
    public static File file;

    public UpdateVersionPop(Activity activity) {
        super(activity);
        setFocusable(false);
        setOutsideTouchable(false);
        // Runs XUpdate's global init on every construction, using the application rather than the
        // activity.
        initUpdate(activity.getApplication());
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void setVersion(VersionModel model) {
        this.model = model;
        setView();
    }

    @Override
    public void initView() {
        mRootView.findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });
        View view = mRootView.findViewById(R.id.view_top);
        LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Keeps a 445:212 aspect ratio for the header across the width minus 50 dp per side; for
        // example, 1080 px minus 300 px gives 780 / 445 * 212 = 371 after truncation.
        topLayoutParams.height = (int)((DensityUtil.getDisplayWidth(mActivity) - DensityUtil.dp2px(mActivity, 50*2)) / 445f * 212);
        view.setLayoutParams(topLayoutParams);
        mRootView.findViewById(R.id.update_text_view).setOnClickListener(v -> {
            if(isDownloading) {
                return;
            }
            // The package goes to the app's own files, so Android 11 and later, which no longer
            // grant the old storage permissions, download without them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    || ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                // Hides the close icon once an install or download starts, so the user cannot
                // close the popup mid-update.
                mRootView.findViewById(R.id.img_close).setVisibility(View.GONE);
                if (file != null) {
                    installAPK(file);
                } else {
                    downLoadApk(model.getUrl());
                }
            } else {
                ToastUtil.showToast("请开启手机存储读写权限，用于下载最新安装包");
            }
        });
    }

    private void setView() {
        // Turns each literal backslash followed by n, and each /n, into a real line break, so
        // notes sent with escaped newlines display on separate lines.
        String content = model.getContent().replaceAll("\\\\n", "\n")
                .replaceAll("/n", "\n")
                .replaceAll(" \\\\n ", "\n");

        TextView mContentView = mRootView.findViewById(R.id.update_content_text_view);
        TextView mTitleView = mRootView.findViewById(R.id.tv_version);
        mTitleView.setText(model.getVersion());
        mContentView.setText(content);
        // Display rule 2 hides the close icon, leaving the update button as the only way forward.
        if(model.getDisplayRule() == 2) {
            setOutsideTouchable(false);
            setFocusable(false);
            mRootView.findViewById(R.id.img_close).setVisibility(View.GONE);
        }
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 下载APK
     *
     * @param url 链接
     */
    private void downLoadApk(String url) {
        ProgressBar progressBar = mRootView.findViewById(R.id.download_progress_bar);
        // If the progress bar is missing from the layout, the download is silently not started.
        if (progressBar == null) return;

        XUpdate.newBuild(mActivity)
                .apkCacheDir(mActivity.getFilesDir().getAbsolutePath() + "/bddownload")
                .build()
                .download(url, new OnFileDownloadListener() { // 设置下载的地址和下载的监听
                    @Override
                    public void onStart() {
                        isDownloading = true;
                        mRootView.findViewById(R.id.updating_layout).setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        // Scales the reported progress by 100 and rounds it, so 0.426 becomes 43
                        // on the bar.
                        progressBar.setProgress(Math.round(progress * 100));
                    }

                    @Override
                    public boolean onCompleted(File file) {
                        isDownloading = false;
                        // Caches the file statically so that a later tap goes straight to
                        // installAPK.
                        UpdateVersionPop.file = file;
                        installAPK(file);
                        return true;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // The failure listener set in initUpdate shows the message; the user can tap
                        // update again, or close the popup unless the update is forced.
                        isDownloading = false;
                        if (model.getDisplayRule() != 2) {
                            mRootView.findViewById(R.id.img_close).setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 安装应用
     */
    private void installAPK(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = "com.brateRa.shop.bd.provider";
            contentUri = FileProvider.getUriForFile(mActivity, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            contentUri = Uri.fromFile(file);
        }

        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        mActivity.startActivity(intent);
        // Dismisses only after the installer activity has been started.
        dismiss();
    }

    private void initUpdate(Application application) {
        XUpdate.get()
                .debug(false)
                .isWifiOnly(false)//不限于wifi下检查版本更新
                .isGet(true)//使用get请求检查版本
                .isAutoMode(false)//非自动模式
                .setOnUpdateFailureListener(error -> {
                    // Errors with code 5000 are not shown; every other failure shows a toast with
                    // its detail message.
                    if (error.getCode() != 5000) {
                        ToastUtil.showToast("下载失败！" + error.getDetailMsg());
                    }
                })
                .supportSilentInstall(true)//支持静默安装
                .setIUpdateHttpService(new OKHttpUpdateHttpService())//实现网络请求功能
                .init(application);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_version_top;
    }
}
