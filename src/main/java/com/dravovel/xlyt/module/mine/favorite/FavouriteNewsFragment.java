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
import com.dravovel.xlyt.Api.favourite.FavouriteNewsListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/** The "资讯" tab: the user's favourite news; in edit mode a tapped row toggles its check. */
public class FavouriteNewsFragment extends AppFragment {
    private NewsAdapter adapter = new NewsAdapter();

    public static FavouriteNewsFragment getInstance() {
        return new FavouriteNewsFragment();
    }

    public NewsAdapter getAdapter() {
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
                FavouriteNewsListBean.ConBean news = adapter.dataList.get(position);
                news.setChecked(!news.isChecked());
                adapter.notifyDataSetChanged();
                boolean checkOne = false;
                boolean checkAll = true;
                for (FavouriteNewsListBean.ConBean bean : adapter.dataList) {
                    checkOne |= bean.isChecked();
                    checkAll &= bean.isChecked();
                }
                FavouriteEvent event = new FavouriteEvent();
                event.setTag(FavouriteTag.NEWS);
                event.setCheckOneNews(checkOne);
                event.setCheckAllNews(checkAll);
                EventBus.getDefault().post(event);
            }
        });
        new FavouriteApi().getFavouriteNews(getActivity(), new CallBack<FavouriteNewsListBean>(getActivity()) {
            @Override
            public void onResultOk(FavouriteNewsListBean result) {
                adapter.dataList = result.getCon();
                adapter.notifyDataSetChanged();
                FavouriteEvent event = new FavouriteEvent();
                event.setTag(FavouriteTag.NEWS);
                event.setShowEditNews(adapter.getCount() > 0);
                EventBus.getDefault().post(event);
            }
        });
        return listView;
    }

    public static class NewsAdapter extends BaseAdapter {
        public List<FavouriteNewsListBean.ConBean> dataList = new ArrayList<>();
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
            FavouriteNewsListBean.ConBean news = dataList.get(position);
            row.setText(news.getTitle());
            // In edit mode the check box shows on the left of the row.
            row.setCompoundDrawablesWithIntrinsicBounds(!editing ? 0
                    : news.isChecked() ? R.drawable.check_select : R.drawable.check_not_select, 0, 0, 0);
            return row;
        }
    }
}
