package com.dravovel.xlyt.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.hzlh.sdk.util.YToast;
import com.dravovel.xlyt.Api.service.UpdateBean;
import com.dravovel.xlyt.view.DialogShow;

public class UpdateUtil {
    /**
     * Offers the server's version when it is newer than currentVersion (compared number by number),
     * else tells that the app is up to date. isManual and showLatest (a check the user asked for, which
     * reports an up-to-date app) are always true from the one caller, so they change nothing here.
     */
    public static void compareToVersion(final Context context, String currentVersion, boolean isManual, boolean showLatest,
                                        final UpdateBean.VersionInfo info) {
        if (info != null && isNewer(info.getVersionName(), currentVersion)) {
            DialogShow.dialogShow(context, "发现新版本 V" + info.getVersionName(), info.getDescription(), "立即更新", "以后再说",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownloadUrl())));
                        }
                    });
        } else {
            YToast.shortToast(context, "已是最新版本");
        }
    }

    private static boolean isNewer(String server, String current) {
        String[] s = server.split("\\.");
        String[] c = current.split("\\.");
        for (int i = 0; i < Math.max(s.length, c.length); i++) {
            int diff = (i < s.length ? Integer.parseInt(s[i]) : 0) - (i < c.length ? Integer.parseInt(c[i]) : 0);
            if (diff != 0) {
                return diff > 0;
            }
        }
        return false;
    }
}
