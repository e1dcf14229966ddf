/*
 * Holds one user's id, phone, balance and level icon. Only balance can be changed after the object
 * is filled; the other three fields have getters only.
 */
package com.dravovel.xlyt.Api.User;

/** A user as the server returns it. */
public class UserMode {
    private String id;
    private String phone;
    private String balance;
    private String levelIcon;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getLevelIcon() {
        return levelIcon;
    }
}
