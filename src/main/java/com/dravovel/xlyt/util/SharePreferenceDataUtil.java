/*
 * Saves a boolean under key in the private "xlyt" preferences; apply writes it to disk
 * asynchronously.
 */
package com.dravovel.xlyt.util;

import android.content.Context;

public class SharePreferenceDataUtil {
    public static void setSharedBooleanData(Context context, String key, boolean value) {
        context.getSharedPreferences("xlyt", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
