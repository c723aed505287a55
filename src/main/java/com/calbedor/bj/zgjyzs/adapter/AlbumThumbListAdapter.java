/*
 * Fills a ranked list of audio items with their thumbs-up counts. getView inflates a row once and
 * keeps an ItemViewHolder, bound by ButterKnife, in the row's tag. initItemHolder then writes the
 * item's title, count and rank badge, and makes a tap open AudioDetailsActivity with the item's
 * url. The rows are the entries of the list handed to setData, in order, and each position doubles
 * as the item id.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.activity.AudioDetailsActivity;
import com.calbedor.bj.zgjyzs.bean.AudioThumbUpBean;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;
import com.calbedor.bj.zgjyzs.view.CircularImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频排行点赞adapter
 */
public class AlbumThumbListAdapter extends BaseAdapter {

    Activity activity;
    List<AudioThumbUpBean.DataBean> data = new ArrayList<>();

    public AlbumThumbListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list from setData counts as zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public AudioThumbUpBean.DataBean getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (data == null) return null;
        ItemViewHolder mHolder;
        if (view == null) {
            // The parent is passed for its layout parameters, but with attachToRoot false the list
            // attaches the row itself.
            view = LayoutInflater.from(activity).inflate(R.layout.album_thumb_item,viewGroup,false);
            mHolder = new ItemViewHolder(view);
            // The holder rides in the row's tag, so a recycled row skips the view lookups and is
            // only refilled.
            view.setTag(mHolder);
        } else {
            mHolder = (ItemViewHolder) view.getTag();
        }
        initItemHolder(mHolder, i);
        return view;
    }

    static class ItemViewHolder {
        @Bind(R.id.tv_rank)
        TextView tvRank;
        @Bind(R.id.ci_audio_img)
        CircularImage ciAudioImg;
        @Bind(R.id.rl_left_image)
        RelativeLayout rlLeftImage;
        @Bind(R.id.tv_audio_title)
        TextView tvAudioTitle;
        @Bind(R.id.tv_thumb_num)
        TextView tvThumbNum;

        View itemView;

        ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
            itemView = view;
        }
    }

    private void initItemHolder(ItemViewHolder holder, int position) {
        final AudioThumbUpBean.DataBean listDatasBean = data.get(position);
        // Set on every bind, so a recycled row's listener is replaced and a tap opens the item now
        // at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AudioDetailsActivity.class);
                intent.putExtra("url", listDatasBean.getUrl());
                activity.startActivity(intent);
            }
        });
        holder.tvAudioTitle.setText(listDatasBean.getTitle());
        holder.tvThumbNum.setText("" + listDatasBean.getUpnum());
        // Positions 0 to 2 get a medal image with no text; later ones show their 1-based rank,
        // e.g. position 5 shows "6".
        switch (position) {
            case 0:
                holder.tvRank.setText("");
                holder.tvRank.setBackgroundResource(R.mipmap.rank_first);
                break;
            case 1:
                holder.tvRank.setText("");
                holder.tvRank.setBackgroundResource(R.mipmap.rank_second);
                break;
            case 2:
                holder.tvRank.setText("");
                holder.tvRank.setBackgroundResource(R.mipmap.rank_third);
                break;
            default:
                holder.tvRank.setText("" + (position + 1));
                // Clearing the background keeps a recycled top-three row from showing its old
                // medal behind a number.
                holder.tvRank.setBackground(null);
                break;
        }
    }

    private void loadImg(ImageView imgView, String imgUrl) {
        // An empty or null URL leaves the image view as it is.
        if (!TextUtils.isEmpty(imgUrl)) {
            UniversalImageLoadTool.disPlay(imgUrl, imgView, activity);
        }
    }

    /**
     * Stores the caller's list itself, not a copy; changes to it show once the list view is
     * refreshed.
     */
    public void setData(List<AudioThumbUpBean.DataBean> data) {
        this.data = data;
    }
}
