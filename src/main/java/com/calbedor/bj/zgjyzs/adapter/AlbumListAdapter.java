/*
 * Adapts an AlbumListBean into album rows showing a cover image, title, abstract and formatted
 * time. The whole bean is held, and its getList_datas list supplies the count, the items and the
 * row data. getView recycles rows through ItemViewHolder, and initItemHolder fills them. Tapping a
 * row opens AlbumDetailActivity with that album's url.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.activity.AlbumDetailActivity;
import com.calbedor.bj.zgjyzs.bean.AlbumListBean;
import com.calbedor.bj.zgjyzs.utils.TimeUtil;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;

/**
 * 专辑列表 adapter
 */
public class AlbumListAdapter extends BaseAdapter {
    Activity activity;
    private static final int AUDIOALBUM = 0;
    private static final int AUDIOITEM = 1;
    /**
     * Null until setData is called, and while it is null getCount returns 0. A non-null bean must
     * return a non-null getList_datas, since getCount calls size on it.
     */
    AlbumListBean myAlbumList;

    public AlbumListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return myAlbumList == null ? 0 : myAlbumList.getList_datas().size();
    }

    /**
     * Stores the bean without notifying observers, so the caller must call notifyDataSetChanged to
     * redraw.
     */
    public void setData(AlbumListBean myAlbumList) {
        this.myAlbumList = myAlbumList;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no bean or its list is empty. Otherwise position must be
        // within the list.
        return myAlbumList == null ? null : myAlbumList.getList_datas().size() == 0 ? null : myAlbumList.getList_datas().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (myAlbumList == null) {
            return null;
        } else {
            ItemViewHolder mHolder;
            // A recycled row reuses its tagged holder, so initItemHolder must set every field
            // again.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_album_list, parent, false);
                mHolder = new ItemViewHolder(convertView);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ItemViewHolder) convertView.getTag();
            }
            initItemHolder(mHolder, position);
            return convertView;
        }
    }

    static class ItemViewHolder {
        @Bind(R.id.iv_left_image_album)
        ImageView ivLeftImageAlbum;
        @Bind(R.id.left_img)
        FrameLayout leftImg;
        @Bind(R.id.tv_album_title)
        TextView tvAlbumTitle;
        @Bind(R.id.tv_album_content)
        TextView tvAlbumContent;
        @Bind(R.id.tv_time)
        TextView tvTime;
        View itemView;

        ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
            this.itemView = view;
        }
    }

    private void initItemHolder(ItemViewHolder holder, int position) {
        // Row data comes straight from the bean's list by position.
        final AlbumListBean.ListDatasBean listDatasBean = myAlbumList.getList_datas().get(position);
        // The image is loaded only when the item has at least one image; otherwise it is cleared.
        if (listDatasBean.getCimgs().size() > 0) {
            String imgUrl = listDatasBean.getCimgs().get(0);
            loadImg(holder.ivLeftImageAlbum, imgUrl);
        } else {
            holder.ivLeftImageAlbum.setImageDrawable(null);
        }
            holder.tvAlbumTitle.setText(listDatasBean.getTitle());
            holder.tvAlbumContent.setText(listDatasBean.getAbs());
            holder.tvTime.setText(TimeUtil.timeFormat(listDatasBean.getTime()));
            // The click listener is set on each bind and captures this position's item, so a
            // recycled row opens the album it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = listDatasBean.getUrl();
                    Intent intent = new Intent(activity, AlbumDetailActivity.class);
                    intent.putExtra("url", url);
                    activity.startActivity(intent);
                }
            });
    }

    /* 加载图片 */
    private void loadImg(ImageView imgView, String imgUrl) {
        // Only non-empty urls are handed to UniversalImageLoadTool.
        if (!TextUtils.isEmpty(imgUrl)) {
            UniversalImageLoadTool.disPlay(imgUrl, imgView, activity);
        }
    }

}
