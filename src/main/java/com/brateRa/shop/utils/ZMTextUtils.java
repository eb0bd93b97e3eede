/*
 * Tidies URL strings and builds TextView text that starts with a tag. judgeStringUrl keeps strings
 * that already begin with an http scheme and otherwise extracts the first web URL. The first
 * genSpannableStringBuilder draws the tag with a background color span. The second loads a tag
 * image with Glide, wrapped in an Observable by getBitmap, and on the main thread places the
 * bitmap as an image span over the tag. If the image fails, it sets the plain text instead. Both
 * make the text after the tag black.
 */
package com.brateRa.shop.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brateRa.shop.base.BaseObserver;
import com.brateRa.shop.widget.BackgroundColorResizeSpan;
import com.brateRa.shop.widget.VerticalImageSpan;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.regex.Matcher;

public class ZMTextUtils {

    /**
     * 匹配url正则表达式，先判断简单http://，如果没有，再用Patterns的正则表达式进行判断
     */
    public static String judgeStringUrl(String url) {
        if(TextUtils.isEmpty(url) || url.indexOf("https://") == 0
                || url.indexOf("http://") == 0){
            return url;
        }
        String patternStr = null;
        // Otherwise only the first WEB_URL match is returned, so text with a bare host inside
        // gives just that part, and text with no match gives "".
        Matcher m = Patterns.WEB_URL.matcher(url);
        if (m.find()) {
            patternStr = m.group();
        }
        return TextUtils.isEmpty(patternStr) ? "" :patternStr;
    }

    /**
     * 在文本前加一个带背景色的标签，startStr为null时返回空内容
     */
    public static SpannableStringBuilder genSpannableStringBuilder(Context context, String startStr, String str, @ColorInt int backGroundColor, int cornerRadius) {
        // The tag is padded as a space, startStr, then two spaces. For startStr "新品" and str
        // "abc", the text is " 新品  abc" (8 chars) and startSpanEnd is 4, so the background covers
        // " 新品 " and black covers " abc".
        if(startStr != null){
            str = " "+startStr+"  "+str;
        }
        int startSpanEnd = startStr == null ? 0 : startStr.length()+"  ".length();
        if(startStr == null){
            return new SpannableStringBuilder("");
        }
        int end = str.length();
        SpannableStringBuilder style= new SpannableStringBuilder(str);
        //设置标签背景样式
        BackgroundColorResizeSpan backgroundColorResizeSpan = new BackgroundColorResizeSpan(
                backGroundColor,cornerRadius,DensityUtil.sp2px(context, 10),6);
        // EXCLUSIVE_EXCLUSIVE keeps the tag background from spreading to text inserted at its
        // edges. The black span is EXCLUSIVE_INCLUSIVE, so text appended at the end stays black.
        style.setSpan(backgroundColorResizeSpan,
                0,startSpanEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.BLACK),startSpanEnd,end,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * 加载图片后，用图片替换文本开头的标签部分，再设置到控件上
     *
     * @param context
     * @param imageUrl：标签图片url
     * @param startStr：被图片替换的开头文本
     * @param str：结尾的文本
     * @param zmTextView
     */
    public static void genSpannableStringBuilder(Context context, String imageUrl, String startStr, String str, TextView zmTextView) {
        // Subscribing on the main thread is needed because Glide's into(Target) must be called
        // there. When the tag image fails, the text is set without the tag.
        new CompositeDisposable().add(
                getBitmap(context, imageUrl).subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new BaseObserver<Bitmap>() {
                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                // Rebuilds the same padded text and offsets as the color-tag
                                // overload, so the image span covers exactly the tag range.
                                String text = str;
                                // When startStr is null, the text is just str and the image span
                                // gets an empty 0..0 range. Unlike the other overload, this one
                                // does not return empty text for null.
                                if(startStr != null){
                                    text = " "+startStr+"  "+str;
                                }
                                int startSpanEnd = startStr == null ? 0 : startStr.length()+"  ".length();
                                int end = text.length();
                                SpannableStringBuilder style= new SpannableStringBuilder(text);
                                //用图片显示标签部分
                                VerticalImageSpan verticalImageSpan = new VerticalImageSpan(
                                        context,bitmap ,DynamicDrawableSpan.ALIGN_CENTER);
                                style.setSpan(verticalImageSpan,
                                        0,startSpanEnd,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                style.setSpan(new ForegroundColorSpan(Color.BLACK),startSpanEnd,end,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                zmTextView.setText(style);
                            }

                            @Override
                            public void onError(String message) {
                                // On failure only str is shown, without the tag text.
                                zmTextView.setText(str);
                            }
                        }));
    }

    /**
     * This source calls onNext when the bitmap is ready and onError when it fails to load. It
     * never completes.
     */
    private static Observable<Bitmap> getBitmap(Context context, String url) {
        return Observable.create(emitter -> Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                emitter.onNext(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // tryOnError reports the failure only while the emitter is still active. This
                // keeps a late failure after disposal away from the global RxJava error handler.
                emitter.tryOnError(new IOException("tag image failed to load: " + url));
            }
        }));
    }
}
