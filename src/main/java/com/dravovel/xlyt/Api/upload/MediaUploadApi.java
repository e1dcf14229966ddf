/*
 * Uploads all the given files in one request to the multi-upload path through YHttp.upload; the
 * reply goes to the CallBack.
 */
package com.dravovel.xlyt.Api.upload;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YFile;
import com.hzlh.sdk.net.YHttp;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.List;

public class MediaUploadApi {
    public void multiMediaUpload(Context context, List<YFile> files, CallBack<?> callBack) {
        YHttp.upload(HttpClentLinkNet.SERVER + "upload/multi", files, callBack);
    }
}
