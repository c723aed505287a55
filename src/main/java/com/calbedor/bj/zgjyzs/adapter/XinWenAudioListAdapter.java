/*
 * Feeds a ListView from an AudioListBean. Row 0 is an album header that shows up to three top
 * entries, and each later row n shows list_datas entry n-1 with a play control. getCount,
 * getItemViewType, getView and initItemHolder all rely on this offset of one. Tapping a row's
 * image area drives a shared MusicPlayerService, which pauses, resumes or starts a new url; on
 * mobile data it asks the user before starting. The same tap also starts a chain of requests that
 * finds or creates the server's news record and then writes a browse record. currentPosition and
 * the service's current url together decide which row shows the playing indicator when rows are
 * redrawn.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.http.RequestParams;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.activity.AlbumDetailActivity;
import com.calbedor.bj.zgjyzs.activity.AlbumListActivity;
import com.calbedor.bj.zgjyzs.activity.AudioDetailsActivity;
import com.calbedor.bj.zgjyzs.activity.MainActivity;
import com.calbedor.bj.zgjyzs.bean.AudioListBean;
import com.calbedor.bj.zgjyzs.player.MusicPlayerService;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.NetUtil;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.StringUtil;
import com.calbedor.bj.zgjyzs.utils.TimeUtil;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.view.CircularImage;
import com.calbedor.bj.zgjyzs.view.CustomDialog;

import org.json.JSONObject;

/**
 * Description: 新闻之声部分的ListView适配器
 */
public class XinWenAudioListAdapter extends BaseAdapter {
    /**
     * View-type codes returned by getItemViewType. ListView needs them in the range 0 to
     * getViewTypeCount()-1, which here means 0 and 1.
     */
    private static final int AUDIOALBUM = 0;
    private static final int AUDIOITEM = 1;
    Activity activity;
    /**
     * Backing data, which stays null until setData is called. While it is null, getCount returns 0
     * and getView returns null.
     */
    AudioListBean myAudioList;
    /**
     * Player that is queried for its current url and state and is used to pause or resume. It is
     * null after the one-argument constructor until a tap fetches it from a MainActivity host.
     */
    private MusicPlayerService mediaController;
    /**
     * Position of the row whose tap last started or kept playback. Its row shows the animated
     * indicator while the service does not report that row's url as playing. A pause, or
     * cancelling the mobile-data dialog, resets it to -1.
     */
    private int currentPosition;

    /**
     * Leaves mediaController null. The play-tap handler then tries to fetch a player from the
     * activity when that activity is a MainActivity.
     */
    public XinWenAudioListAdapter(Activity activity) {
        this.activity = activity;
    }

    public XinWenAudioListAdapter(FragmentActivity activity, MusicPlayerService mediaController) {
        this.activity = activity;
        this.mediaController = mediaController;
    }


    @Override
    public int getCount() {

        // Adds one row for the album header at position 0, so 5 list entries give 6 rows. The
        // header is counted even when top_datas is empty; getView hides it in that case.
        return myAudioList == null ? 0 : myAudioList.getList_datas().size() + 1;

    }

