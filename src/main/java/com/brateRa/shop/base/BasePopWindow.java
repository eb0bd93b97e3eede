/*
 * Base centred popup. The constructor inflates getLayoutId into a root view, installs it with a
 * transparent background and then calls initView. show places the popup in the middle of the
 * activity's decor view unless the activity is finishing.
 */
package com.brateRa.shop.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopWindow extends PopupWindow {

    protected Activity mActivity;
    protected View mRootView;

    /**
     * getLayoutId and initView run inside this constructor, before a subclass's own field
     * initialisers, so they cannot rely on those fields.
     */
    public BasePopWindow(Activity activity) {
        super(activity);
        mActivity = activity;
        mRootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        setContentView(mRootView);
        setWidth(getWidth());
        setHeight(getHeight());
        // 透明背景：弹窗只显示布局本身
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public void show() {
        if (mActivity.isFinishing()) {
            return;
        }
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void setRegisterDismissListener(PopupWindow.OnDismissListener listener) {
        setOnDismissListener(listener);
    }
}
