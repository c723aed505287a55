/*
 * Shows a micro-class history entry and plays its audio. initData fetches JSON from the "url"
 * extra through XutilsRequestUtil and copies the "datas" object into a WeiKeLishiDetailBean.
 * showView then fills the views and calls playMp3, which creates the Player, hooks the seek bar,
 * registers a call-state listener and wires the play button. The isPlaying and isfirst fields
 * decide between play, start and pause. The player is stopped on back, and the phone listener is
 * removed in onDestroy. moreClick opens a bottom popup whose slider snaps the author and
 * introduction text to one of three sizes.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.WeiKeLishiDetailBean;
import com.calbedor.bj.zgjyzs.utils.CallBackResponseContent;
import com.calbedor.bj.zgjyzs.utils.StringUtil;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;
import com.calbedor.bj.zgjyzs.utils.XutilsRequestUtil;
import com.calbedor.bj.zgjyzs.view.Player;

import org.json.JSONObject;

/**
 * 微课－－历史记录详情页面
 */
public class WeiKeDetailHistoryActivity extends UmengBaseActivity implements SeekBar.OnSeekBarChangeListener {

    private String picurl;
    private String title;
    private String author;
    private String authorDetail;
    private String introduce;

    @ViewInject(R.id.iv_wk_pic)
    ImageView iv_wk_pic;
    @ViewInject(R.id.tv_wk_det_title)
    TextView tv_wk_det_title;
    @ViewInject(R.id.tv_wk_detail_title)
    TextView tv_wk_detail_title;
    @ViewInject(R.id.tv_wk_detail_author)
    TextView tv_wk_detail_author;
    @ViewInject(R.id.tv_wk_author_detail)
    TextView tv_wk_author_detail;
    @ViewInject(R.id.tv_wk_class_introduce)
    TextView tv_wk_class_introduce;
    @ViewInject(R.id.tv_mp3_name)
    TextView tv_mp3_name;
    @ViewInject(R.id.seek_mp3)
    SeekBar seek_mp3;
    @ViewInject(R.id.tv_mp3_total)
    TextView tv_mp3_total;
    @ViewInject(R.id.tv_mp3_remain)
    TextView tv_mp3_remain;
    @ViewInject(R.id.btn_playmp3)
    ImageView playmp3;
    /**
     * Set from the response just before showView runs, so playMp3 can read it; it stays null until
     * a response arrives.
     */
    private String mp3url;

    /**
     * fontDialog is built on the first moreClick and reused afterwards; seek is the slider inside
     * it.
     */
    private PopupWindow fontDialog;
    private SeekBar seek;
    Player player;
    private MyPhoneListener phoneListener;

