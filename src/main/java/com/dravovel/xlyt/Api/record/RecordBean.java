package com.dravovel.xlyt.Api.record;

import com.dravovel.xlyt.Api.album.AlbumInfoBean;

/** One played song of the history, with the position reached in it. */
public class RecordBean {
    private String recordId;
    private String name;
    private String playUrl;
    private String picUrl;
    private String columnId;
    private String columnName;
    private String providerCode;
    int position;

    RecordBean(AlbumInfoBean.AlbumSongInfo song, int position) {
        recordId = song.getId();
        name = song.getName();
        playUrl = song.getPlayUrl();
        picUrl = song.getPicUrl();
        columnId = song.getColumnId();
        columnName = song.getColumnName();
        providerCode = song.getProviderCode();
        this.position = position;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getName() {
        return name;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public int getPosition() {
        return position;
    }
}
