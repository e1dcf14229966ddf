package com.dravovel.xlyt.util;

import android.app.ProgressDialog;
import android.content.Context;

/** The one wait dialog shown while a request runs. */
public class DialogUtils {
    private static ProgressDialog dialog;

    public static void showWaitDialog(Context context, String message) {
        showWaitDialog(context, message, -1);
    }

    /** timeout is not used: the dialog stays until dismissDialog. */
    public static void showWaitDialog(Context context, String message, int timeout) {
        dismissDialog();
        dialog = ProgressDialog.show(context, "", message);
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
