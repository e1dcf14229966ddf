/*
 * Looks up each of the four views an AlbumSongListFragment declares by resource id in the given
 * source, casts them and assigns them to the fragment's fields. The fragment triggers unbind from
 * onDestroyView through ButterKnife.unbind, which sets those same fields back to null.
 */
package com.dravovel.xlyt.module.single.test;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class AlbumSongListFragment$$ViewBinder<T extends com.dravovel.xlyt.module.single.test.AlbumSongListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string names the target field, so an id missing from the layout is reported
    // against that field.
    view = finder.findRequiredView(source, R.id.album_activity_count, "field 'countTxt'");
    target.countTxt = finder.castView(view, R.id.album_activity_count, "field 'countTxt'");
    view = finder.findRequiredView(source, R.id.album_activity_sort, "field 'sortTxt'");
    target.sortTxt = finder.castView(view, R.id.album_activity_sort, "field 'sortTxt'");
    view = finder.findRequiredView(source, R.id.album_activity_download, "field 'downloadTxt'");
    target.downloadTxt = finder.castView(view, R.id.album_activity_download, "field 'downloadTxt'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references means the fragment no longer holds views from a layout that has been
    // torn down.
    target.countTxt = null;
    target.sortTxt = null;
    target.downloadTxt = null;
    target.mRecyclerView = null;
  }
}
