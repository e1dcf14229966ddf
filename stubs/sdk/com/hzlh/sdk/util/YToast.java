package com.hzlh.sdk.util;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the maker's SDK (stubs/): short toasts. */
public class YToast {
    public static void shortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void shortToast(Context context, int resId) {
        shortToast(context, context.getString(resId));
    }
}
