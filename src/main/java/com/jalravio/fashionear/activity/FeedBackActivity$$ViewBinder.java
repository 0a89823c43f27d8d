/*
 * Binds FeedBackActivity's back icon, title text, feedback input and send button from the inflated
 * layout into its fields, and clears them again in unbind. findRequiredView fails on a missing id
 * and castView fails on a view whose class doesn't fit the field, so a layout mismatch shows up at
 * bind time.
 */
package com.jalravio.fashionear.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_back, "field 'mBarBack'");
    target.mBarBack = finder.castView(view, R.id.bar_back, "field 'mBarBack'");
    view = finder.findRequiredView(source, R.id.bar_text, "field 'mBarText'");
    target.mBarText = finder.castView(view, R.id.bar_text, "field 'mBarText'");
    view = finder.findRequiredView(source, R.id.feedback_text, "field 'mFeedbackText'");
    target.mFeedbackText = finder.castView(view, R.id.feedback_text, "field 'mFeedbackText'");
    view = finder.findRequiredView(source, R.id.feed_back_send, "field 'fFeedBackSend'");
    target.fFeedBackSend = finder.castView(view, R.id.feed_back_send, "field 'fFeedBackSend'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView; after that these four fields are null
   * until the next bind.
   */
  @Override public void unbind(T target) {
    target.mBarBack = null;
    target.mBarText = null;
    target.mFeedbackText = null;
    target.fFeedBackSend = null;
  }
}
