/*
 * Binds MessageListActivity's three annotated view fields to the views found under a source, and
 * clears them again on unbind. bind must run before the fields are read, and after unbind they are
 * null.
 */
package com.jalravio.fashionear.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

public class MessageListActivity$$ViewBinder<T extends MessageListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent, and its message names the field from the
        // quoted description. castView then casts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.bar_back, "field 'mBarBack'");
        target.mBarBack = finder.castView(view, R.id.bar_back, "field 'mBarBack'");
        view = finder.findRequiredView(source, R.id.bar_text, "field 'mBarText'");
        target.mBarText = finder.castView(view, R.id.bar_text, "field 'mBarText'");
        view = finder.findRequiredView(source, R.id.message_listview, "field 'mMessageListview'");
        target.mMessageListview = finder.castView(view, R.id.message_listview, "field 'mMessageListview'");
    }

    @Override
    public void unbind(T target) {
        target.mBarBack = null;
        target.mBarText = null;
        target.mMessageListview = null;
    }
}
