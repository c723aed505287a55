/*
 * Binds live-broadcast items to rows that show a title, a cover from the first image URL, a
 * category name and the raw start time. compareDate parses the start and end strings and
 * classifies the item against the current clock, and getView picks the status icon from that
 * result. Only live items fill zb_time with the follow count. getTimeDifference formats the span
 * between two timestamps as a clock-style string.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.bean.ZhiBoItemBean;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 用于直播列表的 Adapter
 *
 */
public class ZhiBoListAdapter extends BaseAdapter {
	LayoutInflater inflater = null;
    Activity activity;
	/**
	 * Kept by reference; getCount and getView read it directly.
	 */
	ArrayList<ZhiBoItemBean> myNewsList;
	
	/**
	 * 构造函数
	 */
	public ZhiBoListAdapter(Activity activity,ArrayList<ZhiBoItemBean> myNewsList) {
        this.activity = activity;
		this.myNewsList = myNewsList;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return myNewsList == null ? 0 : myNewsList.size();
		
	}
	
	@Override
	public ZhiBoItemBean getItem(int position) {
		// Returns null for a null or empty list; otherwise the position must be in range or get
		// throws.
		return myNewsList == null || myNewsList.size() == 0 ? null : myNewsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zhibo_item_layout, null);
			mHolder = new ViewHolder();

			mHolder.zb_list_bg = (ImageView) convertView.findViewById(R.id.zb_list_bg);
			mHolder.zb_status = (ImageView) convertView.findViewById(R.id.zb_status);
			mHolder.zb_icon_start = (ImageView) convertView.findViewById(R.id.zb_icon_start);

            mHolder.zb_list_title = (TextView) convertView.findViewById(R.id.zb_list_title);
            mHolder.zb_time = (TextView) convertView.findViewById(R.id.zb_time);
			mHolder.tv_fenlei = (TextView) convertView.findViewById(R.id.tv_fenlei);
			mHolder.riqi = (TextView) convertView.findViewById(R.id.riqi);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		final ZhiBoItemBean myNewsListBean = myNewsList.get(position);
		if (myNewsListBean != null) {
			ArrayList<String> imgs = myNewsListBean.getCimgs();
			mHolder.zb_list_title.setText(myNewsListBean.getTitle());

			try {
				// Any exception here, such as null imgs or an empty list, falls back to the
				// no-image drawable so the row still renders.
				UniversalImageLoadTool.disPlay(imgs.get(0), mHolder.zb_list_bg,activity);
			} catch (Exception e) {
				mHolder.zb_list_bg.setImageResource(R.drawable.no_image_icon);
				e.printStackTrace();
			}
			// Cleared first so only the live branch below shows a follow count. The status
			// branches call compareDate once per test, and its "other" result, from an unparseable
			// time, falls into the last branch and gets the replay icon.
			mHolder.zb_time.setText("");
			//对时间进行判断
			if (compareDate(myNewsListBean.getStarttime(),myNewsListBean.getEndtime()).equals("直播预告")) {

				mHolder.zb_status.setBackgroundResource(R.drawable.zb_icon_yugao);
				mHolder.zb_icon_start.setVisibility(View.VISIBLE);
				mHolder.zb_icon_start.setBackgroundResource(R.drawable.zb_icon_play);
				mHolder.tv_fenlei.setText(myNewsListBean.getCname());
				mHolder.riqi.setText(myNewsListBean.getStarttime());

			}else if(compareDate(myNewsListBean.getStarttime(),myNewsListBean.getEndtime()).equals("正在直播")){

				mHolder.zb_status.setBackgroundResource(R.drawable.zb_status_now);//直播的背景
                mHolder.zb_icon_start.setVisibility(View.VISIBLE);
                mHolder.zb_icon_start.setBackgroundResource(R.drawable.zb_icon_play);
                if(myNewsListBean.getFollowcount()!=null){
					mHolder.zb_time.setText(myNewsListBean.getFollowcount());
				}else {
					mHolder.zb_time.setText("");
				}
                mHolder.tv_fenlei.setText(myNewsListBean.getCname());
                mHolder.riqi.setText(myNewsListBean.getStarttime());
			}else {
				//回看
				mHolder.zb_status.setBackgroundResource(R.drawable.zb_icon_hk);
                mHolder.zb_icon_start.setVisibility(View.VISIBLE);
                mHolder.zb_icon_start.setBackgroundResource(R.drawable.zb_icon_play);
				mHolder.tv_fenlei.setText(myNewsListBean.getCname());
				mHolder.riqi.setText(myNewsListBean.getStarttime());

			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView riqi; //开始时间
		ImageView zb_status; //直播状态
		ImageView zb_icon_start; //播放按钮
		ImageView zb_list_bg;
		TextView zb_list_title;
		TextView zb_time;
		TextView tv_fenlei;
	}


	/**
	 * Parses both times as yyyy-MM-dd HH:mm:ss and formats time2 minus time1 with whole days
	 * dropped. Hours appear only when non-zero, minutes are zero-padded once hours are present,
	 * and seconds are padded whenever anything precedes them. E.g. 3725 s gives "1:02:05", 125 s
	 * gives "2:05" and 5 s gives "5". 90000 s keeps only the 3600 s past one day and gives
	 * "1:00:00". An unparseable time yields an empty string.
	 */
	public String getTimeDifference(String time1, String time2) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String difference = "";
		long d1, d2;
		try {
			d1 = df.parse(time1).getTime();
			d2 = df.parse(time2).getTime();
			long quot = (d2 - d1) / 1000;
			long hour = quot % (60 * 60 * 24) / (60 * 60);
			long minute = quot % (60 * 60) / 60;
			long second = quot % 60;
			StringBuffer time = new StringBuffer();
			if (hour != 0) {
				time.append(hour + ":");
			}
			if (time.length() != 0) {
				time.append(String.format("%02d:", minute));
			} else if (minute != 0) {
				time.append(String.format("%d:", minute));
			}
			if (time.length() != 0) {
				time.append(String.format("%02d", second));
			} else {
				time.append(second);
			}
			return time.toString();
		} catch (ParseException e) {
			e.printStackTrace();
			difference = "";
		}
		return difference;
	}

	/**
	 * 时间判断
	 * @param starttime
	 * @param endtime
	 * @return
	 */
	public String  compareDate(String starttime,String endtime){

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		//当前时间
		Date date = new Date();
		// Both bounds are inclusive, so a current time equal to the start or the end counts as
		// live. When both times parse, the three tests cover every case, so "other" is returned
		// only when a time fails to parse.
		try {
			Date date1 = df.parse(starttime);
			Date date2 = df.parse(endtime);
			//当前时间大于开始时间小于结束时间
			if(date.getTime()>=date1.getTime()&&date2.getTime()>=date.getTime()){
				return  "正在直播";
			}else if (date.getTime() < date1.getTime()) {
				return "直播预告";
			} else if (date.getTime() > date2.getTime()) {
				return "回看";
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "other";
	}

}
