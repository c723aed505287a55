/*
 * Binds the user's favourites, showing each one's title, column name (cname) and image, using the
 * list, inflater and context inherited from AppBaseAdapter. A tap opens a detail screen chosen by
 * the item's type. A long press opens a confirm dialog. Confirming calls clearRequest, which shows
 * a shared spinner, posts token, uid and docid to the cancel endpoint, and removes the row from
 * the list when the server reports result true. Every removal goes through updateData, which swaps
 * in the list and redraws.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.activity.YueDuDetailActivity;
import com.calbedor.bj.zgjyzs.activity.XinWenDetailsActivity1;
import com.calbedor.bj.zgjyzs.bean.MineColletBean;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;

import java.util.List;

import org.json.JSONObject;

public class MineCollectAdapter extends AppBaseAdapter<MineColletBean.CollectBean> {

    /**
     * Created lazily on the first delete and reused for later ones. It is shown and dismissed
     * around each cancel request.
     */
    private ProgressDialog progress;
    /**
     * Replaces the list reference and redraws. clearRequest passes back the same list after
     * removing an entry.
     */
    public void updateData(List<MineColletBean.CollectBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public MineCollectAdapter(List<MineColletBean.CollectBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        if (convertView == null) {
            // Inflating against parent without attaching uses the parent's layout params, while
            // the ListView itself adds the row.
            convertView = inflater.inflate(R.layout.item_mine_collect, parent, false);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listener below can read this bind's bean.
        final MineColletBean.CollectBean collectBean = list.get(position);
        // A null entry skips binding, so the row keeps whatever the recycled view showed last.
        if (collectBean != null) {
            viewholder.tvTitle.setText(collectBean.getTitle());
            viewholder.tvContent.setText(collectBean.cname);
           UniversalImageLoadTool.disPlay(collectBean.getImgurl(),viewholder.ivCollectPic,context);
        }

        // Returning true consumes the long press, so the normal click listener does not also open
        // the detail screen.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                 clearDialog(position);
                return true;

            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types "1" to "4" open the news detail with url and docid, and "6" opens the
                // reading detail with url only. "5" or any other value leaves the intent null, so
                // nothing starts.
                Intent collectIntent = null;
                //新闻
                if ("1".equals(collectBean.type) || "2".equals(collectBean.type) ||
                        "3".equals(collectBean.type) ||"4".equals(collectBean.type)
                        ) {
                    collectIntent = new Intent(context, XinWenDetailsActivity1.class);
                    collectIntent.putExtra("url",collectBean.url);
                    collectIntent.putExtra("docid",collectBean.docid);
                }
                if ("5".equals(collectBean.type)) {
                    //直播


                }

                if ("6".equals(collectBean.type)) {
                    collectIntent = new Intent(context, YueDuDetailActivity.class);
                    collectIntent.putExtra("url",collectBean.url);
                }

                if(collectIntent != null)
                    context.startActivity(collectIntent);
            }
        });
        return convertView;
    }


    //显示对话框
    private void clearDialog(final int position) {
        // Builds the confirm dialog at full width minus 100 pixels of padding on the left and
        // right, with height wrapping its content.
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(100, 0, 100, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        dialog.setContentView(R.layout.cancel_dialog);
        Button okBtn = (Button) dialog
                .findViewById(R.id.dialog_positive_button);
        Button canclebtn = (Button) dialog
                .findViewById(R.id.dialog_negative_button);

        // Sends the cancel request first and then closes the dialog. The spinner from clearRequest
        // stays up until the response arrives.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求网路

                clearRequest(position);
                dialog.dismiss();
            }
        });


        canclebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    class ViewHolder {

        private TextView tvTitle;
        private TextView tvContent;

        private ImageView ivCollectPic;

        ViewHolder(View v) {
            tvTitle = (TextView)v. findViewById(R.id.tv_collect_title);
            tvContent = (TextView)v. findViewById(R.id.tv_collect_content);
            ivCollectPic = (ImageView) v.findViewById(R.id.iv_collect_pic);
        }
    }

    /**
     * Builds a spinning, cancelable progress dialog with a loading message. It is only called when
     * progress is still null.
     */
    private ProgressDialog getProgressBar() {
        ProgressDialog mypDialog = new ProgressDialog(context);
        // 实例化
        mypDialog
                .setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 设置进度条风格，风格为圆形，旋转的
        mypDialog.setMessage("页面加载中，请稍候..");// 设置ProgressDialog 提示信息
        mypDialog.setIndeterminate(false);// 设置ProgressDialog 是否使用
        mypDialog.setCancelable(true);// 设置ProgressDialog 是否可以按退
        // 回按键取消

        return mypDialog;
    }

    //删除收藏

    private void clearRequest(final int position) {

        if (progress == null) {
            progress = getProgressBar();
        }
        // Shown before the request so the user cannot tell whether a delete is pending only by the
        // dialog closing.
        progress.show();

        RequestParams params = new RequestParams();
        // Token and user id come from stored preferences and are cast to String. The item is
        // identified by the docid at position when the dialog is confirmed.
        params.addBodyParameter("token", (String) SharePreferences.getToken(context,""));
        params.addBodyParameter("uid", (String) SharePreferences.getUserId(context,""));
        params.addBodyParameter("docid",list.get(position).getDocid());

        XutilsRequestUtil.requestParamsData(params, "https://app.portal.example/ucs=/Favorite/cancel/", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String t) throws Exception {
                // Closing the spinner before parsing means it is gone even if the body is not
                // valid JSON.
                if(progress!=null && progress.isShowing()){
                    progress.dismiss();
                }
                JSONObject object = new JSONObject(t);
                // On result true the entry at position is removed, so if position is 2 in a list
                // of 5, the later entries shift up to 2 and 3. Otherwise the server's msg is
                // shown.
                if (object.getBoolean("result")) {
                    list.remove(position);
                    updateData(list);

                } else {
                    Toast.makeText(context, object.getString("msg"), Toast.LENGTH_SHORT).show();
                }

            }


            @Override
            public void getFailContent(String t) {
                // The "failed" toast only appears if the spinner was still showing, so it is
                // skipped when the user has already cancelled the spinner with back.
                if(progress!=null && progress.isShowing()){
                    progress.dismiss();
                    Toast.makeText(context, "failed", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
}
