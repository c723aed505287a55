/*
 * Adapts a list of AlbumDetailBean.ListDatasBean items into audio rows, each showing a cover,
 * title, publish time, duration and read count. getView recycles rows through ItemViewHolder, and
 * initItemHolder fills them. It also makes a row tap open AudioDetailsActivity and a cover tap
 * control playback. Taps on the current track pause or resume it through the shared
 * mediaController. Any other track is started with startService, after a confirmation dialog when
 * on a mobile connection. Each rebind also resets the row's status icon from the controller's
 * current url and playing state.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.calbedor.bj.zgjyzs.activity.AlbumDetailActivity;
import com.calbedor.bj.zgjyzs.activity.AudioDetailsActivity;
import com.calbedor.bj.zgjyzs.bean.AlbumDetailBean;
import com.calbedor.bj.zgjyzs.player.MusicPlayerService;
import com.calbedor.bj.zgjyzs.utils.NetUtil;
import com.calbedor.bj.zgjyzs.utils.StringUtil;
import com.calbedor.bj.zgjyzs.utils.TimeUtil;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;
import com.calbedor.bj.zgjyzs.view.CircularImage;
import com.calbedor.bj.zgjyzs.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑详情adapter
 */
public class AlbumDetailListAdapter extends BaseAdapter {
    Activity activity;
    /**
     * Null when the one-argument constructor is used. In that case cover taps do nothing and the
     * status icon is not restored.
     */
    private MusicPlayerService mediaController;
    /**
     * Starts empty, so getCount is 0 before setData. setData may replace it with null, which
     * getCount and getView also treat as empty.
     */
    List<AlbumDetailBean.ListDatasBean> data = new ArrayList<>();

    public AlbumDetailListAdapter(Activity activity) {
        this.activity = activity;
    }

