/*
 * Binds the feedback screen's send button, message field, remaining-count text and picture grid
 * into its fields, and nulls all four in unbind.
 */
package com.dravovel.xlyt.module.mine.setting.about;

import android.view.View;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class FeedBackActivity$$ViewBinder<T extends com.dravovel.xlyt.module.mine.setting.about.FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the field in that
    // message.
    view = finder.findRequiredView(source, R.id.send_message_btn, "field 'sendMessageBtn'");
    target.sendMessageBtn = finder.castView(view, R.id.send_message_btn, "field 'sendMessageBtn'");
    view = finder.findRequiredView(source, R.id.feedbackcontentet1, "field 'msg'");
    // The field msg is bound to id feedbackcontentet1, so the field name and the id differ.
    target.msg = finder.castView(view, R.id.feedbackcontentet1, "field 'msg'");
    view = finder.findRequiredView(source, R.id.tv_remains, "field 'tvRemains'");
    target.tvRemains = finder.castView(view, R.id.tv_remains, "field 'tvRemains'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid_view, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.sendMessageBtn = null;
    target.msg = null;
    target.tvRemains = null;
    target.gridView = null;
  }
}
