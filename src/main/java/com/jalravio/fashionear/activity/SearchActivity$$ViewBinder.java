/*
 * Connects SearchActivity's three view fields, the search box, the cancel label and the content
 * container, to the fragment's inflated view. Each view is looked up as required and cast to its
 * field type, and unbind clears the same three fields. SearchActivity binds in onCreateView and
 * unbinds in onDestroyView, so the fields are valid only between those two calls.
 */
package com.jalravio.fashionear.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

public class SearchActivity$$ViewBinder<T extends com.jalravio.fashionear.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_bar_edit, "field 'mSearchBarEdit'");
    target.mSearchBarEdit = finder.castView(view, R.id.search_bar_edit, "field 'mSearchBarEdit'");
    view = finder.findRequiredView(source, R.id.search_bar_cancel, "field 'mSearchBarCancel'");
    target.mSearchBarCancel = finder.castView(view, R.id.search_bar_cancel, "field 'mSearchBarCancel'");
    view = finder.findRequiredView(source, R.id.search_home, "field 'mSearchHome'");
    target.mSearchHome = finder.castView(view, R.id.search_home, "field 'mSearchHome'");
  }

  @Override
  public void unbind(T target) {
    target.mSearchBarEdit = null;
    target.mSearchBarCancel = null;
    target.mSearchHome = null;
  }
}
