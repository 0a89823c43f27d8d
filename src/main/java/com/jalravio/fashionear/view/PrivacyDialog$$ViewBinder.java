/*
 * Binds the three TextViews of a PrivacyDialog from its layout by id through ButterKnife, and
 * clears them again on unbind.
 */
package com.jalravio.fashionear.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

public class PrivacyDialog$$ViewBinder<T extends PrivacyDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so all three ids must exist.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'tvAgree'");
    target.tvAgree = finder.castView(view, R.id.tv_agree, "field 'tvAgree'");
    view = finder.findRequiredView(source, R.id.tv_disagree, "field 'tvDisagree'");
    target.tvDisagree = finder.castView(view, R.id.tv_disagree, "field 'tvDisagree'");
  }

  @Override public void unbind(T target) {
    target.tvContent = null;
    target.tvAgree = null;
    target.tvDisagree = null;
  }
}
