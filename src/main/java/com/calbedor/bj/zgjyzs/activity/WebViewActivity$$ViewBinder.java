/*
 * Wires a WebViewActivity's views to its fields once its layout is set. bind looks up each
 * required view by id in the source, casts it into the matching field, and gives the back and
 * share views a click listener that forwards to onViewClicked. unbind clears the same five fields.
 * The activity calls ButterKnife.bind right after setContentView, so every id lookup runs against
 * a layout that already exists.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calbedor.bj.zgjyzs.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and method in the error ButterKnife reports when
        // this id is missing from the layout. That makes a renamed or removed view fail at bind
        // time rather than later.
        view = (View) finder.findRequiredView(source, R.id.onback, "field 'onback' and method 'onViewClicked'");
        target.onback = (TextView) finder.castView(view, R.id.onback, "field 'onback'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on back or share
        // reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.detail_share, "field 'detailShare' and method 'onViewClicked'");
        target.detailShare = (TextView) finder.castView(view, R.id.detail_share, "field 'detailShare'");
        // The share view gets its own listener but the same target method, which tells the two
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = (WebView) finder.castView(view, R.id.webView, "field 'webView'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.ll_tittle, "field 'llTittle'");
        target.llTittle = (LinearLayout) finder.castView(view, R.id.ll_tittle, "field 'llTittle'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to views of a layout that is going
        // away.
        target.onback = null;
        target.detailShare = null;
        target.webView = null;
        target.tvTitle = null;
        target.llTittle = null;
    }
}
