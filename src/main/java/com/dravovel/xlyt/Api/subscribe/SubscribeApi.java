/*
 * Each call posts the logged-in user's id, the target's id and its type to add or remove a
 * subscription. UserInfo.getUser() must be non-null before either call.
 */
package com.dravovel.xlyt.Api.subscribe;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YHttp;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;

/** The logged-in user's subscriptions; type "3" is an album. */
public class SubscribeApi {
    public void addSubscribe(Context context, String id, String type, CallBack<?> callBack) {
        YHttp.post(HttpClentLinkNet.SERVER + "subscribe/add", callBack, "userId", UserInfo.getUser().getId(), "id", id, "type", type);
    }

    public void removeSubscribe(Context context, String id, String type, CallBack<?> callBack) {
        YHttp.post(HttpClentLinkNet.SERVER + "subscribe/remove", callBack, "userId", UserInfo.getUser().getId(), "id", id, "type", type);
    }
}
