package com.dravovel.xlyt.module.single.test;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravovel.xlyt.Backend;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.play.SongActivity;
import com.dravovel.xlyt.module.single.AlbumDownloadActivity;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.module.wallet.WalletPayConfirmFragment;
import com.hzlh.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import standin.WxShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumNewActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ActivityController<AlbumNewActivity> open(String id, boolean showBuy) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumNewActivity.class)
                .putExtra("zjId", id).putExtra("providerCode", "p1").putExtra("showBuy", showBuy);
        final ActivityController<AlbumNewActivity> c;
        // The server answers only after the first frame has laid out the pages, as on a device.
        synchronized (server) {
            c = Robolectric.buildActivity(AlbumNewActivity.class, intent).setup();
            frames();
        }
        Backend.waitFor(() -> ((AlbumSongListFragment) c.get().getFragment(0)).countTxt.getText().length() > 0);
        return c;
    }

    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String row(AlbumNewActivity a, int i) {
        frames();
        return ((TextView) ((AlbumSongListFragment) a.getFragment(0)).mRecyclerView.getChildAt(i)).getText().toString();
    }

    private void pay(AlbumNewActivity a) throws Exception {
        Backend.waitFor(() -> a.getFragmentManager().findFragmentByTag("ALBUM") != null);
        ((WalletPayConfirmFragment) a.getFragmentManager().findFragmentByTag("ALBUM")).getView()
                .findViewById(R.id.pay_type_balance).performClick();
    }

    @Test
    public void buyPaidAlbumWithBalance() throws Exception {
        Backend.login(server, "u1");
        AlbumNewActivity a = open("a2", true).get();
        assertEquals("付费课堂", a.collapsingToolbar.getTitle());
        assertEquals("9.90元/19.90元有效期：12个月购买", "" + a.newPriceTxt.getText() + a.oldPriceTxt.getText() + a.timeTxt.getText() + a.buyBtn.getText());
        pay(a);
        Backend.waitFor(() -> "已购买".contentEquals(a.buyBtn.getText()));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("90.10", Constants.userMode.getBalance());
    }

    @Test
    public void freeAlbumSubscribeSortPlayDownloadShare() throws Exception {
        Backend.login(server, "u1");
        AlbumNewActivity a = open("a1", false).get();
        AlbumSongListFragment list = (AlbumSongListFragment) a.getFragment(0);
        assertEquals("共3期", list.countTxt.getText().toString());
        assertEquals(View.GONE, a.payLayout.getVisibility());
        assertEquals("讲述丝路上的故事", ((TextView) a.getFragment(1).getView()).getText().toString());
        assertEquals("第一期", row(a, 0));

        a.onOptionsItemSelected(a.toolbar.getMenu().findItem(R.id.action_subscribe));
        Backend.waitFor(() -> "已订阅".contentEquals(a.toolbar.getMenu().findItem(R.id.action_subscribe).getTitle()));
        assertEquals("[\"a1\"]", server.find("users", "id", "u1").get("subscriptions").toString());
        assertEquals(1, Constants.userBean.getCon().getUserExtendInfo().getAlbumNum());
        a.onOptionsItemSelected(a.toolbar.getMenu().findItem(R.id.action_subscribe));
        Backend.waitFor(() -> "订阅".contentEquals(a.toolbar.getMenu().findItem(R.id.action_subscribe).getTitle()));
        assertEquals("[]", server.find("users", "id", "u1").get("subscriptions").toString());
        assertEquals(0, Constants.userBean.getCon().getUserExtendInfo().getAlbumNum());

        list.sortTxt.performClick();
        Backend.waitFor(() -> "第三期".equals(row(a, 0)));

        list.mRecyclerView.getChildAt(1).performClick();
        assertEquals("s2", Constants.curSong.getId());
        assertEquals(SongActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        list.downloadTxt.performClick();
        Intent download = shadowOf(a).getNextStartedActivity();
        assertEquals(AlbumDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(3, ((List<?>) download.getSerializableExtra("songList")).size());

        a.onOptionsItemSelected(a.toolbar.getMenu().findItem(R.id.action_share));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        String[] shared = WxShare.shared.get(WxShare.shared.size() - 1);
        assertTrue(shared[1].endsWith("share/audiolist?columnId=a1&providerCode=p1&version=3.4.0&appCode=p1"));
        assertEquals("丝路故事", shared[2]);
        Backend.waitFor(() -> server.db.has("userActions"));
        assertEquals("a1", server.db.getAsJsonArray("userActions").get(0).getAsJsonObject().get("objId").getAsString());
    }

    @Test
    public void loggedOutSubscribeLogsInAndReloads() throws Exception {
        server.find("users", "id", "u1").getAsJsonArray("subscriptions").add("a1");
        ActivityController<AlbumNewActivity> c = open("a1", false);
        AlbumNewActivity a = c.get();
        a.onOptionsItemSelected(a.toolbar.getMenu().findItem(R.id.action_subscribe));
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) l.findViewById(R.id.login_phone_edt)).setText("13800000001");
        ((EditText) l.findViewById(R.id.login_password_edt)).setText("abc123");
        l.findViewById(R.id.login_btn).performClick();
        Backend.waitFor(() -> Constants.isLogin);
        c.pause().resume();
        Backend.waitFor(() -> "已订阅".contentEquals(a.toolbar.getMenu().findItem(R.id.action_subscribe).getTitle()));
    }

    @Test
    public void paidAlbumTooLittleBalanceAndDownloadRefused() throws Exception {
        server.find("users", "id", "u1").addProperty("balance", "5.00");
        Backend.login(server, "u1");
        Constants.userMode.setBalance("50.00");
        AlbumNewActivity a = open("a2", false).get();
        ((AlbumSongListFragment) a.getFragment(0)).downloadTxt.performClick();
        assertEquals("该专辑为付费专辑", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        a.buyBtn.performClick();
        pay(a);
        Backend.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5.00", Constants.userMode.getBalance());
        assertEquals("[]", server.find("users", "id", "u1").get("boughtAlbums").toString());
    }
}
