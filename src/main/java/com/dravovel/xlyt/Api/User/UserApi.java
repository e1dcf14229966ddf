package com.dravovel.xlyt.Api.User;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YHttp;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

public class UserApi {
    public void login(Context context, String phone, String password, CallBack<?> callBack) {
        YHttp.post(HttpClentLinkNet.SERVER + "user/login", callBack, "phone", phone, "password", password);
    }

    public void getUserInfo(Context context, String userId, CallBack<?> callBack) {
        YHttp.post(HttpClentLinkNet.SERVER + "user/info", callBack, "userId", userId);
    }
}
