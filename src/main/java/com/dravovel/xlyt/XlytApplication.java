package com.dravovel.xlyt;

import android.app.Application;
import android.net.wifi.WifiManager;

import com.dravovel.xlyt.constant.Constants;

/** Keeps the device's MAC address, the user id of requests made while logged out. */
public class XlytApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Constants.MAC = ((WifiManager) getSystemService(WIFI_SERVICE)).getConnectionInfo().getMacAddress();
    }
}