    /**
     * Only swaps the reference. The caller still has to call notifyDataSetChanged before the list
     * redraws.
     */
    public void setData(AudioListBean myAudioList) {
        this.myAudioList = myAudioList;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 returns the whole top_datas list, and position p returns list_datas.get(p -
        // 1). When list_datas is empty, the result is null even for position 0.
        return (myAudioList != null && myAudioList.getList_datas().size() != 0) ? position == 0 ? myAudioList.getTop_datas() : myAudioList.getList_datas().get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Returns null while no data is set; otherwise it picks the layout by row type.
        View view = null;
        if (myAudioList != null) {
            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                case AUDIOALBUM:
                    // The header is inflated again on every call, ignoring convertView, so its
                    // holder is never stored in a tag or reused.
                    convertView = LayoutInflater.from(activity).inflate(R.layout.audio_album, parent, false);
                    ImgViewHolder viewHolder = new ImgViewHolder(convertView);
                    if (myAudioList.getTop_datas() != null && myAudioList.getTop_datas().size() != 0) {
                        initImgHolder(viewHolder);
                    } else {
                        // Without top entries, the header row stays in the list but is hidden, so
                        // list rows still start at position 1.
                        convertView.setVisibility(View.GONE);
                    }
                    break;
                case AUDIOITEM:
                    final ItemViewHolder mHolder;
                    // List rows reuse a recycled view and the ItemViewHolder kept in its tag.
                    // ListView only passes back views of the same type, and getItemViewType keeps
                    // the header apart.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(activity).inflate(R.layout.audio_list_item, parent, false);
                        mHolder = new ItemViewHolder(convertView);
                        convertView.setTag(mHolder);
                    } else {
                        mHolder = (ItemViewHolder) convertView.getTag();
                    }
                    // Every field is rebound on each call, because a recycled view still shows the
                    // previous row's text, picture, listeners and indicator.
                    initItemHolder(mHolder, position);
                    break;
            }
            view = convertView;
        }

