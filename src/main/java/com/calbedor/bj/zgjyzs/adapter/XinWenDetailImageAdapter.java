/*
 * Picture viewer pages, one per url. Each instantiateItem builds a new full-size PhotoView and
 * starts loading that url into it; destroyItem removes it.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/** The pages of the picture viewer: one zoomable image per url. */
public class XinWenDetailImageAdapter extends PagerAdapter {
    private Activity activity;
    private ArrayList<String> imgsUrl;

    public XinWenDetailImageAdapter(Activity activity, ArrayList<String> imgsUrl) {
        this.activity = activity;
        this.imgsUrl = imgsUrl;
    }

    @Override
    public int getCount() {
        // A null url list gives no pages.
        return imgsUrl == null ? 0 : imgsUrl.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Nothing is cached, so a page that scrolls out and back is rebuilt and its image loaded
        // again.
        PhotoView photoView = new PhotoView(activity);
        UniversalImageLoadTool.disPlay(imgsUrl.get(position), photoView, activity);
        // Added with explicit MATCH_PARENT width and height, so the zoomable image fills the page.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
