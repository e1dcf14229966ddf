/*
 * Small UI helpers: an AlertDialog built from texts, and a short Toast.
 */
package com.dravovel.xlyt.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

public class DialogShow {
    /** A dialog with a message and up to two buttons; an empty button text leaves it out. */
    public static AlertDialog dialogShow(Context context, String title, String message, String ok, String cancel,
                                         DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (!TextUtils.isEmpty(ok)) {
            // listener is attached only to the positive button.
            builder.setPositiveButton(ok, listener);
        }
        if (!TextUtils.isEmpty(cancel)) {
            // The negative button has no listener, so it only closes the dialog.
            builder.setNegativeButton(cancel, null);
        }
        // show creates and displays the dialog and returns it, so the caller can dismiss it later.
        return builder.show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
