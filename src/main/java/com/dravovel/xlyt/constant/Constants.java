/*
 * Holds process-wide mutable state in static fields, including the login flag, the user and
 * Constants.curSong. MyPlayer and PlayerUtil set curSong, and SongActivity reads it.
 */
package com.dravovel.xlyt.constant;

import android.os.Environment;

import com.dravovel.xlyt.Api.User.UserMode;
import com.dravovel.xlyt.Api.User.bean.UserInfoBean;
import com.dravovel.xlyt.Api.album.AlbumInfoBean;

/** App-wide state: the logged-in user, the current song and fixed values. */
public class Constants {
    public static final int CODE_ERROR_BALANCE_NOT_ENOUGH = 10;
    public static boolean isLogin;
    public static UserMode userMode;
    public static UserInfoBean userBean;
    public static AlbumInfoBean.AlbumSongInfo curSong;
    public static boolean needLoadLastSongProgress;
    public static String scoreName = "积分";
    public static String levelIcon = "";
    /**
     * Computed once when the class loads, as the external storage root plus "/yuntingtemp".
     */
    public static String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yuntingtemp";
    public static String MAC = "";
}
