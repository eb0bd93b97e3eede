/*
 * SharedPreferences store for the last clipboard text and for the popup ids already shown, with id
 * lists kept as Gson JSON. Daily lists use a key that includes the current day, so a new day reads
 * a different key and starts empty; once-only lists are keyed by page type alone.
 */
package com.brateRa.shop.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brateRa.shop.utils.TimeUtil;

import java.util.List;

/**
 * 剪贴板内容与已弹出的活动弹窗 id（按页面类型：当天 / 永久）。
 */
public class PopCache {

    private static final String SP_NAME = "pop_cache";
    private static final String KEY_PASTE = "paste_content";
    private static final String KEY_DAY_IDS = "day_pop_ids_";
    private static final String KEY_ONCE_IDS = "once_pop_ids_";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getPasteContent(Context context) {
        // Returns an empty string, not null, when nothing was saved.
        return sp(context).getString(KEY_PASTE, "");
    }

    public static void savePasteContent(Context context, String content) {
        sp(context).edit().putString(KEY_PASTE, content).apply();
    }

    public static List<String> getCurrentDayPopIds(Context context, int type) {
        // For page type 3 the key is day_pop_ids_3_ followed by TimeUtil.getCurrentDay().
        return getIds(context, KEY_DAY_IDS + type + "_" + TimeUtil.getCurrentDay());
    }

    public static void saveCurrentDayPopIds(Context context, int type, List<String> ids) {
        saveIds(context, KEY_DAY_IDS + type + "_" + TimeUtil.getCurrentDay(), ids);
    }

    public static List<String> getOnlyOncePopIds(Context context, int type) {
        return getIds(context, KEY_ONCE_IDS + type);
    }

    public static void saveOnlyOncePopIds(Context context, int type, List<String> ids) {
        saveIds(context, KEY_ONCE_IDS + type, ids);
    }

    private static List<String> getIds(Context context, String key) {
        String json = sp(context).getString(key, null);
        // Null when the key was never written, so callers must handle a missing list.
        return json == null ? null : new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    private static void saveIds(Context context, String key, List<String> ids) {
        // Replaces the whole stored list, so any id left out of ids is forgotten.
        sp(context).edit().putString(key, new Gson().toJson(ids)).apply();
    }
}
