/*
 * Carousel pages, one per bean, each built fresh as an ImageView on every instantiateItem. The
 * image is loaded from the bean's image url and cropped to fill the page. A tap opens
 * WeiKeDetailLatestActivity with the bean's url. Views are not reused; destroyItem only removes
 * them.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbedor.bj.zgjyzs.activity.WeiKeDetailLatestActivity;
import com.calbedor.bj.zgjyzs.bean.LunBoViewBean;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;

import java.util.List;

/**
 * Pages of the micro-lesson carousel: one image per lesson; a tap opens the lesson.
 */
public class WeikeImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<LunBoViewBean> list;

    public WeikeImagePagerAdapter(Context context, List<LunBoViewBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so the click listener keeps this position's bean.
        final LunBoViewBean bean = list.get(position);
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the page while keeping the aspect ratio, cutting off whatever
        // overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        UniversalImageLoadTool.disPlay(bean.getImgUrl(), imageView, context);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WeiKeDetailLatestActivity.class);
                intent.putExtra("url", bean.getUrl());
                context.startActivity(intent);
            }
        });
        // The returned object is the view itself, which is what the identity test in
        // isViewFromObject expects.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
