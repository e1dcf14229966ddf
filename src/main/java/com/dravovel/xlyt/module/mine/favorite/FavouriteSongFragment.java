package com.dravovel.xlyt.module.mine.favorite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.dravovel.xlyt.Api.favourite.FavouriteApi;
import com.dravovel.xlyt.Api.favourite.FavouriteSongListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/** The "单曲" tab: the user's favourite songs; in edit mode a tapped row toggles its check. */
public class FavouriteSongFragment extends AppFragment {
    private SongAdapter adapter = new SongAdapter();

    public static FavouriteSongFragment getInstance() {
        return new FavouriteSongFragment();
    }

    public SongAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!adapter.editing) {
                    return;
                }
                FavouriteSongListBean.SongBean song = adapter.dataList.get(position);
                song.setChecked(!song.isChecked());
                adapter.notifyDataSetChanged();
                boolean checkOne = false;
                boolean checkAll = true;
                for (FavouriteSongListBean.SongBean bean : adapter.dataList) {
                    checkOne |= bean.isChecked();
                    checkAll &= bean.isChecked();
                }
                FavouriteEvent event = new FavouriteEvent();
                event.setTag(FavouriteTag.SONG);
                event.setCheckOneSong(checkOne);
                event.setCheckAllSongs(checkAll);
                EventBus.getDefault().post(event);
            }
        });
        new FavouriteApi().getFavouriteSongs(getActivity(), new CallBack<FavouriteSongListBean>(getActivity()) {
            @Override
            public void onResultOk(FavouriteSongListBean result) {
                adapter.dataList = result.getCon();
                adapter.notifyDataSetChanged();
                FavouriteEvent event = new FavouriteEvent();
                event.setTag(FavouriteTag.SONG);
                event.setShowEditSong(adapter.getCount() > 0);
                EventBus.getDefault().post(event);
            }
        });
        return listView;
    }

    public static class SongAdapter extends BaseAdapter {
        public List<FavouriteSongListBean.SongBean> dataList = new ArrayList<>();
        private boolean editing;

        public void setEditing(boolean editing) {
            this.editing = editing;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favourite, parent, false));
            FavouriteSongListBean.SongBean song = dataList.get(position);
            row.setText(song.getName());
            // In edit mode the check box shows on the left of the row.
            row.setCompoundDrawablesWithIntrinsicBounds(!editing ? 0
                    : song.isChecked() ? R.drawable.check_select : R.drawable.check_not_select, 0, 0, 0);
            return row;
        }
    }
}
