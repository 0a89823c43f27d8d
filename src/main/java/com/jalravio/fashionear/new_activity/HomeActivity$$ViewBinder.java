/*
 * Connects the HomeActivity layout to the activity's fields: bind looks up each view by resource
 * id through the finder, casts it to the field's declared type and stores it, and unbind sets
 * those same fields back to null. The quoted field name passed with every lookup goes into the
 * error message if the view is missing or has the wrong type. bind must run after the layout is in
 * place, and the fields are unusable after unbind.
 */
package com.jalravio.fashionear.new_activity;

import android.view.View;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

/**
 * Warnings are silenced for the whole class, which covers the generic casts that castView returns
 * to each field.
 */
@SuppressWarnings("ALL")
public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for every lookup. Because findRequiredView throws when an id is
        // absent, a missing view stops binding at that line and later fields stay unset.
        View view;
        // The four bottom tabs are bound first. Their icons (ic_tab_* ids) and labels (tv_tab_*
        // ids, tv_* fields) are bound further down.
        view = finder.findRequiredView(source, R.id.tab_home, "field 'tab_home'");
        target.tab_home = finder.castView(view, R.id.tab_home, "field 'tab_home'");
        view = finder.findRequiredView(source, R.id.tab_fm, "field 'tab_fm'");
        target.tab_fm = finder.castView(view, R.id.tab_fm, "field 'tab_fm'");
        view = finder.findRequiredView(source, R.id.tab_mine, "field 'tab_mine'");
        target.tab_mine = finder.castView(view, R.id.tab_mine, "field 'tab_mine'");
        view = finder.findRequiredView(source, R.id.tab_tjb, "field 'tab_tjb'");
        target.tab_tjb = finder.castView(view, R.id.tab_tjb, "field 'tab_tjb'");
        // Here the field name does not follow the id: the play_bottoms view goes into getRl_home,
        // while rl_home further down takes the rl_home id.
        view = finder.findRequiredView(source, R.id.play_bottoms, "field 'getRl_home'");
        target.getRl_home = finder.castView(view, R.id.play_bottoms, "field 'getRl_home'");
        view = finder.findRequiredView(source, R.id.ic_tab_home, "field 'ic_tab_home'");
        target.ic_tab_home = finder.castView(view, R.id.ic_tab_home, "field 'ic_tab_home'");
        view = finder.findRequiredView(source, R.id.ic_tab_fm, "field 'ic_tab_fm'");
        target.ic_tab_fm = finder.castView(view, R.id.ic_tab_fm, "field 'ic_tab_fm'");
        // The pager's id is continer, spelled that way in the layout; renaming either side breaks
        // this lookup.
        view = finder.findRequiredView(source, R.id.continer, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.continer, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.ic_tab_mine, "field 'ic_tab_mine'");
        target.ic_tab_mine = finder.castView(view, R.id.ic_tab_mine, "field 'ic_tab_mine'");
        view = finder.findRequiredView(source, R.id.rl_home, "field 'rl_home'");
        target.rl_home = finder.castView(view, R.id.rl_home, "field 'rl_home'");
        // The circular image on the home screen is home_circle_img, stored as circleImageView.
        view = finder.findRequiredView(source, R.id.home_circle_img, "field 'circleImageView'");
        target.circleImageView = finder.castView(view, R.id.home_circle_img, "field 'circleImageView'");
        view = finder.findRequiredView(source, R.id.ic_tab_tjb, "field 'ic_tab_tjb'");
        target.ic_tab_tjb = finder.castView(view, R.id.ic_tab_tjb, "field 'ic_tab_tjb'");
        view = finder.findRequiredView(source, R.id.tv_tab_fm, "field 'tv_fm'");
        target.tv_fm = finder.castView(view, R.id.tv_tab_fm, "field 'tv_fm'");
        view = finder.findRequiredView(source, R.id.tv_tab_home, "field 'tv_home'");
        target.tv_home = finder.castView(view, R.id.tv_tab_home, "field 'tv_home'");
        view = finder.findRequiredView(source, R.id.tv_tab_mine, "field 'tv_mine'");
        target.tv_mine = finder.castView(view, R.id.tv_tab_mine, "field 'tv_mine'");
        view = finder.findRequiredView(source, R.id.tv_tab_tjb, "field 'tv_tjb'");
        target.tv_tjb = finder.castView(view, R.id.tv_tab_tjb, "field 'tv_tjb'");
        // From here on the views of the full playing panel are bound: lyrics, cover, transport
        // buttons, title texts, seek bar with times, and the action buttons.
        view = finder.findRequiredView(source, R.id.mlrc, "field 'mLrcView'");
        target.mLrcView = finder.castView(view, R.id.mlrc, "field 'mLrcView'");
        view = finder.findRequiredView(source, R.id.play_circle, "field 'iv_album'");
        target.iv_album = finder.castView(view, R.id.play_circle, "field 'iv_album'");
        // Previous and next come from play_button_up and play_button_next, and play comes from
        // play_button_play.
        view = finder.findRequiredView(source, R.id.play_button_up, "field 'iv_before'");
        target.iv_before = finder.castView(view, R.id.play_button_up, "field 'iv_before'");
        view = finder.findRequiredView(source, R.id.play_button_next, "field 'iv_next'");
        target.iv_next = finder.castView(view, R.id.play_button_next, "field 'iv_next'");
        view = finder.findRequiredView(source, R.id.play_button_play, "field 'iv_start_paly'");
        target.iv_start_paly = finder.castView(view, R.id.play_button_play, "field 'iv_start_paly'");
        // The play_gaosi view is stored as iv_gaosi_bg.
        view = finder.findRequiredView(source, R.id.play_gaosi, "field 'iv_gaosi_bg'");
        target.iv_gaosi_bg = finder.castView(view, R.id.play_gaosi, "field 'iv_gaosi_bg'");
        view = finder.findRequiredView(source, R.id.play_name_music, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.play_name_music, "field 'tv_name'");
        // The id play_lrc_music fills tv_singer; lyrics are drawn by mLrcView, bound above from
        // mlrc.
        view = finder.findRequiredView(source, R.id.play_lrc_music, "field 'tv_singer'");
        target.tv_singer = finder.castView(view, R.id.play_lrc_music, "field 'tv_singer'");
        view = finder.findRequiredView(source, R.id.play_like, "field 'iv_like'");
        target.iv_like = finder.castView(view, R.id.play_like, "field 'iv_like'");
        // The play_down button is stored as iv_hide.
        view = finder.findRequiredView(source, R.id.play_down, "field 'iv_hide'");
        target.iv_hide = finder.castView(view, R.id.play_down, "field 'iv_hide'");
        // The seek bar is followed by its current and total time labels.
        view = finder.findRequiredView(source, R.id.play_bottom_seekbar, "field 'mSeekBar'");
        target.mSeekBar = finder.castView(view, R.id.play_bottom_seekbar, "field 'mSeekBar'");
        view = finder.findRequiredView(source, R.id.play_bottom_now_time, "field 'tv_now_time'");
        target.tv_now_time = finder.castView(view, R.id.play_bottom_now_time, "field 'tv_now_time'");
        view = finder.findRequiredView(source, R.id.play_bottom_sum_time, "field 'tv_total_time'");
        target.tv_total_time = finder.castView(view, R.id.play_bottom_sum_time, "field 'tv_total_time'");
        view = finder.findRequiredView(source, R.id.play_share, "field 'iv_share'");
        target.iv_share = finder.castView(view, R.id.play_share, "field 'iv_share'");
        view = finder.findRequiredView(source, R.id.play_disscuss, "field 'iv_discuss'");
        target.iv_discuss = finder.castView(view, R.id.play_disscuss, "field 'iv_discuss'");
        // play_bottom_menu becomes iv_play_list, and play_button_model becomes iv_play_model.
        view = finder.findRequiredView(source, R.id.play_bottom_menu, "field 'iv_play_list'");
        target.iv_play_list = finder.castView(view, R.id.play_bottom_menu, "field 'iv_play_list'");
        view = finder.findRequiredView(source, R.id.play_button_model, "field 'iv_play_model'");
        target.iv_play_model = finder.castView(view, R.id.play_button_model, "field 'iv_play_model'");
        view = finder.findRequiredView(source, R.id.main_progress, "field 'mProgressBarView'");
        target.mProgressBarView = finder.castView(view, R.id.main_progress, "field 'mProgressBarView'");
    }

    @Override
    public void unbind(T target) {
        target.tab_home = null;
        target.tab_fm = null;
        target.tab_mine = null;
        target.tab_tjb = null;
        target.getRl_home = null;
        target.ic_tab_home = null;
        target.ic_tab_fm = null;
        target.mViewPager = null;
        target.ic_tab_mine = null;
        target.rl_home = null;
        target.circleImageView = null;
        target.ic_tab_tjb = null;
        target.tv_fm = null;
        target.tv_home = null;
        target.tv_mine = null;
        target.tv_tjb = null;
        target.mLrcView = null;
        target.iv_album = null;
        target.iv_before = null;
        target.iv_next = null;
        target.iv_start_paly = null;
        target.iv_gaosi_bg = null;
        target.tv_name = null;
        target.tv_singer = null;
        target.iv_like = null;
        target.iv_hide = null;
        target.mSeekBar = null;
        target.tv_now_time = null;
        target.tv_total_time = null;
        target.iv_share = null;
        target.iv_discuss = null;
        target.iv_play_list = null;
        target.iv_play_model = null;
        target.mProgressBarView = null;
    }
}
