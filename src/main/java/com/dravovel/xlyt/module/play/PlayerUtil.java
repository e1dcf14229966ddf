package com.dravovel.xlyt.module.play;

import android.content.Context;
import android.content.Intent;

import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.constant.Constants;

/** Starting songs in the player, and the album pay rule. */
public class PlayerUtil {
    /** Makes the given song Constants.curSong and plays it; the two unnamed strings are not used here. */
    public static void fastSongPlay(Context context, String unused, String id, String playUrl, String name,
                                    String columnId, String picUrl, String unused2, String columnName,
                                    String providerCode) {
        Constants.curSong = new AlbumInfoBean.AlbumSongInfo(id, name, playUrl, picUrl, columnId, columnName, providerCode);
        playCurSong(context);
    }

    /** Asks the running player to play Constants.curSong, or starts the player, which then plays it. */
    static void playCurSong(Context context) {
        if (XlPlayerService.instance != null) {
            XlPlayerService.instance.play();
        } else {
            context.startService(new Intent(context, XlPlayerService.class));
        }
    }

    /** A paid album that the user has not bought. */
    public static boolean isNeedPayAlbum(int needPay, int isExpired) {
        return needPay == 1 && isExpired != 1;
    }
}
