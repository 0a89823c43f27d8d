/*
 * Binds FmFragment's eight view fields to views in the given source by resource id, and clears
 * them again on unbind. The binder writes the fields directly, so it has to stay in FmFragment's
 * package and the fields have to stay non-private. FmFragment.onDestroyView reaches unbind through
 * ButterKnife.unbind.
 */
package com.jalravio.fashionear.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

public class FmFragment$$ViewBinder<T extends com.jalravio.fashionear.fragment.FmFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for each lookup. findRequiredView throws an exception naming the
    // field when an id is absent, and castView throws the same way when the view has another type.
    View view;
    view = finder.findRequiredView(source, R.id.fm_music_name, "field 'mFmMusicName'");
    target.mFmMusicName = (TextView) finder.castView(view, R.id.fm_music_name, "field 'mFmMusicName'");
    view = finder.findRequiredView(source, R.id.fm_music_author, "field 'mFmMusicAuthor'");
    target.mFmMusicAuthor = (TextView) finder.castView(view, R.id.fm_music_author, "field 'mFmMusicAuthor'");
    view = finder.findRequiredView(source, R.id.fm_glide, "field 'mFmGlide'");
    target.mFmGlide = (ViewPager) finder.castView(view, R.id.fm_glide, "field 'mFmGlide'");
    view = finder.findRequiredView(source, R.id.fm_bg, "field 'fmBg'");
    target.fmBg = (ImageView) finder.castView(view, R.id.fm_bg, "field 'fmBg'");
    view = finder.findRequiredView(source, R.id.fm_bg_img, "field 'fmBgImg'");
    target.fmBgImg = (ImageView) finder.castView(view, R.id.fm_bg_img, "field 'fmBgImg'");
    view = finder.findRequiredView(source, R.id.fm_sc, "field 'fmSc'");
    target.fmSc = (ImageView) finder.castView(view, R.id.fm_sc, "field 'fmSc'");
    view = finder.findRequiredView(source, R.id.fm_play, "field 'fmPlay'");
    target.fmPlay = (ImageView) finder.castView(view, R.id.fm_play, "field 'fmPlay'");
    view = finder.findRequiredView(source, R.id.fm_next, "field 'mFmNext'");
    target.mFmNext = (ImageView) finder.castView(view, R.id.fm_next, "field 'mFmNext'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the destroyed view hierarchy be collected while the fragment
    // instance lives on.
    target.mFmMusicName = null;
    target.mFmMusicAuthor = null;
    target.mFmGlide = null;
    target.fmBg = null;
    target.fmBgImg = null;
    target.fmSc = null;
    target.fmPlay = null;
    target.mFmNext = null;
  }
}
