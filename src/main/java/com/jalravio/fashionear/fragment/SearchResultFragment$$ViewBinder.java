/*
 * Binds the five views of the search result screen into SearchResultFragment fields: tab strip,
 * pager, back button, title and the bat_layout container. unbind nulls them all. The fragment's
 * onCreateView uses mBatLayout and mBarText right after ButterKnife.bind returns, so every lookup
 * here must succeed first.
 */
package com.jalravio.fashionear.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.jalravio.fashionear.R;

public class SearchResultFragment$$ViewBinder<T extends SearchResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_result_tablayout, "field 'mSearchResultTablayout'");
    target.mSearchResultTablayout = finder.castView(view, R.id.search_result_tablayout, "field 'mSearchResultTablayout'");
    view = finder.findRequiredView(source, R.id.search_result_viewpager, "field 'mSearchResultViewpager'");
    target.mSearchResultViewpager = finder.castView(view, R.id.search_result_viewpager, "field 'mSearchResultViewpager'");
    view = finder.findRequiredView(source, R.id.bar_back, "field 'mBarBack'");
    target.mBarBack = finder.castView(view, R.id.bar_back, "field 'mBarBack'");
    view = finder.findRequiredView(source, R.id.bar_text, "field 'mBarText'");
    target.mBarText = finder.castView(view, R.id.bar_text, "field 'mBarText'");
    // The fragment hides mBatLayout after binding and shows it again only when its arguments carry
    // colle "1".
    view = finder.findRequiredView(source, R.id.bat_layout, "field 'mBatLayout'");
    target.mBatLayout = finder.castView(view, R.id.bat_layout, "field 'mBatLayout'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView. Afterwards the fragment's view fields
   * stay null until the next bind.
   */
  @Override
  public void unbind(T target) {
    target.mSearchResultTablayout = null;
    target.mSearchResultViewpager = null;
    target.mBarBack = null;
    target.mBarText = null;
    target.mBatLayout = null;
  }
}