    public AlbumDetailListAdapter(AlbumDetailActivity activity, MusicPlayerService musicController) {
        this.activity = activity;
        mediaController = musicController;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public AlbumDetailBean.ListDatasBean getItem(int position) {
        // There is no bounds check here, so position must be below getCount.
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (data == null) {
            return null;
        } else {
            ItemViewHolder mHolder;
            // A new row is inflated and its holder stored as the view's tag. A recycled row reuses
            // the holder from its tag, so initItemHolder must rebind every field.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.audio_list_item, parent, false);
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
        @Bind(R.id.item_header)
        TextView itemHeader;
        @Bind(R.id.ci_audio_des_img)
        CircularImage ciAudioDesImg;
        @Bind(R.id.im_audio_playing_status)
        ImageView imAudioPlayingStatus;
        @Bind(R.id.fl_audio_left_imglayout)
        RelativeLayout flAudioLeftImglayout;
        @Bind(R.id.tv_record_title)
        TextView tvRecordTitle;
        @Bind(R.id.tv_read_counts)
        TextView tvReadCounts;
        @Bind(R.id.tv_record_mins)
        TextView tvRecordMins;
        @Bind(R.id.tv_pub_time)
        TextView tvPubTime;
        @Bind(R.id.image_gif)
        ImageView imageGif;
        View itemView;

        ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
            itemView = view;
        }

    }

    private void initItemHolder(final ItemViewHolder holder, int position) {
        // The header view is hidden in every row this adapter draws.
        holder.itemHeader.setVisibility(View.GONE);
        final AlbumDetailBean.ListDatasBean listDatasBean = data.get(position);
        // Only the first of cimgs is shown. With none, the image view is cleared.
        if (listDatasBean.getCimgs().size() > 0) {
            String imgUrl = listDatasBean.getCimgs().get(0);
            loadImg(holder.ciAudioDesImg, imgUrl);
        } else {
            holder.ciAudioDesImg.setImageDrawable(null);
        }
        holder.tvRecordTitle.setText(listDatasBean.getTitle());
        String time = TimeUtil.timeFormat(listDatasBean.getTime());
        holder.tvPubTime.setText(time);
        // Medialth may be null, so it is made safe and trimmed before TimeUtil.secToTime formats
        // it.
        holder.tvRecordMins.setText(TimeUtil.secToTime(StringUtil.safeString(listDatasBean.getMedialth()).trim()));
        holder.tvReadCounts.setText(listDatasBean.getReadcount());
        /* 跳转到音频详情界面 */
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = listDatasBean.getUrl();
                Intent intent = new Intent(activity, AudioDetailsActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("docid", listDatasBean.getDocid());
                activity.startActivity(intent);
            }
        });
        /* 点击图片的时候播放音频 */
        holder.flAudioLeftImglayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String mediaurl = listDatasBean.getMediaurl();
                if (TextUtils.isEmpty(mediaurl) || mediaController == null)
                    return;
                // Comparing the media url with the controller's current url decides the branch.
                // The same track toggles between pause and resume and switches the icon between
                // audio_list_default and audio_list_playing. Any other track starts the service
                // anew.
                String url = mediaController.getUrl();
                if (mediaurl.equals(url)) {
                    if (mediaController.isPlaying()) {
                        mediaController.pauseMedia();
                        holder.imageGif.setVisibility(View.GONE);
                        holder.imAudioPlayingStatus.setVisibility(View.VISIBLE);
                        holder.imAudioPlayingStatus.setImageResource(R.mipmap.audio_list_default);
                    } else {
                        mediaController.resumeMedia();
                        holder.imageGif.setVisibility(View.GONE);
                        holder.imAudioPlayingStatus.setVisibility(View.VISIBLE);
                        holder.imAudioPlayingStatus.setImageResource(R.mipmap.audio_list_playing);

                    }
                } else {
                    // 移动网络时先弹窗确认是否播放
                    if (NetUtil.getNetworkState(activity) == NetUtil.NETWORK_MOBILE) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                        builder.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The service receives the media url, the page url as murl, and
                                // the title. The row shows the gif as soon as the service is
                                // started.
                                Intent intent = new Intent(activity, MusicPlayerService.class);
                                intent.putExtra("url", mediaurl);
                                intent.putExtra("murl", listDatasBean.getUrl());
                                intent.putExtra("title", listDatasBean.getTitle());
                                activity.startService(intent);
                                holder.imageGif.setVisibility(View.VISIBLE);
                                holder.imAudioPlayingStatus.setVisibility(View.GONE);
                                dialog.dismiss();
                            }
                        });

                        // Cancelling only closes the dialog, so no service is started and the row
                        // stays unchanged.
                        builder.setNegativeButton("取消播放", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create(R.layout.dialog_net_layout).show();
                    } else {
                        Intent intent = new Intent(activity, MusicPlayerService.class);
                        intent.putExtra("url", mediaurl);
                        intent.putExtra("murl", listDatasBean.getUrl());
                        intent.putExtra("title", listDatasBean.getTitle());
                        activity.startService(intent);
                        holder.imageGif.setVisibility(View.VISIBLE);
                        holder.imAudioPlayingStatus.setVisibility(View.GONE);
                    }
                }
            }
        });

        /* 恢复播放状态 */
        String mediaurl = listDatasBean.getMediaurl();
        // Restoring is needed because rows are recycled, and without it a row could keep the icon
        // of the item it showed before. Rows with no media url, or with no controller, return
        // here.
        if (TextUtils.isEmpty(mediaurl) || mediaController == null)
            return;
        String url = mediaController.getUrl();
        boolean playing = mediaController.isPlaying();
        // Only the item whose media url matches the controller's url while it is playing gets
        // audio_list_playing. Every other row gets audio_list_default, including a paused current
        // track.
        if (mediaurl.equals(url) && playing) {
            holder.imageGif.setVisibility(View.GONE);
            holder.imAudioPlayingStatus.setVisibility(View.VISIBLE);
            holder.imAudioPlayingStatus.setImageResource(R.mipmap.audio_list_playing);

        } else {
            holder.imageGif.setVisibility(View.GONE);
            holder.imAudioPlayingStatus.setVisibility(View.VISIBLE);
            holder.imAudioPlayingStatus.setImageResource(R.mipmap.audio_list_default);
        }
    }

    /**
     * An empty url skips the loader call entirely and leaves the view as it is.
     */
    private void loadImg(ImageView imgView, String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            UniversalImageLoadTool.disPlay(imgUrl, imgView, activity);
        }
    }

    /**
     * Replaces the list reference without notifying observers, so the caller must call
     * notifyDataSetChanged for the list to redraw.
     */
    public void setData(List<AlbumDetailBean.ListDatasBean> data) {
        this.data = data;
    }
}
