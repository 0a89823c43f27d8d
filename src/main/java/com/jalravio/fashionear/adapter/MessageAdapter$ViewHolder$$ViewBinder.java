/*
 * Attaches the four views of a MessageAdapter.ViewHolder. bind looks up each id under the source
 * view as a required view and casts it to the field's type, and unbind clears the same four
 * fields.
 */
package com.jalravio.fashionear.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is missing, and the quoted field name is what that failure
   * reports.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_list_tittle, "field 'mMessageListTittle'");
    target.mMessageListTittle = finder.castView(view, R.id.message_list_tittle, "field 'mMessageListTittle'");
    view = finder.findRequiredView(source, R.id.message_list_day, "field 'mMessageListDay'");
    target.mMessageListDay = finder.castView(view, R.id.message_list_day, "field 'mMessageListDay'");
    view = finder.findRequiredView(source, R.id.message_down, "field 'mMessageDown'");
    target.mMessageDown = finder.castView(view, R.id.message_down, "field 'mMessageDown'");
    view = finder.findRequiredView(source, R.id.message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.message, "field 'mMessage'");
  }

  /**
   * Nulling the fields lets the holder drop its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mMessageListTittle = null;
    target.mMessageListDay = null;
    target.mMessageDown = null;
    target.mMessage = null;
  }
}
