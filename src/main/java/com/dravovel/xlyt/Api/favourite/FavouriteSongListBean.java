/*
 * Reply model for favourite songs. Each SongBean is a checkable FavouriteItem whose row label is
 * the song name and whose id identifies it.
 */
package com.dravovel.xlyt.Api.favourite;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

public class FavouriteSongListBean extends BaseBean {
    private List<SongBean> con;

    public List<SongBean> getCon() {
        return con;
    }

    public static class SongBean extends FavouriteItem {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        @Override
        public String getLabel() {
            return name;
        }
    }
}
