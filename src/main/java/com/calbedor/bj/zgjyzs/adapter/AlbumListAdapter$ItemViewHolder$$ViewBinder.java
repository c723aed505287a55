/*
 * Connects the five view fields of AlbumListAdapter.ItemViewHolder to views by id in an album row,
 * and clears them again.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calbedor.bj.zgjyzs.R;

public class AlbumListAdapter$ItemViewHolder$$ViewBinder<T extends AlbumListAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent. castView then
   * casts the view to the field's type, such as FrameLayout for leftImg.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left_image_album, "field 'ivLeftImageAlbum'");
    target.ivLeftImageAlbum = finder.castView(view, R.id.iv_left_image_album, "field 'ivLeftImageAlbum'");
    view = finder.findRequiredView(source, R.id.left_img, "field 'leftImg'");
    target.leftImg = finder.castView(view, R.id.left_img, "field 'leftImg'");
    view = finder.findRequiredView(source, R.id.tv_album_title, "field 'tvAlbumTitle'");
    target.tvAlbumTitle = finder.castView(view, R.id.tv_album_title, "field 'tvAlbumTitle'");
    view = finder.findRequiredView(source, R.id.tv_album_content, "field 'tvAlbumContent'");
    target.tvAlbumContent = finder.castView(view, R.id.tv_album_content, "field 'tvAlbumContent'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  /**
   * Nulls every field so the holder drops its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.ivLeftImageAlbum = null;
    target.leftImg = null;
    target.tvAlbumTitle = null;
    target.tvAlbumContent = null;
    target.tvTime = null;
  }
}
