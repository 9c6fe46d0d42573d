/*
 * Saves and reads string values in one private preferences file, MyPrefs, so both methods see the
 * same data.
 */
package com.in.nird.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

    public static void setPreference(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // later read in the same process already sees the new value.
        editor.apply();
    }


    public static String getPreferences(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A key that was never set comes back as an empty string, not null.
        return prefs.getString(key, "");
    }


}
