/*
 * Wires the mark screen's toolbar, app bar, tab strip, pager and back button fields to views found
 * in a layout source, and clears them again. bind looks each view up by id, casts it to the
 * field's type and assigns it to the target; unbind nulls the same five fields. The target's
 * fields are usable only after bind has run.
 */
package com.calbedor.bj.zgjyzs.yuedu.read_book;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.yuedu.read_book.util.HLCZ_YueDu_ViewPager;

public class MarkActivity$$ViewBinder<T extends com.calbedor.bj.zgjyzs.yuedu.read_book.MarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field name if the id is absent, and castView
    // fails the same way if the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = (AppBarLayout) finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (PagerSlidingTabStrip) finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (HLCZ_YueDu_ViewPager) finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.mark_back, "field 'mark_back'");
    target.mark_back = (ImageView) finder.castView(view, R.id.mark_back, "field 'mark_back'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields bind assigned, so the target stops holding these views.
    target.toolbar = null;
    target.appbar = null;
    target.tabs = null;
    target.pager = null;
    target.mark_back = null;
  }
}
