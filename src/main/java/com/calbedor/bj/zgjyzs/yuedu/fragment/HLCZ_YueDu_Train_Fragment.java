/*
 * Builds the about page: onCreateView inflates the layout and caches a back button plus fifteen
 * TextViews, and onActivityCreated then wires the button and restyles each text's opening
 * characters. Styling reads each view's current text, so it works on whatever the layout supplies,
 * and it relies on findview having already filled the fields. setTextColor does the styling,
 * turning the first offset characters of a string bold and tinted and putting the result back into
 * the same view.
 */
package com.calbedor.bj.zgjyzs.yuedu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;

/**
 * HLCZ——阅读的关于智库的界面fragment
 *
 */
public class HLCZ_YueDu_Train_Fragment extends Fragment {

    /**
     * Root of the inflated layout; findview looks every view up inside it.
     */
    private View view;
    //返回按钮，各种标题文本
    private RelativeLayout back;
    /**
     * Each of these gets its leading label restyled in onActivityCreated, so adding a view here
     * means adding both a lookup and a setTextColor call.
     */
    private TextView hlcz_yuedu_about_zhiku_zhuguan,
            hlcz_yuedu_about_zhiku_zhuban,
            hlcz_yuedu_about_zhiku_servicezongzhi,
            hlcz_yuedu_about_zhiku_jibenlinian,
            hlcz_yuedu_about_zhiku_serviceduixiang,
            hlcz_yuedu_about_zhiku_quanneidongtai,
            hlcz_yuedu_about_zhiku_weijiyingdui,
            hlcz_yuedu_about_zhiku_gaigecankao,
            hlcz_yuedu_about_zhiku_zhengcejiedu,
            hlcz_yuedu_about_zhiku_haiwaiqingbao,
            hlcz_yuedu_about_zhiku_jiaoyufazhi,
            hlcz_yuedu_about_zhiku_weichuangxin,
            hlcz_yuedu_about_zhiku_guanlishice,
            hlcz_yuedu_about_zhiku_shenduxuexi,
            hlcz_yuedu_about_zhiku_huizhidao;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to container here; the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.activity_hlcz_yuedu_home_about_zhiku, container, false);
        //找控件
        findview();
        return view;
    }

    //找控件
    private void findview() {
        //返回按钮
        back = (RelativeLayout) view.findViewById(R.id.hlcz_yuedu_about_zhiku_back);
        //各种标题文本
        hlcz_yuedu_about_zhiku_zhuguan = (TextView) view.findViewById(R.id.hlcz_yuedu_about_zhiku_zhuguan);
        hlcz_yuedu_about_zhiku_zhuban = (TextView) view.findViewById(R.id.hlcz_yuedu_about_zhiku_zhuban);
        hlcz_yuedu_about_zhiku_servicezongzhi = (TextView) view.findViewById(R.id.hlcz_yuedu_about_zhiku_servicezongzhi);
        hlcz_yuedu_about_zhiku_jibenlinian = (TextView) view.findViewById(R.id.hlcz_yuedu_about_zhiku_jibenlinian);
        hlcz_yuedu_about_zhiku_serviceduixiang = (TextView) view.findViewById(R.id.hlcz_yuedu_about_zhiku_serviceduixiang);
        hlcz_yuedu_about_zhiku_quanneidongtai = (TextView) view.findViewById(R.id.hlcz_yuedu_about_zhiku_quanneidongtai);
        hlcz_yuedu_about_zhiku_weijiyingdui = (TextView) view.findViewById(R.id.hlcz_yuedu_about_zhiku_weijiyingdui);
        hlcz_yuedu_about_zhiku_gaigecankao = (TextView) view.findViewById(R.id.hlcz_yuedu_about_zhiku_gaigecankao);
        hlcz_yuedu_about_zhiku_zhengcejiedu = (TextView) view.findViewById(R.id.hlcz_yuedu_about_zhiku_zhengcejiedu);
        hlcz_yuedu_about_zhiku_haiwaiqingbao = (TextView) view.findViewById(R.id.hlcz_yuedu_about_zhiku_haiwaiqingbao);
        hlcz_yuedu_about_zhiku_jiaoyufazhi = (TextView) view.findViewById(R.id.hlcz_yuedu_about_zhiku_jiaoyufazhi);
        hlcz_yuedu_about_zhiku_weichuangxin = (TextView) view.findViewById(R.id.hlcz_yuedu_about_zhiku_weichuangxin);
        hlcz_yuedu_about_zhiku_guanlishice = (TextView) view.findViewById(R.id.hlcz_yuedu_about_zhiku_guanlishice);
        hlcz_yuedu_about_zhiku_shenduxuexi = (TextView) view.findViewById(R.id.hlcz_yuedu_about_zhiku_shenduxuexi);
        hlcz_yuedu_about_zhiku_huizhidao = (TextView) view.findViewById(R.id.hlcz_yuedu_about_zhiku_huizhidao);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment, so pressing back
                // leaves the screen that contains it.
                getActivity().finish();
            }
        });
        //标题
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
        setTextColor(hlcz_yuedu_about_zhiku_weichuangxin, hlcz_yuedu_about_zhiku_weichuangxin.getText().toString().trim(), 4);
        setTextColor(hlcz_yuedu_about_zhiku_guanlishice, hlcz_yuedu_about_zhiku_guanlishice.getText().toString().trim(), 5);
        setTextColor(hlcz_yuedu_about_zhiku_shenduxuexi, hlcz_yuedu_about_zhiku_shenduxuexi.getText().toString().trim(), 5);
        setTextColor(hlcz_yuedu_about_zhiku_huizhidao, hlcz_yuedu_about_zhiku_huizhidao.getText().toString().trim(), 6);
    }

    //设置文本
    public void setTextColor(TextView textView, String s, int offset){
        // Built from the trimmed string, so leading or trailing spaces in the layout text are
        // dropped from what is shown, and offset counts from the first non-space character; offset
        // 5 on a 12-character string styles indices 0 to 4 and leaves 5 to 11 plain. The color
        // span is EXCLUSIVE_INCLUSIVE and the bold span EXCLUSIVE_EXCLUSIVE, and these flags only
        // differ when text is inserted at a span's end, which does not happen to this fixed
        // string.
        SpannableString spanableInfo = new SpannableString(s);
        //设置颜色
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hlcz_yuedu_about_content)),0,offset, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置字体
        spanableInfo.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),0,offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Replaces the view's text with the styled copy; calling again on the same view restyles
        // the already-trimmed text.
        textView.setText(spanableInfo);
    }
}
