/*
 * Shows the details of one micro-class passed in as a serialized MicroclassDetailBean under the
 * "weike" intent extra. onCreate sets the layout and injects the annotated views with xUtils.
 * initData then copies the bean's fields into this activity, and showView writes them to the
 * views, loading the cover image through UniversalImageLoadTool. Without the extra, the views keep
 * their layout defaults. moreClick and shareToWX each show only a short toast.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.base.UmengBaseActivity;
import com.calbedor.bj.zgjyzs.bean.MicroclassDetailBean;
import com.calbedor.bj.zgjyzs.utils.UniversalImageLoadTool;

public class WeiKeDetailActivity extends UmengBaseActivity {

    private String picurl;
    private String title;
    private String author;
    private String authorDetail;
    private String timeComing;
    private int num;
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
    @ViewInject(R.id.tv_wk_coming_time)
    TextView tv_wk_coming_time;
    @ViewInject(R.id.tv_wk_students_num)
    TextView tv_wk_students_num;
    @ViewInject(R.id.tv_wk_class_introduce)
    TextView tv_wk_class_introduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weike_activity_detail);
        // Injection must follow setContentView so the annotated ids can be found in the inflated
        // layout.
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        MicroclassDetailBean bean = (MicroclassDetailBean) getIntent().getSerializableExtra("weike");
        if (bean != null) {
            picurl = bean.getImgUrl();
            title = bean.getTitle();
            author = bean.getSpeaker();
            authorDetail = bean.getSpeakerdesc();
            timeComing = bean.getStart();
            // applycount arrives as text. parseInt turns "12" into 12, but throws
            // NumberFormatException for null, empty or non-numeric text such as "12人".
            num = Integer.parseInt(bean.getApplycount());
            introduce = bean.getCoursedesc();

            showView();
        }
    }

    private void showView() {
        tv_wk_det_title.setText("微课");
        UniversalImageLoadTool.disPlay(picurl, iv_wk_pic, activity);
        tv_wk_detail_title.setText(title);
        tv_wk_detail_author.setText("主讲人 : " + author);
        tv_wk_author_detail.setText(authorDetail);
        tv_wk_coming_time.setText(timeComing);
        // Appends the person suffix, so a count of 12 shows as "12人".
        tv_wk_students_num.setText(num + "人");
        tv_wk_class_introduce.setText(introduce);
    }



    /**
     * Public, void and taking a View: the signature Android requires for handlers named in a
     * layout's onClick attribute.
     */
    public void moreClick(View v) {
        Toast.makeText(activity, "更多功能敬请期待", Toast.LENGTH_SHORT).show();
    }

    public void shareToWX(View v) {
        Toast.makeText(activity, "分享功能敬请期待", Toast.LENGTH_SHORT).show();
    }

}
