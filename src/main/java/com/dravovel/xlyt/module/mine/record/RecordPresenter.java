/*
 * Connects the play-history view to its data source. Loading and clearing history go through
 * RecordApi, and the result is pushed to IRecordView. A tapped history entry either opens the
 * on-demand TV screen, or is restarted through PlayerUtil before the song screen opens. The
 * presenter keeps no history state of its own. It reads the shared player state in Constants and
 * the running service singletons to decide whether playback must restart.
 */
package com.dravovel.xlyt.module.mine.record;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dravovel.xlyt.Api.record.RecordApi;
import com.dravovel.xlyt.Api.record.RecordBean;
import com.dravovel.xlyt.Api.song.SongApi;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.listen.TVDemandActivity;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.module.play.SongActivity;

public class RecordPresenter {
    private Context context;

    private IRecordView recordView;
    private RecordApi recordApi = new RecordApi();
    private SongApi songApi = new SongApi();

    public RecordPresenter(Context context, IRecordView recordView){
        this.recordView = recordView;
        this.context = context;
    }


    /**
     * Fetches the stored list synchronously from RecordApi with the constructor's context and
     * hands it straight to the view.
     */
    public void getRecordList(){
        recordView.setRecord(recordApi.getRecordList(context));
    }

    /**
     * Storage is cleared first, then the view is told to empty itself.
     */
    public void clearRecord(){
        recordApi.clearRecord(context);
        recordView.clearRecord();
    }


    /**
     * Uses its own Context parameter, not the field, for both the launch intents and PlayerUtil.
     */
    public void playSong(Context context, RecordBean songBean) {
        // Entries with no provider code fall back to "4010". That value then goes out as
        // resourceId or as the provider code.
        String providerCode = TextUtils.isEmpty(songBean.getProviderCode()) ? "4010" : songBean.getProviderCode();
        // A column id of "-6" sends the entry to TVDemandActivity instead of the song player.
        // getColumnId must not return null here.
        if (songBean.getColumnId().equals("-6")) {
            Intent intent = new Intent(context, TVDemandActivity.class);
            intent.putExtra("tittle", songBean.getColumnName());
            intent.putExtra("resourceId", providerCode);
            intent.putExtra("resourceUrl", songBean.getPlayUrl());
            context.startActivity(intent);
        } else {
            // Playback restarts when nothing is current, when the service is playing an HLS
            // stream, when the current song has a different URL, or when a finished download
            // exists for the current song's id. Otherwise the running song is left alone. The null
            // check on curSong in the first clause is what lets the later clauses dereference it.
            if (Constants.curSong == null
                    || (XlPlayerService.instance != null && XlPlayerService.instance
                    .isHls(XlPlayerService.instance.getCurPlayUrl()))
                    || (Constants.curSong != null && !Constants.curSong.getPlayUrl().equals(songBean.getPlayUrl()))
                    || (DownloadService.mInstance != null && DownloadService.mInstance.getCompleteTask(Constants.curSong.getId()) != null)) {
                // The flag is set before fastSongPlay starts the new song.
                Constants.needLoadLastSongProgress = true;
                PlayerUtil.fastSongPlay(context, "", songBean.getRecordId(),
                        songBean.getPlayUrl(), songBean.getName(), songBean.getColumnId(),
                        songBean.getPicUrl(), "", songBean.getColumnName(), providerCode);
                recordView.playSong();
            }
            // SongActivity opens in both cases, whether or not playback was restarted.
            Intent intent = new Intent(context, SongActivity.class);
            context.startActivity(intent);
        }
    }
}
