package com.dravovel.xlyt.Api.record;

import com.dravovel.xlyt.Api.album.AlbumInfoBean;

/** One played song of the history, with the position reached in it. */
public class RecordBean extends AlbumInfoBean.AlbumSongInfo {
    int position;

    RecordBean(AlbumInfoBean.AlbumSongInfo song, int position) {
        super(song.getId(), song.getName(), song.getPlayUrl(), song.getPicUrl(), song.getColumnId(), song.getColumnName(),
                song.getProviderCode());
        this.position = position;
    }

    public String getRecordId() {
        return getId();
    }

    public int getPosition() {
        return position;
    }
}
