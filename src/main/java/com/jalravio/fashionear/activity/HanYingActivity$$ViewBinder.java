/*
 * Connects the four annotated fields of HanYingActivity to views found by id in the source, and
 * nulls them on unbind. Each lookup requires the id to be present, and castView converts the found
 * view to the field's declared type.
 */
package com.jalravio.fashionear.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

public class HanYingActivity$$ViewBinder<T extends com.jalravio.fashionear.activity.HanYingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.guideIV, "field 'guideIV'");
    target.guideIV = finder.castView(view, R.id.guideIV, "field 'guideIV'");
    view = finder.findRequiredView(source, R.id.start_button, "field 'startButton'");
    target.startButton = finder.castView(view, R.id.start_button, "field 'startButton'");
    view = finder.findRequiredView(source, R.id.viewpager_port_linearlayout, "field 'viewpagerPortLinearlayout'");
    target.viewpagerPortLinearlayout = finder.castView(view, R.id.viewpager_port_linearlayout, "field 'viewpagerPortLinearlayout'");
  }

  @Override public void unbind(T target) {
    target.viewpager = null;
    target.guideIV = null;
    target.startButton = null;
    target.viewpagerPortLinearlayout = null;
  }
}
