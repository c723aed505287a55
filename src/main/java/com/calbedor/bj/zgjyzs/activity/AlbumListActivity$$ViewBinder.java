/*
 * Generated ButterKnife binder: bind looks up the pull-to-refresh list and the back TextView by id
 * and stores them into the activity's fields, and unbind sets both fields back to null.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbedor.bj.zgjyzs.R;

public class AlbumListActivity$$ViewBinder<T extends com.calbedor.bj.zgjyzs.activity.AlbumListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the inflated layout; the quoted string names the
    // field in that error.
    view = (View) finder.findRequiredView(source, R.id.xw_pull_list, "field 'xwPullList'");
    target.xwPullList = (PullToRefreshListView) finder.castView(view, R.id.xw_pull_list, "field 'xwPullList'");
    view = (View) finder.findRequiredView(source, R.id.onback, "field 'onback'");
    target.onback = (TextView) finder.castView(view, R.id.onback, "field 'onback'");
  }

  @Override public void unbind(T target) {
    target.xwPullList = null;
    target.onback = null;
  }
}
