package com.dravovel.xlyt.Api.favourite;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

public class FavouriteSongListBean extends BaseBean {
    private List<SongBean> con;

    public List<SongBean> getCon() {
        return con;
    }

    public static class SongBean {
        private String id;
        private String name;
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
