package com.dravovel.xlyt.util;

public class ShareUtil {
    /** Told when the user has chosen where to share. */
    public interface OnPlatformClickListener {
        void onPlatformClick();
    }
}
