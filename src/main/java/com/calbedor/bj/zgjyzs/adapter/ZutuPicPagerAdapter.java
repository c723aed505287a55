/*
 * Pages through gallery images full screen, inflating one zoomable page per image with its author
 * text, an "n/total" counter and a description panel. Tapping an image toggles the description
 * panel. A long press downloads that image's src to external storage and reports the result with a
 * centred toast through the shared callback. Pages are the inflated views themselves, added in
 * instantiateItem and removed in destroyItem.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.bean.zutu.Images;
import com.calbedor.bj.zgjyzs.utils.ImageDownloadUtils;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ZutuPicPagerAdapter extends PagerAdapter {

	private List<Images> zutus = new ArrayList<Images>();
	private LayoutInflater inflater;
	private Context context;

	public ZutuPicPagerAdapter(List<Images> list, Context context) {
		// Replaces the empty default with the caller's list, which getCount then dereferences, so
		// the list passed in must not be null.
		zutus = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return zutus.isEmpty() ? 0 : zutus.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	/**
	 * One flag for the whole adapter rather than per page: a tap flips this flag and sets the
	 * tapped page's panel to the new state, so after a tap on one page, a tap on another page
	 * applies the opposite state.
	 */
	private boolean descShown =  false;
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View imageLayout = inflater.inflate(R.layout.xinwen_item_zutu_viewpager, null);
		final PhotoView img = (PhotoView) imageLayout.findViewById(R.id.pv_image);
		final RelativeLayout rl_desc = (RelativeLayout) imageLayout.findViewById(R.id.rl_text_zutu_desc);
		TextView tv_title = (TextView) imageLayout.findViewById(R.id.tv_zutu_detail_title);
		TextView tv_number = (TextView) imageLayout.findViewById(R.id.tv_zutu_detail_number);
		TextView tv_desc = (TextView)imageLayout.findViewById(R.id.tv_zutu_detail_desc);
		if (!zutus.isEmpty()) {
			UniversalImageLoadTool.disPlay(zutus.get(position).getSrc(), img,context);
			tv_title.setText(zutus.get(position).getAuth());
			// The counter is one-based, e.g. position 0 of 5 images shows "1/5".
			tv_number.setText(position + 1 + "/" + zutus.size());
			tv_desc.setText(zutus.get(position).getDesc());
			container.addView(imageLayout);
			img.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

				@Override
				public void onPhotoTap(View arg0, float arg1, float arg2) {
	                if(descShown){
						rl_desc.setVisibility(View.GONE);
						descShown = false;
					}else{
						rl_desc.setVisibility(View.VISIBLE);
						descShown = true;
					}
				}
			});
			img.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					// Each save writes a new file in the external storage root named by the
					// current millisecond time plus .jpg, so separate saves get separate names.
					ImageDownloadUtils.getHttpUtils().download(zutus.get(position).getSrc(),Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis()+".jpg", callback);
					return true;
				}
			});
		} else {
			imageLayout = null;
		}
		return imageLayout;
	}
	RequestCallBack<File> callback = new RequestCallBack<File>() {
		@Override
		public void onSuccess(ResponseInfo<File> arg0) {
				centerToast("保存成功");
		}

		@Override
		public void onFailure(HttpException arg0, String arg1) {
				centerToast("保存失败");
		}
	};
	public void centerToast(String msg){
		Toast to = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		to.setGravity(Gravity.CENTER, 0, 0);
		to.show();
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
