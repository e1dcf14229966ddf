/*
 * Tests the about screen: the version check, the labels and the pages it opens. The version check
 * reads the "version" entry in server.db. While the request runs a ProgressDialog is shown. The
 * tests then wait until either the latest alert dialog is something other than that progress
 * dialog, or the expected toast appears.
 */
package com.dravovel.xlyt.module.mine.setting.about;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.hzlh.server.StubServer;
import com.dravovel.xlyt.Backend;
import com.dravovel.xlyt.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutMeActivityTest {
    private StubServer server;
    private AboutMeActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        activity = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void versionCheckOffersNewerVersion() throws Exception {
        activity.findViewById(R.id.about_index_1).performClick();
        // The progress dialog is captured before the answer arrives, so the test can check
        // afterwards that it was dismissed.
        Dialog wait = ShadowDialog.getLatestDialog();
        Backend.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertFalse(wait.isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新增离线收听", shadowOf(dialog).getMessage().toString());
        // Accepting the update opens a VIEW intent on the apk URL served by the stub server.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.url + "files/xlyt.apk", download.getDataString());
    }

    @Test
    public void versionCheckWithoutUpdateOrNetwork() throws Exception {
        View check = activity.findViewById(R.id.about_index_1);
        // A versionName equal to the app's own version (the label ends in " V3.4.0") must count as
        // up to date.
        server.db.getAsJsonObject("version").addProperty("versionName", "3.4.0");
        check.performClick();
        Backend.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // With the version entry removed, the same up-to-date toast appears.
        server.db.remove("version");
        // Clearing the toasts makes the second wait fail unless a new toast is shown.
        ShadowToast.reset();
        check.performClick();
        Backend.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // No new alert dialog was opened, and the latest one is still the dismissed progress
        // dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);

        // With no active network the check shows a toast at once and opens no dialog, so the count
        // of shown dialogs must stay the same.
        int shown = ShadowDialog.getShownDialogs().size();
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        check.performClick();
        assertEquals("网络异常!", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void labelsAndPages() {
        // The version label ends in the app version, and the company label comes from the string
        // resource.
        assertTrue(((TextView) activity.findViewById(R.id.s_ver)).getText().toString().endsWith(" V3.4.0"));
        assertEquals(activity.getString(R.string.company), ((TextView) activity.findViewById(R.id.tv_company)).getText().toString());
        activity.findViewById(R.id.about_privacy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.privacy_url), privacy.getStringExtra("url"));
        assertEquals("用户隐私政策", privacy.getStringExtra("title"));
        activity.findViewById(R.id.about_index_3).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        // HelpActivity is built from the captured intent, and its WebView must have loaded exactly
        // the url extra.
        HelpActivity page = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        assertEquals("使用帮助", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(help.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
