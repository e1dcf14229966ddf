package com.dravovel.xlyt.Api.record;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.List;

/** The play history, kept on the device as JSON in SharedPreferences, newest first. */
public class RecordApi {
    private static final String KEY = "records";

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("record", Context.MODE_PRIVATE);
    }

    public List<RecordBean> getRecordList(Context context) {
        return new Gson().fromJson(prefs(context).getString(KEY, "[]"), new TypeToken<List<RecordBean>>() {
        }.getType());
    }

    public void clearRecord(Context context) {
        prefs(context).edit().remove(KEY).apply();
    }

    /** Puts the song first in the history with the position reached in it. */
    public void addRecord(Context context, AlbumInfoBean.AlbumSongInfo song, int position) {
        List<RecordBean> list = getRecordList(context);
        for (Iterator<RecordBean> it = list.iterator(); it.hasNext(); ) {
            if (it.next().getRecordId().equals(song.getId())) {
                it.remove();
            }
        }
        list.add(0, new RecordBean(song, position));
        save(context, list);
    }

    /** Keeps the position reached in the song's record, if the history still holds it. */
    public void savePosition(Context context, String songId, int position) {
        List<RecordBean> list = getRecordList(context);
        for (RecordBean record : list) {
            if (record.getRecordId().equals(songId)) {
                record.position = position;
            }
        }
        save(context, list);
    }

    private void save(Context context, List<RecordBean> list) {
        prefs(context).edit().putString(KEY, new Gson().toJson(list)).apply();
    }

    /** The position kept in the song's record, 0 when it has none. */
    public int getPosition(Context context, String songId) {
        for (RecordBean record : getRecordList(context)) {
            if (record.getRecordId().equals(songId)) {
                return record.getPosition();
            }
        }
        return 0;
    }
}
