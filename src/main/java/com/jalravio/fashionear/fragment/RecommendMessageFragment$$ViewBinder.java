/*
 * Looks up the six views of the recommendation screen by resource id and stores each one in the
 * matching field of a RecommendMessageFragment. unbind later clears those same fields. bind runs
 * once for each inflated view, and unbind must list the same fields so that no view reference
 * outlives the layout.
 */
package com.jalravio.fashionear.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

public class RecommendMessageFragment$$ViewBinder<T extends RecommendMessageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks any of these ids fails here
   * with the quoted field name in the error, instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_back, "field 'mBarBack'");
    // castView turns the found View into the field's declared type, here an ImageView, and uses
    // the id and field text in its message if the types do not match.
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
   * Nulls every field that bind set, in the same order, so the fragment drops its references to
   * the destroyed view tree.
   */
  @Override public void unbind(T target) {
    target.mBarBack = null;
    target.mBarText = null;
    target.mRecommendReasonHead = null;
    target.mRecommendReasonTittle = null;
    target.mRecommendReasonBg = null;
    target.mRecommendReason = null;
  }
}
