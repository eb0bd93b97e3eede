/*
 * Displays a 300 dp wide message popup whose text comes from setContent, with a confirm button
 * that only dismisses it; it neither takes focus nor closes on outside touches.
 */
package com.brateRa.shop.ui.popwindow;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brateRa.shop.R;
import com.brateRa.shop.base.BasePopWindow;
import com.brateRa.shop.utils.DensityUtil;

public class DialogPop extends BasePopWindow {

    private String content;

    /**
     * Writes straight into the inflated root view, so call it after construction; calling it again
     * replaces the text.
     */
    public void setContent(String content) {
        this.content = content;
        setView();
    }

    public DialogPop(Activity activity) {
        super(activity);
        setFocusable(false);
        setOutsideTouchable(false);
    }

    @Override
    public int getWidth() {
        return DensityUtil.dp2px(mActivity, 300);
    }

    @Override
    public void initView() {
        mRootView.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            dismiss();
        });
    }

    private void setView() {
        TextView mTextView = mRootView.findViewById(R.id.tv_content);
        mTextView.setText(content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }


    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
