/*
 * Search screen that shows up to ten recommended keywords as tappable tags and keeps a
 * most-recent-first keyword history in SharePreferences slots "hot_commend0" to "hot_commend9". On
 * the first run the slots are seeded with ten default topics. Later runs display whatever is
 * stored. Tapping a tag fills the search box. Searching moves the term to slot 0, redraws the tags
 * and opens TagSearchActivity with the term.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.shitou.flowlayout.FlowTextLayout;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.ToastFactory;
import com.calbedor.bj.zgjyzs.wigdet.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class XinWenSearchActivity extends UmengBaseActivity {
	/** 显示推荐搜索标签的流式布局 */
	private FlowTextLayout flowLayout;
	private ScrollView scrollView;
	/**
	 * Keywords read back from the ten slots, in display order; loadData appends to it, so it must
	 * be cleared before reloading.
	 */
	List<String> list = new ArrayList<String>();
	/**
	 * Default keywords written to storage only on the first run.
	 */
	List<String> oList = new ArrayList<String>();
	@ViewInject(R.id.rl_recomment)
	RelativeLayout rl_recommend;
	@ViewInject(R.id.cet_search)
	ClearEditText cet_search;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xinwen_activity_search);
		ViewUtils.inject(this);
		String searchword = getIntent().getStringExtra("searchword");
		if (searchword != null) {
			cet_search.setText(searchword);
		}
		// 初始化布局文件
		initFlowLayout();
		// The scroll view has to exist before it is added, so initFlowLayout runs first.
		rl_recommend.addView(scrollView);
		// 初始化数据
		initData();

		
	}
	private void initData() {
		oList.add("2016年高考");
		oList.add("教育公平");
		oList.add("校园暴力");
		oList.add("教育工作");
		oList.add("义务教育");
		oList.add("教书育人楷模");
		oList.add("教育下乡");
		oList.add("教师节活动");
		oList.add("老师你有多久没休假了");
		oList.add("关注公众健康");
		
		// An empty slot 0 is taken as the first run; after that the defaults are discarded so
		// stored history is not overwritten.
		boolean isFirst="".equals(SharePreferences.getHotRecommend("0", activity, "hot_commend0",""));
		if(!isFirst){
			oList.clear();
		}
		setSP();
	}
	
	private void setSP() {
		for (int i = 0; i < oList.size(); i++) {
			String keyword=oList.get(i);
			SharePreferences.setHotRecommend(""+i, activity, "hot_commend"+i, keyword);
		}
		loadData();
	}
	
	private void loadData() {
		
		// Always reads all ten slots, so an unused slot gives an empty-text tag.
		for (int i = 0; i < 10; i++) {
			String sp=(String) SharePreferences.getHotRecommend(""+i, activity, "hot_commend"+i,"");
			//加载数据
			list.add(sp);
		}
		if(list!=null&&list.size()!=0){				
			// The tags are built after a 300 ms delay and then drawn on the UI thread, because
			// views can only be changed there.
			new Thread() {
				public void run() {
					try {
						Thread.sleep(300);
						runOnUiThread(new Runnable() {
							public void run() {
								runOnUiThread(new Runnable() {
									public void run() {// 显示标签
										// 将上一次布局中的内容进行清除
										flowLayout.removeAllViews();
										// 进行新的布局
										for (int i = 0; i < list.size(); i++) {
											final TextView textView = new TextView(XinWenSearchActivity.this);
											textView.setTextColor(Color.BLACK);
											textView.setGravity(Gravity.CENTER);
											textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
											textView.setBackgroundResource(R.drawable.rounded_recomment);
											int padding=dip2px(5);
											textView.setPadding(padding, padding, padding, padding);
											textView.setText(list.get(i));
											flowLayout.addView(textView);
											// Tapping a tag only fills the search box; the search
											// starts from searchClick.
											textView.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View arg0) {
													cet_search.setText(textView.getText().toString());
												}
											});
										}
									}
								});
							}
						});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
		
	}

	/**
	 * 初始化推荐搜索标签的方法
	 */
	private void initFlowLayout() {
		scrollView = new ScrollView(this);
		flowLayout = new FlowTextLayout(this);
		int padding = dip2px(10);
		flowLayout.setPadding(padding, padding, padding, padding);
		flowLayout.setHorizontalSpacing(dip2px(12));
		flowLayout.setVerticalSpacing(dip2px(12));
		scrollView.addView(flowLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		
	}
    
    /**
	 * dip转为PX
	 */
	public int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel, e.g. 10 dp at density 1.5 gives 15 + 0.5 = 15.5, which
		// becomes 15.
		return (int) (dpValue * scale + 0.5f);
	}
	public void searchClick(View v) {
		String input=cet_search.getText().toString().trim();
		if("".equals(input)){
			return;
		}
		ToastFactory.getToast(activity, "开始搜索").show();
		SharePreferences.setHotRecommend("0", activity, "hot_commend0", input);
		int temp=-1;
		// Moves the input to the front. For example, with list [A, B, C, D] and input C: slot 0 =
		// C, A goes to 1, B goes to 2, C sets temp = 2, and D stays at 3. If the input is not
		// listed, every entry shifts down one, and the last one moves to slot 10, which loadData
		// never reads.
		for (int i = 0; i < list.size(); i++) {
			String keyword=list.get(i);
			if(input.equals(keyword)){
				temp=i;
			}else if(temp!=-1){
				SharePreferences.setHotRecommend(""+i, activity, "hot_commend"+i, keyword);
			}else{
				SharePreferences.setHotRecommend(""+(i+1), activity, "hot_commend"+(i+1), keyword);
			}
		}
		// Clearing first keeps loadData from appending a second set of ten.
		list.clear();
		loadData();
		Intent intent = new Intent(activity, TagSearchActivity.class);
		intent.putExtra("tag", input);
		startActivity(intent);
	}
	public void cancleSearch(View v) {
		onBackPressed();
	}
}
