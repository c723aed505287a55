/*
 * Connects ReadActivity's view fields and click handling to its inflated layout. bind looks up
 * fourteen views by id, casts each one to its field's type and stores it on the target. It then
 * attaches a click listener to eleven ids, and all of them forward to the target's single onClick,
 * which must tell the views apart by id. unbind clears the same fourteen fields. bind must run
 * after the layout has been set, since every lookup is required.
 */
package com.calbedor.bj.zgjyzs.yuedu.read_book;

import android.view.View;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.calbedor.bj.zgjyzs.yuedu.read_book.view.PageWidget;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calbedor.bj.zgjyzs.R;

/**
 * Binds ReadActivity's @Bind fields by id and wires the ids of its @OnClick list to onClick.
 */
public class ReadActivity$$ViewBinder<T extends com.calbedor.bj.zgjyzs.yuedu.read_book.ReadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bookpage, "field 'bookpage'");
    // castView fails with the same description if the view is not a PageWidget, so the layout's
    // view class and this field's type must stay in step.
    target.bookpage = (PageWidget) finder.castView(view, R.id.bookpage, "field 'bookpage'");
    view = finder.findRequiredView(source, R.id.rl_progress, "field 'rl_progress'");
    target.rl_progress = (RelativeLayout) finder.castView(view, R.id.rl_progress, "field 'rl_progress'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tv_progress'");
    target.tv_progress = (TextView) finder.castView(view, R.id.tv_progress, "field 'tv_progress'");
    view = finder.findRequiredView(source, R.id.bookpop_bottom, "field 'bookpop_bottom'");
    target.bookpop_bottom = (LinearLayout) finder.castView(view, R.id.bookpop_bottom, "field 'bookpop_bottom'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = (AppBarLayout) finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.rl_bottom = (RelativeLayout) finder.castView(view, R.id.rl_bottom, "field 'rl_bottom'");
    view = finder.findRequiredView(source, R.id.tv_dayornight, "field 'tv_dayornight'");
    target.tv_dayornight = (TextView) finder.castView(view, R.id.tv_dayornight, "field 'tv_dayornight'");
    view = finder.findRequiredView(source, R.id.tv_directory, "field 'tv_directory'");
    target.tv_directory = (TextView) finder.castView(view, R.id.tv_directory, "field 'tv_directory'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = (TextView) finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view = finder.findRequiredView(source, R.id.tv_pagemode, "field 'tv_pagemode'");
    target.tv_pagemode = (TextView) finder.castView(view, R.id.tv_pagemode, "field 'tv_pagemode'");
    view = finder.findRequiredView(source, R.id.tv_pre, "field 'tv_pre'");
    target.tv_pre = (TextView) finder.castView(view, R.id.tv_pre, "field 'tv_pre'");
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tv_setting'");
    target.tv_setting = (TextView) finder.castView(view, R.id.tv_setting, "field 'tv_setting'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.sb_progress, "field 'sb_progress'");
    target.sb_progress = (SeekBar) finder.castView(view, R.id.sb_progress, "field 'sb_progress'");
    // Views that already have fields are looked up again for their click listeners instead of
    // reusing the stored fields. Each click target gets its own listener instance.
    view = finder.findRequiredView(source, R.id.tv_directory, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run the reset
    // posted after the previous click, across all such listeners, so a fast double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id and the four ebook_foot ids below get listeners but no fields, so unbind leaves
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.ebook_returns_bookcase_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pagemode, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ebook_foot_catalogue_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ebook_foot_schedule_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ebook_foot_luminance_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ebook_foot_typeface_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dayornight, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pre, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.bookpage = null;
    target.rl_progress = null;
    target.tv_progress = null;
    target.bookpop_bottom = null;
    target.appbar = null;
    target.rl_bottom = null;
    target.tv_dayornight = null;
    target.tv_directory = null;
    target.tv_next = null;
    target.tv_pagemode = null;
    target.tv_pre = null;
    target.tv_setting = null;
    target.toolbar = null;
    target.sb_progress = null;
  }
}
