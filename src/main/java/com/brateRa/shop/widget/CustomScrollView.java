/*
 * Passes each scroll change to one listener set by setOnScrollListener, giving it only the new
 * vertical offset after the ScrollView has handled the change.
 */
package com.brateRa.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical scroll position.
 */
public class CustomScrollView extends ScrollView {

    private OnScrollListener mListener;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops the reports.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            mListener.onScroll(t);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
