/*
 * Connects RegisterActivity's view fields to the views in its layout, and later lets them go. bind
 * looks up each view by resource id through the Finder, casts it to the field's type and stores it
 * on the target. The text passed with each lookup names the field, so a failed lookup or cast can
 * report which field caused it. unbind sets the same eleven fields back to null so the target
 * holds no view references. RegisterActivity calls ButterKnife.bind in onCreate before any of
 * these fields is read.
 */
package com.jalravio.fashionear.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

public class RegisterActivity$$ViewBinder<T extends com.jalravio.fashionear.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view id, the field and the descriptive text must stay in step, because the text is what
    // an error message shows.
    view = finder.findRequiredView(source, R.id.bar_back, "field 'mBarBack'");
    target.mBarBack = finder.castView(view, R.id.bar_back, "field 'mBarBack'");
    view = finder.findRequiredView(source, R.id.bar_text, "field 'mBarText'");
    target.mBarText = finder.castView(view, R.id.bar_text, "field 'mBarText'");
    view = finder.findRequiredView(source, R.id.register_phone_num, "field 'mRegisterPhoneNum'");
    target.mRegisterPhoneNum = finder.castView(view, R.id.register_phone_num, "field 'mRegisterPhoneNum'");
    view = finder.findRequiredView(source, R.id.register_code, "field 'mRegisterCode'");
    target.mRegisterCode = finder.castView(view, R.id.register_code, "field 'mRegisterCode'");
    view = finder.findRequiredView(source, R.id.register_password, "field 'mRegisterPassword'");
    target.mRegisterPassword = finder.castView(view, R.id.register_password, "field 'mRegisterPassword'");
    view = finder.findRequiredView(source, R.id.register_get_code_tv, "field 'mRegisterGetCodeTv'");
    target.mRegisterGetCodeTv = finder.castView(view, R.id.register_get_code_tv, "field 'mRegisterGetCodeTv'");
    view = finder.findRequiredView(source, R.id.register_btn, "field 'mRegisterBtn'");
    target.mRegisterBtn = finder.castView(view, R.id.register_btn, "field 'mRegisterBtn'");
    view = finder.findRequiredView(source, R.id.register_check, "field 'mRegisterCheck'");
    target.mRegisterCheck = finder.castView(view, R.id.register_check, "field 'mRegisterCheck'");
    view = finder.findRequiredView(source, R.id.register_linear, "field 'mRegisterLinear'");
    target.mRegisterLinear = finder.castView(view, R.id.register_linear, "field 'mRegisterLinear'");
    view = finder.findRequiredView(source, R.id.tv_privacy, "field 'mPrivacy'");
    target.mPrivacy = finder.castView(view, R.id.tv_privacy, "field 'mPrivacy'");
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'mAgreement'");
    target.mAgreement = finder.castView(view, R.id.tv_agreement, "field 'mAgreement'");
  }

  @Override
  public void unbind(T target) {
    target.mBarBack = null;
    target.mBarText = null;
    target.mRegisterPhoneNum = null;
    target.mRegisterCode = null;
    target.mRegisterPassword = null;
    target.mRegisterGetCodeTv = null;
    target.mRegisterBtn = null;
    target.mRegisterCheck = null;
    target.mRegisterLinear = null;
    target.mPrivacy = null;
    target.mAgreement = null;
  }
}
