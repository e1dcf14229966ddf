package com.dravovel.xlyt.Api.sms;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YHttp;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

/** SMS codes: check answers rt 0 for a wrong code and rt 2 for an expired one. */
public class SMSApi {
    public void sendSMS(Context context, String businessType, String phone, CallBack<?> callBack) {
        YHttp.post(HttpClentLinkNet.SERVER + "sms/send", callBack, "businessType", businessType, "phone", phone);
    }

    public void checkSMS(Context context, String businessType, String phone, String code, CallBack<?> callBack) {
        YHttp.post(HttpClentLinkNet.SERVER + "sms/check", callBack, "businessType", businessType, "phone", phone, "code", code);
    }
}
