package com.dravovel.xlyt.constant;

/** Addresses of the backend; runs and tests point SERVER at their own server. */
public class HttpClentLinkNet {
    public static String SERVER = System.getProperty("xlyt.server", "http://localhost:8080/");
    public static String UMENG_SHARE_IP = SERVER + "share";
}
