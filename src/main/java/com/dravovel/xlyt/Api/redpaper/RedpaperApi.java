/*
 * Posts red packet requests through YHttp and reports through the caller's CallBack.
 */
package com.dravovel.xlyt.Api.redpaper;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YHttp;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;

public class RedpaperApi {
    /** index "0" sends a score packet, "1" creates the order of a cash packet (type = payment type). */
    public void sendRedpaper(Context context, String type, String anchorId, String anchorIcon, String anchorName,
                             String levelIcon, String broadcastId, String money, String name, String count,
                             String link, String picUrl, String index, CallBack<?> callBack) {
        // The user id comes from UserInfo.getUser() with no null check, so a user must be logged
        // in before sending. All other fields are passed through as text.
        YHttp.post(HttpClentLinkNet.SERVER + "redpaper/send", callBack, "userId", UserInfo.getUser().getId(),
                "type", type, "anchorId", anchorId, "anchorIcon", anchorIcon, "anchorName", anchorName,
                "levelIcon", levelIcon, "broadcastId", broadcastId, "money", money, "name", name, "count", count,
                "link", link, "picUrl", picUrl, "index", index);
    }

    public void getRedpaperHistory(Context context, String anchorId, CallBack<?> callBack) {
        // History is looked up by anchor alone; no user id is sent.
        YHttp.post(HttpClentLinkNet.SERVER + "redpaper/history", callBack, "anchorId", anchorId);
    }
}
