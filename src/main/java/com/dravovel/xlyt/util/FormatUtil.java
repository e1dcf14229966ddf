package com.dravovel.xlyt.util;

import java.util.Locale;

public class FormatUtil {
    /** Money with two decimals: 19.9 reads "19.90". */
    public static String getFormatMoney(double money) {
        return String.format(Locale.US, "%.2f", money);
    }
}