    /**
     * isPlaying is true while audio is playing. The play button flips it on each tap.
     */
    boolean isPlaying = false;
    /**
     * isfirst stays true until the first pause, so the first tap calls play() and every later
     * resume calls start().
     */
    boolean isfirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weike_activity_history_detail);
        setNeedBackGesture(true);
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {

        String url = getIntent().getStringExtra("url");


        XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {

            @SuppressLint("NewApi")
            @Override
            public void getResponseContent(String result) throws Exception {
                // Each field is read with getString, which throws JSONException when a key is
                // missing. One absent key therefore stops this method before showView runs.
                JSONObject rootJson = new JSONObject(result);
                JSONObject data = rootJson.getJSONObject("datas");

                WeiKeLishiDetailBean entity = new WeiKeLishiDetailBean();
                entity.setDocid(data.getString("docid"));
                entity.setTitle(data.getString("title"));
                entity.setCid(data.getString("cid"));
                entity.setCname(data.getString("cname"));
                entity.setType(data.getString("type"));
                entity.setImgUrl(data.getString("imgurl"));
                entity.setUrl(data.getString("url"));
                entity.setSpeaker(data.getString("speaker"));
                entity.setHost(data.getString("host"));
                entity.setCoursedesc(data.getString("coursedesc"));
                entity.setSpeakerdesc(data.getString("speakerdesc"));
                entity.setShareimg(data.getString("shareimg"));
                entity.setShareLink(data.getString("shareLink"));
                mp3url = data.getString("mp3url");


                if (entity != null) {
                    picurl = entity.getImgUrl();
                    title = StringUtil.replace(entity.getTitle());
                    author = entity.getSpeaker();
                    authorDetail = StringUtil.replace(entity.getSpeakerdesc());
                    // The introduction is taken only when non-empty. Otherwise introduce stays
                    // null, and setText shows nothing.
                    if (entity.getCoursedesc() != null && !entity.getCoursedesc().isEmpty()) {
                        introduce = StringUtil.replace(entity.getCoursedesc());
                    }

                    showView();
                }

            }

            @Override
            public void getFailContent(String result) {
                Toast.makeText(WeiKeDetailHistoryActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();

            }
        });

    }

    private void showView() {
        // The back view is looked up here rather than injected. Its handler stops the player
        // before finishing.
        ImageView onBack = (ImageView) findViewById(R.id.onback);
        onBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.stop();
                }
                finish();
            }
        });

        tv_wk_det_title.setText("微课");
        UniversalImageLoadTool.disPlay(picurl, iv_wk_pic, activity);
        tv_wk_detail_title.setText(title);
        tv_wk_detail_author.setText("主讲人 : " + author);
        tv_wk_author_detail.setText(authorDetail);
        tv_wk_class_introduce.setText(introduce);
        tv_mp3_name.setText(title);

        playMp3();

    }


    /**
     * 播放音频，地址为空时使用默认音频
     */
    private void playMp3() {
        // Every space is stripped from the address. If nothing is left, for example from " ", a
        // fixed default audio address is used instead.
        String url = mp3url.replaceAll(" ", "");
        if (url.isEmpty()) {
            url = "http://media.example/audio/default.mp3";
        }
        player = new Player(url, seek_mp3, tv_mp3_total, tv_mp3_remain);
        // The audio bar gets its own SeekBarChangeEvent; the activity itself listens only to the
        // font slider.
        seek_mp3.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        //----------监听通话状态，来电时暂停音乐，挂断后恢复-----------
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        phoneListener = new MyPhoneListener();
        // From here on, each call-state change reaches MyPhoneListener until onDestroy registers
        // LISTEN_NONE.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        playmp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps alternate between states. Tap 1 shows the pause icon and calls play(), tap
                // 2 shows the play icon, calls pause() and clears isfirst, and tap 3 calls
                // start().
                if (isPlaying) {
                    isPlaying = false;
                    playmp3.setBackgroundResource(R.drawable.playimage);
                    player.pause();
                    isfirst = false;
                } else {
                    playmp3.setBackgroundResource(R.drawable.pause);
                    if (isfirst) {
                        player.play();
                    } else {
                        player.start();
                    }
                    isPlaying = true;
                }
            }
        });

    }

    //----------进度条处理--------------
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        /**
         * Holds the target position in milliseconds, not the bar's own value.
         */
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Scales bar position to media time. At 50 of a max of 100 on a 200000 ms track, the
            // result is 50 * 200000 / 100 = 100000 ms. Multiplying before dividing keeps integer
            // division from truncating the ratio to zero.
            this.progress = progress * player.mediaPlayer.getDuration()
                    / seekBar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek happens only when the finger lifts, using the last position computed during
            // the drag.
            player.mediaPlayer.seekTo(progress);
        }
    }

    /**
     * 实现一个PhoneStateListener监听器
     */
    private final class MyPhoneListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state,
                                       String incomingNumber) {
            // Ringing calls callIsComing and idle calls callIsDown; any other state, such as
            // off-hook, changes nothing.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE://空闲
                    player.callIsDown();
                    break;
                case TelephonyManager.CALL_STATE_RINGING://响铃
                    player.callIsComing();
                    break;
                default:
                    break;
            }
        }
    }


    public void moreClick(View v) {
        //显示弹出框
        Toast.makeText(activity, "修改字体", Toast.LENGTH_SHORT).show();

        // Builds the popup on first use. The window is dimmed to 0.7 while the popup is shown, and
        // its dismiss listener restores full opacity.
        if (fontDialog == null)
            changeFont();
        setAlpha(0.7f);
        fontDialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    public void doBack(View v) {
        onBackPressed();
    }

    public void changeFont() {
        View root = getLayoutInflater().inflate(R.layout.dialog_change_font, null);
        // Full display width and content height. The empty BitmapDrawable background together with
        // outside-touchable lets a tap outside the popup dismiss it.
        fontDialog = new PopupWindow(root, getWindowManager().getDefaultDisplay()
                .getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

        seek = (SeekBar) root.findViewById(R.id.sk_font);
        seek.setOnSeekBarChangeListener(this);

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

    public void setAlpha(float alpha) {
        // Changes the alpha of the whole activity window through its layout params.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Snaps the font slider into three bands: 0–33 gives 16sp at position 0, 34–66 gives 18sp
        // at 50, and 67–100 gives 20sp at 100. Dragging to 40, for example, sets 18sp and moves
        // the thumb to 50.
        int prog = seek.getProgress();
        if (prog >= 0 && prog <= 33) {
            tv_wk_author_detail.setTextSize(16);
            tv_wk_class_introduce.setTextSize(16);
            seek.setProgress(0);
        }
        if (33 < prog && prog <= 66) {
            tv_wk_author_detail.setTextSize(18);
            tv_wk_class_introduce.setTextSize(18);
            seek.setProgress(50);
        }
        if (66 < prog && prog <= 100) {
            tv_wk_author_detail.setTextSize(20);
            tv_wk_class_introduce.setTextSize(20);
            seek.setProgress(100);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Applies the same snapping as soon as a touch begins, so the text size updates before any
        // drag.
        int prog = seek.getProgress();
        if (prog >= 0 && prog <= 33) {
            tv_wk_author_detail.setTextSize(16);
            tv_wk_class_introduce.setTextSize(16);
            seek.setProgress(0);
        }
        if (33 < prog && prog <= 66) {
            tv_wk_author_detail.setTextSize(18);
            tv_wk_class_introduce.setTextSize(18);
            seek.setProgress(50);
        }
        if (66 < prog && prog <= 100) {
            tv_wk_author_detail.setTextSize(20);
            tv_wk_class_introduce.setTextSize(20);
            seek.setProgress(100);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Applies the same snapping on release, so a value anywhere in 0..100 ends on 0, 50 or
        // 100.
        int prog = seek.getProgress();
        if (prog >= 0 && prog <= 33) {
            tv_wk_author_detail.setTextSize(16);
            tv_wk_class_introduce.setTextSize(16);
            seek.setProgress(0);
        }
        if (33 < prog && prog <= 66) {
            tv_wk_author_detail.setTextSize(18);
            tv_wk_class_introduce.setTextSize(18);
            seek.setProgress(50);
        }
        if (66 < prog && prog <= 100) {
            tv_wk_author_detail.setTextSize(20);
            tv_wk_class_introduce.setTextSize(20);
            seek.setProgress(100);
        }
    }

    @Override
    public void onBackPressed() {
        if (player != null) {
            player.stop();
        }
        super.onBackPressed();
        // Called after super.onBackPressed, so the closing screen slides out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a response that never arrived, in which case playMp3 never
        // registered a listener. LISTEN_NONE stops call events from reaching a finished activity.
        if (phoneListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            phoneListener = null;
        }
        super.onDestroy();
    }
}
