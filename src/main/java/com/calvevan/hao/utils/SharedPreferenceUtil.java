package com.calvevan.hao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the logged-in "name" and "token". An empty token means logged out. App gives it its
 * Context once.
 */
public class SharedPreferenceUtil {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("hao", Context.MODE_PRIVATE);
    }

    /**
     * Returns "" for a key never saved.
     */
    public static String getStringData(String key) {
        return preferences.getString(key, "");
    }

    public static void SaveData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
