// Stand-in for the XUpdate SDK: the error given to the update failure listener.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {

    /** The download through the registered IUpdateHttpService failed. */
    public static final int DOWNLOAD_FAILED = 4000;

    private final int code;

    public UpdateError(int code, String detailMsg) {
        super(detailMsg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDetailMsg() {
        return getMessage();
    }
}
