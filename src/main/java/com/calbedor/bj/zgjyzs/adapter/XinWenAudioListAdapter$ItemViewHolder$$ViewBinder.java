/*
 * Fills an ItemViewHolder with the views of one audio list row, and clears them again. bind
 * resolves each required view id in the source and casts it to the matching holder field. unbind
 * nulls the same nine fields. The holder's constructor calls ButterKnife.bind, so the adapter can
 * use the fields as soon as the holder exists.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.view.CircularImage;

public class XinWenAudioListAdapter$ItemViewHolder$$ViewBinder<T extends XinWenAudioListAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id must exist in the row layout, otherwise findRequiredView fails and names the quoted
   * field. castView converts each view to the field's declared type. The view bound to
   * ciAudioDesImg must therefore be the project's CircularImage.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_header, "field 'itemHeader'");
    target.itemHeader = finder.castView(view, R.id.item_header, "field 'itemHeader'");
    view = finder.findRequiredView(source, R.id.ci_audio_des_img, "field 'ciAudioDesImg'");
    target.ciAudioDesImg = finder.castView(view, R.id.ci_audio_des_img, "field 'ciAudioDesImg'");
    view = finder.findRequiredView(source, R.id.im_audio_playing_status, "field 'imAudioPlayingStatus'");
    target.imAudioPlayingStatus = finder.castView(view, R.id.im_audio_playing_status, "field 'imAudioPlayingStatus'");
    view = finder.findRequiredView(source, R.id.fl_audio_left_imglayout, "field 'flAudioLeftImglayout'");
    target.flAudioLeftImglayout = finder.castView(view, R.id.fl_audio_left_imglayout, "field 'flAudioLeftImglayout'");
    view = finder.findRequiredView(source, R.id.tv_record_title, "field 'tvRecordTitle'");
    target.tvRecordTitle = finder.castView(view, R.id.tv_record_title, "field 'tvRecordTitle'");
    view = finder.findRequiredView(source, R.id.tv_read_counts, "field 'tvReadCounts'");
    target.tvReadCounts = finder.castView(view, R.id.tv_read_counts, "field 'tvReadCounts'");
    view = finder.findRequiredView(source, R.id.tv_record_mins, "field 'tvRecordMins'");
    target.tvRecordMins = finder.castView(view, R.id.tv_record_mins, "field 'tvRecordMins'");
    view = finder.findRequiredView(source, R.id.tv_pub_time, "field 'tvPubTime'");
    target.tvPubTime = finder.castView(view, R.id.tv_pub_time, "field 'tvPubTime'");
    view = finder.findRequiredView(source, R.id.image_gif, "field 'imageGif'");
    target.imageGif = finder.castView(view, R.id.image_gif, "field 'imageGif'");
  }

  /**
   * Releases the nine view references only. Listeners, images and visibility that the adapter set
   * on those views stay as they were.
   */
  @Override public void unbind(T target) {
    target.itemHeader = null;
    target.ciAudioDesImg = null;
    target.imAudioPlayingStatus = null;
    target.flAudioLeftImglayout = null;
    target.tvRecordTitle = null;
    target.tvReadCounts = null;
    target.tvRecordMins = null;
    target.tvPubTime = null;
    target.imageGif = null;
  }
}
