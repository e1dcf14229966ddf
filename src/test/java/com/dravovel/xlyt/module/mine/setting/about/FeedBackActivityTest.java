/*
 * Tests the feedback form, which takes text and up to three pictures and sends them to the stub
 * server. The server stores each entry in its "feedback" array and uploaded pictures in
 * server.files. open() must be called after any login, because the logged-in state decides the
 * userId sent. pick() taps the add cell and feeds the picker result back. picture() writes a 40x30
 * PNG into the cache folder. sent() reads the first stored entry, since each test stores at most
 * one.
 */
package com.dravovel.xlyt.module.mine.setting.about;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hzlh.server.StubServer;
import com.dravovel.xlyt.Backend;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.play.reply.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private StubServer server;
    private FeedBackActivity activity;
    private EditText text;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open() {
        activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        text = activity.findViewById(R.id.feedbackcontentet1);
        grid = activity.findViewById(R.id.grid_view);
    }

    /** Taps the add cell and answers the picker with the pictures; returns the picker's intent. */
    private Intent pick(String... paths) {
        // The last grid cell is the add cell. With no pictures the grid has only that cell, and
        // after two pictures it has 3 cells.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        ArrayList<Image> images = new ArrayList<>();
        for (String path : paths) {
            images.add(new Image(path));
        }
        // The result is returned as RESULT_OK with the picked images in the "images" extra, as the
        // activity expects from its picker.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        return picker;
    }

    private String picture(String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private JsonObject sent() {
        return server.db.getAsJsonArray("feedback").get(0).getAsJsonObject();
    }

    private void send() {
        activity.findViewById(R.id.send_message_btn).performClick();
    }

    @Test
    public void textAndTwoPicturesReachServer() throws Exception {
        Backend.login(server, "u1");
        open();
        text.setText("播放页卡顿");
        // The picker is asked for at most 3 pictures while none are chosen.
        assertEquals(3, pick(picture("a.png"), picture("b.png")).getIntExtra("maxpic", 0));
        assertEquals(3, grid.getAdapter().getCount());
        send();
        // The activity finishes only after a successful send, so finishing is the signal that the
        // request completed.
        Backend.waitFor(activity::isFinishing);
        assertEquals("已收到，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("播放页卡顿", sent().get("content").getAsString());
        assertEquals("u1", sent().get("userId").getAsString());
        // imgList is a comma-joined list of URLs under the server's files/ path. Stripping that
        // prefix gives the key under which the upload was stored.
        String[] urls = sent().get("imgList").getAsString().split(",");
        assertEquals(2, urls.length);
        assertTrue(server.files.containsKey(urls[1].substring((server.url + "files/").length())));
        assertTrue(new File(Environment.getExternalStorageDirectory() + "/yuntingtemp/1_temp.jpg").exists());
    }

    @Test
    public void remainingCountEmptyRefusedLongTextCutAndLoggedOutId() throws Exception {
        open();
        TextView remains = activity.findViewById(R.id.tv_remains);
        // The counter starts at 300 and counts down per character: two characters leave 298.
        assertEquals("300", remains.getText().toString());
        text.setText("你好");
        assertEquals("298", remains.getText().toString());
        // Text made only of a space is refused with a toast and no progress dialog.
        text.setText(" ");
        send();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // 310 characters are sent cut to the first 300.
        text.setText("长".repeat(310));
        send();
        Backend.waitFor(activity::isFinishing);
        assertEquals("长".repeat(300), sent().get("content").getAsString());
        // When logged out, the device value Constants.MAC is sent as userId.
        assertFalse(Constants.MAC.isEmpty());
        assertEquals(Constants.MAC, sent().get("userId").getAsString());
        // With no pictures, imgList is an empty string.
        assertEquals("", sent().get("imgList").getAsString());
    }

    @Test
    public void failedUploadAndFailedSendKeepInput() throws Exception {
        open();
        text.setText("闪退");
        pick(picture("c.png"));
        // a file in the temp folder's place: no compressed copy can be written, so nothing is uploaded
        File temp = new File(Environment.getExternalStorageDirectory(), "yuntingtemp");
        // A plain file where the yuntingtemp folder should be prevents any compressed copy, so the
        // upload fails before the text is sent.
        assertTrue(temp.createNewFile());
        send();
        Backend.waitFor(() -> "发布失败，请重试!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertTrue(temp.delete());
        // One picture is still chosen, so the picker now allows 2 more. After d.png the grid holds
        // two pictures plus the add cell, which gives the 3 cells asserted below.
        assertEquals(2, pick(picture("d.png")).getIntExtra("maxpic", 0));
        // A route answering null makes the feedback request itself fail after the upload.
        server.routes.put("service/feedback", p -> null);
        send();
        Backend.waitFor(() -> "发送失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // On either failure the activity stays open with the text and pictures unchanged.
        assertFalse(activity.isFinishing());
        assertEquals("闪退", text.getText().toString());
        assertEquals(3, grid.getAdapter().getCount());
    }
}
