/*
 * Wires the views of an inflated RecommendSingerFragment layout into that fragment's
 * package-visible fields, and clears them again. bind runs one find-then-cast pair per field
 * against the given source, and unbind sets the same thirteen fields to null. The fragment's
 * ButterKnife.bind and ButterKnife.unbind calls drive the two methods, so each field is non-null
 * only between them.
 */
package com.jalravio.fashionear.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.view.CustomGridView;

/**
 * Typed on the fragment so the casts in bind can assign straight to its fields; each of those
 * fields must be visible from this package for the assignments to compile.
 */
public class RecommendSingerFragment$$ViewBinder<T extends com.jalravio.fashionear.activity.RecommendSingerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference serves every lookup, because each found view is stored in the
        // target before the next lookup overwrites it.
        View view;
        // findRequiredView fails rather than returning null when the id is absent from the source,
        // and its error names the quoted field, so a layout missing any of these ids stops binding
        // at that field.
        view = finder.findRequiredView(source, R.id.bar_back_recommend, "field 'mBarBackIv'");
        // castView converts to the field's declared type, so a view of the wrong class under this
        // id fails here rather than at first use.
        target.mBarBackIv = finder.castView(view, R.id.bar_back_recommend, "field 'mBarBackIv'");
        view = finder.findRequiredView(source, R.id.bar_text_recommend, "field 'mBarBackText'");
        target.mBarBackText = finder.castView(view, R.id.bar_text_recommend, "field 'mBarBackText'");
        view = finder.findRequiredView(source, R.id.recommend_singer_bg, "field 'mRecommendSingerBg'");
        target.mRecommendSingerBg = finder.castView(view, R.id.recommend_singer_bg, "field 'mRecommendSingerBg'");
        view = finder.findRequiredView(source, R.id.recommend_singer_use_head, "field 'mRecommendSingerUseHead'");
        target.mRecommendSingerUseHead = finder.castView(view, R.id.recommend_singer_use_head, "field 'mRecommendSingerUseHead'");
        view = finder.findRequiredView(source, R.id.recommend_singer_music_name, "field 'mRecommendSingerMusicName'");
        target.mRecommendSingerMusicName = finder.castView(view, R.id.recommend_singer_music_name, "field 'mRecommendSingerMusicName'");
        view = finder.findRequiredView(source, R.id.recommend_singer_play, "field 'mRecommendSingerPlay'");
        target.mRecommendSingerPlay = finder.castView(view, R.id.recommend_singer_play, "field 'mRecommendSingerPlay'");
        view = finder.findRequiredView(source, R.id.recommend_singer_share, "field 'mRecommendSingerShare'");
        target.mRecommendSingerShare = finder.castView(view, R.id.recommend_singer_share, "field 'mRecommendSingerShare'");
        view = finder.findRequiredView(source, R.id.recommend_singer_message, "field 'mRecommendSingerMessage'");
        target.mRecommendSingerMessage = finder.castView(view, R.id.recommend_singer_message, "field 'mRecommendSingerMessage'");
        view = finder.findRequiredView(source, R.id.recommend_singer_open, "field 'mRecommendSingerOpen'");
        target.mRecommendSingerOpen = finder.castView(view, R.id.recommend_singer_open, "field 'mRecommendSingerOpen'");
        view = finder.findRequiredView(source, R.id.recommend_singer_listview, "field 'mRecommendSingerListview'");
        target.mRecommendSingerListview = finder.castView(view, R.id.recommend_singer_listview, "field 'mRecommendSingerListview'");
        view = finder.findRequiredView(source, R.id.recommend_singer_gird, "field 'mRecommendSingerGird'");
        target.mRecommendSingerGird = finder.castView(view, R.id.recommend_singer_gird, "field 'mRecommendSingerGird'");
        view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.recommend_more_album, "field 'mRecommendMoreAlbum'");
        target.mRecommendMoreAlbum = finder.castView(view, R.id.recommend_more_album, "field 'mRecommendMoreAlbum'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields set in bind, one for one, so any new binding there needs a
        // matching line here or the fragment keeps a reference to a destroyed view.
        target.mBarBackIv = null;
        target.mBarBackText = null;
        target.mRecommendSingerBg = null;
        target.mRecommendSingerUseHead = null;
        target.mRecommendSingerMusicName = null;
        target.mRecommendSingerPlay = null;
        target.mRecommendSingerShare = null;
        target.mRecommendSingerMessage = null;
        target.mRecommendSingerOpen = null;
        target.mRecommendSingerListview = null;
        target.mRecommendSingerGird = null;
        target.imageView = null;
        target.mRecommendMoreAlbum = null;
    }
}
