package com.brateRa.shop.event;

/**
 * Result of the Taobao authorisation page (WebViewActivity).
 */
public class EventAuthResult {
    public boolean success;
    public String msg;
    public int code;

    public EventAuthResult(boolean success, String msg, int code) {
        this.success = success;
        this.msg = msg;
        this.code = code;
    }
}
