/*
 * Sets left, right and top gaps on grid items so that columns are evenly spaced, leaving the first
 * headerCount positions and any item spanning the full row without gaps.
 */
package com.brateRa.shop.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid whose first headerCount items (the adapter's headers) are full width.
 * Full-width items (headers, the load-more footer) get no spacing.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHeaderCount;
    private final int mSpanCount;
    private final int mRowSpacing;
    private final int mColumnSpacing;

    public GridSpaceItemDecoration(int headerCount, int spanCount, int rowSpacing, int columnSpacing) {
        this.mHeaderCount = headerCount;
        this.mSpanCount = spanCount;
        this.mRowSpacing = rowSpacing;
        this.mColumnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // For a view without an adapter position the result is negative, so it takes the early
        // return like a header.
        int position = parent.getChildAdapterPosition(view) - mHeaderCount;
        // The cast requires a GridLayoutManager; the column below counts from the first item after
        // the headers, so it matches the layout only while every such item takes one span.
        if (position < 0 || ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanSize() == mSpanCount) {
            return;
        }
        int column = position % mSpanCount;
        // With 3 columns and spacing 30, left/right come out as 0/20, 10/10 and 20/0: each item
        // loses 20, and neighbours always total 30.
        outRect.left = column * mColumnSpacing / mSpanCount;
        outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
        outRect.top = mRowSpacing;
    }
}
