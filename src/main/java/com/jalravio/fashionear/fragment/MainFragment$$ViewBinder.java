/*
 * Connects a MainFragment to its inflated layout. bind looks up each of eighteen views by resource
 * id and stores it in the matching field of the target. For ten of those views it also installs a
 * click listener that forwards to target.onViewClicked, which tells the views apart by id. unbind
 * clears the same eighteen fields, so the fragment keeps no views after its layout is torn down.
 * bind must run after the layout exists and before any field is read; MainFragment reaches it
 * through ButterKnife.bind in onCreateView and reaches unbind through ButterKnife.unbind in
 * onDestroyView.
 */
package com.jalravio.fashionear.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.view.PosterVIewPagerViews;

/**
 * The type parameter lets one binder serve MainFragment and its subclasses, because it only
 * touches fields declared in MainFragment.
 */
public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view the finder searches. findRequiredView throws when an id is missing
   * from that view, and the quoted description goes into the error message, so every id bound here
   * must exist in layout_main_content.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures only target, not view, so
    // reassigning view afterwards does not change where a click goes.
    View view;
    view = finder.findRequiredView(source, R.id.main_poster, "field 'mainPoster'");
    // castView casts the found view to the field's declared type, here PosterVIewPagerViews, and
    // fails with the same description if the layout uses a different class.
    target.mainPoster = finder.castView(view, R.id.main_poster, "field 'mainPoster'");
    view = finder.findRequiredView(source, R.id.main_radio_group, "field 'mainRadioGroup' and method 'onViewClicked'");
    target.mainRadioGroup = finder.castView(view, R.id.main_radio_group, "field 'mainRadioGroup'");
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession. The clicked
    // view is passed on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_more_music_item_tv, "field 'mainMoreMusicItemTv' and method 'onViewClicked'");
    target.mainMoreMusicItemTv = finder.castView(view, R.id.main_more_music_item_tv, "field 'mainMoreMusicItemTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The grids get no listener here; MainFragment sets item-click listeners on them itself in
    // initClick and initGrid.
    view = finder.findRequiredView(source, R.id.main_grid, "field 'mainGrid'");
    target.mainGrid = finder.castView(view, R.id.main_grid, "field 'mainGrid'");
    view = finder.findRequiredView(source, R.id.main_more_music_tv, "field 'mainMoreMusicTv' and method 'onViewClicked'");
    target.mainMoreMusicTv = finder.castView(view, R.id.main_more_music_tv, "field 'mainMoreMusicTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_viewpager, "field 'mainViewpager'");
    target.mainViewpager = finder.castView(view, R.id.main_viewpager, "field 'mainViewpager'");
    view = finder.findRequiredView(source, R.id.main_more_singer, "field 'mainMoreSinger' and method 'onViewClicked'");
    target.mainMoreSinger = finder.castView(view, R.id.main_more_singer, "field 'mainMoreSinger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_content_singer, "field 'mainContentSinger'");
    target.mainContentSinger = finder.castView(view, R.id.main_content_singer, "field 'mainContentSinger'");
    // From here, four radio button fields are named differently from their ids. The finder matches
    // on the id; the quoted text only labels error messages.
    view = finder.findRequiredView(source, R.id.main_radio_group_guess, "field 'mRadioGroupGuess' and method 'onViewClicked'");
    target.mRadioGroupGuess = finder.castView(view, R.id.main_radio_group_guess, "field 'mRadioGroupGuess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_radio_group_tjb, "field 'mRadioGroupTjb' and method 'onViewClicked'");
    target.mRadioGroupTjb = finder.castView(view, R.id.main_radio_group_tjb, "field 'mRadioGroupTjb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_radio_group_sc, "field 'mRadioGroupSc' and method 'onViewClicked'");
    target.mRadioGroupSc = finder.castView(view, R.id.main_radio_group_sc, "field 'mRadioGroupSc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_radio_group_offline, "field 'mRadioGroupOffline' and method 'onViewClicked'");
    target.mRadioGroupOffline = finder.castView(view, R.id.main_radio_group_offline, "field 'mRadioGroupOffline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_search, "field 'homeSearch' and method 'onViewClicked'");
    target.homeSearch = finder.castView(view, R.id.home_search, "field 'homeSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_search_text, "field 'homeSearchText' and method 'onViewClicked'");
    target.homeSearchText = finder.castView(view, R.id.home_search_text, "field 'homeSearchText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three line views are bound to fields only and take no clicks.
    view = finder.findRequiredView(source, R.id.main_radio_group_line, "field 'mainRadioGroupLine'");
    target.mainRadioGroupLine = finder.castView(view, R.id.main_radio_group_line, "field 'mainRadioGroupLine'");
    view = finder.findRequiredView(source, R.id.main_grid_line, "field 'mainGridLine'");
    target.mainGridLine = finder.castView(view, R.id.main_grid_line, "field 'mainGridLine'");
    view = finder.findRequiredView(source, R.id.main_viewpager_line, "field 'mainViewpagerLine'");
    target.mainViewpagerLine = finder.castView(view, R.id.main_viewpager_line, "field 'mainViewpagerLine'");
    view = finder.findRequiredView(source, R.id.main_progress, "field 'mMainProgress'");
    target.mMainProgress = finder.castView(view, R.id.main_progress, "field 'mMainProgress'");
  }

  /**
   * Clears every field that bind set, in the same order, so the fragment keeps no reference to
   * views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.mainPoster = null;
    target.mainRadioGroup = null;
    target.mainMoreMusicItemTv = null;
    target.mainGrid = null;
    target.mainMoreMusicTv = null;
    target.mainViewpager = null;
    target.mainMoreSinger = null;
    target.mainContentSinger = null;
    target.mRadioGroupGuess = null;
    target.mRadioGroupTjb = null;
    target.mRadioGroupSc = null;
    target.mRadioGroupOffline = null;
    target.homeSearch = null;
    target.homeSearchText = null;
    target.mainRadioGroupLine = null;
    target.mainGridLine = null;
    target.mainViewpagerLine = null;
    target.mMainProgress = null;
  }
}
