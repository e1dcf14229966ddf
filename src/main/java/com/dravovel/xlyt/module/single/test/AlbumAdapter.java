/*
 * Binds the songs in the album's con list to plain text rows of a RecyclerView, one row per song
 * in list order. A row's colour shows whether its song has the same id as Constants.curSong, and a
 * tap passes the row's position to the listener given to setOnItemClickListener.
 */
package com.dravovel.xlyt.module.single.test;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;

/** Rows of an album's songs in the album's order; the current song is shown in the primary colour. */
public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    private final Context context;
    private final AlbumInfoBean data;
    private OnItemClickListener listener;

    public AlbumAdapter(Context context, AlbumInfoBean data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is the platform's one-TextView layout, which is what lets onBindViewHolder cast
        // itemView straight to TextView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        AlbumInfoBean.AlbumSongInfo song = data.getCon().get(position);
        TextView name = (TextView) holder.itemView;
        name.setText(song.getName());
        // Rows are matched to the current song by id, not by object; while no song is current,
        // every row keeps the grey colour.
        boolean current = Constants.curSong != null && song.getId().equals(Constants.curSong.getId());
        name.setTextColor(ContextCompat.getColor(context, current ? R.color.colorPrimary : R.color.c_535353));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so it reflects later moves; the
                // listener must be set before any row is tapped.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.getCon().size();
    }
}
