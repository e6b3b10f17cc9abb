/*
 * Per-key strings in a named private preferences file; a key never written reads back as "", never
 * null.
 */
package com.pribenia.railway;

import android.content.Context;

/**
 * Strings in the app's SharedPreferences file of the given name.
 */
public class SharedPreferencesUtils {
    public static String getString(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setString(Context context, String fileName, String key, String value) {
        // apply() updates the in-memory copy at once, so an immediate getString sees the value;
        // the disk write follows later.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
