/*
 * Two small keyboard helpers: hide closes the soft keyboard for the view holding focus, and
 * formatMoneyEdt trims a money field while the user types.
 */
package com.dravovel.xlyt.util;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.hzlh.sdk.util.YTextWatcher;

public class InputMethodUtils {
    /** Hides the soft keyboard of the activity's focused view. */
    public static void hide(Activity activity) {
        // A null activity, or one with no focused view, leaves the keyboard as it is.
        View view = activity == null ? null : activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Keeps a money input to at most two decimals. */
    public static void formatMoneyEdt(final EditText edit) {
        edit.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                int dot = s.toString().indexOf('.');
                // For example, "12.345" has its dot at index 2 and three digits after it, so the
                // characters from index 5 on are deleted, leaving "12.34".
                if (dot >= 0 && s.length() - dot - 1 > 2) {
                    s.delete(dot + 3, s.length());
                }
            }
        });
    }
}
