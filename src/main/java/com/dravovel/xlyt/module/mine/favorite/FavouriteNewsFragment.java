/*
 * The news tab fetches the user's favourite news through FavouriteApi and hands the list to show.
 * Its post stamps each event with FavouriteTag.NEWS and the news flags before posting to the
 * default EventBus.
 */
package com.dravovel.xlyt.module.mine.favorite;

import com.hzlh.sdk.net.CallBack;
import com.dravovel.xlyt.Api.favourite.FavouriteApi;
import com.dravovel.xlyt.Api.favourite.FavouriteNewsListBean;

import org.greenrobot.eventbus.EventBus;

/** The "资讯" tab: the user's favourite news. */
public class FavouriteNewsFragment extends FavouriteListFragment<FavouriteNewsListBean.ConBean> {
    public static FavouriteNewsFragment getInstance() {
        return new FavouriteNewsFragment();
    }

    @Override
    void load() {
        new FavouriteApi().getFavouriteNews(getActivity(), new CallBack<FavouriteNewsListBean>(getActivity()) {
            @Override
            public void onResultOk(FavouriteNewsListBean result) {
                // show replaces the list and posts whether the tab can be edited.
                show(result.getCon());
            }
        });
    }

    @Override
    void post(FavouriteEvent event, boolean showEdit, boolean checkOne, boolean checkAll) {
        event.setTag(FavouriteTag.NEWS);
        event.setShowEditNews(showEdit);
        event.setCheckOneNews(checkOne);
        event.setCheckAllNews(checkAll);
        EventBus.getDefault().post(event);
    }
}
