/*
 * Runs playback as a started service, and each start command calls play. play saves the current
 * player's position, takes Constants.curSong, records it first in the history with a start
 * position, and prepares a new MediaPlayer asynchronously from a finished download or the song's
 * url. Once prepared, the player seeks to that position and starts. Each change calls
 * notifyChange, which tells every IChange in the static changes list; AppActivity screens add and
 * remove themselves there.
 */
package com.dravovel.xlyt.components.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.Api.record.RecordApi;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.constant.Constants;

import java.util.ArrayList;
import java.util.List;

/** Plays Constants.curSong through MediaPlayer and keeps the play history. */
public class XlPlayerService extends Service {
    /** Told when the playing song changes; every AppActivity is one. */
    public interface IChange {
        void onSongChange();
    }

    /**
     * Static and shared by all screens. AppActivity adds itself in onCreate and removes itself in
     * onDestroy.
     */
    public static final List<IChange> changes = new ArrayList<>();
    /**
     * Set in onCreate and cleared in onDestroy; null while the service is not running.
     */
    public static XlPlayerService instance;

    private final RecordApi recordApi = new RecordApi();
    private MediaPlayer player;
    /**
     * The song the current player was built for. stop saves the position under this song's id, so
     * it has to stay paired with player.
     */
    private AlbumInfoBean.AlbumSongInfo song;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        play();
        return START_NOT_STICKY;
    }

    /** Starts Constants.curSong: from its kept position when needLoadLastSongProgress is set, from its download if finished. */
    public void play() {
        // This must run before song is replaced, because stop saves the old player's position
        // under the old song's id.
        stop();
        song = Constants.curSong;
        int position = 0;
        // The flag is consumed here, so only the first play after it is set resumes from the kept
        // position.
        if (Constants.needLoadLastSongProgress) {
            position = recordApi.getPosition(this, song.getId());
            Constants.needLoadLastSongProgress = false;
        }
        // The history entry is written before playback begins, with the resume position, or 0 for
        // a fresh start.
        recordApi.addRecord(this, song, position);
        final int start = position;
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Seeks only after preparation is done. MediaPlayer positions are in milliseconds,
                // so a kept 65000 resumes at 1:05.
                mp.seekTo(start);
                mp.start();
                notifyChange();
            }
        });
        // A finished download is preferred over streaming. When DownloadService is not running,
        // the url is always streamed.
        DownloadService.Task task = DownloadService.mInstance == null ? null
                : DownloadService.mInstance.getCompleteTask(song.getId());
        try {
            player.setDataSource(task != null ? task.file.getPath() : song.getPlayUrl());
            player.prepareAsync();
        } catch (Exception e) {
            player.release();
            player = null;
        }
        // Listeners are told straight away, before preparation finishes, and again from
        // onPrepared.
        notifyChange();
    }

    /** Pauses when playing, else plays on. */
    public void pauseOrPlay() {
        // Nothing to do when play never built a player or its setup failed.
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            // The position is kept on pause, so a later play with needLoadLastSongProgress set can
            // resume from it.
            recordApi.savePosition(this, song.getId(), player.getCurrentPosition());
        } else {
            player.start();
        }
        notifyChange();
    }

    public String getCurPlayUrl() {
        // Returns empty text, not null, before the first play.
        return song == null ? "" : song.getPlayUrl();
    }

    /** 1 = playing, 0 = paused or stopped. */
    public int getState() {
        return player != null && player.isPlaying() ? 1 : 0;
    }

    public boolean isHls(String url) {
        // Any url containing .m3u8 anywhere counts, including inside a query string.
        return url != null && url.contains(".m3u8");
    }

    /** Keeps the position reached in the current song and releases the player. */
    private void stop() {
        if (player != null) {
            // song is never null here, because play assigns song before it builds the player.
            recordApi.savePosition(this, song.getId(), player.getCurrentPosition());
            player.release();
            player = null;
        }
    }

    private void notifyChange() {
        // Iterates a copy, so a listener that adds or removes itself during onSongChange does not
        // break the loop.
        for (IChange change : new ArrayList<>(changes)) {
            change.onSongChange();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Saves the position and releases the player before the instance is cleared.
        stop();
        instance = null;
        super.onDestroy();
    }
}
