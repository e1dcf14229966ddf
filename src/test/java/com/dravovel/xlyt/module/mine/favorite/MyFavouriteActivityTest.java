/*
 * Drives the favourites screen against a stub server logged in as user u1. The tests check that
 * cancelling songs or news updates four things: the list, the user's arrays on the server, the
 * counters cached in Constants.userBean, and the toast. setUp waits until the edit icon right_img
 * is visible, which marks the first list as loaded, so every test starts from a filled song tab.
 * The helpers find the list of an added fragment by class, tap rows after draining the main
 * looper, and read the server's favourite arrays directly. tearDown destroys the activity before
 * the server stops.
 */
package com.dravovel.xlyt.module.mine.favorite;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hzlh.server.StubServer;
import com.dravovel.xlyt.Backend;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFavouriteActivityTest {
    private StubServer server;
    private ActivityController<MyFavouriteActivity> controller;
    private MyFavouriteActivity activity;
    /**
     * Bottom-bar buttons are looked up once from the activity. The news part of the second test
     * reuses the same cancel view after switching tabs, so they are not per-tab views.
     */
    private TextView checkAll;
    private TextView cancel;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.login(server, "u1");
        controller = Robolectric.buildActivity(MyFavouriteActivity.class).setup();
        activity = controller.get();
        checkAll = activity.findViewById(R.id.tv_check_all);
        cancel = activity.findViewById(R.id.tv_cancel_fav);
        // Backend.waitFor polls until the condition holds. Without this wait the tests would tap
        // rows of a list that has not received its data yet.
        Backend.waitFor(() -> activity.findViewById(R.id.right_img).getVisibility() == View.VISIBLE);
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    /**
     * Returns the root view of the first fragment that is both of the given class and currently
     * added, cast to ListView, or null if there is none. The isAdded check skips fragments that
     * are still in the manager after a reload, so after a FavouriteEvent this finds the new
     * fragment.
     */
    private ListView list(Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return (ListView) fragment.getView();
            }
        }
        return null;
    }

    private void tap(ListView list, int... rows) {
        for (int row : rows) {
            // Draining the looper before each click lets the adapter lay out its rows and finish
            // the previous click. getChildAt uses visible-child indexes, so a row number equals
            // its position only while the list is at its top.
            shadowOf(getMainLooper()).idle();
            list.performItemClick(list.getChildAt(row), row, row);
        }
    }

    private JsonArray favourites(String field) {
        // Returns the live JsonArray held by the server for u1, so removing or adding entries here
        // changes what the server answers, as the second test does.
        return server.find("users", "id", "u1").getAsJsonArray(field);
    }

    @Test
    public void cancelsTwoOfThreeSongs() throws Exception {
        ListView songs = list(FavouriteSongFragment.class);
        activity.findViewById(R.id.right_img).performClick();
        // Enters edit mode and checks rows 0 and 2 of the three songs, leaving only the middle
        // song, which is later read at child 0.
        tap(songs, 0, 2);
        assertTrue(cancel.isEnabled());
        cancel.performClick();
        // Cancelling is asynchronous, so the test waits for the adapter count to drop from 3 to 1.
        // It then idles so the ListView re-lays out before getChildAt(0) is read.
        Backend.waitFor(() -> songs.getAdapter().getCount() == 1);
        shadowOf(getMainLooper()).idle();
        assertEquals("敦煌夜话", ((TextView) songs.getChildAt(0)).getText().toString());
        assertEquals(1, favourites("favouriteSongs").size());
        // The cached collect count follows the server, dropping from 3 to 1.
        assertEquals(1, Constants.userBean.getCon().getUserExtendInfo().getCollectNum());
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void selectAllErrorsReloadAndNews() throws Exception {
        ListView songs = list(FavouriteSongFragment.class);
        activity.findViewById(R.id.right_img).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());

        // Nothing checked: nothing is sent.
        cancel.performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // Select all, unselect, and rows checked one by one up to all.
        checkAll.performClick();
        assertEquals("取消全选", checkAll.getText().toString());
        assertTrue(cancel.isEnabled());
        checkAll.performClick();
        assertEquals("全选", checkAll.getText().toString());
        assertFalse(cancel.isEnabled());
        // Checking two of the three rows keeps the select-all label. Checking the third completes
        // the set and flips the label.
        tap(songs, 0, 1);
        assertEquals("全选", checkAll.getText().toString());
        tap(songs, 2);
        assertEquals("取消全选", checkAll.getText().toString());
        // Unchecks rows 1 and 2, leaving only row 0, the song s1, checked.
        tap(songs, 1, 2);

        // The server no longer has s1: its error shows and nothing changes.
        favourites("favouriteSongs").remove(0);
        cancel.performClick();
        Backend.waitFor(() -> "收藏不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Both the list and the cached count stay at 3.
        assertEquals(3, songs.getAdapter().getCount());
        assertEquals(3, Constants.userBean.getCon().getUserExtendInfo().getCollectNum());

        // A song favourited elsewhere reloads the tab with a fresh fragment.
        JsonObject song = new JsonObject();
        song.addProperty("id", "s4");
        song.addProperty("name", "新歌");
        favourites("favouriteSongs").add(song);
        FavouriteEvent event = new FavouriteEvent();
        event.setFavSong(true);
        EventBus.getDefault().post(event);
        shadowOf(getMainLooper()).idle();
        ListView fresh = list(FavouriteSongFragment.class);
        // A different ListView instance shows that the tab was rebuilt with a new fragment rather
        // than refilled in place.
        assertNotSame(songs, fresh);
        Backend.waitFor(() -> fresh.getAdapter().getCount() == 3);
        shadowOf(getMainLooper()).idle();
        assertEquals("新歌", ((TextView) fresh.getChildAt(2)).getText().toString());

        // News tab: switching leaves edit mode; news are cancelled by newsId.
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Moving to page 1 hides the bottom bar, so edit mode must be entered again on the news
        // tab.
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_layout).getVisibility());
        ListView news = list(FavouriteNewsFragment.class);
        activity.findViewById(R.id.right_img).performClick();
        // Of the two news items, row 1 is cancelled, so n1 is the only entry left and the news
        // count becomes 1.
        tap(news, 1);
        cancel.performClick();
        Backend.waitFor(() -> news.getAdapter().getCount() == 1);
        assertEquals("n1", favourites("favouriteNews").get(0).getAsJsonObject().get("newsId").getAsString());
        assertEquals(1, favourites("favouriteNews").size());
        assertEquals(1, Constants.userBean.getCon().getUserExtendInfo().getCollectNewsNum());
    }
}
