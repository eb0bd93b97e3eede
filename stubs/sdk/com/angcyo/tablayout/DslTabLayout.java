// Stand-in for the DslTabLayout library: a horizontal row of the tab views added to it, sharing
// the width; a click selects a tab (selected state, darker text) and tells the listener.
package com.angcyo.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DslTabLayout extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    private int selectedIndex;
    private OnTabSelectedListener listener;

    public DslTabLayout(Context context) {
        this(context, null);
    }

    public DslTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The caller's layout params are discarded, so every tab gets an equal share of the width;
        // the library keeps each tab's own width unless equal widths are switched on.
        super.addView(child, index, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        child.setOnClickListener(v -> {
            setSelectedIndex(indexOfChild(v));
            if (listener != null) {
                listener.onTabSelected(selectedIndex);
            }
        });
        showSelection();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        showSelection();
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == selectedIndex);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selectedIndex ? Color.BLACK : Color.GRAY);
            }
        }
    }
}
