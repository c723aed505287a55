/*
 * Connects an AlbumDetailActivity to the views of its inflated layout. bind looks up each view id
 * in source through ButterKnife's Finder and casts it into the matching activity field. For the
 * tab, back and share controls it also installs click listeners, and every one of them forwards to
 * the activity's single onViewClicked handler. unbind clears the same fields again. Every lookup
 * is required, so the layout and the activity's field types must stay in step with this class.
 */
package com.calbedor.bj.zgjyzs.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calbedor.bj.zgjyzs.R;

/**
 * The activity's bound fields have no access modifier, and this class sits in the same package, so
 * it can assign them directly; making one of them private would stop this class from compiling.
 * The bound type T lets the same binder serve subclasses of the activity.
 */
public class AlbumDetailActivity$$ViewBinder<T extends com.calbedor.bj.zgjyzs.activity.AlbumDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are searched for inside source, which for an activity bind is the activity itself.
   * Fields are assigned one after another, so a missing id throws partway through and leaves the
   * earlier fields set and the later ones null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout. The quoted text only
    // names the field in that error message.
    view = finder.findRequiredView(source, R.id.iv_album_img, "field 'ivAlbumImg'");
    // castView casts to the declared field type, here ImageView. If the layout uses a different
    // widget class for this id, it fails with an error that names the field instead of failing
    // later.
    target.ivAlbumImg = finder.castView(view, R.id.iv_album_img, "field 'ivAlbumImg'");
    view = finder.findRequiredView(source, R.id.tv_album_list, "field 'tvAlbumList'");
    target.tvAlbumList = finder.castView(view, R.id.tv_album_list, "field 'tvAlbumList'");
    // The description lists both the field and the method because this view is also a click
    // target, so a lookup failure reports both uses.
    view = finder.findRequiredView(source, R.id.ll_album_list, "field 'llAlbumList' and method 'onViewClicked'");
    target.llAlbumList = finder.castView(view, R.id.ll_album_list, "field 'llAlbumList'");
    // The debouncing listener ignores a click that comes in before the previous one has been
    // processed, so a quick double tap runs onViewClicked once. p0 is the clicked view, and the
    // activity chooses its action from p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_introduction, "field 'tvIntroduction'");
    target.tvIntroduction = finder.castView(view, R.id.tv_introduction, "field 'tvIntroduction'");
    view = finder.findRequiredView(source, R.id.ll_introduction, "field 'llIntroduction' and method 'onViewClicked'");
    target.llIntroduction = finder.castView(view, R.id.ll_introduction, "field 'llIntroduction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_album_list, "field 'lvAlbumList'");
    target.lvAlbumList = finder.castView(view, R.id.lv_album_list, "field 'lvAlbumList'");
    view = finder.findRequiredView(source, R.id.wb_album_introduction, "field 'wbAlbumIntroduction'");
    target.wbAlbumIntroduction = finder.castView(view, R.id.wb_album_introduction, "field 'wbAlbumIntroduction'");
    view = finder.findRequiredView(source, R.id.album_scroll, "field 'albumScroll'");
    target.albumScroll = finder.castView(view, R.id.album_scroll, "field 'albumScroll'");
    view = finder.findRequiredView(source, R.id.mback, "field 'mback' and method 'onViewClicked'");
    target.mback = finder.castView(view, R.id.mback, "field 'mback'");
    // Back clicks arrive in the same shared handler, which finishes the activity when it sees the
    // mback id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_album_title, "field 'tvAlbumTitle'");
    target.tvAlbumTitle = finder.castView(view, R.id.tv_album_title, "field 'tvAlbumTitle'");
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    // A share click does nothing in the activity until album data has loaded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.tv_album_list_copy, "field 'tvAlbumListCopy'");
    target.tvAlbumListCopy = finder.castView(view, R.id.tv_album_list_copy, "field 'tvAlbumListCopy'");
    // The _copy views form a second tab strip that the activity shows when the page is scrolled.
    // Both strips feed one handler, so a tab and its copy always select the same state.
    view = finder.findRequiredView(source, R.id.ll_album_list_copy, "field 'llAlbumListCopy' and method 'onViewClicked'");
    target.llAlbumListCopy = finder.castView(view, R.id.ll_album_list_copy, "field 'llAlbumListCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_introduction_copy, "field 'tvIntroductionCopy'");
    target.tvIntroductionCopy = finder.castView(view, R.id.tv_introduction_copy, "field 'tvIntroductionCopy'");
    view = finder.findRequiredView(source, R.id.ll_introduction_copy, "field 'llIntroductionCopy' and method 'onViewClicked'");
    target.llIntroductionCopy = finder.castView(view, R.id.ll_introduction_copy, "field 'llIntroductionCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_copy, "field 'radioCopy'");
    target.radioCopy = finder.castView(view, R.id.radio_copy, "field 'radioCopy'");
    view = finder.findRequiredView(source, R.id.iv_paly_pause, "field 'ivPalyPause'");
    target.ivPalyPause = finder.castView(view, R.id.iv_paly_pause, "field 'ivPalyPause'");
    view = finder.findRequiredView(source, R.id.tv_playing_music_title, "field 'tvPlayingMusicTitle'");
    target.tvPlayingMusicTitle = finder.castView(view, R.id.tv_playing_music_title, "field 'tvPlayingMusicTitle'");
    view = finder.findRequiredView(source, R.id.iv_close_music_bar, "field 'ivCloseMusicBar'");
    target.ivCloseMusicBar = finder.castView(view, R.id.iv_close_music_bar, "field 'ivCloseMusicBar'");
    view = finder.findRequiredView(source, R.id.ll_music_float_bar, "field 'llMusicFloatBar'");
    target.llMusicFloatBar = finder.castView(view, R.id.ll_music_float_bar, "field 'llMusicFloatBar'");
    view = finder.findRequiredView(source, R.id.tv_thumb_up, "field 'tvThumbUp'");
    target.tvThumbUp = finder.castView(view, R.id.tv_thumb_up, "field 'tvThumbUp'");
    view = finder.findRequiredView(source, R.id.ll_thumb_up, "field 'llThumbUp' and method 'onViewClicked'");
    target.llThumbUp = finder.castView(view, R.id.ll_thumb_up, "field 'llThumbUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_album_thumb_up, "field 'lvAlbumThumbUp'");
    target.lvAlbumThumbUp = finder.castView(view, R.id.lv_album_thumb_up, "field 'lvAlbumThumbUp'");
    view = finder.findRequiredView(source, R.id.tv_thumb_up_copy, "field 'tvThumbUpCopy'");
    target.tvThumbUpCopy = finder.castView(view, R.id.tv_thumb_up_copy, "field 'tvThumbUpCopy'");
    view = finder.findRequiredView(source, R.id.ll_thumb_up_copy, "field 'llThumbUpCopy' and method 'onViewClicked'");
    target.llThumbUpCopy = finder.castView(view, R.id.ll_thumb_up_copy, "field 'llThumbUpCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two swipe-refresh containers are the only bound views with no click listener; the
    // activity attaches refresh listeners to them itself.
    view = finder.findRequiredView(source, R.id.srl_thumb_refresh, "field 'srlThumbRefresh'");
    target.srlThumbRefresh = finder.castView(view, R.id.srl_thumb_refresh, "field 'srlThumbRefresh'");
    view = finder.findRequiredView(source, R.id.srl_audio_list_refresh, "field 'srlAudioListRefresh'");
    target.srlAudioListRefresh = finder.castView(view, R.id.srl_audio_list_refresh, "field 'srlAudioListRefresh'");
  }

  /**
   * Clears every field that bind assigned so the views can be collected. The click listeners
   * installed in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivAlbumImg = null;
    target.tvAlbumList = null;
    target.llAlbumList = null;
    target.tvIntroduction = null;
    target.llIntroduction = null;
    target.lvAlbumList = null;
    target.wbAlbumIntroduction = null;
    target.albumScroll = null;
    target.mback = null;
    target.tvAlbumTitle = null;
    target.share = null;
    target.header = null;
    target.tvAlbumListCopy = null;
    target.llAlbumListCopy = null;
    target.tvIntroductionCopy = null;
    target.llIntroductionCopy = null;
    target.radioCopy = null;
    target.ivPalyPause = null;
    target.tvPlayingMusicTitle = null;
    target.ivCloseMusicBar = null;
    target.llMusicFloatBar = null;
    target.tvThumbUp = null;
    target.llThumbUp = null;
    target.lvAlbumThumbUp = null;
    target.tvThumbUpCopy = null;
    target.llThumbUpCopy = null;
    target.srlThumbRefresh = null;
    target.srlAudioListRefresh = null;
  }
}
