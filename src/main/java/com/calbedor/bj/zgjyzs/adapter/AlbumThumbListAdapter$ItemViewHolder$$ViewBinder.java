/*
 * Binds an AlbumThumbListAdapter.ItemViewHolder: bind looks up each of its five row views in the
 * source by resource id and stores it in the matching holder field, and unbind sets those fields
 * back to null.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calbedor.bj.zgjyzs.R;
import com.calbedor.bj.zgjyzs.view.CircularImage;

public class AlbumThumbListAdapter$ItemViewHolder$$ViewBinder<T extends AlbumThumbListAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup finds the view by id, failing with the quoted field name if the layout lacks it,
    // then casts it to the field's type; the one local is reused for all five lookups.
    view = (View) finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.tvRank = (TextView) finder.castView(view, R.id.tv_rank, "field 'tvRank'");
    view = (View) finder.findRequiredView(source, R.id.ci_audio_img, "field 'ciAudioImg'");
    target.ciAudioImg = (CircularImage) finder.castView(view, R.id.ci_audio_img, "field 'ciAudioImg'");
    view = (View) finder.findRequiredView(source, R.id.rl_left_image, "field 'rlLeftImage'");
    target.rlLeftImage = (RelativeLayout) finder.castView(view, R.id.rl_left_image, "field 'rlLeftImage'");
    view = (View) finder.findRequiredView(source, R.id.tv_audio_title, "field 'tvAudioTitle'");
    target.tvAudioTitle = (TextView) finder.castView(view, R.id.tv_audio_title, "field 'tvAudioTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_thumb_num, "field 'tvThumbNum'");
    target.tvThumbNum = (TextView) finder.castView(view, R.id.tv_thumb_num, "field 'tvThumbNum'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row views.
    target.tvRank = null;
    target.ciAudioImg = null;
    target.rlLeftImage = null;
    target.tvAudioTitle = null;
    target.tvThumbNum = null;
  }
}
