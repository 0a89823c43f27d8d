/*
 * Copies the seven views that DisCussActivity's @Bind fields refer to out of the inflated layout
 * into those fields, and clears the fields again on unbind. bind must run after the content view
 * is set, because every lookup is by resource id against source.
 */
package com.jalravio.fashionear.new_activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

public class DisCussActivity$$ViewBinder<T extends com.jalravio.fashionear.new_activity.DisCussActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so each
    // of these ids must exist in source. castView then converts the found view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.bar_text, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.bar_text, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.bar_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.bar_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressbar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.review_edit, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.review_edit, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.fl, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.fl, "field 'mFrameLayout'");
    view = finder.findRequiredView(source, R.id.discuss_input, "field 'lr_edit_bg'");
    target.lr_edit_bg = finder.castView(view, R.id.discuss_input, "field 'lr_edit_bg'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are dropped and no view is touched; any use of these fields after unbind
    // sees null.
    target.tv_title = null;
    target.iv_back = null;
    target.mProgressBar = null;
    target.mRecyclerView = null;
    target.mEditText = null;
    target.mFrameLayout = null;
    target.lr_edit_bg = null;
  }
}
