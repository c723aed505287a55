/*
 * Shows a two-tab screen that holds a label fragment and a line fragment for one book. onCreate
 * reads the book name and its year, month and day from the intent and passes the same four values
 * to both fragments. It then adds both fragments to the same frame and selects the label tab.
 * Tapping a tab header calls setstatue, which shows one fragment, hides the other and recolours
 * the tab text and underline. Both fragments stay attached while the activity lives, so switching
 * tabs keeps each one's state instead of rebuilding it.
 */
package com.calbedor.bj.zgjyzs.yuedu.ebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.yuedu.ebook.fragment_list.HLCZ_YueDu_Ebook_Label_Fragment;
import com.calbedor.bj.zgjyzs.yuedu.ebook.fragment_list.HLCZ_YueDu_Ebook_Line_Fragment;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 功能描述：电子书画线Activity/HLCZ_YueDu_Ebook_Line_Label_Activity。
 */
public class HLCZ_YueDu_Ebook_Line_Label_Activity extends AutoLayoutActivity implements View.OnClickListener {
    private LinearLayout hlcz_yuedu_ebook_line_label_back;
    private TextView hlcz_yuedu_ebook_line_label_booktitle;
    //标签和画线
    private RelativeLayout hlcz_yuedu_ebook_line_label_lable_relative,hlcz_yuedu_ebook_line_label_line_relative;
    //标签和画线标志
    private TextView hlcz_yuedu_ebook_line_label_labeltext,hlcz_yuedu_ebook_line_label_linetext;

    /**
     * Underline views under each tab's text; the selected tab's underline gets the highlight
     * colour and the other one is set to white.
     */
    private View hlcz_yuedu_ebook_line_label_labelview,hlcz_yuedu_ebook_line_label_lineview;
    //碎片管理器
    private FragmentManager manager;
    //标签和画线的fragment
    private HLCZ_YueDu_Ebook_Label_Fragment label;
    private HLCZ_YueDu_Ebook_Line_Fragment line;

    //设置标志
    public static final int LABEL=100,LINE=200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hlcz_yuedu_ebook_line_label);
        //接收书名
        Intent intent = getIntent();
        String bookname = intent.getStringExtra("bookname");
        String bookyear = intent.getStringExtra("bookyear");//年
        String bookmonth = intent.getStringExtra("bookmonth");//月
        String bookday= intent.getStringExtra("bookday");
        getwidget();
        // When the name is null or empty, the title keeps whatever text the layout gives it.
        if (bookname != null && !bookname.equals(""))
            hlcz_yuedu_ebook_line_label_booktitle.setText(bookname);//设置书名称

        manager = getSupportFragmentManager();
        label = new HLCZ_YueDu_Ebook_Label_Fragment();
        line = new  HLCZ_YueDu_Ebook_Line_Fragment();
        // setData runs before the fragments are added, and both get identical book values, so the
        // two tabs always describe the same book.
        label.setData(bookname,bookyear,bookmonth,bookday);
        line.setData(bookname,bookyear,bookmonth,bookday);
        // Both fragments are added to one container in separate transactions. They overlap until
        // setstatue hides one, and later switches only toggle visibility.
        manager.beginTransaction().add(R.id.hlcz_yuedu_ebook_line_label_frame,label,"label").commit();//加入标签fragment
        manager.beginTransaction().add(R.id.hlcz_yuedu_ebook_line_label_frame,line,"line").commit();//加入画线fragment
        // Must follow the two add calls: setstatue uses label and line, and commits run in order,
        // so hiding line happens after it has been added.
        setstatue(LABEL);
        hlcz_yuedu_ebook_line_label_back.setOnClickListener(this);
        hlcz_yuedu_ebook_line_label_lable_relative.setOnClickListener(this);
        hlcz_yuedu_ebook_line_label_line_relative.setOnClickListener(this);
    }
    /**
     * 得到标签和画线widget信息
     */
    public void getwidget(){
        hlcz_yuedu_ebook_line_label_back = (LinearLayout)findViewById(R.id.hlcz_yuedu_ebook_line_label_back);
        hlcz_yuedu_ebook_line_label_booktitle = (TextView)findViewById(R.id.hlcz_yuedu_ebook_line_label_booktitle);
        //标签和画线
        hlcz_yuedu_ebook_line_label_lable_relative = (RelativeLayout)findViewById(R.id.hlcz_yuedu_ebook_line_label_lable_relative);
        hlcz_yuedu_ebook_line_label_labeltext = (TextView)findViewById(R.id.hlcz_yuedu_ebook_line_label_labeltext);
        hlcz_yuedu_ebook_line_label_labelview = findViewById(R.id.hlcz_yuedu_ebook_line_label_labelview);
        hlcz_yuedu_ebook_line_label_line_relative = (RelativeLayout)findViewById(R.id.hlcz_yuedu_ebook_line_label_line_relative);
        hlcz_yuedu_ebook_line_label_linetext= (TextView)findViewById(R.id.hlcz_yuedu_ebook_line_label_linetext);
        hlcz_yuedu_ebook_line_label_lineview = findViewById(R.id.hlcz_yuedu_ebook_line_label_lineview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hlcz_yuedu_ebook_line_label_back://返回
                finish();
                break;
            case R.id.hlcz_yuedu_ebook_line_label_lable_relative://设置标签显示
                setstatue(LABEL);
                break;
            case R.id.hlcz_yuedu_ebook_line_label_line_relative://设置画线显示
                setstatue(LINE);
                break;
            default:
                break;
        }
    }

    /**
     * 设置显示内容
     */
    public void setstatue(int status){
        switch (status){
            case LABEL:
                manager.beginTransaction().show(label).hide(line).commit();
                //设置文字的颜色
                hlcz_yuedu_ebook_line_label_labeltext.setTextColor(getResources().getColor(R.color.hlcz_yuedu_ebook_mulu_booktag_down));
                hlcz_yuedu_ebook_line_label_labelview.setBackgroundColor(getResources().getColor(R.color.hlcz_yuedu_ebook_mulu_booktag_down));
                hlcz_yuedu_ebook_line_label_linetext.setTextColor(getResources().getColor(R.color.hlcz_yuedu_ebook_mulu_booktag_normal));
                // The unselected underline is set to white while its text goes back to the normal
                // colour.
                hlcz_yuedu_ebook_line_label_lineview.setBackgroundColor(getResources().getColor(R.color.hlcz_yudu_zhiku_white));
                break;
            case LINE:
                manager.beginTransaction().show(line).hide(label).commit();
                //设置文字的颜色
                hlcz_yuedu_ebook_line_label_linetext.setTextColor(getResources().getColor(R.color.hlcz_yuedu_ebook_mulu_booktag_down));
                hlcz_yuedu_ebook_line_label_lineview.setBackgroundColor(getResources().getColor(R.color.hlcz_yuedu_ebook_mulu_booktag_down));
                hlcz_yuedu_ebook_line_label_labeltext.setTextColor(getResources().getColor(R.color.hlcz_yuedu_ebook_mulu_booktag_normal));
                hlcz_yuedu_ebook_line_label_labelview.setBackgroundColor(getResources().getColor(R.color.hlcz_yudu_zhiku_white));
                break;
            default:
                break;
        }
    }

}
