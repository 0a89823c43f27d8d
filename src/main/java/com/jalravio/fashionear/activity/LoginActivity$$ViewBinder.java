/*
 * Connects a LoginActivity's views to its fields and routes their clicks. bind looks up each
 * required view by id in source through finder, casts it to the field's type, and stores it on
 * target; for seven of the thirteen views it also installs a debouncing click listener that
 * forwards to target.onViewClicked. unbind sets the same thirteen fields back to null. bind has to
 * run before the activity reads any of these fields.
 */
package com.jalravio.fashionear.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalravio.fashionear.R;

/**
 * Generic over T so that any subclass of LoginActivity is bound by the same code.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every clickable view, so each listener is attached to the view found
    // just above it.
    View view;
    view = finder.findRequiredView(source, R.id.ligin_back_iv, "field 'mLoginBackIv' and method 'onViewClicked'");
    target.mLoginBackIv = finder.castView(view, R.id.ligin_back_iv, "field 'mLoginBackIv'");
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method; onViewClicked tells them apart by the view's
        // id.
        target.onViewClicked(p0);
      }
    });
    // Views that get no click listener are found and cast in a single expression.
    target.mLoginUsernameTv = finder.castView(finder.findRequiredView(source, R.id.login_username_tv, "field 'mLoginUsernameTv'"), R.id.login_username_tv, "field 'mLoginUsernameTv'");
    target.mLoginPasswordTv = finder.castView(finder.findRequiredView(source, R.id.login_password_tv, "field 'mLoginPasswordTv'"), R.id.login_password_tv, "field 'mLoginPasswordTv'");
    view = finder.findRequiredView(source, R.id.login_login_btn, "field 'mLoginLoginBtn' and method 'onViewClicked'");
    target.mLoginLoginBtn = finder.castView(view, R.id.login_login_btn, "field 'mLoginLoginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_fast_register_tv, "field 'mLoginFastRegisterTv' and method 'onViewClicked'");
    target.mLoginFastRegisterTv = finder.castView(view, R.id.login_fast_register_tv, "field 'mLoginFastRegisterTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_weichat_iv, "field 'mLoginWeichatIv' and method 'onViewClicked'");
    target.mLoginWeichatIv = finder.castView(view, R.id.login_weichat_iv, "field 'mLoginWeichatIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_qq_iv, "field 'mLoginQqIv' and method 'onViewClicked'");
    target.mLoginQqIv = finder.castView(view, R.id.login_qq_iv, "field 'mLoginQqIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_sina_iv, "field 'mLoginSinaIv' and method 'onViewClicked'");
    target.mLoginSinaIv = finder.castView(view, R.id.login_sina_iv, "field 'mLoginSinaIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_find_password, "field 'mRegisterFindPassword' and method 'onViewClicked'");
    target.mRegisterFindPassword = finder.castView(view, R.id.register_find_password, "field 'mRegisterFindPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The clear icons and the progress bar are bound here, and LoginActivity attaches its own
    // listeners to the clear icons afterwards.
    target.mloginProbar = finder.castView(finder.findRequiredView(source, R.id.login_probar, "field 'mloginProbar'"), R.id.login_probar, "field 'mloginProbar'");
    target.mLoginDeleUsername = finder.castView(finder.findRequiredView(source, R.id.login_dele_username, "field 'mLoginDeleUsername'"), R.id.login_dele_username, "field 'mLoginDeleUsername'");
    target.mLoginDelePassword = finder.castView(finder.findRequiredView(source, R.id.login_dele_password, "field 'mLoginDelePassword'"), R.id.login_dele_password, "field 'mLoginDelePassword'");
    target.loginOtherTv = finder.castView(finder.findRequiredView(source, R.id.login_other_tv, "field 'loginOtherTv'"), R.id.login_other_tv, "field 'loginOtherTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field set in bind; the click listeners stay attached to the views themselves.
    target.mLoginBackIv = null;
    target.mLoginUsernameTv = null;
    target.mLoginPasswordTv = null;
    target.mLoginLoginBtn = null;
    target.mLoginFastRegisterTv = null;
    target.mLoginWeichatIv = null;
    target.mLoginQqIv = null;
    target.mLoginSinaIv = null;
    target.mRegisterFindPassword = null;
    target.mloginProbar = null;
    target.mLoginDeleUsername = null;
    target.mLoginDelePassword = null;
    target.loginOtherTv = null;
  }
}
