package com.dravovel.xlyt.Api.favourite;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

public class FavouriteNewsListBean extends BaseBean {
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public static class ConBean {
        private String newsId;
        private String title;
        private boolean checked;

        public String getNewsId() {
            return newsId;
        }

        public String getTitle() {
            return title;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
