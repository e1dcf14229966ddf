/*
 * Binds the red-packet activity's fragment container, two tab labels and two underline views into
 * its fields, and nulls all five in unbind.
 */
package com.dravovel.xlyt.module.anchor.redpager;

import android.view.View;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class SendRedpaperActivity$$ViewBinder<T extends com.dravovel.xlyt.module.anchor.redpager.SendRedpaperActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.fragment_layout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.fragment_layout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.score_line_view, "field 'scoreLineView'");
    // The two line views are kept as plain View, so no cast is needed.
    target.scoreLineView = view;
    view = finder.findRequiredView(source, R.id.money_line_view, "field 'moneyLineView'");
    target.moneyLineView = view;
    view = finder.findRequiredView(source, R.id.score_tab_txt, "field 'scoreTabTxt'");
    target.scoreTabTxt = finder.castView(view, R.id.score_tab_txt, "field 'scoreTabTxt'");
    view = finder.findRequiredView(source, R.id.money_tab_txt, "field 'moneyTabTxt'");
    target.moneyTabTxt = finder.castView(view, R.id.money_tab_txt, "field 'moneyTabTxt'");
  }

  @Override public void unbind(T target) {
    target.frameLayout = null;
    target.scoreLineView = null;
    target.moneyLineView = null;
    target.scoreTabTxt = null;
    target.moneyTabTxt = null;
  }
}
