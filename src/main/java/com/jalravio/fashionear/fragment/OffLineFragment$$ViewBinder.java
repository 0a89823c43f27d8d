/*
 * Binds the OffLineFragment layout. The back arrow and the title are assigned to their fields and
 * wired to the fragment's onViewClicked, while the list view is assigned with no listener. unbind
 * nulls the three fields when the fragment calls ButterKnife.unbind.
 */
package com.jalravio.fashionear.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalravio.fashionear.R;

public class OffLineFragment$$ViewBinder<T extends com.jalravio.fashionear.fragment.OffLineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_back, "field 'mBarBack' and method 'onViewClicked'");
    target.mBarBack = finder.castView(view, R.id.bar_back, "field 'mBarBack'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // then forwards the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bar_text, "field 'mBarText' and method 'onViewClicked'");
    target.mBarText = finder.castView(view, R.id.bar_text, "field 'mBarText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.off_line_listview, "field 'mLineListview'");
    target.mLineListview = finder.castView(view, R.id.off_line_listview, "field 'mLineListview'");
  }

  @Override
  public void unbind(T target) {
    target.mBarBack = null;
    target.mBarText = null;
    target.mLineListview = null;
  }
}
