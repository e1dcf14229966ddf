/*
 * Reply to a pay notice, carrying the user's balance as text.
 */
package com.dravovel.xlyt.Api.qa.model;

import com.hzlh.sdk.net.BaseBean;

public class PayNoticeBean extends BaseBean {
    private String balance;

    public String getBalance() {
        return balance;
    }
}
