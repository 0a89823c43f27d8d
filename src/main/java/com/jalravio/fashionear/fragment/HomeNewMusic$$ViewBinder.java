/*
 * Binds the new-music fragment's four fields to views in its layout and clears them on unbind.
 * bind finds each required view by id, casts it to the field type and assigns it. The quoted text
 * names the field in the finder's error. The back image also gets a click listener that forwards
 * to the target's onViewClicked.
 */
package com.jalravio.fashionear.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jalravio.fashionear.R;

public class HomeNewMusic$$ViewBinder<T extends HomeNewMusic> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_back, "field 'mBarBack' and method 'onViewClicked'");
    target.mBarBack = (ImageView) finder.castView(view, R.id.bar_back, "field 'mBarBack'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.bar_text, "field 'mBarText'");
    target.mBarText = (TextView) finder.castView(view, R.id.bar_text, "field 'mBarText'");
    view = finder.findRequiredView(source, R.id.fragment_more_music_listview, "field 'mFragmentMoreMusicListview'");
    target.mFragmentMoreMusicListview = (ListView) finder.castView(view, R.id.fragment_more_music_listview, "field 'mFragmentMoreMusicListview'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (TwinklingRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Only the fields are reset here; the click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.mBarBack = null;
    target.mBarText = null;
    target.mFragmentMoreMusicListview = null;
    target.refreshLayout = null;
  }
}
