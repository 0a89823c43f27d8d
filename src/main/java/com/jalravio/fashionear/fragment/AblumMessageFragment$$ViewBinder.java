/*
 * Wires the view fields of AblumMessageFragment to views in an inflated layout and releases them
 * again. bind looks up each of sixteen views by resource id in the source and casts it to the type
 * of its field. unbind sets the same sixteen fields back to null. The fragment calls
 * ButterKnife.bind right after inflating its layout in onCreateView and ButterKnife.unbind at the
 * end of onDestroyView, so the fields are non-null only between those two calls.
 */
package com.jalravio.fashionear.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.view.CustomGridView;
import com.jalravio.fashionear.view.CustomListView;

/**
 * The type bound T lets one binder fill the fragment or any subclass of it. The fields are
 * assigned directly on target, so they must not be private in the fragment.
 */
public class AblumMessageFragment$$ViewBinder <T extends AblumMessageFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through findRequiredView, which throws an exception naming the field from
     * its description string when the id is absent from source. castView likewise names that field
     * when the found view has another type. Lookups run in field order, so a failure stops binding
     * with the earlier fields already set.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mBarBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.bar_back, "field 'mBarBack'"), R.id.bar_back, "field 'mBarBack'");
        target.mBarText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bar_text, "field 'mBarText'"), R.id.bar_text, "field 'mBarText'");
        target.mAlbumHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.album_head, "field 'mAlbumHead'"), R.id.album_head, "field 'mAlbumHead'");
        target.mAlbumTittle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.album_tittle, "field 'mAlbumTittle'"), R.id.album_tittle, "field 'mAlbumTittle'");
        target.mAlbumYuedui = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.album_yuedui, "field 'mAlbumYuedui'"), R.id.album_yuedui, "field 'mAlbumYuedui'");
        target.mAlbumDay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.album_day, "field 'mAlbumDay'"), R.id.album_day, "field 'mAlbumDay'");
        target.mAlbumMessage = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.album_message, "field 'mAlbumMessage'"), R.id.album_message, "field 'mAlbumMessage'");
        target.mAlbumOpen = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.album_open, "field 'mAlbumOpen'"), R.id.album_open, "field 'mAlbumOpen'");
        target.mAlbumListView = (CustomListView) finder.castView((View) finder.findRequiredView(source, R.id.album_list, "field 'mAlbumListView'"), R.id.album_list, "field 'mAlbumListView'");
        target.mAlbumIntroduce = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.album_introduce, "field 'mAlbumIntroduce'"), R.id.album_introduce, "field 'mAlbumIntroduce'");
        target.mAlbumGridview = (CustomGridView) finder.castView((View) finder.findRequiredView(source, R.id.album_gridview, "field 'mAlbumGridview'"), R.id.album_gridview, "field 'mAlbumGridview'");
        target.mRecommendGreenLike = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_green_like, "field 'mRecommendGreenLike'"), R.id.recommend_green_like, "field 'mRecommendGreenLike'");
        target.mRecommendGreenDiscuss = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_green_discuss, "field 'mRecommendGreenDiscuss'"), R.id.recommend_green_discuss, "field 'mRecommendGreenDiscuss'");
        target.mRecommendGreenShare = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_green_share, "field 'mRecommendGreenShare'"), R.id.recommend_green_share, "field 'mRecommendGreenShare'");
        target.mRecommendReset = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.recommend_reset, "field 'mRecommendReset'"), R.id.recommend_reset, "field 'mRecommendReset'");
        target.mAlbumScroll = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.album_scroll, "field 'mAlbumScroll'"), R.id.album_scroll, "field 'mAlbumScroll'");
    }

    /**
     * Clears every field that bind sets, so the fragment holds no views after its view is
     * destroyed. When a view field is added to or removed from bind, this list must change with
     * it.
     */
    @Override
    public void unbind(T target) {
        target.mBarBack = null;
        target.mBarText = null;
        target.mAlbumHead = null;
        target.mAlbumTittle = null;
        target.mAlbumYuedui = null;
        target.mAlbumDay = null;
        target.mAlbumMessage = null;
        target.mAlbumOpen = null;
        target.mAlbumListView = null;
        target.mAlbumIntroduce = null;
        target.mAlbumGridview = null;
        target.mRecommendGreenLike = null;
        target.mRecommendGreenDiscuss = null;
        target.mRecommendGreenShare = null;
        target.mRecommendReset = null;
        target.mAlbumScroll = null;
    }
}
