package com.dravovel.xlyt.Api.album;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YHttp;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;

public class AlbumApi {
    /** The album with its songs in sortType order (1 first to last, 2 last to first) and the user's buy and subscribe state. */
    public void getAlbumInfo(Context context, int page, String columnId, String providerCode, int sortType, CallBack<?> callBack) {
        YHttp.post(HttpClentLinkNet.SERVER + "album/info", callBack, "zjId", columnId, "providerCode", providerCode,
                "sortType", String.valueOf(sortType),
                "userId", UserInfo.getUser() == null ? "" : UserInfo.getUser().getId());
    }

    /** Creates the order for buying the album. */
    public void payAlbum(Context context, String money, String userId, String columnId, String expireTime, String chargeType,
                         CallBack<?> callBack) {
        YHttp.post(HttpClentLinkNet.SERVER + "album/pay", callBack, "money", money, "userId", userId, "zjId", columnId,
                "expireTime", expireTime, "chargeType", chargeType);
    }
}
