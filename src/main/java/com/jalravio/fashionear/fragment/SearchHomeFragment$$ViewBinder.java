/*
 * Binds the four views of the search home screen into SearchHomeFragment: singer category row,
 * history list, tag container and clear-all text. unbind nulls them again. No listeners are
 * attached here; the fragment sets its own click handlers after binding.
 */
package com.jalravio.fashionear.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.lujun.androidtagview.TagContainerLayout;

import com.jalravio.fashionear.R;

public class SearchHomeFragment$$ViewBinder<T extends SearchHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_search_singers, "field 'mLayoutSearchSingers'");
    target.mLayoutSearchSingers = finder.castView(view, R.id.layout_search_singers, "field 'mLayoutSearchSingers'");
    // The history ListView gets its adapter and item listener later, in the fragment's initData,
    // which therefore depends on this bind having run.
    view = finder.findRequiredView(source, R.id.listview_search_clear_item, "field 'mListviewSearchClearItem'");
    target.mListviewSearchClearItem = finder.castView(view, R.id.listview_search_clear_item, "field 'mListviewSearchClearItem'");
    view = finder.findRequiredView(source, R.id.search_scroll_linear, "field 'mSearchScrollLinear'");
    target.mSearchScrollLinear = finder.castView(view, R.id.search_scroll_linear, "field 'mSearchScrollLinear'");
    view = finder.findRequiredView(source, R.id.search_clear_all, "field 'mSearchClearAll'");
    target.mSearchClearAll = finder.castView(view, R.id.search_clear_all, "field 'mSearchClearAll'");
  }

  /**
   * After this, mSearchScrollLinear is null. The fragment's handler checks for that before showing
   * tags from a late network reply.
   */
  @Override
  public void unbind(T target) {
    target.mLayoutSearchSingers = null;
    target.mListviewSearchClearItem = null;
    target.mSearchScrollLinear = null;
    target.mSearchClearAll = null;
  }
}
