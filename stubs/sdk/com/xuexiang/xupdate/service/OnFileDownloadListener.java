// Stand-in for the XUpdate SDK: listener of XUpdate's file download (calls arrive on the main thread).
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    /** progress is a fraction 0..1 of total bytes. */
    void onProgress(float progress, long total);

    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
