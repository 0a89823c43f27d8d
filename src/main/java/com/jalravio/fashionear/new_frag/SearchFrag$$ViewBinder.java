/*
 * Binds the views of the search layout to SearchFrag's fields. bind looks up each view by its id
 * in the given source, casts it to the field's declared type and stores it on the target; unbind
 * sets the same ten fields back to null. SearchFrag calls ButterKnife.bind right after inflating
 * its layout and ButterKnife.unbind in onDestroyView, so the fields hold views only between those
 * two calls.
 */
package com.jalravio.fashionear.new_frag;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import co.lujun.androidtagview.TagContainerLayout;

import com.google.android.material.tabs.TabLayout;
import com.jalravio.fashionear.R;

/**
 * T is bounded by SearchFrag so bind and unbind can write the fragment's package-visible view
 * fields directly.
 */
public class SearchFrag$$ViewBinder<T extends com.jalravio.fashionear.new_frag.SearchFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, each found view being cast and assigned before the
    // next lookup.
    View view;
    // Each field takes a required lookup followed by a cast; the quoted field name is passed with
    // the id to both calls so any failure names the target field.
    view = finder.findRequiredView(source, R.id.search_bar_edit, "field 'mEditText'");
    target.mEditText = (EditText) finder.castView(view, R.id.search_bar_edit, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.search_bar_cancel, "field 'tv_cancel'");
    target.tv_cancel = (TextView) finder.castView(view, R.id.search_bar_cancel, "field 'tv_cancel'");
    view = finder.findRequiredView(source, R.id.iv_cleat_text, "field 'iv_clear_text'");
    target.iv_clear_text = (ImageView) finder.castView(view, R.id.iv_cleat_text, "field 'iv_clear_text'");
    view = finder.findRequiredView(source, R.id.ll_defalult_search, "field 'll_default_search'");
    target.ll_default_search = (LinearLayout) finder.castView(view, R.id.ll_defalult_search, "field 'll_default_search'");
    // rl_singer is cast to LinearLayout, so the view behind this id must be a LinearLayout or a
    // subclass.
    view = finder.findRequiredView(source, R.id.layout_search_singers, "field 'rl_singer'");
    target.rl_singer = (LinearLayout) finder.castView(view, R.id.layout_search_singers, "field 'rl_singer'");
    view = finder.findRequiredView(source, R.id.search_scroll_linear, "field 'mTagContainerLayout'");
    target.mTagContainerLayout = (TagContainerLayout) finder.castView(view, R.id.search_scroll_linear, "field 'mTagContainerLayout'");
    view = finder.findRequiredView(source, R.id.rv_search_histroy, "field 'rv_histroy'");
    target.rv_histroy = (RecyclerView) finder.castView(view, R.id.rv_search_histroy, "field 'rv_histroy'");
    view = finder.findRequiredView(source, R.id.ll_search_result, "field 'll_search_result'");
    target.ll_search_result = (LinearLayout) finder.castView(view, R.id.ll_search_result, "field 'll_search_result'");
    view = finder.findRequiredView(source, R.id.search_tab, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) finder.castView(view, R.id.search_tab, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every reference after the view is destroyed keeps the fragment from holding on to
    // views it no longer shows.
    target.mEditText = null;
    target.tv_cancel = null;
    target.iv_clear_text = null;
    target.ll_default_search = null;
    target.rl_singer = null;
    target.mTagContainerLayout = null;
    target.rv_histroy = null;
    target.ll_search_result = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
