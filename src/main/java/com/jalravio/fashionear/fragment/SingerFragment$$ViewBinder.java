/*
 * Copies the progress bar and list view out of an inflated layout into a SingerFragment's fields,
 * and clears them again on unbind.
 */
package com.jalravio.fashionear.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

public class SingerFragment$$ViewBinder<T extends SingerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are looked up as required, so a layout lacking either id fails here instead of
   * leaving a null field. The quoted field names only label that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_result_progress, "field 'mResultProgress'");
    target.mResultProgress = finder.<ProgressBar>castView(view, R.id.search_result_progress, "field 'mResultProgress'");
    view = finder.findRequiredView(source, R.id.search_result_listview, "field 'mResultListview'");
    target.mResultListview = finder.<ListView>castView(view, R.id.search_result_listview, "field 'mResultListview'");
  }

  @Override public void unbind(T target) {
    target.mResultProgress = null;
    target.mResultListview = null;
  }
}
