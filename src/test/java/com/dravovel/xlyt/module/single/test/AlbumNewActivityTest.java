/*
 * Tests the album page against a stub server for the free album a1 and the paid album a2, both
 * with provider code p1. open() builds the activity while holding the server's lock and idles 100
 * ms, so the pages exist before any answer. It then waits for the song list's count text, which
 * marks the album as loaded. The helpers read menu items, visible rows, u1's fields as JSON text,
 * and pay by balance through the WalletPayConfirmFragment tagged "ALBUM". The tests cover buying,
 * subscribing, sorting, playing, downloading and sharing, plus the logged-out and recreated cases.
 */
package com.dravovel.xlyt.module.single.test;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.Backend;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.play.SongActivity;
import com.dravovel.xlyt.module.single.AlbumDownloadActivity;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.module.wallet.WalletPayConfirmFragment;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.WxShare;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
        ActivityController<AlbumNewActivity> c;
        synchronized (server) { // the server answers after the first frame has made the pages, as on a device
            c = Robolectric.buildActivity(AlbumNewActivity.class, intent).setup();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        AlbumSongListFragment list = list(c.get());
        // The count text stays empty until the album's song list has arrived.
        Backend.waitFor(() -> list.countTxt.length() > 0);
        return c;
    }

    private String u1(String field) {
        // A JsonElement's toString gives JSON text, so subscriptions read as ["a1"] or [].
        return server.find("users", "id", "u1").get(field).toString();
    }

    private static AlbumSongListFragment list(AlbumNewActivity a) {
        // Page 0 is the song list. Page 1 is the description, whose view is a TextView.
        return (AlbumSongListFragment) a.getFragment(0);
    }

    private static String row(android.view.ViewGroup rows, int i) {
        // Idling 100 ms gives the list time to lay out new rows before child i is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((TextView) rows.getChildAt(i)).getText().toString();
    }

    private static MenuItem item(AlbumNewActivity a, int id) {
        return a.toolbar.getMenu().findItem(id);
    }

    private static String subscribe(AlbumNewActivity a) {
        // Prefixing "" turns the CharSequence title into a String, so it can be compared with
        // equals.
        return "" + item(a, R.id.action_subscribe).getTitle();
    }

    private static void payWithBalance(AlbumNewActivity a) throws Exception {
        // The pay fragment is added through the framework fragment manager, not the support one,
        // so the test must wait for it there before clicking the balance option.
        Backend.waitFor(() -> a.getFragmentManager().findFragmentByTag("ALBUM") != null);
        ((WalletPayConfirmFragment) a.getFragmentManager().findFragmentByTag("ALBUM")).getView()
                .findViewById(R.id.pay_type_balance).performClick();
    }

    @Test
    public void buyPaidAlbumWithBalance() throws Exception {
        Backend.login(server, "u1");
        AlbumNewActivity a = open("a2", true).get();
        // The title, new price, old price, validity and button text are joined into one string so
        // a single assertion checks the whole pay area.
        assertEquals("付费课堂9.90元/19.90元有效期：12个月购买", "" + a.collapsingToolbar.getTitle() + a.newPriceTxt.getText()
                + a.oldPriceTxt.getText() + a.timeTxt.getText() + a.buyBtn.getText());
        payWithBalance(a);
        Backend.waitFor(() -> "已购买".contentEquals(a.buyBtn.getText()));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // After paying 9.90 from the balance, the cached balance reads 90.10.
        assertEquals("90.10", Constants.userMode.getBalance());
    }

    @Test
    public void freeAlbumSubscribeSortPlayDownloadShare() throws Exception {
        Backend.login(server, "u1");
        AlbumNewActivity a = open("a1", false).get();
        AlbumSongListFragment list = list(a);
        // This checks "共3期" (three issues), the description, and payLayout visibility 8, which is
        // View.GONE for a free album.
        assertEquals("共3期 讲述丝路上的故事 8", list.countTxt.getText() + " " + ((TextView) a.getFragment(1).getView()).getText()
                + " " + a.payLayout.getVisibility());

        // Each tap toggles the subscription. The server list and the cached album count change
        // together: a1 and 1, then empty and 0.
        a.onOptionsItemSelected(item(a, R.id.action_subscribe));
        Backend.waitFor(() -> "已订阅".equals(subscribe(a)));
        assertEquals("[\"a1\"]1", u1("subscriptions")
                + Constants.userBean.getCon().getUserExtendInfo().getAlbumNum());
        a.onOptionsItemSelected(item(a, R.id.action_subscribe));
        Backend.waitFor(() -> "订阅".equals(subscribe(a)));
        assertEquals("[]0", u1("subscriptions")
                + Constants.userBean.getCon().getUserExtendInfo().getAlbumNum());

        assertEquals("第一期", row(list.mRecyclerView, 0));
        // Sorting reverses the three rows, so the third issue comes first.
        list.sortTxt.performClick();
        Backend.waitFor(() -> "第三期".equals(row(list.mRecyclerView, 0)));
        // An unrelated current song makes the tap start new playback. Otherwise it would be
        // treated as the song already playing.
        Constants.curSong = new AlbumInfoBean.AlbumSongInfo("s9", "", "", "", "", "", ""); // player not running
        // After reversal, row 1 is still the middle song, s2. Tapping it sets curSong, opens
        // SongActivity and starts XlPlayerService.
        list.mRecyclerView.getChildAt(1).performClick();
        assertEquals("s2", Constants.curSong.getId());
        assertEquals(SongActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(XlPlayerService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());

        list.downloadTxt.performClick();
        AlbumDownloadActivity d = Robolectric.buildActivity(AlbumDownloadActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView songs = (ListView) d.findViewById(R.id.download_list);
        // Row 2 in the download list is the first issue, which the wait below sees marked as
        // downloaded.
        songs.setItemChecked(2, true);
        d.findViewById(R.id.download_btn).performClick();
        // The download service is started by hand from the intent the download screen queued.
        Robolectric.buildService(DownloadService.class, shadowOf(d).getNextStartedService()).create().startCommand(0, 1);
        Backend.waitFor(() -> "第一期（已下载）".equals(row(songs, 2)));

        a.onOptionsItemSelected(item(a, R.id.action_share));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // WxShare.shared records each share as an array, where index 1 is the link and index 2 the
        // title.
        String[] shared = WxShare.shared.get(WxShare.shared.size() - 1);
        assertEquals(server.url + "share/audiolist?columnId=a1&providerCode=p1&version=3.4.0&appCode=p1 丝路故事", shared[1] + " " + shared[2]);
        // Sharing also posts a user action to the server with the album id as objId.
        Backend.waitFor(() -> server.db.has("userActions"));
        assertEquals("a1", server.db.getAsJsonArray("userActions").get(0).getAsJsonObject().get("objId").getAsString());
    }

    @Test
    public void loggedOutSubscribeLogsInAndReloads() throws Exception {
        // On the server, u1 has already subscribed to a1, but the page is opened logged out.
        server.find("users", "id", "u1").getAsJsonArray("subscriptions").add("a1");
        ActivityController<AlbumNewActivity> c = open("a1", false);
        AlbumNewActivity a = c.get();
        a.onOptionsItemSelected(item(a, R.id.action_subscribe));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Backend.login(server, "u1");
        // After logging in, pausing and resuming the page reloads it, so the subscription saved on
        // the server is now shown.
        c.pause().resume();
        Backend.waitFor(() -> "已订阅".equals(subscribe(a)));
    }

    @Test
    public void recreatedPageShowsTheAlbum() throws Exception {
        ActivityController<AlbumNewActivity> c = open("a1", false);
        AlbumNewActivity a;
        // Recreating also runs under the server lock, so the new pages exist before the server
        // answers.
        synchronized (server) {
            a = c.recreate().get();
        }
        Backend.waitFor(() -> list(a).countTxt.length() > 0);
    }

    @Test
    public void paidAlbumTooLittleBalanceAndDownloadRefused() throws Exception {
        // The server holds 5.00 for u1 while the cache is set to 50.00. After the refused payment
        // the cache is replaced by the server's 5.00, and nothing is bought.
        server.find("users", "id", "u1").addProperty("balance", "5.00");
        Backend.login(server, "u1");
        Constants.userMode.setBalance("50.00");
        AlbumNewActivity a = open("a2", false).get();
        // Downloading a paid album that has not been bought is refused with a toast, and no
        // activity starts.
        list(a).downloadTxt.performClick();
        assertEquals("该专辑为付费专辑", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        a.buyBtn.performClick();
        payWithBalance(a);
        Backend.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5.00[]", Constants.userMode.getBalance() + u1("boughtAlbums"));

        // An empty JSON object from the pay route still has to end with the progress dialog
        // dismissed.
        server.routes.put("album/pay", p -> new JsonObject());
        a.buyBtn.performClick();
        payWithBalance(a);
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        a.onNewIntent(new Intent().putExtra("zjId", "a2"));
        a.buyBtn.performClick();
    }
}
