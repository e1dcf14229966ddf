/*
 * Resets the layout of every tab in a TabLayout so each tab takes an equal share of the strip,
 * minus the given margins.
 */
package com.dravovel.xlyt.util;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

public class ViewUtil {
    /** Narrows each tab, and so its indicator, by left and right margins in dp. */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // The tabs are the children of the TabLayout's first child, which is cast to LinearLayout.
        LinearLayout strip = (LinearLayout) tabs.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = Util.dip2px(tabs.getContext(), leftDip);
            params.rightMargin = Util.dip2px(tabs.getContext(), rightDip);
            tab.setLayoutParams(params);
        }
    }
}
