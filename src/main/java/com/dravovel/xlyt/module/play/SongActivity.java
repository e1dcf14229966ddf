/*
 * Shows the name of Constants.curSong and a play/pause label that reflects the player service's
 * state. A tap forwards pause or play to the running XlPlayerService.
 */
package com.dravovel.xlyt.module.play;

import android.view.View;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.constant.Constants;

/** The player screen of Constants.curSong: its name and a play/pause control. */
public class SongActivity extends AppActivity {
    TextView nameTxt;
    TextView playTxt;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.song_activity);
        initHeader("播放");
        nameTxt = findViewById(R.id.song_name);
        playTxt = findViewById(R.id.song_play);
        playTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no service instance exists, the tap is ignored.
                if (XlPlayerService.instance != null) {
                    XlPlayerService.instance.pauseOrPlay();
                }
            }
        });
        // Fills both labels once at start.
        onSongChange();
    }

    @Override
    public void onSongChange() {
        // Shows an empty name when no song is current.
        nameTxt.setText(Constants.curSong == null ? "" : Constants.curSong.getName());
        // A state of 1 counts as playing; any other state, or no service, shows the play label.
        boolean playing = XlPlayerService.instance != null && XlPlayerService.instance.getState() == 1;
        playTxt.setText(playing ? "暂停" : "播放");
    }
}
