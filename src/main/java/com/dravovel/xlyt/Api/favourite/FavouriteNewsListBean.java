/*
 * Reply model for favourite news. Each ConBean is a checkable FavouriteItem whose row label is the
 * news title and whose newsId identifies it.
 */
package com.dravovel.xlyt.Api.favourite;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

public class FavouriteNewsListBean extends BaseBean {
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public static class ConBean extends FavouriteItem {
        private String newsId;
        private String title;

        public String getNewsId() {
            return newsId;
        }

        @Override
        public String getLabel() {
            return title;
        }
    }
}
