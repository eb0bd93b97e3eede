/*
 * Shows a full-screen promotional image popup driven by a PopupListModel. After construction,
 * setModel stores the model, sizes the image to the screen width minus side margins while keeping
 * the image's aspect ratio, and then loads it. show records a statistics call with code 1 for the
 * popup id before displaying. Tapping the image records code 2, dismisses, and opens the model's
 * forward target; the close icon only dismisses.
 */
package com.brateRa.shop.ui.popwindow;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brateRa.shop.R;
import com.brateRa.shop.base.BasePopWindow;
import com.brateRa.shop.glide.GlideEngine;
import com.brateRa.shop.manager.PopActivityManager;
import com.brateRa.shop.modle.PopupListModel;
import com.brateRa.shop.utils.ActivityJumpUtil;
import com.brateRa.shop.utils.DensityUtil;

public class ActivityPop extends BasePopWindow {

    private PopupListModel model;

    public void setModel(PopupListModel model) {
        this.model = model;
        setView();
    }

    public ActivityPop(Activity activity) {
        super(activity);
        setFocusable(false);
        setOutsideTouchable(false);
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initView() {
        mRootView.findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });
        mRootView.findViewById(R.id.img_activity).setOnClickListener(v -> {
            dismiss();
            // Dismisses before navigating; the model must already have been set through setModel,
            // because this handler reads it directly.
            PopActivityManager.getInst().statistics(model.getPopupId(), 2);
            ActivityJumpUtil.startPopPage(mActivity, model.getForward());
        });
    }

    private void setView() {
        ImageView mActivityImageView = mRootView.findViewById(R.id.img_activity);
        // Example: if the display is 1080 px and dp2px(120) returns 360, width is 720; a 750 by
        // 1000 image then gets height 720 / 750 * 1000 = 960.
        float width = DensityUtil.getDisplayWidth(mActivity) - DensityUtil.dp2px(mActivity, 60*2);
        float height = width / model.getImageWidth() * model.getImageHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mActivityImageView.getLayoutParams();
        layoutParams.width = (int) width;
        layoutParams.height = (int) height;
        mActivityImageView.setLayoutParams(layoutParams);
        GlideEngine.loadImageFitxy(mActivity, model.getImage(), mActivityImageView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_activity;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }


    @Override
    public void show() {
        // Skips the statistics call when no model was set, but the popup is still shown.
        if(model != null) {
            PopActivityManager.getInst().statistics(model.getPopupId(), 1);
        }
        super.show();
    }
}
