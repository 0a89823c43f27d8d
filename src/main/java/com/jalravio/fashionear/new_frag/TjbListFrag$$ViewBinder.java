/*
 * Looks up five views by resource id in the source and assigns them to the fragment's
 * package-visible fields, with each lookup required. ButterKnife runs bind when the fragment calls
 * ButterKnife.bind, and runs unbind when the fragment calls ButterKnife.unbind.
 */
package com.jalravio.fashionear.new_frag;

import android.view.View;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

public class TjbListFrag$$ViewBinder<T extends com.jalravio.fashionear.new_frag.TjbListFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted field name goes
    // into that error message; castView then converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.bar_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.bar_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.bar_text, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.bar_text, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = finder.castView(view, R.id.smartrefreshlayout, "field 'mSmartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressbar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.rv_musiclist, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_musiclist, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing all five fields drops the fragment's references to the destroyed view tree.
    target.iv_back = null;
    target.tv_title = null;
    target.mSmartRefreshLayout = null;
    target.mProgressBar = null;
    target.mRecyclerView = null;
  }
}
