/*
 * Shows toasts with the app's own layouts through one stored Application context. initToastContext
 * must run before any show method, because each show inflates its view from that context. Each
 * call builds a fresh Toast rather than reusing one. Plain toasts sit in the screen center, while
 * the coin toast uses its own layout near the bottom end.
 */
package com.brateRa.shop.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.brateRa.shop.R;

public class ToastUtil {

    /**
     * Null until initToastContext sets it. Every show method inflates its layout from this
     * context.
     */
    private static Application application;

    public static void initToastContext(Application application) {
        ToastUtil.application = application;
    }

    /** The application context kept here, also used by UserCache, DeviceUtil and BaseObserver. */
    public static Application getApplication() {
        return application;
    }

    /**
     * Unlike the String overloads, this one has no empty check and always shows the resource text.
     */
    @SuppressLint("ShowToast")
    public static void showToast(@StringRes int sourceId) {
        View view = LayoutInflater.from(application).inflate(R.layout.view_toast, null);
        Toast toast = new Toast(application);
        toast.setView(view);
        // Both view_toast and view_toast_get_coin must contain a TextView with id tv_toast, or
        // this lookup returns null and setText fails.
        TextView textView = view.findViewById(R.id.tv_toast);
        textView.setText(sourceId);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @SuppressLint("ShowToast")
    public static void showToast(String str) {
        // A null or empty string shows nothing.
        if (TextUtils.isEmpty(str)) return;
        View view = LayoutInflater.from(application).inflate(R.layout.view_toast, null);
        Toast toast = new Toast(application);
        toast.setView(view);
        TextView textView = view.findViewById(R.id.tv_toast);
        textView.setText(str);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** 长时间显示的toast */
    @SuppressLint("ShowToast")
    public static void showToastLong(String str) {
        // Same as showToast(String) except for the long display duration.
        if (TextUtils.isEmpty(str)) return;
        View view = LayoutInflater.from(application).inflate(R.layout.view_toast, null);
        Toast toast = new Toast(application);
        toast.setView(view);
        TextView textView = view.findViewById(R.id.tv_toast);
        textView.setText(str);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    @SuppressLint("ShowToast")
    public static void showCoinToast(String str) {
        if (TextUtils.isEmpty(str)) return;
        View view = LayoutInflater.from(application).inflate(R.layout.view_toast_get_coin, null);
        Toast toast = new Toast(application);
        toast.setView(view);
        TextView textView = view.findViewById(R.id.tv_toast);
        textView.setText(str);
        // Places the toast 16dp from the end edge and 128dp from the bottom, converted to pixels.
        // No duration is set, so the Toast default applies.
        toast.setGravity(Gravity.END | Gravity.BOTTOM, DensityUtil.dp2px(application, 16), DensityUtil.dp2px(application, 128));
        toast.show();
    }
}
