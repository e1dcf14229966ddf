/*
 * Shows an album's description in a TextView that is built in code and forms the fragment's whole
 * view. initData fills that text, so it can only be called after onCreateView has created descTxt.
 */
package com.dravovel.xlyt.module.single.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.common.AppFragment;

/** Details tab of an album page: the album's description. */
public class AlbumDetailFragment extends AppFragment {
    private TextView descTxt;

    public static AlbumDetailFragment newInstance() {
        return new AlbumDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        descTxt = new TextView(getActivity());
        // The padding is in raw pixels, not dp.
        descTxt.setPadding(30, 30, 30, 30);
        return descTxt;
    }

    public void initData(AlbumInfoBean bean) {
        descTxt.setText(bean.getDescriptions());
    }
}
