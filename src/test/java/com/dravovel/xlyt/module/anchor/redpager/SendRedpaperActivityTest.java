/*
 * Robolectric tests of SendRedpaperActivity, each run against a fresh stub server and logged in as
 * the seeded user u1. Page 0 is the score packet form and page 1 the cash form, which the money
 * tab shows. send fills a page and taps send; the tests then check toasts, field colours, the pay
 * dialog, u1's server record, UserInfo, and the server's orders and redpapers.
 */
package com.dravovel.xlyt.module.anchor.redpager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hzlh.server.StubServer;
import com.dravovel.xlyt.Backend;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.play.reply.AlbumSelectActivity;
import com.dravovel.xlyt.module.play.reply.Image;
import com.dravovel.xlyt.module.wallet.WalletPayConfirmFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendRedpaperActivityTest {
    private StubServer server;
    private JsonObject u1;
    private ActivityController<SendRedpaperActivity> controller;
    private SendRedpaperActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.login(server, "u1");
        // u1 is the server's record for the user; later checks read its score and balance, and one
        // test lowers the balance through it.
        u1 = server.find("users", "id", "u1");
        // setup takes the activity through create, start and resume; moneyCount 300 is the point
        // limit that 301 exceeds below.
        controller = Robolectric.buildActivity(SendRedpaperActivity.class, new Intent().putExtra("anchorId", "a1")
                .putExtra("anchorName", "主播").putExtra("anchorIcon", "").putExtra("broadcastId", "b1")
                .putExtra("moneyName", "积分").putExtra("moneyCount", "300")).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View page(int index) {
        // Index 0 is the score page and index 1 the cash page, in the fragment manager's order.
        return activity.getSupportFragmentManager().getFragments().get(index).getView();
    }

    private static TextView text(View parent, int id) {
        return (TextView) parent.findViewById(id);
    }

    private String send(View page, String money, String count, String name) {
        text(page, R.id.money_edt).setText(money);
        text(page, R.id.redpaper_edt).setText(count);
        text(page, R.id.redpapername_edt).setText(name);
        page.findViewById(R.id.sendredpaper_send).performClick();
        // Idling the main looper lets posted work run; the result is the latest toast, or the
        // string "null" when no toast was shown.
        ShadowLooper.idleMainLooper();
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private void refused(View page, String money, String count, String message, int redField) {
        assertEquals(message, send(page, money, count, "a"));
        // A refused field also turns red, which is read from its current text colour.
        assertEquals(activity.getColor(R.color.red), text(page, redField).getCurrentTextColor());
    }

    private WalletPayConfirmFragment payDialog() {
        // The pay dialog is a platform DialogFragment, so it is found in getFragmentManager under
        // the tag "ALBUM"; null means it is not shown.
        return (WalletPayConfirmFragment) activity.getFragmentManager().findFragmentByTag("ALBUM");
    }

    @Test
    public void sendsScorePacket() throws Exception {
        assertEquals("积分红包", text(page(0).getRootView(), R.id.score_tab_txt).getText().toString());
        send(page(0), "100", "5", "新年好");
        // Waiting for isFinishing lets the server's answer arrive before the toast, the result
        // code 888 and the score are checked.
        Backend.waitFor(activity::isFinishing);
        assertEquals("发红包成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(888, shadowOf(activity).getResultCode());
        assertEquals(400, u1.get("score").getAsInt());

        activity.findViewById(R.id.right_txt).performClick();
        // The history screen is built from the Intent that right_txt started, and its adapter
        // appears once the server answers.
        ListView list = Robolectric.buildActivity(RedPacketsHistoryActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get().findViewById(R.id.list_view);
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals("1 新年好  100积分  5个", list.getAdapter().getCount() + " " + list.getAdapter().getItem(0));
    }

    @Test
    public void sendsCashPacketPaidByBalance() throws Exception {
        // recreate rebuilds the activity, and finding two fragments afterwards shows the pages
        // were restored, not added twice.
        activity = controller.recreate().get();
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        activity.findViewById(R.id.money_tab_txt).performClick();
        send(page(1), "10.5", "3", "恭喜");
        View dialog = payDialog().getView();
        assertEquals("红包10.5元余额：100.00元", text(dialog, R.id.pay_title).getText() + "" + text(dialog, R.id.pay_money).getText()
                + text(dialog, R.id.pay_balance).getText());
        dialog.findViewById(R.id.pay_type_balance).performClick();
        Backend.waitFor(activity::isFinishing);
        assertEquals(888, shadowOf(activity).getResultCode());
        // Paying 10.5 from 100.00 leaves 89.50, both in the server record and in UserInfo.
        assertEquals("89.50", u1.get("balance").getAsString());
        assertTrue(server.db.getAsJsonArray("orders").get(0).getAsJsonObject().get("paid").getAsBoolean());
        assertEquals("89.50", UserInfo.getUser().getBalance());
    }

    @Test
    public void refusesInvalidPackets() {
        View score = page(0);
        // An empty name stops the send before any toast is shown.
        send(score, "100", "5", "");
        assertNull(ShadowToast.getTextOfLatestToast());
        refused(score, "0", "1", "积分数量不能为0", R.id.money_edt);
        refused(score, "301", "1", "积分不足", R.id.money_edt);
        refused(score, "10", "0", "红包个数不能为0", R.id.redpaper_edt);
        // Marking the count field returns the money field to grey, so only the last refused field
        // stays red.
        assertEquals(activity.getColor(R.color.c_535353), text(score, R.id.money_edt).getCurrentTextColor());
        refused(score, "5", "6", "积分数应大于红包个数", R.id.redpaper_edt);

        activity.findViewById(R.id.money_tab_txt).performClick();
        View cash = page(1);
        refused(cash, "0", "1", "红包最小金额只可输入0.01", R.id.money_edt);
        assertFalse(score.isShown());
        refused(cash, "1000.01", "1", "红包最大金额只可输入1000", R.id.money_edt);
        refused(cash, "10", "0", "红包个数不能为0", R.id.redpaper_edt);
        // 0.05 yuan over 6 packets is about 0.008 each, which is under 0.01, so an alert is shown
        // and neither a pay dialog nor a redpapers table appears.
        send(cash, "0.05", "6", "a");
        assertEquals("每个红包金额不足0.01元，请重新设置金额", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(payDialog());
        assertFalse(server.db.has("redpapers"));
    }

    @Test
    public void unpaidAndBalanceNotEnoughPayNothing() throws Exception {
        u1.addProperty("balance", "5.00");
        activity.findViewById(R.id.money_tab_txt).performClick();
        send(page(1), "10", "2", "a");
        View dialog = payDialog().getView();
        dialog.findViewById(R.id.pay_type_alipay).performClick();
        // The Alipay attempt ends unpaid: the pay dialog stays open and one order exists.
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(payDialog().isVisible() && server.db.getAsJsonArray("orders").size() == 1);

        dialog.findViewById(R.id.pay_type_balance).performClick();
        // Balance payment is then refused and closes the pay dialog, leaving 5.00 in both places
        // and no order paid.
        Backend.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(payDialog());
        assertEquals("5.00", UserInfo.getUser().getBalance());
        assertEquals("5.00", u1.get("balance").getAsString());
        assertFalse(server.db.getAsJsonArray("orders").toString().contains("true"));
    }

    @Test
    public void sendsPictureWithPacket() throws Exception {
        File png = File.createTempFile("pic", ".png");
        // A 20 by 20 PNG written to a temp file is the picked picture, and Constants.filePath is
        // set to an upload folder beside it.
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        ArrayList<Image> images = new ArrayList<>(Arrays.asList(new Image(png.getPath())));
        Constants.filePath = png.getParent() + "/upload";

        activity.findViewById(R.id.money_tab_txt).performClick();
        page(1).findViewById(R.id.pic_img).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // The picker is AlbumSelectActivity with maxpic 1, compared as one joined string.
        assertEquals(AlbumSelectActivity.class.getName() + 1, picker.getComponent().getClassName() + picker.getIntExtra("maxpic", 0));
        Intent picked = new Intent().putParcelableArrayListExtra("images", images);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
        View delete = page(1).findViewById(R.id.delete_img);
        // The picture shows only on the cash page, and tapping delete hides its button again.
        assertTrue(delete.getVisibility() == View.VISIBLE && page(0).findViewById(R.id.delete_img).getVisibility() == View.GONE);
        delete.performClick();
        assertEquals(View.GONE, delete.getVisibility());

        activity.findViewById(R.id.score_tab_txt).performClick();
        page(0).findViewById(R.id.pic_img).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked);
        send(page(0), "50", "2", "图");
        Backend.waitFor(activity::isFinishing);
        String url = server.db.getAsJsonArray("redpapers").get(0).getAsJsonObject().get("picUrl").getAsString();
        // The packet's picUrl must name a file the stub server stored under its files path.
        assertNotNull(server.files.get(url.replace(server.url + "files/", "")));
    }
}
