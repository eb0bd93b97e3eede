/*
 * Shows the outcome of an authorization in a popup: setResult takes an EventAuthResult and sets
 * the title, the message text, and a success or failure background from it. The cancel button
 * dismisses and then hands the same result to the callback given at construction, if there is one,
 * so the caller decides what happens next.
 */
package com.brateRa.shop.ui.popwindow;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brateRa.shop.R;
import com.brateRa.shop.base.BasePopWindow;
import com.brateRa.shop.event.EventAuthResult;
import com.brateRa.shop.utils.DensityUtil;

public class TkAuthResultPop extends BasePopWindow {

    private EventAuthResult result;
    private OnTkAuthResultPopCallback callback;

    public void setResult(EventAuthResult result) {
        this.result = result;
        setView();
    }

    public TkAuthResultPop(Activity activity, OnTkAuthResultPopCallback callback) {
        super(activity);
        this.callback = callback;
        setFocusable(false);
        setOutsideTouchable(false);
    }

    @Override
    public int getWidth() {
        // Leaves 42 dp on each side; for example, a 1080 px display with dp2px(84) at 252 gives
        // 828 px.
        return DensityUtil.getDisplayWidth(mActivity) - DensityUtil.dp2px(mActivity, 42 * 2);
    }

    @Override
    public void initView() {
        mRootView.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
            // result is null here if setResult was never called, and the callback receives it
            // unchanged.
            if(callback != null) {
                callback.onPopDismiss(result);
            }
        });
    }

    private void setView() {
        TextView mContentView = mRootView.findViewById(R.id.tv_content);
        TextView mTitleView = mRootView.findViewById(R.id.tv_title);
        ConstraintLayout viewRoot = mRootView.findViewById(R.id.view_root);

        // The single success flag selects both the title and the background drawable.
        if(result.success) {
            mTitleView.setText("授权提醒");
        } else {
            mTitleView.setText("授权失败");
        }
        mContentView.setText(result.msg);
        viewRoot.setBackground(mActivity.getResources().getDrawable(result.success ? R.mipmap.bg_auth_success : R.mipmap.bg_auth_failed));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tk_auth_result;
    }


    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }


    public interface OnTkAuthResultPopCallback {
        void onPopDismiss(EventAuthResult eventAuthResult);
    }
}
