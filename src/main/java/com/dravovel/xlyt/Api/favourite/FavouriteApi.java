/*
 * Each call posts the current user's id, read from Constants.userMode, plus any extra fields, and
 * reports through the CallBack. Constants.userMode must be set before any call, because getId is
 * called on it with no null check.
 */
package com.dravovel.xlyt.Api.favourite;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YHttp;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

/** The logged-in user's favourite songs and news. */
public class FavouriteApi {
    public void getFavouriteSongs(Context context, CallBack<?> callBack) {
        YHttp.post(HttpClentLinkNet.SERVER + "favourite/songs", callBack, "userId", Constants.userMode.getId());
    }

    public void getFavouriteNews(Context context, CallBack<?> callBack) {
        YHttp.post(HttpClentLinkNet.SERVER + "favourite/news", callBack, "userId", Constants.userMode.getId());
    }

    /**
     * ids goes as a single text field, passed through exactly as given.
     */
    public void cancelFavouriteSongs(Context context, String ids, CallBack<?> callBack) {
        YHttp.post(HttpClentLinkNet.SERVER + "favourite/cancelSongs", callBack, "userId", Constants.userMode.getId(), "ids", ids);
    }

    /** type "1" cancels the favourite of the news with these ids. */
    public void newsCollectInfo(Context context, String newsIds, String type, CallBack<?> callBack) {
        // Unlike the other calls, this one posts to a news path, and type selects the action taken
        // on the listed news.
        YHttp.post(HttpClentLinkNet.SERVER + "news/collect", callBack, "userId", Constants.userMode.getId(),
                "newsIds", newsIds, "type", type);
    }
}
