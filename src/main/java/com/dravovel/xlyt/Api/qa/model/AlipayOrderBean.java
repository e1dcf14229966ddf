package com.dravovel.xlyt.Api.qa.model;

import com.hzlh.sdk.net.BaseBean;

/** An order created on the server, to be paid. */
public class AlipayOrderBean extends BaseBean {
    private String id;
    private String alipayOrderNo;

    public String getId() {
        return id;
    }

    public String getAlipayOrderNo() {
        return alipayOrderNo;
    }
}
