package com.dravovel.xlyt.Api.qa;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YHttp;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

public class QAApi {
    /** Tells the server an order was paid; chargeType "0" pays it from the balance. */
    public void payNotice(Context context, String type, String userId, String money, String num, String chargeType,
                          String id, CallBack<?> callBack) {
        YHttp.post(HttpClentLinkNet.SERVER + "qa/payNotice", callBack, "type", type, "userId", userId, "money", money,
                "num", num, "chargeType", chargeType, "id", id);
    }
}
