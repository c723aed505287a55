/*
 * Binds hot comments (text, age, author, avatar, like and dislike counts) to rows and posts a like
 * or dislike for a comment to the server. Each row's like and dislike icons carry an Integer tag,
 * 0 for a chosen icon and 1 for an open one, set in createView from the comment's praise type. The
 * click handlers read these tags to refuse a second vote and set the tag to 0 before posting. On
 * the reply they update the comment bean and, if the row still shows that bean, its views. A reply
 * without a true result opens a dialog offering the login screen.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.activity.UserLoginActivity;
import com.calbedor.bj.zgjyzs.bean.HotCommentDataBean;
import com.calbedor.bj.zgjyzs.bean.UserBackDatasBean;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.ToastFactory;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;

import java.util.List;

public class HotCommentAdapter extends AppBaseAdapter<HotCommentDataBean> {

    /**
     * Re-read from preferences on each row bind and sent with every vote, so a vote uses the value
     * from the latest bind.
     */
    private String token;
    private Button btn_cancel2;
    private Button btn_finish;
    private AlertDialog loginDialog;
    /**
     * Parses vote replies into UserBackDatasBean.
     */
    private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();

    public HotCommentAdapter(List<HotCommentDataBean> list, Context context) {
        super(list, context);
    }

    /**
     * Builds the login prompt only on the first call and reuses it after; the first show comes
     * before setContentView because an AlertDialog creates its own layout when first shown, which
     * would replace the custom one.
     */
    private void showStartDialog() {
        if (loginDialog == null) {
            loginDialog = new AlertDialog.Builder(context).create();
            loginDialog.show();
            // 显示自定义布局界面
            Window window = loginDialog.getWindow();
            window.setContentView(R.layout.dialog_delete);
            btn_finish = (Button) window.findViewById(R.id.btn_confirm);
            btn_cancel2 = (Button) window.findViewById(R.id.btn_cancel);

        }
        // Listeners are set again on every call; confirm opens UserLoginActivity and closes the
        // prompt, cancel just closes it.
        btn_finish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, UserLoginActivity.class));
                loginDialog.dismiss();
            }
        });
        btn_cancel2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
            }
        });
        loginDialog.show();
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_listview_hot_comment, parent, false);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        token = SharePreferences.getToken(context, "0").toString();
        final HotCommentDataBean newsBean = list.get(position);
        // Records which comment the row now shows; the vote callbacks compare against it, so a
        // reply arriving after the row was recycled for another comment leaves that row alone.
        viewholder.bean = newsBean;
        if (newsBean != null) {
            viewholder.tvTitle.setText(newsBean.getContent());
            viewholder.tvTime.setText(newsBean.getHowLong());
            viewholder.tvAuthorName.setText(newsBean.getNickName());
            viewholder.tvZanNum.setText(newsBean.getPraiseNum());
            viewholder.tvCaiNum.setText(newsBean.getTreadNum());
            String userHeadUrl = newsBean.getHeadPortrait();
            // A head portrait path without "http" gets the host prefix, e.g. "/a.png" becomes the
            // prefix followed by "/a.png"; a full URL is used as it is.
            if(!userHeadUrl.contains("http")){
              userHeadUrl = "http://app.news.example/uc"+userHeadUrl;
            }
            UniversalImageLoadTool.disCirclePlay(userHeadUrl, viewholder.ivHead, R.drawable.logo_login,context);
            // Praise type "0" means liked and "1" disliked, and any other value means neither. Tag
            // 0 marks the chosen icon and 1 an open one, e.g. type "1" gives the dislike icon tag
            // 0 and the like icon tag 1.
            if (newsBean.getPraiseType().equals("0")) {
                viewholder.ivCommentZan.setImageResource(R.drawable.icon_news_detail_zan_on);
                viewholder.ivCommentCai.setImageResource(R.drawable.icon_news_detail_cai_off);
                viewholder.ivCommentZan.setTag(0);
                viewholder.ivCommentCai.setTag(1);
            } else if (newsBean.getPraiseType().equals("1")) {
                viewholder.ivCommentCai.setImageResource(R.drawable.icon_news_detail_cai_on);
                viewholder.ivCommentZan.setImageResource(R.drawable.icon_news_detail_zan_off);
                viewholder.ivCommentCai.setTag(0);
                viewholder.ivCommentZan.setTag(1);
            } else {
                viewholder.ivCommentCai.setImageResource(R.drawable.icon_news_detail_cai_off);
                viewholder.ivCommentZan.setImageResource(R.drawable.icon_news_detail_zan_off);
                viewholder.ivCommentCai.setTag(1);
                viewholder.ivCommentZan.setTag(1);
            }
            final ViewHolder holder = viewholder;
            // Checks run in order: its own tag 0 means already liked, then a dislike tag of 0
            // means the other choice was made; only with both tags at 1 is a request sent.
            viewholder.ivCommentZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    
                    if ((Integer) v.getTag() == 0) {
                        ToastFactory.getToast(context, "不能取消赞").show();
                    } else if ((Integer) holder.ivCommentCai.getTag() == 0) {
                        ToastFactory.getToast(context, "您已点过踩，不能再点赞").show();
                    } else if ((Integer) holder.ivCommentCai.getTag() == 0) {
                        ToastFactory.getToast(context, "您已点过踩，不能再点赞").show();
                    } else {
                        // Setting the tag to 0 before the request makes a second tap during the
                        // request get refused.
                        v.setTag(0);
                        RequestParams params = new RequestParams();
                        // Type "0" asks the server for a like on comment nid of news newsId.
                        params.addBodyParameter("nid", newsBean.getNid());
                        params.addBodyParameter("type", "0");
                        params.addBodyParameter("token", token);
                        params.addBodyParameter("newsId", newsBean.getNewsId());
                        XutilsRequestUtil.requestParamsData(params, "https://app.news.example/ucnewsComment/addNewsCommentPraise.action", new CallBackResponseContent() {
                            @Override
                            public void getResponseContent(String resulet) {
                                UserBackDatasBean zanResultBean = gson.fromJson(resulet, UserBackDatasBean.class);
                                // Only a parsed reply whose result equals "true" counts as
                                // success; anything else is treated as needing a login.
                                if (zanResultBean != null && zanResultBean.getResult().equals("true")) {
                                    // The stored count is parsed as a decimal string and raised by
                                    // one, e.g. "12" becomes 13 and is written back as "13". The
                                    // bean changes even when its row has been recycled, so the
                                    // count shows right when the comment is bound again.
                                    int num = Integer.parseInt(newsBean.getPraiseNum())+1;
                                    newsBean.setPraiseNum(""+num);
                                    newsBean.setPraiseType("0");
                                    ToastFactory.getToast(context, "点赞成功").show();
                                    // Views are touched only if this row still shows the same
                                    // comment, compared by identity.
                                    if (holder.bean == newsBean) {
                                        holder.tvZanNum.setText(String.valueOf(num));
                                        holder.ivCommentZan.setTag(0);
                                        holder.ivCommentZan.setImageResource(R.drawable.icon_news_detail_zan_on);
                                    }
                                } else {
                                    // After the prompt the tag goes back to 1 so the like can be
                                    // tried again.
                                    showStartDialog();
                                    if (holder.bean == newsBean) {
                                        holder.ivCommentZan.setTag(1);
                                    }
                                }
                            }

                            // A failed request changes neither the views nor the bean; the button
                            // is made available again.
                            @Override
                            public void getFailContent(String resulet) {
                                if (holder.bean == newsBean) {
                                    holder.ivCommentZan.setTag(1);
                                }
                            }
                        });
                    }
                }

            });
            // Mirrors the like handler with the roles of the two icons swapped and request type
            // "1".
            viewholder.ivCommentCai.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                   
                    if ((Integer) v.getTag() == 0) {
                        ToastFactory.getToast(context, "不能取消踩").show();
                    } else if ((Integer) holder.ivCommentZan.getTag() == 0) {
                        ToastFactory.getToast(context, "您已点过赞，不能再点踩").show();
                    } else {
                        v.setTag(0);
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("nid", newsBean.getNid());
                        params.addBodyParameter("type", "1");
                        params.addBodyParameter("token", token);
                        params.addBodyParameter("newsId", newsBean.getNewsId());
                        XutilsRequestUtil.requestParamsData(params, "https://app.news.example/ucnewsComment/addNewsCommentPraise.action",
                                new CallBackResponseContent() {

                                    @Override
                                    public void getResponseContent(String resulet) {
                                        UserBackDatasBean caiResultBean = gson.fromJson(resulet,UserBackDatasBean.class);
                                        if (caiResultBean != null&& caiResultBean.getResult().equals("true")) {
                                            // Same counting as for likes, on the dislike count,
                                            // e.g. "0" becomes "1".
                                            int num = Integer.parseInt(newsBean.getTreadNum())+1;
                                            newsBean.setTreadNum(""+num);
                                            newsBean.setPraiseType("1");
                                            ToastFactory.getToast(context, "点踩成功").show();
                                            if (holder.bean == newsBean) {
                                                holder.tvCaiNum.setText(String.valueOf(num));
                                                holder.ivCommentCai.setTag(0);
                                                holder.ivCommentCai.setImageResource(R.drawable.icon_news_detail_cai_on);
                                            }
                                        } else {
                                            // Rejected: show the login prompt and reopen the
                                            // dislike icon.
                                            showStartDialog();
                                            if (holder.bean == newsBean) {
                                                holder.ivCommentCai.setTag(1);
                                            }
                                        }
                                    }

                                    @Override
                                    public void getFailContent(String resulet) {
                                        // A failed request only reopens the dislike icon.
                                        if (holder.bean == newsBean) {
                                            holder.ivCommentCai.setTag(1);
                                        }
                                    }
                                });
                    }
                }
            });
        }

        return convertView;
    }

    private static class ViewHolder {
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvAuthorName;
        private TextView tvZanNum;
        private TextView tvCaiNum;
        private ImageView ivHead;
        private ImageView ivCommentZan;
        private ImageView ivCommentCai;
        /**
         * The comment this row was last bound to; createView sets it and the callbacks read it.
         */
        private HotCommentDataBean bean;

        /**
         * Views are looked up once per inflated row.
         */
        ViewHolder(View v) {
            tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            tvAuthorName = (TextView) v.findViewById(R.id.tv_author_name);
            tvZanNum = (TextView) v.findViewById(R.id.tv_zan_num);
            tvCaiNum = (TextView) v.findViewById(R.id.tv_cai_num);
            ivHead = (ImageView) v.findViewById(R.id.iv_author_head);
            ivCommentZan = (ImageView) v.findViewById(R.id.cb_comment_zan);
            ivCommentCai = (ImageView) v.findViewById(R.id.cb_comment_cai);
        }
    }

}
