/*
 * Connects the singer-list fragment's six bound fields to views in its inflated layout, and
 * disconnects them again. bind looks up each id in the source through the finder, casts the view
 * to the field's widget type and stores it on the target. The quoted text names the field in the
 * finder's error when a view is missing or has the wrong type.
 */
package com.jalravio.fashionear.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.view.SideBar;

public class HomeMoreSinger$$ViewBinder<T extends HomeMoreSinger> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_back, "field 'mBarBack'");
    target.mBarBack = (ImageView) finder.castView(view, R.id.bar_back, "field 'mBarBack'");
    view = finder.findRequiredView(source, R.id.bar_text, "field 'mBarText'");
    target.mBarText = (TextView) finder.castView(view, R.id.bar_text, "field 'mBarText'");
    view = finder.findRequiredView(source, R.id.lv_company, "field 'mLvCompany'");
    target.mLvCompany = (ListView) finder.castView(view, R.id.lv_company, "field 'mLvCompany'");
    view = finder.findRequiredView(source, R.id.tv_indicator, "field 'mTvIndicator'");
    target.mTvIndicator = (TextView) finder.castView(view, R.id.tv_indicator, "field 'mTvIndicator'");
    view = finder.findRequiredView(source, R.id.bar_indicator, "field 'mIbIndicator'");
    target.mIbIndicator = (SideBar) finder.castView(view, R.id.bar_indicator, "field 'mIbIndicator'");
    view = finder.findRequiredView(source, R.id.sing_pro, "field 'singPro'");
    target.singPro = (ProgressBar) finder.castView(view, R.id.sing_pro, "field 'singPro'");
  }

  /**
   * Called through ButterKnife.unbind from the fragment's onDestroyView. Any code that touches
   * these fields afterwards must check for null, as the fragment's handler and callbacks do.
   */
  @Override public void unbind(T target) {
    target.mBarBack = null;
    target.mBarText = null;
    target.mLvCompany = null;
    target.mTvIndicator = null;
    target.mIbIndicator = null;
    target.singPro = null;
  }
}
