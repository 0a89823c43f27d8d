/*
 * Binds the check-like screen's thirteen views into the fields of a CheckLikeActivity and releases
 * them again. bind looks up each view by id in source and casts it to the field's declared type,
 * and unbind nulls those same fields. bind must therefore run before the activity touches any of
 * them, and after unbind they stay null until bound again.
 */
package com.jalravio.fashionear.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

public class CheckLikeActivity$$ViewBinder<T extends CheckLikeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id fails at bind time instead of leaving the
   * field null, and the quoted text names the field in that failure. castView returns the type of
   * the target field, so a view of the wrong class, such as a non-CheckBox under check_like_mtq,
   * also fails here.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_like_next_tv, "field 'mCheckLikeNextTv'");
    target.mCheckLikeNextTv = finder.castView(view, R.id.check_like_next_tv, "field 'mCheckLikeNextTv'");
    view = finder.findRequiredView(source, R.id.check_like_message, "field 'mCheckLikeMessage'");
    target.mCheckLikeMessage = finder.castView(view, R.id.check_like_message, "field 'mCheckLikeMessage'");
    view = finder.findRequiredView(source, R.id.check_like_mtq, "field 'mCheckLikeMtq'");
    target.mCheckLikeMtq = finder.castView(view, R.id.check_like_mtq, "field 'mCheckLikeMtq'");
    view = finder.findRequiredView(source, R.id.check_like_cdmg, "field 'mCheckLikeCdmg'");
    target.mCheckLikeCdmg = finder.castView(view, R.id.check_like_cdmg, "field 'mCheckLikeCdmg'");
    view = finder.findRequiredView(source, R.id.check_like_cyjq, "field 'mCheckLikeCyjq'");
    target.mCheckLikeCyjq = finder.castView(view, R.id.check_like_cyjq, "field 'mCheckLikeCyjq'");
    view = finder.findRequiredView(source, R.id.check_like_mgf, "field 'mCheckLikeMgf'");
    target.mCheckLikeMgf = finder.castView(view, R.id.check_like_mgf, "field 'mCheckLikeMgf'");
    view = finder.findRequiredView(source, R.id.check_like_ddmg, "field 'mCheckLikeDdmg'");
    target.mCheckLikeDdmg = finder.castView(view, R.id.check_like_ddmg, "field 'mCheckLikeDdmg'");
    view = finder.findRequiredView(source, R.id.check_like_pop, "field 'mCheckLikePop'");
    target.mCheckLikePop = finder.castView(view, R.id.check_like_pop, "field 'mCheckLikePop'");
    view = finder.findRequiredView(source, R.id.check_like_rock, "field 'mCheckLikeRock'");
    target.mCheckLikeRock = finder.castView(view, R.id.check_like_rock, "field 'mCheckLikeRock'");
    view = finder.findRequiredView(source, R.id.check_like_hip, "field 'mCheckLikeHip'");
    target.mCheckLikeHip = finder.castView(view, R.id.check_like_hip, "field 'mCheckLikeHip'");
    view = finder.findRequiredView(source, R.id.check_like_cyy, "field 'mCheckLikeCyy'");
    target.mCheckLikeCyy = finder.castView(view, R.id.check_like_cyy, "field 'mCheckLikeCyy'");
    view = finder.findRequiredView(source, R.id.check_like_yst, "field 'mCheckLikeYst'");
    target.mCheckLikeYst = finder.castView(view, R.id.check_like_yst, "field 'mCheckLikeYst'");
    // check_num is the counter text that the activity rewrites each time a selection changes.
    view = finder.findRequiredView(source, R.id.check_num, "field 'mCheckNum'");
    target.mCheckNum = finder.castView(view, R.id.check_num, "field 'mCheckNum'");
  }

  /**
   * Clears every field that bind set, so the views can be collected once the activity drops its
   * layout. The activity must not use these fields after this without binding again.
   */
  @Override public void unbind(T target) {
    target.mCheckLikeNextTv = null;
    target.mCheckLikeMessage = null;
    target.mCheckLikeMtq = null;
    target.mCheckLikeCdmg = null;
    target.mCheckLikeCyjq = null;
    target.mCheckLikeMgf = null;
    target.mCheckLikeDdmg = null;
    target.mCheckLikePop = null;
    target.mCheckLikeRock = null;
    target.mCheckLikeHip = null;
    target.mCheckLikeCyy = null;
    target.mCheckLikeYst = null;
    target.mCheckNum = null;
  }
}
