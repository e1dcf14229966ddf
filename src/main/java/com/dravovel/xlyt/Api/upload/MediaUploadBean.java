package com.dravovel.xlyt.Api.upload;

import com.hzlh.sdk.net.BaseBean;

public class MediaUploadBean extends BaseBean {
    /** Urls of the uploaded files, comma-joined. */
    private String imgList;

    public String getImgList() {
        return imgList;
    }
}
