/*
 * Decodes bare base64 image text into a Bitmap through FileUtil, first prefixing a comma so it
 * parses as a data URL.
 */
package com.brateRa.shop.utils;

import android.graphics.Bitmap;

import com.brateRa.shop.utils.h5_util.FileUtil;

public class BitmapStringCastUtil {

    /** base64（不带 data:image/...;base64, 头）转 Bitmap */
    public static Bitmap convertStringToBitmap(String base64) {
        // FileUtil.webData2bitmap 去掉逗号前的头部后解码
        return FileUtil.webData2bitmap("," + base64);
    }
}
