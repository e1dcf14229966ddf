/*
 * The login reply: con holds the returned users as a list of UserMode.
 */
package com.dravovel.xlyt.Api.User.bean;

import com.hzlh.sdk.net.BaseBean;
import com.dravovel.xlyt.Api.User.UserMode;

import java.util.List;

public class LoginBean extends BaseBean {
    private List<UserMode> con;

    public List<UserMode> getCon() {
        return con;
    }
}
