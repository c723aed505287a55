/*
 * Shows one news item: it fetches the item's details from the URL passed in the launching Intent,
 * loads the returned page into a WebView, lists hot comments under it, and wires buttons for
 * writing a comment, changing font size, going back and sharing. initData's response fills the
 * share fields and the id, and only after that does initView find the views, attach listeners and
 * request comments, so every view field stays null until that response has been handled. The token
 * field is reloaded from preferences in onResume; it gates comment writing and is sent with both
 * comment requests. Share results arrive through the platform listener callbacks, which wrap them
 * in Messages sent through UIHandler to handleMessage, where a toast is shown and the share window
 * is closed.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QQClientNotExistException;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.adapter.HotCommentAdapter;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.HotCommentDataBean;
import com.calbedor.bj.zgjyzs.bean.HotCommentItemBean;
import com.calbedor.bj.zgjyzs.bean.UserBackDatasBean;
import com.calbedor.bj.zgjyzs.dao.NewsManage;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.SharePreferences;
import com.calbedor.bj.zgjyzs.utils.ToastFactory;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.view.SharePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as its own share result listener, as the Handler.Callback that turns those results into
 * toasts, and as the listener for the font size seek bar.
 */
public class XinWenVideoActivity extends UmengBaseActivity implements PlatformActionListener, Handler.Callback, SeekBar.OnSeekBarChangeListener {
        private WebView webView;
        /**
         * Backing list handed to hotCommentAdapter; requsetCommonData refills this same object in
         * place and notifies the adapter, so the field must not be reassigned to a new list.
         */
        private List<HotCommentDataBean> dataList = new ArrayList<>();
        private HotCommentAdapter hotCommentAdapter;
        private ListView listView;

        private WebSettings webSettings;

        private SeekBar seek;

        private ImageView onback;

        private ImageView setting;
        private ImageView shared;

        private String LocalNewsId;

        private TextView write_comment;

        /**
         * Created with the activity and used only to post the keyboard toggle so that it runs
         * after the comment dialog has been shown.
         */
        private Handler mControlHandler = new Handler();

        /**
         * Login token loaded in onResume with an empty default; while it is empty, taps on the
         * write comment view are ignored without any message.
         */
        private String token;
        /**
         * Created on the first tap of the setting button and reused for every later tap, together
         * with the seek bar inside it.
         */
        private PopupWindow fontDialog;
        /**
         * This field and the share fields and id below are set only in initData's response
         * handler; shareContent receives the same "title" value as shareTitle.
         */
        private String webUrl;
        private String shareUrl;
        private String shareTitle;
        private String shareContent;
        private String shareImag;
        /**
         * Document id from the response's "docid"; sent as "nid" when posting a comment and as
         * "wcmnid" when loading hot comments.
         */
        private String id;
        private int commentNum = 0;
        private TextView tvCommentNum;
        // 声明一个SharePopupWindow对象
        private SharePopupWindow mShare;
        /**
         * Incremented after each comment the server accepts during this screen's lifetime.
         */
        private int common = 0;
        // 请求网络的Url
        private String url;
        /**
         * Built in initView before requsetCommonData is started, because both comment response
         * handlers parse with it.
         */
        private Gson gson;
        private NewsManage mNewsManage;

        // 模拟测试数据
        public static String[] title = new String[]{
            "不错不错", "很好很好", "很精彩", "不错不错"
        };
        /**
         * Date strings that MyAdapter shows by position; it has the same four entries as title,
         * whose length MyAdapter reports as the count.
         */
        public static String[] info = new String[]{
            "2016-06-23", "2016-06-24", "2016-06-25", "2016-06-27"
        };
        public static int[] arrImage = new int[]{
            R.drawable.c,
            R.drawable.bbb,
            R.drawable.a,
            R.drawable.b
        };

