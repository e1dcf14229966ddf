/*
 * The song tab fetches the user's favourite songs through FavouriteApi and hands the list to show.
 * Its post stamps each event with FavouriteTag.SONG and the song flags before posting to the
 * default EventBus.
 */
package com.dravovel.xlyt.module.mine.favorite;

import com.hzlh.sdk.net.CallBack;
import com.dravovel.xlyt.Api.favourite.FavouriteApi;
import com.dravovel.xlyt.Api.favourite.FavouriteSongListBean;

import org.greenrobot.eventbus.EventBus;

/** The "单曲" tab: the user's favourite songs. */
public class FavouriteSongFragment extends FavouriteListFragment<FavouriteSongListBean.SongBean> {
    public static FavouriteSongFragment getInstance() {
        return new FavouriteSongFragment();
    }

    @Override
    void load() {
        new FavouriteApi().getFavouriteSongs(getActivity(), new CallBack<FavouriteSongListBean>(getActivity()) {
            @Override
            public void onResultOk(FavouriteSongListBean result) {
                // show replaces the list and posts whether the tab can be edited.
                show(result.getCon());
            }
        });
    }

    @Override
    void post(FavouriteEvent event, boolean showEdit, boolean checkOne, boolean checkAll) {
        event.setTag(FavouriteTag.SONG);
        event.setShowEditSong(showEdit);
        event.setCheckOneSong(checkOne);
        event.setCheckAllSongs(checkAll);
        EventBus.getDefault().post(event);
    }
}
