/*
 * Lists an album's songs, taken from the Intent extra "songList", as rows the user can tick, and
 * hands each ticked song to DownloadService when the download button is pressed. Each row shows
 * the song name, with a downloaded suffix when DownloadService reports a completed task for that
 * song's id. A delivered TaskChangeEvent redraws every row, so the suffixes follow the service's
 * progress.
 */
package com.dravovel.xlyt.module.single;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.components.download.TaskChangeEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/** Songs of an album (extra songList) to tick and download; finished ones are marked. */
public class AlbumDownloadActivity extends AppActivity implements View.OnClickListener {
    private List<AlbumInfoBean.AlbumSongInfo> songList;
    private ListView listView;
    private ArrayAdapter<AlbumInfoBean.AlbumSongInfo> adapter;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.album_download);
        initHeader(getIntent().getStringExtra("albumName"));
        songList = (List<AlbumInfoBean.AlbumSongInfo>) getIntent().getSerializableExtra("songList");
        listView = findViewById(R.id.download_list);
        adapter = new ArrayAdapter<AlbumInfoBean.AlbumSongInfo>(this, android.R.layout.simple_list_item_multiple_choice, songList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                AlbumInfoBean.AlbumSongInfo song = getItem(position);
                // A song counts as downloaded only while DownloadService.mInstance exists and
                // returns a completed task for the song's id; with no service instance, no row is
                // marked.
                boolean done = DownloadService.mInstance != null && DownloadService.mInstance.getCompleteTask(song.getId()) != null;
                view.setText(song.getName() + (done ? "（已下载）" : ""));
                return view;
            }
        };
        listView.setAdapter(adapter);
        findViewById(R.id.download_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        // getCheckedItemPositions returns false for rows that were never ticked, so only ticked
        // songs are passed on, in list order.
        for (int i = 0; i < songList.size(); i++) {
            if (checked.get(i)) {
                DownloadService.download(this, songList.get(i));
            }
        }
    }

    @Subscribe
    public void onEvent(TaskChangeEvent event) {
        adapter.notifyDataSetChanged();
    }
}
