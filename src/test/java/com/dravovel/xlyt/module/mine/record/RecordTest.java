/*
 * Checks the play history screen and what tapping its rows starts. play() sends a song through
 * PlayerUtil.fastSongPlay, starts the queued player service by hand, then advances the main looper
 * by 5 s so each play builds up a position. history() builds a RecordActivity and returns its
 * list, which reads what RecordApi stored. The tests then check which activity starts, what
 * XlPlayerService plays, and what is left in storage. tearDown clears the static service
 * singletons so no test sees another test's player or downloader.
 */
package com.dravovel.xlyt.module.mine.record;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.Api.record.RecordApi;
import com.dravovel.xlyt.Backend;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.module.listen.TVDemandActivity;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.module.play.SongActivity;
import com.hzlh.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Every data source reports a 600000 ms duration and no preparation delay, so 5 s of
        // looper time lands well inside the track.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
    }

    @After
    public void tearDown() {
        XlPlayerService.instance = null;
        DownloadService.mInstance = null;
        server.stop();
    }

    private void play(String id, String name, String columnId) {
        // The play URL is the server's files/<id>, and the channel name is "频道" plus the id, which
        // later appears as the TV screen title.
        PlayerUtil.fastSongPlay(app, "", id, server.url + "files/" + id, name, columnId, "", "", "频道" + id, "");
        Intent started = shadowOf(app).getNextStartedService();
        // Robolectric does not run started services by itself, so when a start intent was queued
        // the service is built and given one start command.
        if (started != null) {
            Robolectric.buildService(XlPlayerService.class, started).create().startCommand(0, 1);
        }
        // These 5 s of looper time are the source of the 5000 ms position asserted later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private ListView history() {
        return Robolectric.buildActivity(RecordActivity.class).setup().get().findViewById(R.id.record_list);
    }

    @Test
    public void historyListsNewestFirstAndTapPlaysAtKeptPosition() {
        play("s1", "第一首", "c1");
        play("s2", "第二首", "c1");
        ListView list = history();
        // The history is newest first: s2 was played after s1, so it is row 0.
        assertEquals("第二首", list.getAdapter().getItem(0));
        assertEquals("第一首", list.getAdapter().getItem(1));

        // Row 1 is s1. Tapping it opens SongActivity and switches the player back to s1's URL.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SongActivity.class.getName(), next.getComponent().getClassName());
        SongActivity song = Robolectric.buildActivity(SongActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第一首", ((TextView) song.findViewById(R.id.song_name)).getText().toString());
        assertEquals("暂停", ((TextView) song.findViewById(R.id.song_play)).getText().toString());
        assertEquals(server.url + "files/s1", XlPlayerService.instance.getCurPlayUrl());

        // s1 had played 5 s before s2 started; it resumes there, so pausing keeps 5 s again
        song.findViewById(R.id.song_play).performClick();
        // One click on the play button pauses playback: the state becomes 0 and the label changes.
        assertEquals(0, XlPlayerService.instance.getState());
        assertEquals("播放", ((TextView) song.findViewById(R.id.song_play)).getText().toString());
        // Record 0 holds 5000 ms, the 5 s that s1 played in play() before s2 started.
        assertEquals(5000, new RecordApi().getRecordList(app).get(0).getPosition());
    }

    @Test
    public void tvRecordClearAndSameSong() throws Exception {
        // Column id "-6" marks this record as TV. Row 1 later opens TVDemandActivity because s1 is
        // played after it and takes row 0.
        play("tv", "节目", "-6");
        play("s1", "第一首", "c1");
        int[] changes = {0};
        XlPlayerService.IChange counter = () -> changes[0]++;
        XlPlayerService.changes.add(counter);

        // the song already playing only opens the player
        ListView list = history();
        shadowOf(list).performItemClick(0);
        assertEquals(SongActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Zero changes shows that tapping the song already playing did not restart it.
        assertEquals(0, changes[0]);

        // ...unless its download has finished: then it starts again
        AlbumInfoBean.AlbumSongInfo s1 = new AlbumInfoBean.AlbumSongInfo("s1", "第一首", server.url + "files/level.png", "", "c1", "", "");
        DownloadService.download(app, s1);
        Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The second tap is made only once the download service reports s1 as complete.
        Backend.waitFor(() -> DownloadService.mInstance.getCompleteTask("s1") != null);
        shadowOf(list).performItemClick(0);
        assertTrue(changes[0] > 0);
        XlPlayerService.changes.remove(counter);

        // TV record opens TVDemandActivity with its extras; blank provider code gives 4010
        shadowOf(list).performItemClick(1);
        Intent tv = shadowOf(app).getNextStartedActivity();
        assertEquals(TVDemandActivity.class.getName(), tv.getComponent().getClassName());
        assertEquals("4010", tv.getStringExtra("resourceId"));
        assertEquals(server.url + "files/tv", tv.getStringExtra("resourceUrl"));
        TVDemandActivity tvScreen = Robolectric.buildActivity(TVDemandActivity.class, tv).setup().get();
        // The TV screen title comes from the channel name built in play().
        assertEquals("频道tv", ((TextView) tvScreen.findViewById(R.id.title)).getText().toString());

        // clear empties the list and the storage
        list.getRootView().findViewById(R.id.right_txt).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(new RecordApi().getRecordList(app).isEmpty());
    }
}
