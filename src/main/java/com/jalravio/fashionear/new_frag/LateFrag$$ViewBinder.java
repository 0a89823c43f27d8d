/*
 * Copies the three views of LateFrag's layout into its fields: bind looks up each id as a required
 * view and casts it to the field's type, using the quoted field name to describe a missing view;
 * unbind sets the same three fields back to null.
 */
package com.jalravio.fashionear.new_frag;

import android.view.View;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

public class LateFrag$$ViewBinder<T extends LateFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.bar_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.bar_text, "field 'tv'");
    target.tv = finder.castView(view, R.id.bar_text, "field 'tv'");
    view = finder.findRequiredView(source, R.id.rv_outline, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_outline, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.tv = null;
    target.mRecyclerView = null;
  }
}
