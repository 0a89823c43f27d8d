/*
 * Connects the six annotated view fields of FindPassWordActivity to the views in its layout and
 * clears them again. bind looks each id up in the source through the Finder, casts the found view
 * to the field's declared type and stores it on the target. unbind sets those same fields back to
 * null, so the target must not touch them after unbinding.
 */
package com.jalravio.fashionear.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

public class FindPassWordActivity$$ViewBinder<T extends com.jalravio.fashionear.activity.FindPassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, when the id is absent from the
    // source, so every id here must exist in the layout that was set before binding.
    view = finder.findRequiredView(source, R.id.bar_back, "field 'barBack'");
    target.barBack = finder.castView(view, R.id.bar_back, "field 'barBack'");
    view = finder.findRequiredView(source, R.id.bar_text, "field 'barText'");
    target.barText = finder.castView(view, R.id.bar_text, "field 'barText'");
    view = finder.findRequiredView(source, R.id.find_password_phone, "field 'findPasswordPhone'");
    target.findPasswordPhone = finder.castView(view, R.id.find_password_phone, "field 'findPasswordPhone'");
    view = finder.findRequiredView(source, R.id.find_password_code, "field 'findPasswordCode'");
    target.findPasswordCode = finder.castView(view, R.id.find_password_code, "field 'findPasswordCode'");
    view = finder.findRequiredView(source, R.id.find_password_get_code, "field 'findPasswordGetCode'");
    target.findPasswordGetCode = finder.castView(view, R.id.find_password_get_code, "field 'findPasswordGetCode'");
    view = finder.findRequiredView(source, R.id.find_password_next_btn, "field 'mFindPasswordNextBtn'");
    target.mFindPasswordNextBtn = finder.castView(view, R.id.find_password_next_btn, "field 'mFindPasswordNextBtn'");
  }

  @Override public void unbind(T target) {
    // Nulling every bound field drops the target's references to its views.
    target.barBack = null;
    target.barText = null;
    target.findPasswordPhone = null;
    target.findPasswordCode = null;
    target.findPasswordGetCode = null;
    target.mFindPasswordNextBtn = null;
  }
}
