/*
 * Wires LookMoreFrag's six view fields to the views of its inflated layout and clears them again.
 * bind pairs each resource id with one field, finding the view as required and casting it to that
 * field's type; the quoted field name describes the view in the error raised when the id is
 * absent. unbind nulls the same six fields and is invoked through ButterKnife.unbind in
 * LookMoreFrag.onDestroyView.
 */
package com.jalravio.fashionear.new_frag;

import android.view.View;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

public class LookMoreFrag$$ViewBinder<T extends LookMoreFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_back, "field 'mBarBack'");
    target.mBarBack = finder.castView(view, R.id.bar_back, "field 'mBarBack'");
    view = finder.findRequiredView(source, R.id.bar_text, "field 'mBarText'");
    target.mBarText = finder.castView(view, R.id.bar_text, "field 'mBarText'");
    view = finder.findRequiredView(source, R.id.recommend_reason_head, "field 'mRecommendReasonHead'");
    target.mRecommendReasonHead = finder.castView(view, R.id.recommend_reason_head, "field 'mRecommendReasonHead'");
    view = finder.findRequiredView(source, R.id.recommend_reason_tittle, "field 'mRecommendReasonTittle'");
    target.mRecommendReasonTittle = finder.castView(view, R.id.recommend_reason_tittle, "field 'mRecommendReasonTittle'");
    view = finder.findRequiredView(source, R.id.recommend_reason_bg, "field 'mRecommendReasonBg'");
    target.mRecommendReasonBg = finder.castView(view, R.id.recommend_reason_bg, "field 'mRecommendReasonBg'");
    view = finder.findRequiredView(source, R.id.recommend_reason, "field 'mRecommendReason'");
    target.mRecommendReason = finder.castView(view, R.id.recommend_reason, "field 'mRecommendReason'");
  }

  /**
   * After this runs the fields no longer reference the destroyed view hierarchy, and any field
   * read afterwards is null.
   */
  @Override
  public void unbind(T target) {
    target.mBarBack = null;
    target.mBarText = null;
    target.mRecommendReasonHead = null;
    target.mRecommendReasonTittle = null;
    target.mRecommendReasonBg = null;
    target.mRecommendReason = null;
  }
}
