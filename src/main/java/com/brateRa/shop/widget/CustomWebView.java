/*
 * Forwards each scroll change, with new and old offsets on both axes, to one listener set by
 * setOnScrollListener, after the WebView has handled it.
 */
package com.brateRa.shop.widget;

import android.content.Context;
import android.webkit.WebView;

/**
 * WebView that reports its scrolling.
 */
public class CustomWebView extends WebView {

    private IScrollListener mScrollListener;

    public CustomWebView(Context context) {
        super(context);
    }

    /**
     * A later call replaces the listener, and null stops the reports.
     */
    public void setOnScrollListener(IScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface IScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
