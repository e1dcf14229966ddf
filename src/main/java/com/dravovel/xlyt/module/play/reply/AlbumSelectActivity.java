/*
 * Lets the user pick up to extra "maxpic" gallery pictures, with a default of 1, and returns them
 * as the Parcelable list "images". Paths are read once from MediaStore, newest first. The grid
 * marks chosen paths with a colorPrimary background, and a tap toggles a path in and out of
 * chosen. The header's right text returns chosen as the result and closes the screen.
 */
package com.dravovel.xlyt.module.play.reply;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to extra "maxpic" pictures of the device's gallery and returns them as the
 * Parcelable list "images".
 */
public class AlbumSelectActivity extends AppActivity {
    /**
     * Every gallery image path, newest first, indexed by grid position.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Chosen images in tap order, which is also the order returned.
     */
    private final ArrayList<Image> chosen = new ArrayList<>();

    @Override
    protected void LoadFram() {
        setContentView(R.layout.album_select);
        initHeader("选择图片");
        // Defaults to one picture when the extra is absent.
        final int maxpic = getIntent().getIntExtra("maxpic", 1);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty.
        while (cursor != null && cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        if (cursor != null) {
            cursor.close();
        }
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView == null ? new ImageView(AlbumSelectActivity.this) : (ImageView) convertView;
                view.setPadding(6, 6, 6, 6);
                // Decodes a bitmap through BitmapUtil.compressBitmap on each getView call.
                view.setImageBitmap(BitmapUtil.compressBitmap(paths.get(position)));
                // A chosen path gets the primary colour behind its 6-pixel padding, so it shows as
                // a frame.
                view.setBackgroundColor(indexOf(paths.get(position)) >= 0 ? getResources().getColor(R.color.colorPrimary) : Color.TRANSPARENT);
                return view;
            }
        };
        GridView grid = findViewById(R.id.album_select_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A chosen picture is always removed on tap, but an unchosen one is added only
                // while below the limit. For example, with maxpic 3 and three chosen, tapping a
                // fourth picture is ignored until one is removed.
                int index = indexOf(paths.get(position));
                if (index >= 0) {
                    chosen.remove(index);
                } else if (chosen.size() < maxpic) {
                    chosen.add(new Image(paths.get(position)));
                }
                // Redraws so the frames follow the change.
                adapter.notifyDataSetChanged();
            }
        });
        rightTxt.setText("完成");
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("images", chosen));
                finish();
            }
        });
    }

    /**
     * Searches chosen linearly by path and returns -1 when the path is absent.
     */
    private int indexOf(String path) {
        for (int i = 0; i < chosen.size(); i++) {
            if (chosen.get(i).path.equals(path)) {
                return i;
            }
        }
        return -1;
    }
}
