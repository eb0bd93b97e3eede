/*
 * Reads a device identifier string for the app. The public getIMEI chooses its source by Android
 * version: the ANDROID_ID value read through Settings.System from Q onward, and the telephony
 * device id before that. When that result is null or empty, including after an exception, it falls
 * back to a MAC address from PhoneInfo. The private slot overload instead reads a comma-separated
 * system property through reflection.
 */
package com.brateRa.shop.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import mtopsdk.xstate.util.PhoneInfo;

public class ImeiUtil {

    /**
     * Returns null before Q when READ_PHONE_STATE is not granted, and that early return skips the
     * MAC fallback, so callers must handle null.
     */
    public static String getIMEI(Context ctx) {
        String imei = null;
        try {

            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);


            // From Q on, the telephony device id is never read, so this branch checks no
            // phone-state permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imei = Settings.System.getString(ctx.getContentResolver(), Settings.System.ANDROID_ID);

            } else {

                if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
                imei = tm.getDeviceId();

            }


            // 取不到设备号时用MAC地址代替
            if (imei == null || "".equals(imei)) {
                imei = PhoneInfo.getLocalMacAddress(ctx);
            }


        } catch (Exception e) {
            // If the settings read or getDeviceId throws, imei is still null here, so the same MAC
            // fallback runs inside the catch.
            e.printStackTrace();

            // 取不到设备号时用MAC地址代替
            if (imei == null || "".equals(imei)) {
                imei = PhoneInfo.getLocalMacAddress(ctx);
            }
        }
        return imei;
    }


    /**
     * Returns "" when the property is missing or empty, or when reflection fails. For a value of
     * "A,B", slot 1 gives "B", while slot 2 is out of range and gives the whole "A,B".
     */
    private static String getIMEI(int slotId) {
        String imei = "";
        try {
            @SuppressLint("PrivateApi") Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            String gsm = (String) method.invoke(null, "ril.gsm.imei", "");
            if (!TextUtils.isEmpty(gsm)) {
                // 逗号分隔的多个值，按卡槽取对应的一个
                String imeiArray[] = gsm.split(",");
                if (imeiArray.length > slotId) {
                    imei = imeiArray[slotId];
                } else {
                    imei = gsm;
                }

            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return imei;
    }
}
