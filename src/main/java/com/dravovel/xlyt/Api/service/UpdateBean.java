/*
 * The update reply: obj holds the latest version's name, description and download url.
 */
package com.dravovel.xlyt.Api.service;

import com.hzlh.sdk.net.BaseBean;

public class UpdateBean extends BaseBean {
    /**
     * The payload sits under obj, not under con as in the other reply beans.
     */
    private VersionInfo obj;

    public VersionInfo getObj() {
        return obj;
    }

    public static class VersionInfo {
        private String versionName;
        private String description;
        private String downloadUrl;

        public String getVersionName() {
            return versionName;
        }

        public String getDescription() {
            return description;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
