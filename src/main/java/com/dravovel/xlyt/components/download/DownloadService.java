/*
 * Downloads songs in a started service. download either hands the song to the running instance or
 * starts the service with the song as an extra, and onStartCommand then calls start. start
 * registers a Task under the song id, posts it, and fetches the whole playUrl body on a new thread
 * into a file in the app's files directory. On success the task is marked complete; on IOException
 * it is removed. Either way it is posted again, and other code finds finished files through
 * getCompleteTask on mInstance.
 */
package com.dravovel.xlyt.components.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.hzlh.sdk.net.YHttp;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Downloads songs' playUrl to files on a background thread; each change of a task is posted as a TaskChangeEvent. */
public class DownloadService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy. Null means the service is not running, so download
     * falls back to startService.
     */
    public static DownloadService mInstance;

    /**
     * Keyed by song id, so downloading the same song again replaces its earlier task.
     */
    private final Map<String, Task> tasks = new HashMap<>();

    /** A song's download: complete once its file is written. */
    public static class Task {
        public final AlbumInfoBean.AlbumSongInfo song;
        public final File file;
        /**
         * Set on the download thread after the file is closed. Until then, getCompleteTask ignores
         * the task.
         */
        public boolean complete;

        Task(AlbumInfoBean.AlbumSongInfo song, File file) {
            this.song = song;
            this.file = file;
        }
    }

    /** Starts downloading the song (starting the service first if it is not running). */
    public static void download(Context context, AlbumInfoBean.AlbumSongInfo song) {
        if (mInstance != null) {
            mInstance.start(song);
        } else {
            // The song goes as a Serializable extra, which onStartCommand reads back and passes to
            // start.
            context.startService(new Intent(context, DownloadService.class).putExtra("song", song));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        start((AlbumInfoBean.AlbumSongInfo) intent.getSerializableExtra("song"));
        // START_NOT_STICKY, so a service killed by the system is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    private void start(final AlbumInfoBean.AlbumSongInfo song) {
        // The file name comes from the song id: id 42 gives download_42 in getFilesDir(). A repeat
        // download of the same song writes over that file.
        final Task task = new Task(song, new File(getFilesDir(), "download_" + song.getId()));
        tasks.put(song.getId(), task);
        // This first post announces the task before any bytes arrive, while complete is still
        // false.
        post(task);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileOutputStream out = new FileOutputStream(task.file);
                    // The bytes returned by YHttp.request are written in one call, so the whole
                    // song is held in memory before it reaches the file.
                    out.write(YHttp.request(song.getPlayUrl(), null));
                    out.close();
                    task.complete = true;
                } catch (IOException e) {
                    // A failed task is dropped from the map, but the post below still sends it
                    // with complete false.
                    tasks.remove(song.getId());
                }
                post(task);
            }
        }).start();
    }

    /** Posts the change on the main thread, where the screens redraw. */
    private void post(final Task task) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new TaskChangeEvent(task));
            }
        });
    }

    /** The song's finished download, or null. */
    public Task getCompleteTask(String songId) {
        Task task = tasks.get(songId);
        // A task that is still running or was removed gives null, and so does an unknown id.
        return task != null && task.complete ? task : null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        mInstance = null;
        super.onDestroy();
    }
}
