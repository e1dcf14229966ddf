/*
 * The history reply: con lists packets, each with its name, money, count and index.
 */
package com.dravovel.xlyt.Api.redpaper;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

public class RedpaperHistoryBean extends BaseBean {
    private List<RedpaperBean> con;

    public List<RedpaperBean> getCon() {
        return con;
    }

    public static class RedpaperBean {
        private String name;
        /**
         * money, count and index stay as text, so parse them before doing any arithmetic or
         * comparison.
         */
        private String money;
        private String count;
        private String index;

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getCount() {
            return count;
        }

        public String getIndex() {
            return index;
        }
    }
}
