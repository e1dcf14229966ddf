/*
 * Streams the URL in extra "resourceUrl" with a MediaPlayer under the title in extra "tittle".
 * Preparation runs asynchronously, playback starts in onPrepared, and the player is released in
 * onDestroy.
 */
package com.dravovel.xlyt.module.listen;

import android.media.MediaPlayer;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;

/** Plays a TV programme (extra resourceUrl) under its title (extra tittle). */
public class TVDemandActivity extends AppActivity {
    private MediaPlayer player = new MediaPlayer();

    @Override
    protected void LoadFram() {
        setContentView(R.layout.header);
        initHeader(getIntent().getStringExtra("tittle"));
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            player.setDataSource(getIntent().getStringExtra("resourceUrl"));
            // prepareAsync returns at once, and onPrepared starts playback when the stream is
            // ready.
            player.prepareAsync();
        } catch (Exception e) {
            // On a bad or missing URL the player is reset to idle and nothing plays.
            player.reset();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the player before the activity is destroyed.
        player.release();
        super.onDestroy();
    }
}
