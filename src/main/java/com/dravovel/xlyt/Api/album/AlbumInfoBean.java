/*
 * Reply model of an album request. The top-level fields describe the album, its price and the
 * user's state; anchorpersonList holds its anchors, and con holds its songs as AlbumSongInfo.
 * AlbumSongInfo is Serializable and has a full constructor, so a song can travel as an Intent
 * extra, as DownloadService sends it, and be copied field by field, as RecordBean does.
 */
package com.dravovel.xlyt.Api.album;

import com.hzlh.sdk.net.BaseBean;
import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;

import java.io.Serializable;
import java.util.List;

/** An album with its songs, price and the user's buy and subscribe state. */
public class AlbumInfoBean extends BaseBean {
    private String columnId;
    private String columnName;
    private String providerCode;
    private String logoUrl;
    private String descriptions;
    private int count;
    /**
     * needPay, isExpired and isSubscribe are kept as int flags rather than booleans; their values
     * come straight from the server.
     */
    private int needPay;
    private int isExpired;
    private int isSubscribe;
    /**
     * Both prices are doubles, so format or round them before showing them as money.
     */
    private double originalPrice;
    private double discountedPrice;
    private int expireTime;
    private List<AnchorpersonListEntity> anchorpersonList;
    private List<AlbumSongInfo> con;

    public String getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public int getCount() {
        return count;
    }

    public int getNeedPay() {
        return needPay;
    }

    public int getIsExpired() {
        return isExpired;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getDiscountedPrice() {
        return discountedPrice;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public List<AnchorpersonListEntity> getAnchorpersonList() {
        return anchorpersonList;
    }

    public List<AlbumSongInfo> getCon() {
        return con;
    }

    /** One song of an album; also the player's current song. */
    public static class AlbumSongInfo implements Serializable {
        /**
         * The song's id. The play history matches records by it, and DownloadService keys its
         * tasks and names its files by it.
         */
        private String id;
        private String name;
        /**
         * The player streams this url when no finished download exists, and DownloadService
         * fetches the whole body from it.
         */
        private String playUrl;
        private String picUrl;
        private String columnId;
        private String columnName;
        private String providerCode;

        /**
         * RecordBean passes a song's getters into this constructor in this exact order, so adding
         * or reordering parameters here means changing that call too.
         */
        public AlbumSongInfo(String id, String name, String playUrl, String picUrl, String columnId, String columnName,
                             String providerCode) {
            this.id = id;
            this.name = name;
            this.playUrl = playUrl;
            this.picUrl = picUrl;
            this.columnId = columnId;
            this.columnName = columnName;
            this.providerCode = providerCode;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getColumnId() {
            return columnId;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getProviderCode() {
            return providerCode;
        }
    }
}
