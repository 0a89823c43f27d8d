/*
 * Binds the views of PlayActivity's layout to its fields, attaches click handling, and clears
 * those fields again on unbind. bind finds each id in source through the finder, casts the view
 * into the matching field and, for twelve of the eighteen views, adds a debouncing listener. Every
 * one of those listeners forwards to the single onViewClicked method, which branches on the view
 * id. unbind sets all eighteen fields to null, so it must only be called after bind has filled
 * them.
 */
package com.jalravio.fashionear.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalravio.fashionear.R;

public class PlayActivity$$ViewBinder<T extends PlayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from the source hierarchy, and the quoted
   * description names the field in that error, so the layout must contain all eighteen ids. After
   * each lookup the view is cast to the type of the target field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener call below attaches to the
    // view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.play_gaosi, "field 'mPlayGaosi'");
    target.mPlayGaosi = finder.castView(view, R.id.play_gaosi, "field 'mPlayGaosi'");
    view = finder.findRequiredView(source, R.id.play_down, "field 'mPlayDown' and method 'onViewClicked'");
    target.mPlayDown = finder.castView(view, R.id.play_down, "field 'mPlayDown'");
    // The debouncing listener drops a click that arrives while an earlier click from such a
    // listener is still pending. It then passes the view to onViewClicked, which picks its action
    // from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.play_share, "field 'mPlayShare' and method 'onViewClicked'");
    target.mPlayShare = finder.castView(view, R.id.play_share, "field 'mPlayShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.play_bg, "field 'mPlayBg'");
    target.mPlayBg = finder.castView(view, R.id.play_bg, "field 'mPlayBg'");
    // The seek bar and both time labels also get the shared click handler. onViewClicked has no
    // case for the seek bar or the current-time label and an empty case for the total-time label,
    // so clicking them changes nothing.
    view = finder.findRequiredView(source, R.id.play_bottom_seekbar, "field 'mPlayBottomSeekbar' and method 'onViewClicked'");
    target.mPlayBottomSeekbar = finder.castView(view, R.id.play_bottom_seekbar, "field 'mPlayBottomSeekbar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.play_bottom_now_time, "field 'mPlayBottomNowTime' and method 'onViewClicked'");
    target.mPlayBottomNowTime = finder.castView(view, R.id.play_bottom_now_time, "field 'mPlayBottomNowTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.play_bottom_sum_time, "field 'mPlayBottomSumTime' and method 'onViewClicked'");
    target.mPlayBottomSumTime = finder.castView(view, R.id.play_bottom_sum_time, "field 'mPlayBottomSumTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.play_button_play, "field 'mPlayButtonPlay' and method 'onViewClicked'");
    target.mPlayButtonPlay = finder.castView(view, R.id.play_button_play, "field 'mPlayButtonPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.play_button_up, "field 'mPlayButtonUp' and method 'onViewClicked'");
    target.mPlayButtonUp = finder.castView(view, R.id.play_button_up, "field 'mPlayButtonUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.play_button_model, "field 'mPlayButtonModel' and method 'onViewClicked'");
    target.mPlayButtonModel = finder.castView(view, R.id.play_button_model, "field 'mPlayButtonModel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.play_bottom_menu, "field 'mPlayBottomMenu' and method 'onViewClicked'");
    target.mPlayBottomMenu = finder.castView(view, R.id.play_bottom_menu, "field 'mPlayBottomMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.play_button_next, "field 'mPlayButtonNext' and method 'onViewClicked'");
    target.mPlayButtonNext = finder.castView(view, R.id.play_button_next, "field 'mPlayButtonNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and singer labels get no listener; reData, initBar and MyPlay write their text.
    view = finder.findRequiredView(source, R.id.play_name_music, "field 'mPlayNameMusic'");
    target.mPlayNameMusic = finder.castView(view, R.id.play_name_music, "field 'mPlayNameMusic'");
    view = finder.findRequiredView(source, R.id.play_lrc_music, "field 'mPlayLrcMusic'");
    target.mPlayLrcMusic = finder.castView(view, R.id.play_lrc_music, "field 'mPlayLrcMusic'");
    view = finder.findRequiredView(source, R.id.play_like, "field 'mPlayLike' and method 'onViewClicked'");
    target.mPlayLike = finder.castView(view, R.id.play_like, "field 'mPlayLike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.play_disscuss, "field 'mPlayDisscuss' and method 'onViewClicked'");
    target.mPlayDisscuss = finder.castView(view, R.id.play_disscuss, "field 'mPlayDisscuss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cover and the lyric view are bound without listeners here, because PlayActivity attaches
    // its own show/hide toggle to both in initClikc.
    view = finder.findRequiredView(source, R.id.play_circle, "field 'mPlayCircle'");
    target.mPlayCircle = finder.castView(view, R.id.play_circle, "field 'mPlayCircle'");
    view = finder.findRequiredView(source, R.id.mlrc, "field 'mlrc'");
    target.mlrc = finder.castView(view, R.id.mlrc, "field 'mlrc'");
  }

  /**
   * Clears every field set in bind, in the same order, so the activity stops holding the views.
   * The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mPlayGaosi = null;
    target.mPlayDown = null;
    target.mPlayShare = null;
    target.mPlayBg = null;
    target.mPlayBottomSeekbar = null;
    target.mPlayBottomNowTime = null;
    target.mPlayBottomSumTime = null;
    target.mPlayButtonPlay = null;
    target.mPlayButtonUp = null;
    target.mPlayButtonModel = null;
    target.mPlayBottomMenu = null;
    target.mPlayButtonNext = null;
    target.mPlayNameMusic = null;
    target.mPlayLrcMusic = null;
    target.mPlayLike = null;
    target.mPlayDisscuss = null;
    target.mPlayCircle = null;
    target.mlrc = null;
  }
}