        /**
         * The "url" extra must be read before initData, which requests it; views are looked up
         * later in initView, not here.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.xinwen_activity_audio_detailes);
            url = getIntent().getStringExtra("url");
            initData();
            setNeedBackGesture(false);
            ShareSDK.initSDK(this);
        }


        /**
         * Parses the response twice: first the whole body, then the string under "datas" as a
         * second JSON object. getString throws when any of the six keys is missing, and the
         * exception leaves the handler before initView runs. The failure callback is empty, so a
         * failed request leaves the screen without a loaded page or working buttons.
         */
        private void initData() {
            XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
                @Override
                public void getResponseContent(String result) throws Exception {
                    JSONObject obj = new JSONObject(result);
                    JSONObject object = new JSONObject(obj.getString("datas"));
                    webUrl = object.getString("weburl");
                    shareUrl = object.getString("shareLink");
                    shareTitle = object.getString("title");
                    shareContent = object.getString("title");
                    shareImag = object.getString("shareimg");
                    id = object.getString("docid");
                    initView();
                }

                @Override
                public void getFailContent(String result) {
                }
            });
        }

        /**
         * Order matters: gson and hotCommentAdapter are in place before requsetCommonData starts,
         * because its response handler parses with gson and notifies that adapter. The comment
         * request also relies on id already being set by initData.
         */
        private void initView() {
            mShare = new SharePopupWindow(activity);
            mShare.setPlatformActionListener(this);
            gson = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
            mNewsManage = NewsManage.getManage(application.getSQLHelper());
            write_comment = (TextView) findViewById(R.id.write_comment);
            setting = (ImageView) findViewById(R.id.detail_setting);
            onback = (ImageView) findViewById(R.id.onback);
            shared = (ImageView) findViewById(R.id.shared);
            webView = (WebView) findViewById(R.id.webview);
            webSettings = webView.getSettings();
            // 设置WebView支持缩放
            webSettings.setSupportZoom(true);
            // 加载url
            webView.loadUrl(webUrl);

            listView = (ListView) findViewById(R.id.clist);
            hotCommentAdapter = new HotCommentAdapter(dataList, this);
            MyAdapter adapter = new MyAdapter(activity);
            listView.setAdapter(hotCommentAdapter);
            listView.setVisibility(View.VISIBLE);
            requsetCommonData();

            // 写评论
            write_comment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap with no token does nothing; a logged-in user gets the dialog and then
                    // the keyboard.
                    if (TextUtils.isEmpty(token)) {
                        return;
                    } else {
                        showChangeDialog();
                        XinWenVideoActivity.this.popupInputMethodWindow();
                    }

                }
            });

            setting.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Lazy creation means the seek bar and its listener exist only after the first
                    // tap on this button.
                    if (fontDialog == null) {
                        changeFont();
                    }
                    // Dims the whole window to 70% while the font popup is open; the popup's
                    // dismiss listener restores full opacity.
                    setAlpha(0.7f);
                    fontDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                }
            });

            onback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    XinWenVideoActivity.this.finish();
                }
            });

            shared.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share parameters are set again on each tap from the fields filled by
                    // initData's response.
                    mShare.initShareParams(shareTitle, shareContent, shareImag, shareUrl);
                    mShare.showShareWindow();
                    // The anchor is taken from a freshly inflated copy of another layout, not from
                    // the view tree on screen.
                    View textEntryView = LayoutInflater.from(activity).inflate(R.layout.xinwen_activity_news_detailes, null);
                    mShare.showAtLocation(textEntryView.<View>findViewById(R.id.relate_news_detail_layout), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                }
            });
        }

        /**
         * Changes the alpha attribute of the activity's window, so everything behind a popup dims;
         * 0.7 is used when the font popup opens and 1 when it closes.
         */
        public void setAlpha(float alpha) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = alpha;
            getWindow().setAttributes(lp);
        }

        /**
         * 创建更改字体大小的PopupWindow
         */
        @SuppressWarnings("deprecation")
        public void changeFont() {
            final View root = getLayoutInflater().inflate(R.layout.dialog_change_font, null);
            // Full display width and wrap-content height, so the popup spans the bottom edge where
            // it is shown.
            fontDialog = new PopupWindow(root, getWindowManager().getDefaultDisplay().getWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            seek = (SeekBar) root.findViewById(R.id.sk_font);
            seek.setOnSeekBarChangeListener(this);
            // Focusable plus outside touchable with a background drawable lets a tap outside close
            // the popup, which then runs the dismiss listener that restores window opacity.
            fontDialog.setFocusable(true);
            fontDialog.setOutsideTouchable(true);
            fontDialog.setBackgroundDrawable(new BitmapDrawable(getResources()));

            fontDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setAlpha(1f);
                }
            });
        }

        private void popupInputMethodWindow() {

            // Posting with zero delay runs the toggle on a later turn of the main loop, after
            // showChangeDialog has returned. toggleSoftInput flips the keyboard's current state,
            // so a hidden keyboard is shown.
            mControlHandler.postDelayed(new Runnable() {

                @TargetApi(Build.VERSION_CODES.CUPCAKE)
                @Override
                public void run() {

                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 0);

        }


        @TargetApi(Build.VERSION_CODES.CUPCAKE)
        private void showChangeDialog() {

            final AlertDialog writeDialog = new AlertDialog.Builder(activity).create();

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_contact_changegroup, null);
            TextView btn_change = (TextView) view.findViewById(R.id.btn_change);
            TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
            final EditText et_text = (EditText) view.findViewById(R.id.et_text);

            et_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Enforces at most 8 lines and 250 characters by deleting one character per
                    // pass. If the cursor sits inside the text, the character before it goes:
                    // typing at index 10 of a 251-character text removes index 9. With the cursor
                    // at the end or at the start, or with a selection, the last character is
                    // removed. setText fires this listener again, so a long paste loses one
                    // character per pass until both limits hold. The cursor is then moved to the
                    // end.
                    int lines = et_text.getLineCount();// 判断当前行数
                    int size = et_text.length();
                    if (lines > 8 || size > 250) {// 超过8行或字数大于250时，删除一个字符

                        String str = s.toString();
                        int cursorStart = et_text.getSelectionStart();
                        int cursorEnd = et_text.getSelectionEnd();
                        if (cursorStart == cursorEnd && cursorStart < str.length()
                                && cursorStart >= 1) {
                            str = str.substring(0, cursorStart - 1) + str.substring(cursorStart);
                        } else {
                            str = str.substring(0, s.length() - 1);
                        }
                        et_text.setText(str);
                        et_text.setSelection(et_text.getText().length());
                    }
                }
            });

            // 确认按钮的单击事件
            btn_change.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog closes before validation, so an empty comment also closes it and
                    // only a toast remains.
                    writeDialog.dismiss();
                    String strComment = et_text.getText().toString().trim();
                    if (TextUtils.isEmpty(strComment)) {
                        ToastFactory.getToast(activity, "提交评论不能为空").show();
                    } else {
                        commitComment(strComment, et_text);
                    }
                }
            });

            // 取消按钮的单击事件
            btn_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clears the text before closing; the next call builds a fresh dialog anyway.
                    et_text.setText("");
                    writeDialog.dismiss();
                }
            });

            writeDialog.getWindow().setLayout(0,120);
            writeDialog.setView(view,0,0,0,0);
            writeDialog.show();
        }

        /**
         * 发表评论
         *
         * @param content
         */
        private void commitComment(String content, final EditText editText) {
            // Posts nid, content and token as body parameters. The comment counts as accepted only
            // when the parsed bean's result is the string "true"; then the counter rises and the
            // passed EditText is cleared. A network failure reaches the empty failure callback and
            // shows nothing.
            RequestParams params = new RequestParams();
            params.addBodyParameter("nid", id);
            params.addBodyParameter("content", content);
            params.addBodyParameter("token", token);
            XutilsRequestUtil.requestParamsData(params, "https://news.example/newsComment/addNewsComment.action",
                    new CallBackResponseContent() {
                        @Override
                        public void getResponseContent(String result) {

                            UserBackDatasBean publishCommentBean = gson.fromJson(result, UserBackDatasBean.class);
                            if (publishCommentBean != null && publishCommentBean.getResult().equals("true")) {
                                ToastFactory.getToast(activity, "评论成功").show();
                                common++;
                                editText.setText("");
                            } else {
                                ToastFactory.getToast(activity, "评论失败").show();
                            }
                        }

                        @Override
                        public void getFailContent(String result) {
                        }
                    });
        }

        /**
         * 请求获取热评
         */
        private void requsetCommonData() {
            // Requests page 1 with 10 rows and type "2". The list is replaced only when code is
            // "success" and data has at least one item; an empty or failed response leaves the
            // previous comments on screen.
            RequestParams params = new RequestParams();
            params.addBodyParameter("wcmnid", id);
            params.addBodyParameter("type", "2");
            params.addBodyParameter("page", "1");
            params.addBodyParameter("rows", "10");
            params.addBodyParameter("token", token);
            XutilsRequestUtil.requestParamsData(params, "https://news.example/newsComment/getNewsComments.action", new CallBackResponseContent() {

                @Override
                public void getResponseContent(String result) {
                    HotCommentItemBean hotCommentItemBean = gson.fromJson(result, HotCommentItemBean.class);
                    if (hotCommentItemBean != null && hotCommentItemBean.getCode().equals("success") && hotCommentItemBean.getData() != null && hotCommentItemBean.getData().size() != 0) {
                        dataList.clear();
                        for (int i = 0; i < hotCommentItemBean.getData().size(); i++) {
                            dataList.add(hotCommentItemBean.getData().get(i));
                        }
                        hotCommentAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void getFailContent(String result) {
                }
            });
        }

        /**
         * Snaps the bar to three stops and sets the WebView text size to match: 0 to 33 becomes
         * NORMAL at 0, 34 to 66 LARGER at 50, and 67 to 100 LARGEST at 100. Dragging to 40 sets
         * LARGER and moves the bar to 50; that setProgress calls back here with 50, which is in
         * the same band, so the bar stays at 50. Values outside 0 to 100 match no band. The seek
         * field is read instead of the parameter; both are the same bar.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int seekProgress = seek.getProgress();
            if (seekProgress >= 0 && seekProgress <= 33) {
                webSettings.setTextSize(WebSettings.TextSize.NORMAL);
                seek.setProgress(0);
            }
            if (33 < seekProgress && seekProgress <= 66) {
                webSettings.setTextSize(WebSettings.TextSize.LARGER);
                seek.setProgress(50);
            }
            if (66 < seekProgress && seekProgress <= 100) {
                webSettings.setTextSize(WebSettings.TextSize.LARGEST);
                seek.setProgress(100);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        /**
         * This handler and the next two set the share parameters from the current fields before
         * each share, and pass 0, 1 and 4 to mShare.share.
         */
        public void onWechatFriends(View v) {
            mShare.initShareParams(shareTitle, shareContent, shareImag, shareUrl);
            mShare.share(0);
        }


        public void onFriendsCircle(View v) {
            mShare.initShareParams(shareTitle, shareContent, shareImag, shareUrl);
            mShare.share(1);
        }

        public void onSinaWeibo(View v) {
            mShare.initShareParams(shareTitle, shareContent, shareImag, shareUrl);
            mShare.share(4);
        }

        @Override
        public boolean handleMessage(Message msg) {
            String text;
            switch (msg.what) {
                case 1: {
                    text = "";
                    if (msg.obj instanceof WechatClientNotExistException
                            || msg.obj instanceof QQClientNotExistException
                            || msg.obj instanceof WechatClientNotExistException) {
                        text = "版本过低或未安装客户端";
                    } else if (msg.obj instanceof Throwable
                            && msg.obj.toString() != null
                            && msg.obj.toString().contains(
                            "prevent duplicate publication")) {
                        text = "请稍候发送";
                    } else if (msg.obj.toString().contains("error")) {
                        text = "分享失败";
                    } else {
                        text = "分享失败";
                    }
                    ToastFactory.getToast(this, text).show();
                }
                break;
                case 2: {
                    text = "分享成功";
                    ToastFactory.getToast(this, text).show();
                }
                break;
            }
            if (mShare != null) {
                mShare.dismiss();
            }
            return false;
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Message msg = new Message();
            msg.what = 0;
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            Message msg = new Message();
            msg.what = 2;
            msg.arg1 = 1;
            msg.arg2 = action;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = action;
            msg.obj = throwable;

            UIHandler.sendMessage(msg, this);
        }

        @Override
        protected void onResume() {
            if (mShare != null) {
                mShare.dismiss();
            }
            token = SharePreferences.getToken(activity, "").toString();
            super.onResume();
        }


        /**
         * Count comes from the title array, yet each row shows info[position]; the two arrays have
         * four entries each. getItem returns null and the row id is the position. Recycled rows
         * reuse the ViewHolder stored in the view's tag.
         */
        public class MyAdapter extends BaseAdapter {
            private LayoutInflater mInflater;
            public MyAdapter(Context context)
            {
                this.mInflater = LayoutInflater.from(context);
            }
            @Override
            public int getCount() {
                return title == null ? 0 : title.length;
            }
            @Override
            public Object getItem(int position) {
                return null;
            }
            @Override
            public long getItemId(int position) {
                return position;
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                if (convertView == null) {
                    holder=new ViewHolder();
                    convertView = mInflater.inflate(R.layout.xinwen_detail_list_item, null);
                    holder.info = (TextView)convertView.findViewById(R.id.info);
                    convertView.setTag(holder);
                }else {
                    holder = (ViewHolder)convertView.getTag();
                }
                holder.info.setText(info[position]);
                return convertView;
            }
            public final class ViewHolder{
                public TextView info;
            }
        }
    }
