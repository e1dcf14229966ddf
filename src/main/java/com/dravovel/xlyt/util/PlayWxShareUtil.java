/*
 * Shows a dialog listing the two WeChat targets in PLATFORMS. A pick first notifies the listener,
 * then passes the tapped label, together with the url, title, description and logo, to WxShare.
 */
package com.dravovel.xlyt.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import standin.WxShare;

/** The share panel: the user picks a platform and the content goes to WeChat. */
public class PlayWxShareUtil {
    private static final String[] PLATFORMS = {"微信好友", "微信朋友圈"};
    private final Context context;

    private PlayWxShareUtil(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new object, so nothing is shared between calls.
     */
    public static PlayWxShareUtil getInstance(Context context) {
        return new PlayWxShareUtil(context);
    }

    public void share(final String url, final String logo, final String title, final String desc, String anchorIds,
                      String columnId, int type, final ShareUtil.OnPlatformClickListener listener) {
        new AlertDialog.Builder(context).setTitle("分享到").setItems(PLATFORMS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onPlatformClick();
                // which is the tapped row's index, so the label sent always matches the row shown.
                WxShare.share(PLATFORMS[which], url, title, desc, logo);
            }
        }).show();
    }
}
