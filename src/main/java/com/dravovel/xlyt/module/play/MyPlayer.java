package com.dravovel.xlyt.module.play;

import android.content.Context;

import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.constant.Constants;

/** Plays songs of an album. */
public class MyPlayer {
    private static MyPlayer instance;

    public static MyPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new MyPlayer();
        }
        return instance;
    }

    /** Plays song pos of the album; the flag is not used here. */
    public void mPlayAlbum(Context context, boolean unused, AlbumInfoBean album, int pos) {
        Constants.curSong = album.getCon().get(pos);
        PlayerUtil.playCurSong(context);
    }
}
