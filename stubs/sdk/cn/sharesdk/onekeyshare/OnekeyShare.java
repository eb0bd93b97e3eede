// Stand-in for ShareSDK's OnekeyShare: collects the share fields and sends them as an
// ACTION_SEND to the chosen platform's client (text and link, or the image), then answers the
// callback: onComplete once the share was started, onError without a context or a receiver.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

    public static final int ACTION_SHARE = 9;

    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imageUrl;
    private Bitmap imageData;
    private String platformName;
    private PlatformActionListener callback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setPlatform(String platformName) {
        this.platformName = platformName;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        // Only the two WeChat names map to a platform here; any other name, or none, leaves the
        // intent without a package, whereas the real OnekeyShare supports many platforms and shows
        // its own share panel when none is set.
        Platform platform = WechatMoments.NAME.equals(platformName) ? new WechatMoments()
                : Wechat.NAME.equals(platformName) ? new Wechat() : null;
        if (context == null) {
            callback.onError(platform, ACTION_SHARE, new IllegalStateException("no context to share from"));
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (imageData != null) {
                String saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), imageData, title, text);
                if (saved == null) {
                    throw new IllegalStateException("the image could not be saved");
                }
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(saved));
            } else {
                String link = url != null ? url : titleUrl != null ? titleUrl : imageUrl;
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(text) ? link : link == null ? text : text + "\n" + link);
            }
            if (platform != null) {
                intent.setPackage(platform.getPackageName());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            callback.onComplete(platform, ACTION_SHARE, new HashMap<>());
        } catch (Exception e) {
            callback.onError(platform, ACTION_SHARE, e);
        }
    }
}