        return view;
    }

    /**
     * Binds list entry position - 1 to the holder and installs the row and play listeners. It then
     * sets the play indicator from the service state and currentPosition.
     */
    private void initItemHolder(final ItemViewHolder holder, final int position) {
        // Only position 1, the first list row, shows the section header text. Both branches are
        // needed because a recycled view may come from either kind of row.
        if (position > 1) {
            holder.itemHeader.setVisibility(View.GONE);
        } else {
            holder.itemHeader.setVisibility(View.VISIBLE);
        }
        final AudioListBean.ListDatasBean listDatasBean = myAudioList.getList_datas().get(position - 1);
        // Clearing the image when an entry has no pictures stops a recycled row from showing the
        // previous entry's picture.
        if (listDatasBean.getCimgs().size() > 0) {
            String imgUrl = listDatasBean.getCimgs().get(0);
            loadImg(holder.ciAudioDesImg, imgUrl);
        } else {
            holder.ciAudioDesImg.setImageDrawable(null);
        }

        holder.tvRecordTitle.setText(listDatasBean.getTitle());
        String time = TimeUtil.timeFormat(listDatasBean.getTime());
        holder.tvPubTime.setText(time);
        holder.tvRecordMins.setText(TimeUtil.secToTime(StringUtil.safeString(listDatasBean.getMedialth()).trim()));
        // Tapping the row outside the play area opens AudioDetailsActivity, passing the entry's
        // page url as the url extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = listDatasBean.getUrl();
                Intent intent = new Intent(activity, AudioDetailsActivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            }
        });
        // The image area acts as the play control. Its handler captures this holder and position,
        // and it is replaced each time the row is bound.
        holder.flAudioLeftImglayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Starts the browse-record request chain on every tap, before any check below. It
                // therefore runs even when the media url is empty or there is no player.
                JudgmentBrowse(listDatasBean);
                /**
                 * 记录点击的view的位置
                 */
                currentPosition = position;

                final String mediaurl = listDatasBean.getMediaurl();
                // Falls back to the host activity's player when the adapter was built without one.
                // Once found, the player stays in the field for later taps and binds.
                if (mediaController == null && activity instanceof MainActivity)
                    mediaController = ((MainActivity) activity).getMusicManage();
                // With no media url or no player, the tap ends here, and currentPosition stays set
                // to this position.
                if (TextUtils.isEmpty(mediaurl) || mediaController == null)
                    return;

                // A url equal to the service's current one means this row's audio is already
                // loaded, so the tap toggles pause and resume instead of starting it again.
                if (mediaurl.equals(mediaController.getUrl())) {
                    if (mediaController.isPlaying()) {
                        // Pausing clears currentPosition, so a later redraw shows the default icon
                        // instead of the animation.
                        mediaController.pauseMedia();
                        currentPosition = -1;
                        holder.imageGif.setVisibility(View.GONE);
                        holder.imAudioPlayingStatus.setVisibility(View.VISIBLE);
                        holder.imAudioPlayingStatus.setImageResource(R.mipmap.audio_list_default);
                    } else {
                        // Resuming shows the static playing icon at once, and currentPosition
                        // keeps this position.
                        mediaController.resumeMedia();
                        holder.imageGif.setVisibility(View.GONE);
                        holder.imAudioPlayingStatus.setVisibility(View.VISIBLE);
                        holder.imAudioPlayingStatus.setImageResource(R.mipmap.audio_list_playing);
                    }
                } else {
                    // 移动网络时先弹窗确认再播放
                    if (NetUtil.getNetworkState(activity) == NetUtil.NETWORK_MOBILE) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                        // Confirming starts MusicPlayerService with the media url as url, the page
                        // url as murl and the title. It then switches this holder to the animated
                        // indicator.
                        builder.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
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
                        builder.setNegativeButton("取消播放", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling resets currentPosition, so no row keeps the animation
                                // on redraw.
                                currentPosition = -1;
                                dialog.dismiss();
                            }
                        });
                        builder.create(R.layout.dialog_net_layout).show();
                    } else {
                        // On other network states, playback starts at once with the same three
                        // extras as the confirmed path. A change to the extras has to be made in
                        // both places.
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

        // Sets the indicator on bind, but only for entries with a media url and a known player. If
        // this url is the one playing, the row shows the static playing icon. Otherwise the row at
        // currentPosition shows the animation, and every other row shows the default icon. For
        // example, tapping row 3 sets currentPosition to 3; row 3 redraws with the animation until
        // isPlaying turns true for its url, and then with the playing icon.
        String mediaurl = listDatasBean.getMediaurl();
        if (!TextUtils.isEmpty(mediaurl) && mediaController != null) {
            String playingUrl = mediaController.getUrl();
            boolean isPlaying = mediaController.isPlaying();
            if (mediaurl.equals(playingUrl) && isPlaying) {
                holder.imageGif.setVisibility(View.GONE);
                holder.imAudioPlayingStatus.setVisibility(View.VISIBLE);
                holder.imAudioPlayingStatus.setImageResource(R.mipmap.audio_list_playing);
            } else {
                if (position == currentPosition) {
                    holder.imageGif.setVisibility(View.VISIBLE);
                    holder.imAudioPlayingStatus.setVisibility(View.GONE);
                } else {
                    holder.imageGif.setVisibility(View.GONE);
                    holder.imAudioPlayingStatus.setVisibility(View.VISIBLE);
                    holder.imAudioPlayingStatus.setImageResource(R.mipmap.audio_list_default);
                }
            }
        }
    }

    /**
     * Skips an empty or null url, which leaves whatever image the view already shows.
     */
    private void loadImg(ImageView imgView, String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            UniversalImageLoadTool.disPlay(imgUrl, imgView, activity);
        }
    }

    /**
     * Fills the header slots from top_datas. One entry fills slot one, two entries fill slots one
     * and two, and three or more fill all three slots and ignore the rest. Unfilled slots keep
     * their layout defaults.
     */
    private void initImgHolder(ImgViewHolder viewHolder) {
        // The empty listener makes the header root take taps without doing anything.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (myAudioList.getTop_datas() != null && myAudioList.getTop_datas().size() == 1) {

            initTopOne(viewHolder);
        } else if (myAudioList.getTop_datas() != null && myAudioList.getTop_datas().size() == 2) {

            initTopOne(viewHolder);
            initTopTwo(viewHolder);
        } else if (myAudioList.getTop_datas() != null && myAudioList.getTop_datas().size() >= 3) {

            initTopOne(viewHolder);
            initTopTwo(viewHolder);
            initTopThree(viewHolder);
        }

        // The more link opens AlbumListActivity with top_more as the url extra. It does nothing
        // when top_more is empty.
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = myAudioList.getTop_more();
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(activity, AlbumListActivity.class);
                    intent.putExtra("url", url);
                    activity.startActivity(intent);
                }
            }
        });
    }

    private void initTopThree(ImgViewHolder viewHolder) {
        final AudioListBean.TopDatasBean topThree = myAudioList.getTop_datas().get(2);
        // Uses the entry's first picture, or null when there is none; loadImg skips a null url.
        String imgUrl = topThree.getCimgs().size() > 0 ? topThree.getCimgs().get(0) : null;
        loadImg(viewHolder.itemImage2, imgUrl);
        viewHolder.audioDesThird.setText(myAudioList.getTop_datas().get(2).getTitle());
        viewHolder.llAlbumThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = topThree.getUrl();
                startAlbumDetailActivity(url);
            }
        });
    }

    /**
     * Same pattern as initTopThree, for top_datas index 1 and the second slot.
     */
    private void initTopTwo(ImgViewHolder viewHolder) {
        final AudioListBean.TopDatasBean topTwo = myAudioList.getTop_datas().get(1);
        String imgUrl = topTwo.getCimgs().size() > 0 ? topTwo.getCimgs().get(0) : null;
        loadImg(viewHolder.itemImage1, imgUrl);
        viewHolder.audioDesSecond.setText(topTwo.getTitle());

        viewHolder.llAlbumSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = topTwo.getUrl();
                startAlbumDetailActivity(url);
            }
        });

    }

    /**
     * Index 0 and the first slot. initImgHolder calls this only when top_datas has at least one
     * entry.
     */
    private void initTopOne(ImgViewHolder viewHolder) {
        final AudioListBean.TopDatasBean topOne = myAudioList.getTop_datas().get(0);
        String imgUrl = topOne.getCimgs().size() > 0 ? topOne.getCimgs().get(0) : null;
        loadImg(viewHolder.itemImage0, imgUrl);
        viewHolder.audioDesFirst.setText(topOne.getTitle());
        viewHolder.llAlbumFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = topOne.getUrl();
                startAlbumDetailActivity(url);
            }
        });
    }

    /**
     * Shared by the three slot listeners. It opens AlbumDetailActivity with the tapped entry's url
     * as the url extra.
     */
    private void startAlbumDetailActivity(String url) {
        Intent intent = new Intent(activity, AlbumDetailActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Position 0 is the header type whether or not data exists; every other position is a list
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? AUDIOALBUM : AUDIOITEM;
    }

    /**
     * Must cover both type codes so that ListView keeps a separate recycle pool for each.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * View references for the header layout. The fields are package-visible so that the binder
     * class in this package can assign them.
     */
    static class ImgViewHolder {
        @Bind(R.id.more)
        TextView more;
        @Bind(R.id.tv_audio_album)
        TextView tvAudioAlbum;
        @Bind(R.id.item_image_0)
        ImageView itemImage0;
        @Bind(R.id.audio_des_first)
        TextView audioDesFirst;
        @Bind(R.id.ll_album_first)
        LinearLayout llAlbumFirst;
        @Bind(R.id.item_image_1)
        ImageView itemImage1;
        @Bind(R.id.audio_des_second)
        TextView audioDesSecond;
        @Bind(R.id.ll_album_second)
        LinearLayout llAlbumSecond;
        @Bind(R.id.item_image_2)
        ImageView itemImage2;
        @Bind(R.id.audio_des_third)
        TextView audioDesThird;
        @Bind(R.id.ll_album_third)
        LinearLayout llAlbumThird;
        /**
         * Root of the inflated view. It is not bound by id; it is kept so that a click listener
         * can be set on the whole row.
         */
        View itemView;

        /**
         * Binding happens in the constructor, so the fields are set before getView passes the
         * holder to initImgHolder.
         */
        ImgViewHolder(View view) {
            ButterKnife.bind(this, view);
            itemView = view;
        }
    }

    /**
     * Holder for a list row. It is kept in the row view's tag, so recycled views skip the id
     * lookups.
     */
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


        /**
         * Binds by id and then keeps the root, which initItemHolder uses for the row click
         * listener.
         */
        ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
            itemView = view;
        }
    }

    /**
     * 点击播放时查询新闻id, 存在则写入记录, 不存在则先保存新闻
     */
    private void JudgmentBrowse(final AudioListBean.ListDatasBean datasBean){

        // First step of the chain: it asks the server for the news id that matches the entry's
        // docid, sent as wcmnid.
        RequestParams params = new RequestParams();
        params.addBodyParameter("wcmnid", datasBean.getDocid());
        XutilsRequestUtil.requestParamsData(params, "http://api.audionews.example/jybuc/news/getNewId.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                JSONObject obj = new JSONObject(result);
                // On success, data is a JSON string that holds nid. That nid goes straight to
                // setWrite, with source "2" and the token read from SharePreferences.
                if ("success".equalsIgnoreCase(obj.getString("code"))) {
                    JSONObject object = new JSONObject(obj.getString("data"));
                    String nid = object.getString("nid");
                    String source = "2";
                    String token = (String) SharePreferences.getToken(activity, "");
                    setWrite(token, datasBean.getDocid(), nid, source,datasBean.getArticletype(),datasBean.getListimgtype());
                }
                // fail means the server has no record yet. addNews then creates it, and its
                // success callback ends with the same setWrite call. Any other code, or a failed
                // request, ends the chain without feedback.
                if ("fail".equalsIgnoreCase(obj.getString("code"))) {
                    // The source label joins a fixed channel name and the entry's column name with
                    // a comma. A missing picture is sent as an empty string.
                    String source = "中教之声," + datasBean.getCname();// 来源
                    addNews(datasBean.getDocid(), datasBean.getTitle(), datasBean.getCimgs().size() > 0 ? datasBean.getCimgs().get(0) : "", datasBean.getUrl(), source, datasBean.getCid(),datasBean.getArticletype(),datasBean.getListimgtype());//保存到服务器
                }
            }
            @Override
            public void getFailContent(String result) {
            }
        });
    }
    /**
     * Last step of the chain. It posts the browse record and ignores both the response and any
     * failure.
     */
    private void setWrite(String token, String docid, String nid, String source,String articletype,String listimgtype) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("docid", docid);
        params.addBodyParameter("nid", nid);
        params.addBodyParameter("source", source);
        params.addBodyParameter("articleType",articletype);
        params.addBodyParameter("listImgType",listimgtype);

        XutilsRequestUtil.requestParamsData(params, "https://api.audionews.example/jybuc/news/write.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
            }

            @Override
            public void getFailContent(String result) {
            }
        });
    }
    /**
     * Creates the news record on the server. docid, articletype and listimgtype are final because
     * the success callback passes them on to setWrite.
     */
    private void addNews(final String docid, String shareTitle, String shareImag, String url, String source, String cid,final String articletype,final String listimgtype) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("wcmnid", docid);
        params.addBodyParameter("title", shareTitle);//标题
        params.addBodyParameter("picture", shareImag);//图片地址
        params.addBodyParameter("url", url);
        params.addBodyParameter("source", source);//来源
        params.addBodyParameter("columnId", cid);
        params.addBodyParameter("articleType",articletype);
        params.addBodyParameter("listImgType",listimgtype);
        params.addBodyParameter("type", "3");
        // Unlike the lookup request, the add request carries column id, title, picture and a fixed
        // type, so the server can store the entry.
        XutilsRequestUtil.requestParamsData(params, "http://api.audionews.example/jybuc/news/addNew.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {

                // On success, data holds the new id directly as a plain string, not as a nested
                // object as in the lookup, and it is used as nid.
                JSONObject obj = new JSONObject(result);
                if ("success".equalsIgnoreCase(obj.getString("code"))) {
                    String token = (String) SharePreferences.getToken(activity, "");
                    String nid = obj.getString("data");
                    String source = "2";
                    setWrite(token, docid, nid, source,articletype,listimgtype);
                }
            }

            @Override
            public void getFailContent(String result) {
            }
        });
    }
}
