/*
 * Lists the user's comments in the same row layout as favourites, showing each item's title,
 * publisher and image. Every row tap opens XinWenPingLunActivity with the same literal url extra,
 * whatever the row. The click and delete callbacks are stored through setters, and updateData
 * swaps in a new list and redraws.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.activity.XinWenPingLunActivity;
import com.calbedor.bj.zgjyzs.bean.MineCommentBean;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;

import java.util.List;

public class MineCommentAdapter extends AppBaseAdapter<MineCommentBean.CommentBean> {

    private OnClickListener mClickListener;
    private OnDeleteListener mDeleteListener;

    /**
     * Replaces the whole list reference and refreshes all rows.
     */
    public void updateData(List<MineCommentBean.CommentBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public MineCommentAdapter(List<MineCommentBean.CommentBean> list, Context context) {
        super(list, context);
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        this.mClickListener = onClickListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.mDeleteListener = onDeleteListener;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mine_collect, parent, false);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();

        }
        //避免图片重用
        viewholder.tvTitle.setText(null);
        viewholder.tvContent.setText(null);
        viewholder.ivCollectPic.setImageResource(R.drawable.image_moren_fang);

        MineCommentBean.CommentBean commentBean = list.get(position);
        if (commentBean != null) {
            viewholder.tvTitle.setText(commentBean.getTitle());
            viewholder.tvContent.setText(commentBean.getPublisher());
            UniversalImageLoadTool.disPlay(commentBean.getImgurl(), viewholder.ivCollectPic,context);

        }


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,XinWenPingLunActivity.class);
                //跳转到评论页面
                intent.putExtra("url","更多评论url");
                context.startActivity(intent);


            }
        });
        return convertView;
    }


    class ViewHolder {
        private TextView tvTitle;
        private TextView tvContent;

        private ImageView ivCollectPic;

        ViewHolder(View v) {
            tvTitle = (TextView) v.findViewById(R.id.tv_collect_title);
            tvContent = (TextView) v.findViewById(R.id.tv_collect_content);
            ivCollectPic = (ImageView) v.findViewById(R.id.iv_collect_pic);
        }
    }

    /**
     * Callback that receives the position of a clicked row.
     */
    public interface OnClickListener {
        void onClick(int position);
    }

    /**
     * Callback that receives the position of a row to delete.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }

}
