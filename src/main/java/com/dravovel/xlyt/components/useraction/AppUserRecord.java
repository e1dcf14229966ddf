/*
 * Sends one user action to the server's "user/action" endpoint as a POST, and leaves the response
 * to the default CallBack handling.
 */
package com.dravovel.xlyt.components.useraction;

import android.content.Context;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YHttp;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;

/** Records a user's action on an object on the server. */
public class AppUserRecord {
    public enum ActionType {SHARE}

    public enum ObjType {ALBUM}

    /**
     * Fields go as name/value pairs, and enums go as their constant names, such as SHARE or ALBUM.
     * userId is an empty string when no user is logged in.
     */
    public static void record(Context context, ActionType action, String objId, String remark, ObjType objType) {
        YHttp.post(HttpClentLinkNet.SERVER + "user/action", new CallBack<BaseBean>(context) {
        }, "action", action.name(), "objId", objId, "remark", remark, "objType", objType.name(),
                "userId", UserInfo.getUser() == null ? "" : UserInfo.getUser().getId());
    }
}
