/*
 * Nests the user's counts two levels deep. The reply's con holds a ConBean, and its userExtendInfo
 * holds the counts of collections, collected news and albums. Each count has a setter as well as a
 * getter, so it can be changed locally without a new request.
 */
package com.dravovel.xlyt.Api.User.bean;

import com.hzlh.sdk.net.BaseBean;

/** The user's counts, kept in Constants.userBean after login. */
public class UserInfoBean extends BaseBean {
    private ConBean con;

    public ConBean getCon() {
        return con;
    }

    public static class ConBean {
        private UserExtendInfo userExtendInfo;

        public UserExtendInfo getUserExtendInfo() {
            return userExtendInfo;
        }
    }

    public static class UserExtendInfo {
        /**
         * Plain ints, so a count missing from the reply reads as 0.
         */
        private int collectNum;
        private int collectNewsNum;
        private int albumNum;

        public int getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(int collectNum) {
            this.collectNum = collectNum;
        }

        public int getCollectNewsNum() {
            return collectNewsNum;
        }

        public void setCollectNewsNum(int collectNewsNum) {
            this.collectNewsNum = collectNewsNum;
        }

        public int getAlbumNum() {
            return albumNum;
        }

        public void setAlbumNum(int albumNum) {
            this.albumNum = albumNum;
        }
    }
}
