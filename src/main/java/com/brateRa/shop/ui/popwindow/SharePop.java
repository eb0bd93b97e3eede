/*
 * A full-screen share panel for a ShareModel. setModel stores the model and uses its type to
 * decide whether the poster entry or the download entry is shown. Each WeChat entry calls share
 * with the platform name and then dismisses; share maps the type to the content that is sent. The
 * poster entry defers to the registered OnCreatePosterListener, and the download entry saves an
 * embedded JPEG data string. setModel must run before any share or download tap, because those
 * handlers read the model.
 */
package com.brateRa.shop.ui.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;
import com.brateRa.shop.R;
import com.brateRa.shop.base.BasePopWindow;
import com.brateRa.shop.modle.ShareModel;
import com.brateRa.shop.utils.BitmapStringCastUtil;
import com.brateRa.shop.utils.ToastUtil;
import com.brateRa.shop.utils.h5_util.FileUtil;

import java.util.HashMap;

public class SharePop extends BasePopWindow {
    private ShareModel model;
    private OnCreatePosterListener listener;

    public void setListener(OnCreatePosterListener listener) {
        this.listener = listener;
    }

    public void setModel(ShareModel model) {
        this.model = model;
        setView();
    }

    public SharePop(Activity activity) {
        super(activity);
        setFocusable(false);
        setOutsideTouchable(false);
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public void initView() {
        mRootView.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
        });
        // Tapping the root container also closes the panel, just as cancel does.
        mRootView.findViewById(R.id.root_view).setOnClickListener(v ->{
            dismiss();
        });
        mRootView.findViewById(R.id.view_share_wechat).setOnClickListener(v -> {
            share(model, Wechat.NAME);
            dismiss();
        });
        mRootView.findViewById(R.id.view_share_moment).setOnClickListener(v -> {
            share(model, WechatMoments.NAME);
            dismiss();
        });
        mRootView.findViewById(R.id.view_poster).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onCreatePoster();
                }
                dismiss();
            }
        });
        mRootView.findViewById(R.id.view_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefers imgUrl and falls back to base64Url. A value qualifies when it contains
                // the JPEG data prefix anywhere; if neither does, the tap does nothing. This entry
                // does not dismiss the panel.
                if(model.imgUrl != null && model.imgUrl.contains("data:image/jpeg;base64,")) {
                    FileUtil.saveImage(mActivity, model.imgUrl);
                } else if(model.base64Url != null && model.base64Url.contains("data:image/jpeg;base64,")) {
                    FileUtil.saveImage(mActivity, model.base64Url);
                }
            }
        });
    }

    private void setView() {
        // Type null shows only the poster entry, type 4 shows only the download entry, and any
        // other type hides both; for example, type 2 leaves just the two WeChat entries and
        // cancel.
        if(model.type == null) {
            mRootView.findViewById(R.id.view_poster).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.view_download).setVisibility(View.GONE);
        } else {
            if(model.type == 4) {
                mRootView.findViewById(R.id.view_poster).setVisibility(View.GONE);
                mRootView.findViewById(R.id.view_download).setVisibility(View.VISIBLE);
            } else {
                mRootView.findViewById(R.id.view_poster).setVisibility(View.GONE);
                mRootView.findViewById(R.id.view_download).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    private void share(ShareModel model, String name) {
        OnekeyShare oks = new OnekeyShare();
        // Types null, 0 and 1 share a web link with title, text and image URL; type 2 sends only
        // the image URL; types 3 and 4 decode a bitmap from imgUrl or base64Url after stripping
        // the data prefix.
        if(model.type == null || model.type == 0 || model.type == 1){
            oks.setTitle(model.title);
            oks.setTitleUrl(model.link);
            oks.setImageUrl(model.imgUrl);
            oks.setTitle(model.title);
            oks.setText(model.desc);
            oks.setUrl(model.link);
        } else if(model.type == 2){
            oks.setImageUrl(model.imgUrl);
        } else if(model.type == 3){
            if(model.imgUrl != null && model.imgUrl.contains("data:image/jpeg;base64,")) {
                oks.setImageData(BitmapStringCastUtil.convertStringToBitmap(model.imgUrl.replace("data:image/jpeg;base64,", "")));
            } else {
                // Returns without opening the share UI when type 3 has no embedded JPEG; the
                // caller still dismisses the panel.
                return;
            }
        } else if(model.type == 4){
            if(model.base64Url != null && model.base64Url.contains("data:image/jpeg;base64,")) {
                oks.setImageData(BitmapStringCastUtil.convertStringToBitmap(model.base64Url.replace("data:image/jpeg;base64,", "")));
            } else {
                return;
            }
        }
        // Success shows nothing; only failure and cancel produce toasts.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                ToastUtil.showToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtil.showToast("取消分享");
            }
        });
        // A type outside 0 to 4 sets no content and still reaches this point, so the share opens
        // with only the platform set.
        oks.setPlatform(name);
        oks.show(MobSDK.getContext());
    }

    public interface OnCreatePosterListener {
        void onCreatePoster();
    }
}
