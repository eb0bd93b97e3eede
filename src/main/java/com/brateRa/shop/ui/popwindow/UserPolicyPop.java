package com.brateRa.shop.ui.popwindow;

import android.app.Activity;
import android.view.ViewGroup;

import com.brateRa.shop.R;
import com.brateRa.shop.base.BasePopWindow;
import com.brateRa.shop.ui.activity.common_h5.CommonH5Activity;
import com.brateRa.shop.utils.DensityUtil;
import com.brateRa.shop.utils.h5_util.H5Util;

/**
 * 首次启动的用户协议弹窗：同意或不同意，点外部不消失
 */
public class UserPolicyPop extends BasePopWindow {

    private final OnUserPolicySelectedListener mListener;

    public UserPolicyPop(Activity activity, OnUserPolicySelectedListener listener) {
        super(activity);
        mListener = listener;
        setFocusable(false);
        setOutsideTouchable(false);
    }

    @Override
    public int getWidth() {
        return DensityUtil.dp2px(mActivity, 300);
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_policy;
    }

    @Override
    public void initView() {
        // 看协议时先关掉弹窗，回到主页面 onResume 会再弹出
        mRootView.findViewById(R.id.tv_policy_link).setOnClickListener(v -> {
            dismiss();
            H5Util.gotoCommonH5Activity(mActivity, CommonH5Activity.fullUrl("/h5/policy"), "用户协议");
        });
        mRootView.findViewById(R.id.btn_agree).setOnClickListener(v -> {
            dismiss();
            mListener.onUserPolicySelected(true);
        });
        mRootView.findViewById(R.id.btn_disagree).setOnClickListener(v -> {
            dismiss();
            mListener.onUserPolicySelected(false);
        });
    }

    public interface OnUserPolicySelectedListener {
        void onUserPolicySelected(boolean isPass);
    }
}
