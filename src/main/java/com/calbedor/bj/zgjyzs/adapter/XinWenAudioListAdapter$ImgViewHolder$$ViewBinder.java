/*
 * Fills an ImgViewHolder with the views of the album header row, and clears them again. bind looks
 * up each required view by its resource id in the source and casts it to the type of the holder
 * field it fills. unbind sets every one of those fields back to null. The ImgViewHolder
 * constructor calls ButterKnife.bind, which runs bind, so the fields are set before the adapter
 * reads them.
 */
package com.calbedor.bj.zgjyzs.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calbedor.bj.zgjyzs.R;

public class XinWenAudioListAdapter$ImgViewHolder$$ViewBinder<T extends XinWenAudioListAdapter.ImgViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair looks up a view with findRequiredView and then casts it with castView. If the layout
   * lacks that id, the lookup fails and reports the quoted field description instead of leaving
   * the field null. The numbered image, title and container views form three triples, one for each
   * album slot the adapter fills.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view = finder.findRequiredView(source, R.id.tv_audio_album, "field 'tvAudioAlbum'");
    target.tvAudioAlbum = finder.castView(view, R.id.tv_audio_album, "field 'tvAudioAlbum'");
    view = finder.findRequiredView(source, R.id.item_image_0, "field 'itemImage0'");
    target.itemImage0 = finder.castView(view, R.id.item_image_0, "field 'itemImage0'");
    view = finder.findRequiredView(source, R.id.audio_des_first, "field 'audioDesFirst'");
    target.audioDesFirst = finder.castView(view, R.id.audio_des_first, "field 'audioDesFirst'");
    view = finder.findRequiredView(source, R.id.ll_album_first, "field 'llAlbumFirst'");
    target.llAlbumFirst = finder.castView(view, R.id.ll_album_first, "field 'llAlbumFirst'");
    view = finder.findRequiredView(source, R.id.item_image_1, "field 'itemImage1'");
    target.itemImage1 = finder.castView(view, R.id.item_image_1, "field 'itemImage1'");
    view = finder.findRequiredView(source, R.id.audio_des_second, "field 'audioDesSecond'");
    target.audioDesSecond = finder.castView(view, R.id.audio_des_second, "field 'audioDesSecond'");
    view = finder.findRequiredView(source, R.id.ll_album_second, "field 'llAlbumSecond'");
    target.llAlbumSecond = finder.castView(view, R.id.ll_album_second, "field 'llAlbumSecond'");
    view = finder.findRequiredView(source, R.id.item_image_2, "field 'itemImage2'");
    target.itemImage2 = finder.castView(view, R.id.item_image_2, "field 'itemImage2'");
    view = finder.findRequiredView(source, R.id.audio_des_third, "field 'audioDesThird'");
    target.audioDesThird = finder.castView(view, R.id.audio_des_third, "field 'audioDesThird'");
    view = finder.findRequiredView(source, R.id.ll_album_third, "field 'llAlbumThird'");
    target.llAlbumThird = finder.castView(view, R.id.ll_album_third, "field 'llAlbumThird'");
  }

  /**
   * Clears all eleven bound fields so the holder keeps no view references after unbinding. It does
   * not touch the views themselves, their listeners or their visibility.
   */
  @Override public void unbind(T target) {
    target.more = null;
    target.tvAudioAlbum = null;
    target.itemImage0 = null;
    target.audioDesFirst = null;
    target.llAlbumFirst = null;
    target.itemImage1 = null;
    target.audioDesSecond = null;
    target.llAlbumSecond = null;
    target.itemImage2 = null;
    target.audioDesThird = null;
    target.llAlbumThird = null;
  }
}
