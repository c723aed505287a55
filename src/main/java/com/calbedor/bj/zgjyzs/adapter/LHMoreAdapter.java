/*
 * Shows a list of news items, each row with its title, its praise count followed by "赞", and an
 * image that sends a like. Tapping the image starts a chain of requests. getNews asks whether the
 * server knows the docid. If the server answers "success", the nid read from its data goes to
 * goToPraise. Otherwise addNews registers the item with its column id and then passes the returned
 * data to goToPraise as the nid. goToPraise sends the like, shows the server message, and on
 * success increments the stored praise count in the shared list and redraws the rows.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.bean.XinWenListViewBean;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class LHMoreAdapter extends BaseAdapter {

    Activity activity;
    /**
     * Read by getView and changed in place by goToPraise, so a successful like shows up in the
     * rows that use the same list.
     */
    ArrayList<XinWenListViewBean> myNewsList;
    LayoutInflater inflater = null;

    public LHMoreAdapter(Activity activity, ArrayList<XinWenListViewBean> myNewsList) {
        this.activity = activity;
        this.myNewsList = myNewsList;
        inflater = LayoutInflater.from(activity);

        // Logs each item's praise string at error level under the tag CCCCCC.
        for (int i = 0; i < myNewsList.size(); i++) {
            Log.e("CCCCCC", myNewsList.get(i).getPraise());
        }

    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        return myNewsList == null ? 0 : myNewsList.size();
    }

    @Override
    public XinWenListViewBean getItem(int position) {
        // Returns null for a null or empty list; otherwise position must be a valid index.
        return myNewsList == null || myNewsList.size() == 0 ? null : myNewsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View contentView = convertView;
        ViewHolder mHolder;
        // Views are looked up once per inflated row and kept in the tag, so recycled rows skip
        // findViewById.
        if (null == contentView) {
            contentView = inflater.inflate(R.layout.lh_more_adapter_layout, null);
            mHolder = new ViewHolder();
            mHolder.lh_zt_dz_title = (TextView) contentView.findViewById(R.id.lh_zt_dz_title);
            mHolder.lh_zt_dz_image = (ImageView) contentView.findViewById(R.id.lh_zt_dz_image);
            mHolder.lh_zt_dz_num = (TextView) contentView.findViewById(R.id.lh_zt_dz_num);
            contentView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) contentView.getTag();
        }
        mHolder.lh_zt_dz_title.setText(myNewsList.get(position).getTitle());
        // A praise string of "12" is shown as "12赞".
        mHolder.lh_zt_dz_num.setText(myNewsList.get(position).getPraise() + "赞");
        // The listener is set again on every bind, so it captures this bind's position rather than
        // the one from the recycled row.
        mHolder.lh_zt_dz_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞
                getNews(myNewsList.get(position).getDocid(), myNewsList.get(position).getCid(), position);
            }
        });
        return contentView;
    }

    //查询新闻是否存在
    private void getNews(final String wcmnid, final String cid, final int position) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("wcmnid", wcmnid);
        // Sends the docid as wcmnid. The response is a JSON object whose code field picks between
        // praising directly and adding the news first.
        XutilsRequestUtil.requestParamsData(params, "http://app.portal.example/uc/news/getNewId.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String t) throws Exception {
                JSONObject object = new JSONObject(t);
                String status = object.getString("code");
                if ("success".equals(status)) {
                    //新闻已存在
                    JSONObject object1 = new JSONObject(object.getString("data"));
                    goToPraise(object1.getString("nid"), position);
                } else {
                    //新闻不存在，先添加
                    addNews(wcmnid, cid, position);
                }
            }

            // A failed request does nothing, so the tap has no visible effect.
            @Override
            public void getFailContent(String t) {

            }
        });
    }


    //添加新闻
    private void addNews(String docid, String cid, final int position) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("wcmnid", docid);
        params.addBodyParameter("columnId", cid);
        // On success, data is used directly as the nid for the like. A non-success code ends the
        // chain silently.
        XutilsRequestUtil.requestParamsData(params, "http://app.portal.example/uc/news/addNew.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String t) throws Exception {
                JSONObject object = new JSONObject(t);
                String status = object.getString("code");
                if ("success".equals(status)) {
                    goToPraise(object.getString("data"), position);
                }
            }

            @Override
            public void getFailContent(String t) {

            }
        });
    }


    /**
     * Sends the like for nid with praisetype "0". On success it adds one to the praise count at
     * position and calls notifyDataSetChanged so the row shows the new number.
     */
    private void goToPraise(String nid, final int position) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("nid", nid);
        params.addBodyParameter("praisetype", "0");
        XutilsRequestUtil.requestParamsData(params, "http://app.portal.example/uc/news/praiseNewWithoutAuth.do", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String t) throws Exception {
                JSONObject object = new JSONObject(t);
                String msg = object.getString("msg");
                String status = object.getString("code");
                // The server's msg is shown whether or not the like succeeded.
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                if ("success".equals(status)) {
                    // The stored praise must be a decimal integer string: "7" becomes "8".
                    myNewsList.get(position).setPraise(String.valueOf(Integer.parseInt(myNewsList.get(position).getPraise()) + 1));
                    notifyDataSetChanged();
                }
            }

            @Override
            public void getFailContent(String t) {

            }
        });
    }

    /**
     * Static holder for one row's views, so it keeps no reference to the adapter.
     */
    static class ViewHolder {
        TextView lh_zt_dz_title;
        ImageView lh_zt_dz_image;
        TextView lh_zt_dz_num;


    }
}
