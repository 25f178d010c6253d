package com.prilato.nha2.Utilties;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the "com.Hospital.prefs" file that every screen shares.
 */
public class SharedPrefData {

    private static final String PREFS_NAME = "com.Hospital.prefs";

    /**
     * Stores s under key when it is not null, otherwise i: a String key passes 0 as i and an int
     * key passes null as s.
     */
    public static void saveIntoPrefs(Context context, String key, String s, int i) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (s != null) {
            editor.putString(key, s);
        } else {
            editor.putInt(key, i);
        }
        editor.commit();
    }

    /**
     * Returns 0 when the key is missing.
     */
    public static int getFromIntPrefs(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * Returns "" when the key is missing.
     */
    public static String getFromStringPrefs(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
