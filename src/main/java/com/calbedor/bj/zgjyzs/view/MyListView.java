/*
 * A ListView with a tappable text header for refreshing and a tappable text footer for loading
 * more. Both are added as non-selectable rows when the view is constructed. A tap, or the list
 * settling with its last row visible, calls the IXListViewListener. Each call is guarded by an
 * enable flag and by the refreshing or loading flag, which stays set until the owner calls
 * stopRefresh or stopLoadMore. Both rows start visible but inert, because the enable flags start
 * false.
 */
package com.calbedor.bj.zgjyzs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新、上拉加载的列表：头部"刷新"、尾部"加载更多"可点，滚到底部时自动加载更多
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private final TextView header;
    private final TextView footer;
    /**
     * refreshing and loading block repeat requests while one is in flight. Only stopRefresh and
     * stopLoadMore clear them.
     */
    private boolean pullRefreshEnable, pullLoadEnable, refreshing, loading;

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setPadding(20, 20, 20, 20);
        header.setText("刷新");
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pullRefreshEnable && !refreshing && listener != null) {
                    // Set before onRefresh so that a second tap while waiting does nothing.
                    refreshing = true;
                    header.setText("正在刷新...");
                    listener.onRefresh();
                }
            }
        });
        footer = new TextView(context);
        footer.setPadding(20, 20, 20, 20);
        footer.setText("加载更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        // The false argument makes the header and footer unselectable as list items; their own
        // click listeners still fire.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        // The list is its own scroll listener. A caller's setOnScrollListener would replace it and
        // end the automatic load-more.
        setOnScrollListener(this);
    }

    private void loadMore() {
        if (pullLoadEnable && !loading && listener != null) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        header.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void stopRefresh() {
        refreshing = false;
        header.setText("刷新");
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("加载更多");
    }

    /**
     * Replaces the header text. A later stopRefresh resets it to the plain text, so this call
     * should come after stopRefresh to keep the time shown.
     */
    public void setRefreshTime(String time) {
        header.setText("刷新（上次刷新 " + time + "）");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so the last position is the footer. With 10
        // data rows the count is 12, and index 11 must be visible when scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    /**
     * Left empty, because only the scroll state matters here. The interface still requires the
     * method.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
