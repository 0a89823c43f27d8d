/*
 * Wires TJBHomeFragment's back image, title text and list view to the views with matching ids
 * under the given source, and clears those same three fields again on unbind.
 */
package com.jalravio.fashionear.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

public class TJBHomeFragment$$ViewBinder<T extends com.jalravio.fashionear.fragment.TJBHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the id is missing from the layout; the quoted field name goes into that
    // failure's message.
    view = finder.findRequiredView(source, R.id.bar_back, "field 'mBarBack'");
    target.mBarBack = finder.castView(view, R.id.bar_back, "field 'mBarBack'");
    view = finder.findRequiredView(source, R.id.bar_text, "field 'mBarText'");
    target.mBarText = finder.castView(view, R.id.bar_text, "field 'mBarText'");
    view = finder.findRequiredView(source, R.id.tjb_home_listview, "field 'mTjbHomeListview'");
    target.mTjbHomeListview = finder.castView(view, R.id.tjb_home_listview, "field 'mTjbHomeListview'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's hold on the destroyed view hierarchy, which is why
    // the fragment's handler checks the list view for null.
    target.mBarBack = null;
    target.mBarText = null;
    target.mTjbHomeListview = null;
  }
}
