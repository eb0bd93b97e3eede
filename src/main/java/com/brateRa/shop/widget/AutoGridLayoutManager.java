/*
 * A GridLayoutManager that sizes its RecyclerView from the first item, measured once. Width comes
 * from the incoming width spec, and height is the first child's measured height times the span
 * count. Both values are cached in fields and reused on every later measure pass.
 */
package com.brateRa.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoGridLayoutManager extends GridLayoutManager {

    /**
     * Cached width; stays 0 until the first measurement succeeds.
     */
    private int measuredWidth = 0;

    public AutoGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Cached height; 0 means not yet measured, which triggers the measurement in onMeasure.
     */
    private int measuredHeight = 0;

    public AutoGridLayoutManager(Context context, int spanCount) {
        super(context,spanCount);
    }

    public AutoGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // 以第一个子项的高度乘以列数作为整体高度，只测量一次
        if (measuredHeight <= 0 && state.getItemCount() > 0) {
            View child = recycler.getViewForPosition(0);
            if (child != null) {
                measureChild(child, 0, 0);
                measuredWidth = View.MeasureSpec.getSize(widthSpec);
                // Example: first child 120px tall with spanCount 3 gives a height of 360px.
                measuredHeight = child.getMeasuredHeight() * getSpanCount();
            }
        }
        // With no items and nothing cached, the view is measured as 0 by 0.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
