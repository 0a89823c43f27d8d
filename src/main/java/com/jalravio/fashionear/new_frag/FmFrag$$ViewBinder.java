/*
 * Connects FmFrag's eight view fields to the views of an inflated layout and releases them again.
 * bind looks each view up by resource id through the finder, which fails with the quoted field
 * description when the id is absent, then casts it to the field's declared type. unbind sets the
 * same eight fields to null, which is why FmFrag's player callbacks check its views for null.
 */
package com.jalravio.fashionear.new_frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.view.RoundImageView;

@SuppressWarnings("ALL")
public class FmFrag$$ViewBinder<T extends FmFrag> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair reuses the one view local: a required lookup first, then a cast into the
        // target field; the quoted text only names the field in error messages.
        view = finder.findRequiredView(source, R.id.fm_music_name, "field 'mFmMusicName'");
        target.mFmMusicName = finder.castView(view, R.id.fm_music_name, "field 'mFmMusicName'");
        view = finder.findRequiredView(source, R.id.fm_music_author, "field 'mFmMusicAuthor'");
        target.mFmMusicAuthor = finder.castView(view, R.id.fm_music_author, "field 'mFmMusicAuthor'");
        view = finder.findRequiredView(source, R.id.fm_music_author_en, "field 'mFmMusicAuthorEn'");
        target.mFmMusicAuthorEn = finder.castView(view, R.id.fm_music_author_en, "field 'mFmMusicAuthorEn'");
        view = finder.findRequiredView(source, R.id.fm_glide, "field 'mFmGlide'");
        target.mFmGlide = finder.castView(view, R.id.fm_glide, "field 'mFmGlide'");
        view = finder.findRequiredView(source, R.id.fm_bg_img, "field 'mFmBgImg'");
        target.mFmBgImg = finder.castView(view, R.id.fm_bg_img, "field 'mFmBgImg'");
        view = finder.findRequiredView(source, R.id.fm_sc, "field 'fmSc'");
        target.fmSc = finder.castView(view, R.id.fm_sc, "field 'fmSc'");
        view = finder.findRequiredView(source, R.id.fm_play, "field 'fmPlay'");
        target.fmPlay = finder.castView(view, R.id.fm_play, "field 'fmPlay'");
        view = finder.findRequiredView(source, R.id.fm_next, "field 'mFmNext'");
        target.mFmNext = finder.castView(view, R.id.fm_next, "field 'mFmNext'");
    }

    @Override
    public void unbind(T target) {
        // Reached when FmFrag.onDestroyView calls ButterKnife.unbind, so any later access to these
        // fields sees null.
        target.mFmMusicName = null;
        target.mFmMusicAuthor = null;
        target.mFmMusicAuthorEn = null;
        target.mFmGlide = null;
        target.mFmBgImg = null;
        target.fmSc = null;
        target.fmPlay = null;
        target.mFmNext = null;
    }
}
