/*
 * Decides per gesture whether the refresh layout may take the touch: once a drag has gone further
 * than the touch slop horizontally and more sideways than up or down, the refresh layout stops
 * intercepting for the rest of that gesture.
 */
package com.brateRa.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that leaves mostly horizontal drags to its children (banners, scrollers).
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean mHorizontal;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                // Reset on every down so that the previous gesture's decision does not carry over.
                mHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged horizontal, every later move of it is left to the
                // children without measuring again.
                if (mHorizontal) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // With a slop of 8, a drag of dx 10 and dy 4 counts as horizontal; dx 6 and dy 2
                // is still within the slop and goes to SwipeRefreshLayout as usual.
                if (dx > mTouchSlop && dx > dy) {
                    mHorizontal = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
