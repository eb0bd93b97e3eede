/*
 * Logging helpers. logE, both logI overloads and i have empty bodies and write nothing, so only ii
 * reaches Logcat.
 */
package com.brateRa.shop.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "zaimilog";

    public static void logE(String msg) {
    }


    public static void logI(String msg) {
    }

    public static void logI(String tag,  String msg) {
    }


    public static void i(String tag,  String msg){
    }

    private static final int LENGTH = 4000;
    /**
     * Splits msg into chunks of 2001 minus the tag length. Tag "net" gives 1998, so a 5000-char
     * message logs as 1998, 1998 and 1004 chars.
     */
    public static void ii(String tag, String msg) {

        int maxLength = 2001 - tag.length();
        //超过单段长度时分段输出
        while(msg.length() > maxLength){

            Log.i(tag, msg.substring(0, maxLength));
            msg = msg.substring(maxLength);

        }
        //剩余部分
        Log.i(tag, msg);

    }
}
