/*
 * Sets up a pull-to-refresh list with both pull directions and their Chinese labels. It binds an
 * adapter over a list that initDatas only creates empty. No request is made and no refresh
 * listener is installed here, so the list stays empty.
 */
package com.calbedor.bj.zgjyzs.fragment.unused;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.adapter.XinWenVideoAdapter;
import com.calbedor.bj.zgjyzs.base.BaseFragment;
import com.calbedor.bj.zgjyzs.bean.XinwenVideoBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class XinWenVideoFragment extends BaseFragment {
	private PullToRefreshListView mPullRefreshListView;
	private XinWenVideoAdapter mAdapter;
	private List<XinwenVideoBean> mList;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated against the container with attachToRoot false, so the container's layout params
		// apply but the fragment machinery does the attaching.
		View view = inflater.inflate(R.layout.xinwen_video_fragment, container, false);
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.xw_pull_list);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		initIndicaters();
		// Must run before the adapter is built so mList is non-null when passed in.
		initDatas();
        mAdapter = new XinWenVideoAdapter(mList, getActivity());
        mPullRefreshListView.setAdapter(mAdapter);
		return view;
	}

	private void initIndicaters() {
		// Time of view creation, e.g. 18:02:45, shown as the last-update label.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		String time = dateFormat.format(new Date());
		mPullRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间" + time);
		ILoadingLayout startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新");
		startLabels.setRefreshingLabel("正在加载...");
		startLabels.setReleaseLabel("松开刷新数据");

		ILoadingLayout endLabels = mPullRefreshListView.getLoadingLayoutProxy(
				false, true);
		endLabels.setPullLabel("加载更多");
		endLabels.setRefreshingLabel("正在加载...");
		endLabels.setReleaseLabel("松开载入更多");
	}

	private void initDatas() {
		// Only creates the empty list; nothing is added to it.
		mList = new ArrayList<XinwenVideoBean>();
	}

}
