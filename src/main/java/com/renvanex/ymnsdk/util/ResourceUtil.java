/*
 * Saves and reads strings in the private preferences file "ymnsdk", and opens it by name on every
 * call.
 */
package com.renvanex.ymnsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ResourceUtil {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("ymnsdk", Context.MODE_PRIVATE);
    }

    public static String readPreferences(Context context, String key) {
        // Returns null for a key that was never saved.
        return preferences(context).getString(key, null);
    }

    public static void savePreferences(Context context, String key, String value) {
        // apply() updates the in-memory values at once, so a read right after sees the value.
        preferences(context).edit().putString(key, value).apply();
    }
}
