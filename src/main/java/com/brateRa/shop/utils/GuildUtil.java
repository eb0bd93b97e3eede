/*
 * Keeps policy consent as a boolean in the private "guild" preferences file; it defaults to false,
 * and nothing here sets it back.
 */
package com.brateRa.shop.utils;

import android.content.Context;

/**
 * 用户协议是否已同意。
 */
public class GuildUtil {

    private static final String SP_NAME = "guild";
    private static final String KEY_USER_POLICY = "user_policy_agree";

    public static boolean getUserPolicyAgree(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_USER_POLICY, false);
    }

    public static void setUserPolicyAgree(Context context) {
        // apply() writes to disk in the background, but getUserPolicyAgree sees the new value at
        // once.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_USER_POLICY, true).apply();
    }
}
