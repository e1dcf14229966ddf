/*
 * Feeds an adapter view with picked pictures. The caller owns both the images list and max.
 * getCount adds one slot for the add cell, and getView fills a recycled row with either a
 * compressed picture or the add marker. After the caller changes the list, the adapter has to be
 * told so the count is read again.
 */
package com.dravovel.xlyt.components.brokenews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.module.play.reply.Image;
import com.dravovel.xlyt.util.BitmapUtil;

import java.util.List;

/** The picked pictures, then an add cell at position images.size() while fewer than max are picked. */
public class PhotoAdapter extends BaseAdapter {
    private final Context context;
    private final List<Image> images;
    private final int max;

    public PhotoAdapter(Context context, List<Image> images, int max) {
        this.context = context;
        this.images = images;
        this.max = max;
    }

    @Override
    public int getCount() {
        // With max 3, two images give 3 rows (two pictures and the add cell). Three images also
        // give 3 rows, with no add cell.
        return images.size() < max ? images.size() + 1 : images.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so it returns null.
        return position < images.size() ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_item, parent, false);
        }
        // position equals images.size() only on the add cell, and that cell exists only while
        // fewer than max images are picked.
        boolean add = position == images.size();
        ((ImageView) convertView.findViewById(R.id.photo_img))
                .setImageBitmap(add ? null : BitmapUtil.compressBitmap(images.get(position).path));
        // A recycled row may have shown the other kind of cell. That is why both the bitmap and
        // the marker's visibility are set on every call.
        convertView.findViewById(R.id.photo_add).setVisibility(add ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
