/*
 * Connects ZBNewsActivity's @Bind view fields to the views of its inflated layout for ButterKnife.
 * bind looks up each id in source through the Finder, casts the view to the field's declared type
 * and assigns it to target. unbind sets the same fields back to null. The views must already exist
 * in source when bind runs, and after unbind any target code that reads these fields gets null.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calbedor.bj.zgjyzs.R;

public class ZBNewsActivity$$ViewBinder<T extends com.calbedor.bj.zgjyzs.activity.ZBNewsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Handles one field per pair of calls. ButterKnife's findRequiredView throws when the id is
   * absent from source, and castView throws when the view is not of the field's type. The quoted
   * field description goes into that exception message, so a missing or mistyped view fails at
   * bind time rather than later as a null or cast error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as the found-but-not-yet-cast view for every field in turn; it holds nothing once
    // bind returns.
    View view;
    view = finder.findRequiredView(source, R.id.thumb, "field 'thumb'");
    target.thumb = (ImageView) finder.castView(view, R.id.thumb, "field 'thumb'");
    view = finder.findRequiredView(source, R.id.start, "field 'start'");
    target.start = (ImageView) finder.castView(view, R.id.start, "field 'start'");
    view = finder.findRequiredView(source, R.id.mback, "field 'mback'");
    target.mback = (ImageView) finder.castView(view, R.id.mback, "field 'mback'");
    view = finder.findRequiredView(source, R.id.zb_title, "field 'zbTitle'");
    target.zbTitle = (TextView) finder.castView(view, R.id.zb_title, "field 'zbTitle'");
    view = finder.findRequiredView(source, R.id.zb_icon_share, "field 'zbIconShare'");
    target.zbIconShare = (ImageView) finder.castView(view, R.id.zb_icon_share, "field 'zbIconShare'");
    view = finder.findRequiredView(source, R.id.ly_title_bar, "field 'lyTitleBar'");
    target.lyTitleBar = (RelativeLayout) finder.castView(view, R.id.ly_title_bar, "field 'lyTitleBar'");
    view = finder.findRequiredView(source, R.id.zb_counts, "field 'zbCounts'");
    target.zbCounts = (TextView) finder.castView(view, R.id.zb_counts, "field 'zbCounts'");
    view = finder.findRequiredView(source, R.id.video_container, "field 'videoContainer'");
    target.videoContainer = (RelativeLayout) finder.castView(view, R.id.video_container, "field 'videoContainer'");
    view = finder.findRequiredView(source, R.id.zb_sc_image, "field 'zbScImage'");
    target.zbScImage = (ImageView) finder.castView(view, R.id.zb_sc_image, "field 'zbScImage'");
    view = finder.findRequiredView(source, R.id.zb_dz_nums, "field 'zbDzNums'");
    target.zbDzNums = (TextView) finder.castView(view, R.id.zb_dz_nums, "field 'zbDzNums'");
    view = finder.findRequiredView(source, R.id.zb_dz_image, "field 'zbDzImage'");
    target.zbDzImage = (ImageView) finder.castView(view, R.id.zb_dz_image, "field 'zbDzImage'");
    view = finder.findRequiredView(source, R.id.iv_hudong, "field 'ivHudong'");
    target.ivHudong = (ImageView) finder.castView(view, R.id.iv_hudong, "field 'ivHudong'");
    view = finder.findRequiredView(source, R.id.tv_zhibopinglun, "field 'tvZhibopinglun'");
    target.tvZhibopinglun = (TextView) finder.castView(view, R.id.tv_zhibopinglun, "field 'tvZhibopinglun'");
    view = finder.findRequiredView(source, R.id.tv_pinglun_num, "field 'tvPinglunNum'");
    target.tvPinglunNum = (TextView) finder.castView(view, R.id.tv_pinglun_num, "field 'tvPinglunNum'");
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout'");
    target.rlLayout = (RelativeLayout) finder.castView(view, R.id.rl_layout, "field 'rlLayout'");
    view = finder.findRequiredView(source, R.id.ll_zhibopinglun, "field 'llZhibopinglun'");
    target.llZhibopinglun = (LinearLayout) finder.castView(view, R.id.ll_zhibopinglun, "field 'llZhibopinglun'");
    view = finder.findRequiredView(source, R.id.tv_zhibojianjie, "field 'tvZhibojianjie'");
    target.tvZhibojianjie = (TextView) finder.castView(view, R.id.tv_zhibojianjie, "field 'tvZhibojianjie'");
    view = finder.findRequiredView(source, R.id.ll_zhibojianjie, "field 'llZhibojianjie'");
    target.llZhibojianjie = (LinearLayout) finder.castView(view, R.id.ll_zhibojianjie, "field 'llZhibojianjie'");
    view = finder.findRequiredView(source, R.id.zb_rt_zb, "field 'zbRtZb'");
    target.zbRtZb = (RadioButton) finder.castView(view, R.id.zb_rt_zb, "field 'zbRtZb'");
    view = finder.findRequiredView(source, R.id.zb_rt_summary, "field 'zbRtSummary'");
    target.zbRtSummary = (RadioButton) finder.castView(view, R.id.zb_rt_summary, "field 'zbRtSummary'");
    view = finder.findRequiredView(source, R.id.rg_zb, "field 'rgZb'");
    target.rgZb = (RadioGroup) finder.castView(view, R.id.rg_zb, "field 'rgZb'");
    view = finder.findRequiredView(source, R.id.fl_zb, "field 'flZb'");
    target.flZb = (FrameLayout) finder.castView(view, R.id.fl_zb, "field 'flZb'");
    view = finder.findRequiredView(source, R.id.relate_news_detail_layout, "field 'relateNewsDetailLayout'");
    target.relateNewsDetailLayout = (LinearLayout) finder.castView(view, R.id.relate_news_detail_layout, "field 'relateNewsDetailLayout'");
    view = finder.findRequiredView(source, R.id.image_gif, "field 'imageGif'");
    target.imageGif = (ImageView) finder.castView(view, R.id.image_gif, "field 'imageGif'");
    view = finder.findRequiredView(source, R.id.video_loading, "field 'videoLoading'");
    target.videoLoading = (RelativeLayout) finder.castView(view, R.id.video_loading, "field 'videoLoading'");
    view = finder.findRequiredView(source, R.id.net_start, "field 'netStart'");
    target.netStart = (ImageView) finder.castView(view, R.id.net_start, "field 'netStart'");
    view = finder.findRequiredView(source, R.id.net_error, "field 'netError'");
    target.netError = (RelativeLayout) finder.castView(view, R.id.net_error, "field 'netError'");
  }

  /**
   * Clears exactly the 27 fields that bind set, in the same order, so the target no longer holds
   * the views once it is unbound.
   */
  @Override
  public void unbind(T target) {
    target.thumb = null;
    target.start = null;
    target.mback = null;
    target.zbTitle = null;
    target.zbIconShare = null;
    target.lyTitleBar = null;
    target.zbCounts = null;
    target.videoContainer = null;
    target.zbScImage = null;
    target.zbDzNums = null;
    target.zbDzImage = null;
    target.ivHudong = null;
    target.tvZhibopinglun = null;
    target.tvPinglunNum = null;
    target.rlLayout = null;
    target.llZhibopinglun = null;
    target.tvZhibojianjie = null;
    target.llZhibojianjie = null;
    target.zbRtZb = null;
    target.zbRtSummary = null;
    target.rgZb = null;
    target.flZb = null;
    target.relateNewsDetailLayout = null;
    target.imageGif = null;
    target.videoLoading = null;
    target.netStart = null;
    target.netError = null;
  }
}
