/*
 * Base of the favourites tabs: load fetches the list, and show puts it into the adapter and posts
 * whether the tab has rows to edit. Edit mode is switched through the adapter's setEditing. In
 * edit mode a row tap toggles that item's check, then posts whether any and whether all items are
 * checked. Each subclass decides which event fields carry these flags.
 */
package com.dravovel.xlyt.module.mine.favorite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.favourite.FavouriteItem;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A favourites tab: lists what load() brings and tells whether it may be edited; in edit mode a
 * tapped row toggles its check and the check state is posted.
 */
public abstract class FavouriteListFragment<T extends FavouriteItem> extends AppFragment {
    /**
     * One adapter per fragment, exposed so the host can switch edit mode and read the list.
     */
    private final Adapter<T> adapter = new Adapter<>();

    public Adapter<T> getAdapter() {
        return adapter;
    }

    abstract void load();

    /** Fills the event's fields of this tab and posts it. */
    abstract void post(FavouriteEvent event, boolean showEdit, boolean checkOne, boolean checkAll);

    /**
     * Replaces the adapter's list by reference and posts showEdit only when there are rows, with
     * both check flags reset to false.
     */
    void show(List<T> list) {
        adapter.dataList = list;
        adapter.notifyDataSetChanged();
        post(new FavouriteEvent(), adapter.getCount() > 0, false, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside edit mode a tap does nothing.
                if (!adapter.editing) {
                    return;
                }
                T item = adapter.dataList.get(position);
                item.setChecked(!item.isChecked());
                adapter.notifyDataSetChanged();
                boolean checkOne = false;
                // Starts true so the AND over the list gives true only when every item is checked.
                // For example, with 3 items and 2 checked, checkOne becomes true and checkAll
                // false.
                boolean checkAll = true;
                for (T bean : adapter.dataList) {
                    checkOne |= bean.isChecked();
                    checkAll &= bean.isChecked();
                }
                // showEdit is always sent as false from a tap; only show reports whether the tab
                // can be edited.
                post(new FavouriteEvent(), false, checkOne, checkAll);
            }
        });
        // Loading starts with each view creation, so a recreated view fetches the list again.
        load();
        return listView;
    }

    /**
     * Holds the rows and the edit flag, which getView reads both of, so notifyDataSetChanged must
     * follow a change to either.
     */
    public static class Adapter<T extends FavouriteItem> extends BaseAdapter {
        public List<T> dataList = new ArrayList<>();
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
            // Reuses convertView as a TextView, so the root of item_favourite must be a TextView.
            TextView row = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favourite, parent, false));
            T item = dataList.get(position);
            row.setText(item.getLabel());
            // In edit mode the check box shows on the left of the row.
            row.setCompoundDrawablesWithIntrinsicBounds(!editing ? 0
                    : item.isChecked() ? R.drawable.check_select : R.drawable.check_not_select, 0, 0, 0);
            return row;
        }
    }
}
