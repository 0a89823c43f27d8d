/*
 * Fills SongSheetFragment's back button, title text, song-sheet list and refresh layout from an
 * inflated layout, and sets all four back to null on unbind.
 */
package com.jalravio.fashionear.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.jalravio.fashionear.R;

public class SongSheetFragment$$ViewBinder<T extends SongSheetFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a missing id or a cast to the wrong widget type fails inside the
   * finder, reported with the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_back, "field 'barBack'");
    target.barBack = finder.<ImageView>castView(view, R.id.bar_back, "field 'barBack'");
    view = finder.findRequiredView(source, R.id.bar_text, "field 'barText'");
    target.barText = finder.<TextView>castView(view, R.id.bar_text, "field 'barText'");
    view = finder.findRequiredView(source, R.id.fragment_home_song_sheet, "field 'mHomeSongSheetList'");
    target.mHomeSongSheetList = finder.<ListView>castView(view, R.id.fragment_home_song_sheet, "field 'mHomeSongSheetList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.<TwinklingRefreshLayout>castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Nulling these fields is what lets SongSheetFragment's handler and error callback detect by a
   * null check that the view is gone when a late network answer arrives.
   */
  @Override public void unbind(T target) {
    target.barBack = null;
    target.barText = null;
    target.mHomeSongSheetList = null;
    target.refreshLayout = null;
  }
}
