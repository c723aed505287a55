/*
 * About page that shows fixed text from its layout and restyles the leading label of each text
 * field. onCreate looks up all views first, then replaces each field's own text with a copy whose
 * first N characters are coloured and bold, where N is a per-field count. Tapping the back area
 * finishes the activity.
 */
package com.calbedor.bj.zgjyzs.yuedu.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;

public class HLCZ_YueDu_Home_About_ZhiKu extends UmengBaseActivity {

    private RelativeLayout back;//返回
    private TextView hlcz_yuedu_about_zhiku_zhuguan;//主管
    private TextView hlcz_yuedu_about_zhiku_zhuban;//主办
    private TextView hlcz_yuedu_about_zhiku_servicezongzhi;//服务宗旨
    private TextView hlcz_yuedu_about_zhiku_jibenlinian;//基本理念
    private TextView hlcz_yuedu_about_zhiku_serviceduixiang;//服务对象
    private TextView hlcz_yuedu_about_zhiku_quanneidongtai;
    private TextView hlcz_yuedu_about_zhiku_weijiyingdui;
    private TextView hlcz_yuedu_about_zhiku_gaigecankao;//改革参考
    private TextView hlcz_yuedu_about_zhiku_zhengcejiedu;//政策解读
    private TextView hlcz_yuedu_about_zhiku_haiwaiqingbao;//海外情报
    private TextView hlcz_yuedu_about_zhiku_jiaoyufazhi;//教育法治
    private TextView hlcz_yuedu_about_zhiku_weichuangxin;//微创新
    private TextView hlcz_yuedu_about_zhiku_guanlishice;//管理实策
    private TextView hlcz_yuedu_about_zhiku_shenduxuexi;//深度学习
    private TextView hlcz_yuedu_about_zhiku_huizhidao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hlcz_yuedu_home_about_zhiku);
        // This must run first, because every field stays null until findview assigns it.
        findview();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HLCZ_YueDu_Home_About_ZhiKu.this.finish();
            }
        });

        // Each call reads the text the layout supplied, trims it, and passes how many leading
        // characters to style. These counts must fit the layout text, because a count longer than
        // the trimmed text makes setSpan throw IndexOutOfBoundsException.
        setTextColor(hlcz_yuedu_about_zhiku_zhuguan, hlcz_yuedu_about_zhiku_zhuguan.getText().toString().trim(), 7);
        setTextColor(hlcz_yuedu_about_zhiku_zhuban, hlcz_yuedu_about_zhiku_zhuban.getText().toString().trim(), 7);
        setTextColor(hlcz_yuedu_about_zhiku_servicezongzhi, hlcz_yuedu_about_zhiku_servicezongzhi.getText().toString().trim(), 5);
        setTextColor(hlcz_yuedu_about_zhiku_jibenlinian, hlcz_yuedu_about_zhiku_jibenlinian.getText().toString().trim(), 5);
        setTextColor(hlcz_yuedu_about_zhiku_serviceduixiang, hlcz_yuedu_about_zhiku_serviceduixiang.getText().toString().trim(), 5);
        setTextColor(hlcz_yuedu_about_zhiku_quanneidongtai, hlcz_yuedu_about_zhiku_quanneidongtai.getText().toString().trim(), 5);

        setTextColor(hlcz_yuedu_about_zhiku_weijiyingdui, hlcz_yuedu_about_zhiku_weijiyingdui.getText().toString().trim(), 5);
        setTextColor(hlcz_yuedu_about_zhiku_gaigecankao, hlcz_yuedu_about_zhiku_gaigecankao.getText().toString().trim(), 5);
        setTextColor(hlcz_yuedu_about_zhiku_zhengcejiedu, hlcz_yuedu_about_zhiku_zhengcejiedu.getText().toString().trim(), 5);
        setTextColor(hlcz_yuedu_about_zhiku_haiwaiqingbao, hlcz_yuedu_about_zhiku_haiwaiqingbao.getText().toString().trim(), 5);
        setTextColor(hlcz_yuedu_about_zhiku_jiaoyufazhi, hlcz_yuedu_about_zhiku_jiaoyufazhi.getText().toString().trim(), 5);
        // The count is 4 here and 6 for the last field, unlike the 5 used by their neighbours;
        // each count is just the styled prefix length for that field.
        setTextColor(hlcz_yuedu_about_zhiku_weichuangxin, hlcz_yuedu_about_zhiku_weichuangxin.getText().toString().trim(), 4);
        setTextColor(hlcz_yuedu_about_zhiku_guanlishice, hlcz_yuedu_about_zhiku_guanlishice.getText().toString().trim(), 5);
        setTextColor(hlcz_yuedu_about_zhiku_shenduxuexi, hlcz_yuedu_about_zhiku_shenduxuexi.getText().toString().trim(), 5);
        setTextColor(hlcz_yuedu_about_zhiku_huizhidao, hlcz_yuedu_about_zhiku_huizhidao.getText().toString().trim(), 6);
    }

    private void findview() {
        back = (RelativeLayout) findViewById(R.id.hlcz_yuedu_about_zhiku_back);
        hlcz_yuedu_about_zhiku_zhuguan = (TextView) findViewById(R.id.hlcz_yuedu_about_zhiku_zhuguan);
        hlcz_yuedu_about_zhiku_zhuban = (TextView) findViewById(R.id.hlcz_yuedu_about_zhiku_zhuban);
        hlcz_yuedu_about_zhiku_servicezongzhi = (TextView) findViewById(R.id.hlcz_yuedu_about_zhiku_servicezongzhi);
        hlcz_yuedu_about_zhiku_jibenlinian = (TextView) findViewById(R.id.hlcz_yuedu_about_zhiku_jibenlinian);
        hlcz_yuedu_about_zhiku_serviceduixiang = (TextView) findViewById(R.id.hlcz_yuedu_about_zhiku_serviceduixiang);
        hlcz_yuedu_about_zhiku_quanneidongtai = (TextView) findViewById(R.id.hlcz_yuedu_about_zhiku_quanneidongtai);
        hlcz_yuedu_about_zhiku_weijiyingdui = (TextView) findViewById(R.id.hlcz_yuedu_about_zhiku_weijiyingdui);
        hlcz_yuedu_about_zhiku_gaigecankao = (TextView) findViewById(R.id.hlcz_yuedu_about_zhiku_gaigecankao);
        hlcz_yuedu_about_zhiku_zhengcejiedu = (TextView) findViewById(R.id.hlcz_yuedu_about_zhiku_zhengcejiedu);
        hlcz_yuedu_about_zhiku_haiwaiqingbao = (TextView) findViewById(R.id.hlcz_yuedu_about_zhiku_haiwaiqingbao);
        hlcz_yuedu_about_zhiku_jiaoyufazhi = (TextView) findViewById(R.id.hlcz_yuedu_about_zhiku_jiaoyufazhi);
        hlcz_yuedu_about_zhiku_weichuangxin = (TextView) findViewById(R.id.hlcz_yuedu_about_zhiku_weichuangxin);
        hlcz_yuedu_about_zhiku_guanlishice = (TextView) findViewById(R.id.hlcz_yuedu_about_zhiku_guanlishice);
        hlcz_yuedu_about_zhiku_shenduxuexi = (TextView) findViewById(R.id.hlcz_yuedu_about_zhiku_shenduxuexi);
        hlcz_yuedu_about_zhiku_huizhidao = (TextView) findViewById(R.id.hlcz_yuedu_about_zhiku_huizhidao);
    }

    /**
     * Colours and bolds the characters from index 0 up to but not including stype. For example,
     * stype 5 on "abcdefgh" styles "abcde". Because callers pass trimmed text, counting starts at
     * the first non-space character.
     */
    public void setTextColor(TextView view, String text, int stype) {
        //需要显示的字符串，在这里设置
        SpannableString builder = new SpannableString(text);
        //ForegroundColorSpan 为文字前景色
        ForegroundColorSpan labelColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.hlcz_yuedu_consult_content));
        // SPAN_EXCLUSIVE_INCLUSIVE would only matter if text were inserted at the span's end. A
        // SpannableString's text cannot be edited, so both spans cover exactly the prefix.
        builder.setSpan(labelColorSpan, 0, stype, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        builder.setSpan(boldSpan, 0, stype, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // getText().toString() drops spans, so applying this again to the same view restyles plain
        // text instead of stacking spans.
        view.setText(builder);
    }
}
