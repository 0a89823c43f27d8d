/*
 * Binds the four views of the SCragment screen into its fields: back button, title text, tab strip
 * and pager. It also routes back-button clicks to onViewClicked. unbind clears the same four
 * fields.
 */
package com.jalravio.fashionear.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.jalravio.fashionear.R;

public class SCragment$$ViewBinder<T extends SCragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_back, "field 'barBack' and method 'onViewClicked'");
    target.barBack = finder.castView(view, R.id.bar_back, "field 'barBack'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.bar_text, "field 'barText'");
    target.barText = finder.castView(view, R.id.bar_text, "field 'barText'");
    view = finder.findRequiredView(source, R.id.shoucang_tablayout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.shoucang_tablayout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.shoucang_viewpager, "field 'shoucangViewpager'");
    target.shoucangViewpager = finder.castView(view, R.id.shoucang_viewpager, "field 'shoucangViewpager'");
  }

  /**
   * Only the fields are cleared here. The click listener stays on the back view and is dropped
   * together with the view tree.
   */
  @Override
  public void unbind(T target) {
    target.barBack = null;
    target.barText = null;
    target.mTablayout = null;
    target.shoucangViewpager = null;
  }
}
