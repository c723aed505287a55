/*
 * ButterKnife's binder for TagSearchActivity. bind finds the list, back and title views and casts
 * them into the activity's fields; a required view that is absent stops binding with an error.
 * unbind sets all three fields back to null.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.view.View;

import com.calbedor.bj.zgjyzs.R;

public class TagSearchActivity$$ViewBinder<T extends com.calbedor.bj.zgjyzs.activity.TagSearchActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xw_pull_list, "field 'xwPullList'");
    target.xwPullList = finder.castView(view, R.id.xw_pull_list, "field 'xwPullList'");
    view = finder.findRequiredView(source, R.id.onback, "field 'onback'");
    target.onback = finder.castView(view, R.id.onback, "field 'onback'");
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
  }

  @Override public void unbind(T target) {
    target.xwPullList = null;
    target.onback = null;
    target.headTitle = null;
  }
}
