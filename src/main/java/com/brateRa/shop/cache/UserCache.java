/*
 * Holds the login info in a static field backed by SharedPreferences. The first read loads and
 * parses the stored JSON once; setLoginInfo and clear update memory and storage together. These
 * three methods are synchronized on the class, so the lazy load and the updates do not interleave.
 * The class also offers a login check that opens LoginActivity, and per-version flags for the
 * update prompt.
 */
package com.brateRa.shop.cache;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brateRa.shop.modle.LoginInfoModel;
import com.brateRa.shop.ui.activity.login.LoginActivity;
import com.brateRa.shop.utils.ToastUtil;

/**
 * 登录信息：内存一份，SharedPreferences（Gson JSON）一份。
 */
public class UserCache {

    private static final String SP_NAME = "user_cache";
    private static final String KEY_LOGIN_INFO = "login_info";
    private static final String KEY_UPDATE_POPED = "update_poped_";

    /** 登录页显示期间为 true，避免登录失效时重复打开登录页 */
    public static boolean isInReLogin;

    private static LoginInfoModel loginInfo;
    /**
     * Marks memory as authoritative; after clear it stays true, so a cleared user is not reloaded
     * from storage.
     */
    private static boolean loaded;

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized LoginInfoModel getLoginInfo() {
        if (!loaded) {
            String json = sp(ToastUtil.getApplication()).getString(KEY_LOGIN_INFO, null);
            loginInfo = json == null ? null : new Gson().fromJson(json, LoginInfoModel.class);
            loaded = true;
        }
        return loginInfo;
    }

    public static synchronized void setLoginInfo(LoginInfoModel model) {
        loginInfo = model;
        loaded = true;
        sp(ToastUtil.getApplication()).edit().putString(KEY_LOGIN_INFO, new Gson().toJson(model)).apply();
    }

    public static synchronized void clear() {
        loginInfo = null;
        loaded = true;
        sp(ToastUtil.getApplication()).edit().remove(KEY_LOGIN_INFO).apply();
    }

    public static boolean isLogin() {
        LoginInfoModel model = getLoginInfo();
        // Logged in means a stored model with a non-empty token; a model without a token counts as
        // logged out.
        return model != null && !TextUtils.isEmpty(model.getToken());
    }

    /**
     * 已登录返回 true；否则打开登录页并返回 false。可在 JS 桥线程调用。
     */
    public static boolean isLoginOrGotoLogin(Activity activity) {
        if (isLogin()) {
            return true;
        }
        // Posted to the UI thread so the caller may be on any thread; false is returned before the
        // login page opens.
        activity.runOnUiThread(() -> LoginActivity.startLogin(activity));
        return false;
    }

    public static boolean isUpdatePoped(Context context, String version) {
        // The key is update_poped_ followed by the version string, so each version has its own
        // flag.
        return sp(context).getBoolean(KEY_UPDATE_POPED + version, false);
    }

    public static void setUpdateVersionPoped(Context context, String version) {
        sp(context).edit().putBoolean(KEY_UPDATE_POPED + version, true).apply();
    }
}
