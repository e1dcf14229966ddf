package com.hzlh.sdk.util;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

/** Stand-in for the maker's SDK (stubs/): text checks. */
public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    /** 6 to 20 letters, digits or symbols. */
    public static boolean bPassword(String password) {
        return password != null && password.matches("[\\x21-\\x7e]{6,20}");
    }

    /** Shows in remains how many of max characters are left, n of them already taken. */
    public static void showRemainsLength(EditText edit, final TextView remains, final int max, final int n) {
        remains.setText(String.valueOf(max - n - edit.length()));
        edit.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                remains.setText(String.valueOf(max - n - s.length()));
            }
        });
    }
}
