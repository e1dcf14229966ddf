/*
 * Service requests through one shared instance, created when the class loads. It posts an update
 * check and user feedback, and each reply goes to the caller's CallBack.
 */
package com.dravovel.xlyt.Api.service;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YHttp;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

public class ServiceApi {
    private static final ServiceApi instance = new ServiceApi();

    public static ServiceApi getInstance() {
        return instance;
    }

    /** The latest version of the app. */
    public void getUpdateInfo(Context context, CallBack<?> callBack) {
        // Posts only the path, with no fields.
        YHttp.post(HttpClentLinkNet.SERVER + "service/update", callBack);
    }

    public void feedBack(Context context, String content, String userId, String imgList, CallBack<?> callBack) {
        // imgList is one text field, passed through as given.
        YHttp.post(HttpClentLinkNet.SERVER + "service/feedback", callBack, "content", content, "userId", userId, "imgList", imgList);
    }
}
