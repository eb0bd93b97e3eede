/*
 * Static helpers that start Glide loads into an ImageView, each tied to the given context through
 * Glide.with. Variants cover stretch fill, rounded corners, icons without a fade, and a circle
 * crop with a placeholder.
 */
package com.brateRa.shop.glide;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brateRa.shop.utils.DensityUtil;

/**
 * Glide 加载图片的统一入口。
 */
public class GlideEngine {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** 拉伸填满控件 */
    public static void loadImageFitxy(Context context, String url, ImageView imageView) {
        // The scale type is set on the view itself and stays for later loads into the same view.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 圆角图片。allCorners 为 false 时只有上边两个角是圆角；radius 单位 dp。
     */
    public static void loadRoundCornerImage(Context context, String url, ImageView imageView, boolean allCorners, int radius) {
        // The radius arrives in dp and is converted to pixels by DensityUtil.
        float px = DensityUtil.dp2px(context, radius);
        // CenterCrop runs first, so the corners are cut from the already cropped image;
        // GranularRoundedCorners takes top-left, top-right, bottom-right, bottom-left, hence px,
        // px, 0, 0.
        Glide.with(context).load(url)
                .transform(new CenterCrop(), allCorners ? new RoundedCorners((int) px) : new GranularRoundedCorners(px, px, 0, 0))
                .into(imageView);
    }

    /** 底部导航图标：不闪烁 */
    public static void loadIcon(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        // The placeholder also serves as the error image, so a failed load still shows it.
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
