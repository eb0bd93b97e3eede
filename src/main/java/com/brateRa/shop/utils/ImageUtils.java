/*
 * Saves a bitmap to the album through FileUtil and returns a short status text, reporting failure
 * without saving when the bitmap is null.
 */
package com.brateRa.shop.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.brateRa.shop.utils.h5_util.FileUtil;

public class ImageUtils {

    /**
     * 保存图片到相册（FileUtil 以时间命名并提示结果），返回状态文字。
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return "失败";
        }
        FileUtil.saveBitmapImage(context, bitmap);
        return "中";
    }
}
