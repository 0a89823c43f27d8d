/*
 * Binds ModifyPassWordActivity's five annotated view fields (back icon, title text, two password
 * inputs and submit button) to views found by id under a source. unbind nulls all five. The fields
 * must be bound before onCreate's setup reads them.
 */
package com.jalravio.fashionear.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

public class ModifyPassWordActivity$$ViewBinder<T extends ModifyPassWordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails if the id is absent, and the quoted description names the field in the
        // error. castView converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.bar_back, "field 'mBarBack'");
        target.mBarBack = finder.castView(view, R.id.bar_back, "field 'mBarBack'");
        // The title field mBrText is bound to bar_text.
        view = finder.findRequiredView(source, R.id.bar_text, "field 'mBrText'");
        target.mBrText = finder.castView(view, R.id.bar_text, "field 'mBrText'");
        view = finder.findRequiredView(source, R.id.modify_password_phone, "field 'modifyPasswordPhone'");
        target.modifyPasswordPhone = finder.castView(view, R.id.modify_password_phone, "field 'modifyPasswordPhone'");
        view = finder.findRequiredView(source, R.id.modify_password_code, "field 'modifyPasswordCode'");
        target.modifyPasswordCode = finder.castView(view, R.id.modify_password_code, "field 'modifyPasswordCode'");
        view = finder.findRequiredView(source, R.id.modify_password_btn, "field 'mModifyPasswordBtn'");
        target.mModifyPasswordBtn = finder.castView(view, R.id.modify_password_btn, "field 'mModifyPasswordBtn'");
    }

    @Override
    public void unbind(T target) {
        target.mBarBack = null;
        target.mBrText = null;
        target.modifyPasswordPhone = null;
        target.modifyPasswordCode = null;
        target.mModifyPasswordBtn = null;
    }
}
