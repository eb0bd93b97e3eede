// Stand-in for the XUpdate SDK: downloads a file through the registered IUpdateHttpService into
// the apk cache folder and reports to the listener on the main thread.
package com.xuexiang.xupdate;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

public class UpdateManager {

    private final String apkCacheDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpdateManager(String apkCacheDir) {
        this.apkCacheDir = apkCacheDir;
    }

    public void download(String url, OnFileDownloadListener listener) {
        IUpdateHttpService service = XUpdate.get().getIUpdateHttpService();
        if (service == null) {
            fail(listener, new IllegalStateException("no IUpdateHttpService registered"));
            return;
        }
        new File(apkCacheDir).mkdirs();
        String name = Uri.parse(url).getLastPathSegment();
        String fileName = TextUtils.isEmpty(name) ? "update.apk" : name;
        new Thread(() -> service.download(url, apkCacheDir, fileName, new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                mainHandler.post(listener::onStart);
            }

            @Override
            public void onProgress(float progress, long total) {
                mainHandler.post(() -> listener.onProgress(progress, total));
            }

            @Override
            public void onSuccess(File file) {
                mainHandler.post(() -> listener.onCompleted(file));
            }

            @Override
            public void onError(Throwable throwable) {
                fail(listener, throwable);
            }
        }), "xupdate-download").start();
    }

    private void fail(OnFileDownloadListener listener, Throwable throwable) {
        mainHandler.post(() -> {
            listener.onError(throwable);
            OnUpdateFailureListener failureListener = XUpdate.get().getFailureListener();
            if (failureListener != null) {
                failureListener.onFailure(new UpdateError(UpdateError.DOWNLOAD_FAILED, String.valueOf(throwable.getMessage())));
            }
        });
    }

    public static class Builder {
        private String apkCacheDir;

        Builder(Context context) {
            apkCacheDir = context.getCacheDir().getAbsolutePath();
        }

        public Builder apkCacheDir(String dir) {
            apkCacheDir = dir;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(apkCacheDir);
        }
    }
}
