/*
 * Wraps one named SharedPreferences file, opened once in the constructor, and offers typed put and
 * get pairs for strings, ints, longs and booleans. Every put opens its own editor and calls apply,
 * so each write is a separate change. The change lands in memory at once and is saved to disk in
 * the background.
 */
package com.milavia.base.library.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class BasePreferences {
    private final SharedPreferences preferences;

    public BasePreferences(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * apply returns at once, and a get right after it already sees the new value in memory before
     * the disk write finishes.
     */
    public void putStringDate(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getStringDate(String key) {
        return getStringDate(key, null);
    }

    public String getStringDate(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putIntDate(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getIntDate(String key) {
        return getIntDate(key, 0);
    }

    public int getIntDate(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putLongDate(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * Unlike the other getters there is no overload taking a caller default, so a missing key
     * always reads as 0L.
     */
    public long getLongDate(String key) {
        return preferences.getLong(key, 0L);
    }

    public void putBooleanDate(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanDate(String key) {
        return getBooleanDate(key, false);
    }

    public boolean getBooleanDate(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
