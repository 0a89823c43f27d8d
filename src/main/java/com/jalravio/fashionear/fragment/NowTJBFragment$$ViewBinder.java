/*
 * Binds the views of the NowTJBFragment layout into that fragment's fields and clears them again.
 * bind looks up each id in the given source, casts the found view to the field's declared type and
 * assigns it. unbind sets the same sixteen fields back to null, so the fragment stops holding its
 * views once they are destroyed. The fragment calls ButterKnife.bind when it inflates its layout
 * and ButterKnife.unbind in onDestroyView, and ButterKnife routes those calls to these two
 * methods.
 */
package com.jalravio.fashionear.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

/**
 * Generic over NowTJBFragment and its subclasses, so one binder serves any subtype that inherits
 * these fields; the fields must be non-private for the direct assignments below to compile.
 */
public class NowTJBFragment$$ViewBinder<T extends com.jalravio.fashionear.fragment.NowTJBFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each id is resolved with findRequiredView, which fails with an error naming the quoted field
    // if the layout lacks that id, so every id here must exist in the inflated layout; castView
    // then converts the view to the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.bar_back, "field 'mBarBack'");
    target.mBarBack = finder.castView(view, R.id.bar_back, "field 'mBarBack'");
    view = finder.findRequiredView(source, R.id.bar_text, "field 'mBarText'");
    target.mBarText = finder.castView(view, R.id.bar_text, "field 'mBarText'");
    view = finder.findRequiredView(source, R.id.tjb_tittle_image, "field 'mTjbTittleImage'");
    target.mTjbTittleImage = finder.castView(view, R.id.tjb_tittle_image, "field 'mTjbTittleImage'");
    view = finder.findRequiredView(source, R.id.tjb_tittle_text, "field 'mTjbTittleText'");
    target.mTjbTittleText = finder.castView(view, R.id.tjb_tittle_text, "field 'mTjbTittleText'");
    view = finder.findRequiredView(source, R.id.tjb_tittle_day, "field 'mTjbTittleDay'");
    target.mTjbTittleDay = finder.castView(view, R.id.tjb_tittle_day, "field 'mTjbTittleDay'");
    view = finder.findRequiredView(source, R.id.tjb_tittle_message, "field 'mTjbTittleMessage'");
    target.mTjbTittleMessage = finder.castView(view, R.id.tjb_tittle_message, "field 'mTjbTittleMessage'");
    view = finder.findRequiredView(source, R.id.tjb_line, "field 'mTjbLine'");
    target.mTjbLine = finder.castView(view, R.id.tjb_line, "field 'mTjbLine'");
    view = finder.findRequiredView(source, R.id.tjb_line_message, "field 'mTjbLineMessage'");
    target.mTjbLineMessage = finder.castView(view, R.id.tjb_line_message, "field 'mTjbLineMessage'");
    view = finder.findRequiredView(source, R.id.layout_tjb_listview, "field 'mLayoutTjbListview'");
    target.mLayoutTjbListview = finder.castView(view, R.id.layout_tjb_listview, "field 'mLayoutTjbListview'");
    // The id tjb_line_message_open is stored in mTjbLookMore, which the fragment uses as the
    // control that opens the full recommendation text.
    view = finder.findRequiredView(source, R.id.tjb_line_message_open, "field 'mTjbLookMore'");
    target.mTjbLookMore = finder.castView(view, R.id.tjb_line_message_open, "field 'mTjbLookMore'");
    view = finder.findRequiredView(source, R.id.layout_tjb_more_grid, "field 'mTjbMoreGrid'");
    target.mTjbMoreGrid = finder.castView(view, R.id.layout_tjb_more_grid, "field 'mTjbMoreGrid'");
    view = finder.findRequiredView(source, R.id.layout_tjb_more_recommend, "field 'mTjbMoreRecommend'");
    target.mTjbMoreRecommend = finder.castView(view, R.id.layout_tjb_more_recommend, "field 'mTjbMoreRecommend'");
    view = finder.findRequiredView(source, R.id.bar_share, "field 'mBarShare'");
    target.mBarShare = finder.castView(view, R.id.bar_share, "field 'mBarShare'");
    view = finder.findRequiredView(source, R.id.tjb_open, "field 'mTjbOpen'");
    target.mTjbOpen = finder.castView(view, R.id.tjb_open, "field 'mTjbOpen'");
    view = finder.findRequiredView(source, R.id.tjb_line_tjly, "field 'tjbLineTjly'");
    target.tjbLineTjly = finder.castView(view, R.id.tjb_line_tjly, "field 'tjbLineTjly'");
    view = finder.findRequiredView(source, R.id.tjb_play_all, "field 'mTjbPlayAll'");
    target.mTjbPlayAll = finder.castView(view, R.id.tjb_play_all, "field 'mTjbPlayAll'");
  }

  /**
   * Only the field references are cleared; listeners the fragment set stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.mBarBack = null;
    target.mBarText = null;
    target.mTjbTittleImage = null;
    target.mTjbTittleText = null;
    target.mTjbTittleDay = null;
    target.mTjbTittleMessage = null;
    target.mTjbLine = null;
    target.mTjbLineMessage = null;
    target.mLayoutTjbListview = null;
    target.mTjbLookMore = null;
    target.mTjbMoreGrid = null;
    target.mTjbMoreRecommend = null;
    target.mBarShare = null;
    target.mTjbOpen = null;
    target.tjbLineTjly = null;
    target.mTjbPlayAll = null;
  }
}
