/*
 * Reads and updates the logged-in user kept in Constants.userMode.
 */
package com.dravovel.xlyt.constant;

import com.dravovel.xlyt.Api.User.UserMode;

/** The logged-in user. */
public class UserInfo {
    public static UserMode getUser() {
        return Constants.userMode;
    }

    /**
     * Requires a logged-in user, since it calls through Constants.userMode directly.
     */
    public static void setBalance(String balance) {
        Constants.userMode.setBalance(balance);
    }
}
