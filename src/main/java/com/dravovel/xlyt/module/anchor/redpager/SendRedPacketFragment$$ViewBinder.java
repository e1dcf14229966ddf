/*
 * Binds the send-red-packet fragment's fourteen views into its fields, and clears them again in
 * unbind. bind looks each id up in source and casts the view to the field's type. unbind nulls the
 * same fields, so the fragment holds no views after its layout goes. The fields are assigned
 * directly, so they cannot be private.
 */
package com.dravovel.xlyt.module.anchor.redpager;

import android.view.View;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class SendRedPacketFragment$$ViewBinder<T extends com.dravovel.xlyt.module.anchor.redpager.SendRedPacketFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source and names the quoted field in its
    // message, so every one of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.alias_txt, "field 'aliasTxt'");
    // castView casts to the field's declared type, so a view of another class in the layout fails
    // here rather than later.
    target.aliasTxt = finder.castView(view, R.id.alias_txt, "field 'aliasTxt'");
    view = finder.findRequiredView(source, R.id.money_txt, "field 'moneyTxt'");
    target.moneyTxt = finder.castView(view, R.id.money_txt, "field 'moneyTxt'");
    view = finder.findRequiredView(source, R.id.money_edt, "field 'moneyEdt'");
    target.moneyEdt = finder.castView(view, R.id.money_edt, "field 'moneyEdt'");
    view = finder.findRequiredView(source, R.id.moneyge_txt, "field 'moneygeTxt'");
    target.moneygeTxt = finder.castView(view, R.id.moneyge_txt, "field 'moneygeTxt'");
    view = finder.findRequiredView(source, R.id.total_txt, "field 'totalTxt'");
    target.totalTxt = finder.castView(view, R.id.total_txt, "field 'totalTxt'");
    view = finder.findRequiredView(source, R.id.redpaper_edt, "field 'redpaperEdt'");
    target.redpaperEdt = finder.castView(view, R.id.redpaper_edt, "field 'redpaperEdt'");
    view = finder.findRequiredView(source, R.id.redpaperge_txt, "field 'redpapergeTxt'");
    target.redpapergeTxt = finder.castView(view, R.id.redpaperge_txt, "field 'redpapergeTxt'");
    view = finder.findRequiredView(source, R.id.pic_img, "field 'picImg'");
    target.picImg = finder.castView(view, R.id.pic_img, "field 'picImg'");
    view = finder.findRequiredView(source, R.id.delete_img, "field 'deleteImg'");
    target.deleteImg = finder.castView(view, R.id.delete_img, "field 'deleteImg'");
    view = finder.findRequiredView(source, R.id.tag_unit_txt, "field 'tagUnitTxt'");
    target.tagUnitTxt = finder.castView(view, R.id.tag_unit_txt, "field 'tagUnitTxt'");
    view = finder.findRequiredView(source, R.id.sendredpaper_send, "field 'sendredpaperSend'");
    target.sendredpaperSend = finder.castView(view, R.id.sendredpaper_send, "field 'sendredpaperSend'");
    view = finder.findRequiredView(source, R.id.redpaper_txt, "field 'redpaperTxt'");
    target.redpaperTxt = finder.castView(view, R.id.redpaper_txt, "field 'redpaperTxt'");
    view = finder.findRequiredView(source, R.id.redpapername_edt, "field 'redpapernameEdt'");
    target.redpapernameEdt = finder.castView(view, R.id.redpapername_edt, "field 'redpapernameEdt'");
    view = finder.findRequiredView(source, R.id.link_edt, "field 'linkEdt'");
    target.linkEdt = finder.castView(view, R.id.link_edt, "field 'linkEdt'");
  }

  /**
   * Must null every field that bind set; a field bound above but not cleared here would keep
   * referring to its view.
   */
  @Override
  public void unbind(T target) {
    target.aliasTxt = null;
    target.moneyTxt = null;
    target.moneyEdt = null;
    target.moneygeTxt = null;
    target.totalTxt = null;
    target.redpaperEdt = null;
    target.redpapergeTxt = null;
    target.picImg = null;
    target.deleteImg = null;
    target.tagUnitTxt = null;
    target.sendredpaperSend = null;
    target.redpaperTxt = null;
    target.redpapernameEdt = null;
    target.linkEdt = null;
  }
}
