/*
 * Connects each annotated view field of a RecommendFragment to its view in the inflated layout,
 * and later clears those fields. bind looks up each id in the source through the ButterKnife
 * finder, which fails when the view is missing, and then casts the view to the field's declared
 * type. unbind sets the same fields back to null, so the fragment stops holding views once its
 * view is torn down. The fragment relies on that null state and checks several of these fields
 * before touching them in late callbacks.
 */
package com.jalravio.fashionear.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.view.RoundImageView;

public class RecommendFragment$$ViewBinder<T extends RecommendFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the fourteen fields is filled by a lookup followed by a cast. The description string
   * names the field, so a failed lookup or a wrong type reports which binding broke. The single
   * local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The pairs are independent of each other, so their order does not matter. A new @Bind field
    // in the fragment needs a pair like this here and a matching null in unbind.
    view = finder.findRequiredView(source, R.id.recommend_music_list_bg, "field 'mRecommendMusicListBg'");
    target.mRecommendMusicListBg = finder.castView(view, R.id.recommend_music_list_bg, "field 'mRecommendMusicListBg'");
    view = finder.findRequiredView(source, R.id.recommend_music_like, "field 'mRecommendMusicLike'");
    target.mRecommendMusicLike = finder.castView(view, R.id.recommend_music_like, "field 'mRecommendMusicLike'");
    view = finder.findRequiredView(source, R.id.recommend_music_discuss, "field 'mRecommendMusicDiscuss'");
    target.mRecommendMusicDiscuss = finder.castView(view, R.id.recommend_music_discuss, "field 'mRecommendMusicDiscuss'");
    view = finder.findRequiredView(source, R.id.recommend_message, "field 'mRecommendMessage'");
    target.mRecommendMessage = finder.castView(view, R.id.recommend_message, "field 'mRecommendMessage'");
    view = finder.findRequiredView(source, R.id.recommend_text_open_close, "field 'mRecommendTextOpenClose'");
    target.mRecommendTextOpenClose = finder.castView(view, R.id.recommend_text_open_close, "field 'mRecommendTextOpenClose'");
    view = finder.findRequiredView(source, R.id.recommend_music_listview, "field 'mRecommendMusicListview'");
    target.mRecommendMusicListview = finder.castView(view, R.id.recommend_music_listview, "field 'mRecommendMusicListview'");
    view = finder.findRequiredView(source, R.id.bar_back_recommend, "field 'mBarBackRecommend'");
    target.mBarBackRecommend = finder.castView(view, R.id.bar_back_recommend, "field 'mBarBackRecommend'");
    view = finder.findRequiredView(source, R.id.bar_text_recommend, "field 'mBarTextRecommend'");
    target.mBarTextRecommend = finder.castView(view, R.id.bar_text_recommend, "field 'mBarTextRecommend'");
    view = finder.findRequiredView(source, R.id.recommend_music_share, "field 'mRecommendMusicShare'");
    target.mRecommendMusicShare = finder.castView(view, R.id.recommend_music_share, "field 'mRecommendMusicShare'");
    view = finder.findRequiredView(source, R.id.recommend_music_list, "field 'mRecommendMusicList'");
    target.mRecommendMusicList = finder.castView(view, R.id.recommend_music_list, "field 'mRecommendMusicList'");
    view = finder.findRequiredView(source, R.id.list_view_song_sheet_album, "field 'mListViewSongSheetAlbum'");
    target.mListViewSongSheetAlbum = finder.castView(view, R.id.list_view_song_sheet_album, "field 'mListViewSongSheetAlbum'");
    view = finder.findRequiredView(source, R.id.list_view_song_sheet_tittle, "field 'mListViewSongSheetTittle'");
    target.mListViewSongSheetTittle = finder.castView(view, R.id.list_view_song_sheet_tittle, "field 'mListViewSongSheetTittle'");
    view = finder.findRequiredView(source, R.id.list_view_song_sheet_day, "field 'mListViewSongSheetDay'");
    target.mListViewSongSheetDay = finder.castView(view, R.id.list_view_song_sheet_day, "field 'mListViewSongSheetDay'");
    view = finder.findRequiredView(source, R.id.pro_bar, "field 'mProBar'");
    target.mProBar = finder.castView(view, R.id.pro_bar, "field 'mProBar'");
  }

  /**
   * Clears the fields that bind set, in the same order. After this, fragment code that reads them
   * sees null, which is why the fragment's network callbacks check for null before updating views.
   */
  @Override public void unbind(T target) {
    target.mRecommendMusicListBg = null;
    target.mRecommendMusicLike = null;
    target.mRecommendMusicDiscuss = null;
    target.mRecommendMessage = null;
    target.mRecommendTextOpenClose = null;
    target.mRecommendMusicListview = null;
    target.mBarBackRecommend = null;
    target.mBarTextRecommend = null;
    target.mRecommendMusicShare = null;
    target.mRecommendMusicList = null;
    target.mListViewSongSheetAlbum = null;
    target.mListViewSongSheetTittle = null;
    target.mListViewSongSheetDay = null;
    target.mProBar = null;
  }
}
