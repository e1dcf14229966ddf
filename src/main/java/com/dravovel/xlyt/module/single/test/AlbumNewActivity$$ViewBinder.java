/*
 * Binds the album activity's view fields to views in its layout, and clears them again. bind looks
 * up each of the ten views by resource id in the source through the finder. The lookups are
 * required, so a missing view makes the finder raise an error. It then casts the view to the
 * field's declared type and assigns it. unbind sets the same fields back to null. bind only works
 * once the layout has been set, because the finder searches that view tree.
 */
package com.dravovel.xlyt.module.single.test;

import android.view.View;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class AlbumNewActivity$$ViewBinder<T extends com.dravovel.xlyt.module.single.test.AlbumNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup names the target field. The finder uses it in the error it
   * raises when a required view is absent or cannot be cast to the field's type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.collapsingToolbar, "field 'collapsingToolbar'");
    target.collapsingToolbar = finder.castView(view, R.id.collapsingToolbar, "field 'collapsingToolbar'");
    view = finder.findRequiredView(source, R.id.bg_img, "field 'bgImg'");
    target.bgImg = finder.castView(view, R.id.bg_img, "field 'bgImg'");
    view = finder.findRequiredView(source, R.id.new_price_txt, "field 'newPriceTxt'");
    target.newPriceTxt = finder.castView(view, R.id.new_price_txt, "field 'newPriceTxt'");
    view = finder.findRequiredView(source, R.id.old_price_txt, "field 'oldPriceTxt'");
    target.oldPriceTxt = finder.castView(view, R.id.old_price_txt, "field 'oldPriceTxt'");
    view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
    target.timeTxt = finder.castView(view, R.id.time_txt, "field 'timeTxt'");
    view = finder.findRequiredView(source, R.id.buy_btn, "field 'buyBtn'");
    target.buyBtn = finder.castView(view, R.id.buy_btn, "field 'buyBtn'");
    view = finder.findRequiredView(source, R.id.pay_layout, "field 'payLayout'");
    target.payLayout = finder.castView(view, R.id.pay_layout, "field 'payLayout'");
  }

  /**
   * Clears every field that bind assigned, so the target keeps no reference to its old view tree.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.collapsingToolbar = null;
    target.bgImg = null;
    target.newPriceTxt = null;
    target.oldPriceTxt = null;
    target.timeTxt = null;
    target.buyBtn = null;
    target.payLayout = null;
  }
}
