/*
 * Sends the account requests. Each method posts its arguments as name and value pairs through
 * YHttp to a path under HttpClentLinkNet.SERVER, and the reply goes to the caller's CallBack. No
 * method here reads its Context argument.
 */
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

    public void getRegisterStatus(Context context, String phone, CallBack<?> callBack) {
        YHttp.post(HttpClentLinkNet.SERVER + "user/registerStatus", callBack, "phone", phone);
    }

    public void checkInviteCode(Context context, String inviteCode, CallBack<?> callBack) {
        YHttp.post(HttpClentLinkNet.SERVER + "user/checkInviteCode", callBack, "inviteCode", inviteCode);
    }

    public void userBind(Context context, String phone, String nickName, String photo, String password, int sex,
                         String userId, String inviteCode, CallBack<?> callBack) {
        // sex is sent as its decimal text, so 1 becomes "1". Every other field is passed on
        // exactly as given.
        YHttp.post(HttpClentLinkNet.SERVER + "user/bind", callBack, "phone", phone, "nickName", nickName, "photo", photo,
                "password", password, "sex", String.valueOf(sex), "userId", userId, "inviteCode", inviteCode);
    }
}
