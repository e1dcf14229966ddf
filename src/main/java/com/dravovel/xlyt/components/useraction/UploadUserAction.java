/*
 * Posts one tracker entry to the server's "user/tracker" endpoint, sending the seven arguments as
 * same-named form fields and leaving the response to the default CallBack handling.
 */
package com.dravovel.xlyt.components.useraction;

import android.content.Context;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YHttp;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

/** Sends what the user did where to the server's tracker. */
public class UploadUserAction {
    public static void appTracker(Context context, String objName, String pageName, String pageId, String columnName,
                                  String positionName, String action) {
        // The anonymous CallBack adds nothing, so the result is not read here.
        YHttp.post(HttpClentLinkNet.SERVER + "user/tracker", new CallBack<BaseBean>(context) {
        }, "objName", objName, "pageName", pageName, "pageId", pageId, "columnName", columnName,
                "positionName", positionName, "action", action);
    }
}
