/*
 * Loads a list from the server into a pull-to-refresh MyListView and shows it through
 * MineCommentAdapter. onCreate sets up the views and starts the first request. onRefresh and
 * onLoadMore send the same request again, and onLoadMore first raises limitCount. Both request
 * callbacks end the list's refresh state through onLoad, but only the success path parses the body
 * with Gson and hands the data to the adapter. The callbacks share isFirstEnter and dialog, so the
 * spinner appears only for the first request.
 */
package com.calbedor.bj.zgjyzs.activity.unused;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.adapter.MineCommentAdapter;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.MineCommentBean;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.StringUtil;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能：我的微课
 */
public class UserMineWeiKeActivity extends UmengBaseActivity implements MyListView.IXListViewListener {
    private Button btnClear;
    private MyListView lvCollect;
    private MineCommentAdapter commentAdapter;
    /**
     * Number of rows asked for in each request. It only grows, by 10 per load-more, so each
     * request fetches the whole list from the start.
     */
    private int limitCount = 10;
    /**
     * True until the first response or failure arrives, and while it is true, initData shows the
     * progress dialog.
     */
    private boolean isFirstEnter = true;
    ProgressDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_my_weike);
        initView();
        initData();
    }

    /**
     * The dialog is cancelable, so the user can dismiss the spinner with back while the first
     * request is still running.
     */
    private ProgressDialog getProgressBar() {
        ProgressDialog mypDialog = new ProgressDialog(this);
        mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mypDialog.setMessage("页面加载中，请稍候..");
        mypDialog.setIndeterminate(false);
        mypDialog.setCancelable(true);
        return mypDialog;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_usual_activity_head)).setText("我的微课");
        lvCollect = (MyListView) findViewById(R.id.mlv_collect);
        btnClear = (Button) findViewById(R.id.btn_clear);
        btnClear.setVisibility(View.VISIBLE);
        lvCollect.setPullLoadEnable(true);
        lvCollect.setPullRefreshEnable(true);
        lvCollect.setXListViewListener(this);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }


    /**
     * 获取网络数据
     */
    public void initData() {
        if (isFirstEnter) {
            // The dialog is built once and reused if initData runs again before any response
            // arrives.
            if (dialog == null) {
                dialog = getProgressBar();
            }
            dialog.show();
        }
        RequestParams params = new RequestParams();
        // Token and user id are read from SharePreferences with an empty default and are sent as
        // form body fields.
        params.addBodyParameter("token", (String) SharePreferences.getToken(UserMineWeiKeActivity.this, ""));
        params.addBodyParameter("uid", (String) SharePreferences.getUserId(UserMineWeiKeActivity.this, ""));
        params.addBodyParameter("limit", "" + limitCount);
        System.out.println("COMMENT_URL--------------------http://app.edu.example/ucs=/Comment/getlist/");
        XutilsRequestUtil.requestParamsData(params, "https://app.edu.example/ucs=/Comment/getlist/", new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                // Clearing the flag here and in getFailContent means later refreshes rely on the
                // list's own header and footer instead of the dialog.
                isFirstEnter = false;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // onLoad runs before parsing, so the list leaves its refreshing state even if
                // processData throws.
                onLoad();
                processData(StringUtil.safeString(result));
            }

            @Override
            public void getFailContent(String result) {
                isFirstEnter = false;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                onLoad();
                System.out.println("result-----------------------" + result);
            }
        });
    }

    /**
     * 数据解析展示
     */
    protected void processData(String result) {
        MineCommentBean bean = parserJson(result);
        // The first successful response creates the adapter and attaches it to the list. Later
        // responses pass their new list to updateData on the same adapter.
        if (commentAdapter == null) {
            commentAdapter = new MineCommentAdapter(bean.data, UserMineWeiKeActivity.this);
            lvCollect.setAdapter(commentAdapter);
        } else {
            commentAdapter.updateData(bean.data);
        }
    }

    /**
     * json解析
     */
    private MineCommentBean parserJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, MineCommentBean.class);
    }

    //返回
    public void backClick(View view) {
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        // Repeats the request with the current limitCount, so a refresh after load-more still asks
        // for the larger count.
        initData();
    }

    @Override
    public void onLoadMore() {
        // For example, after one load-more the next request asks for 20 rows, and after two it
        // asks for 30.
        limitCount += 10;
        initData();
    }

    /**
     * Stops both the refresh and the load-more indicators, whichever one started the request, and
     * stamps the header with the current time in HH:mm:ss form.
     */
    private void onLoad() {
        lvCollect.stopRefresh();
        lvCollect.stopLoadMore();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String time = dateFormat.format(new Date());
        lvCollect.setRefreshTime(time);
    }
}
