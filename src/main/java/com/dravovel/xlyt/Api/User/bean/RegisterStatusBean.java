package com.dravovel.xlyt.Api.User.bean;

import com.hzlh.sdk.net.BaseBean;

/** Answer of the register check: object 1 = the phone is not registered yet. */
public class RegisterStatusBean extends BaseBean {
    private int object;

    public int getObject() {
        return object;
    }
}
