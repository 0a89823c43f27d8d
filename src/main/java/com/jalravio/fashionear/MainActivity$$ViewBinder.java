/*
 * Binds MainActivity's views by id once its layout is set. bind looks up each required view in the
 * source and casts it into the matching field. For the circle image and the four radio buttons it
 * also attaches a debouncing click listener that forwards to onViewClicked; the progress view and
 * radio group are only assigned. unbind clears every field that bind set, so it belongs after
 * bind.
 */
package com.jalravio.fashionear;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalravio.fashionear.view.ProgressBarView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded by MainActivity so the binder can write the activity's package-visible view fields
 * and call its onViewClicked directly.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the source; the description string
        // only names the field and method for that error.
        view = finder.findRequiredView(source, R.id.main_circle, "field 'mCircle' and method 'onViewClicked'");
        target.mCircle = finder.castView(view, R.id.main_circle, "field 'mCircle'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mProgress = finder.castView(finder.findRequiredView(source, R.id.main_progress, "field 'mProgress'"), R.id.main_progress, "field 'mProgress'");
        view = finder.findRequiredView(source, R.id.main_radio_music_sheet, "field 'mainRadioMusicSheet' and method 'onViewClicked'");
        target.mainRadioMusicSheet = finder.castView(view, R.id.main_radio_music_sheet, "field 'mainRadioMusicSheet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.main_radio_fm, "field 'mainRadioFm' and method 'onViewClicked'");
        target.mainRadioFm = finder.castView(view, R.id.main_radio_fm, "field 'mainRadioFm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.main_radio_tjb, "field 'mainRadioTjb' and method 'onViewClicked'");
        target.mainRadioTjb = finder.castView(view, R.id.main_radio_tjb, "field 'mainRadioTjb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.main_radio_mine, "field 'mainRadioMine' and method 'onViewClicked'");
        target.mainRadioMine = finder.castView(view, R.id.main_radio_mine, "field 'mainRadioMine'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The radio group gets no click listener here; MainActivity.initEvent attaches its
        // checked-change listener, which does the tab switching.
        target.mainRadioGroup = finder.castView(finder.findRequiredView(source, R.id.main_radio_group, "field 'mainRadioGroup'"), R.id.main_radio_group, "field 'mainRadioGroup'");
    }

    /**
     * Nulls the same seven fields bind assigned; the click listeners set in bind stay attached to
     * the views.
     */
    @Override
    public void unbind(T target) {
        target.mCircle = null;
        target.mProgress = null;
        target.mainRadioMusicSheet = null;
        target.mainRadioFm = null;
        target.mainRadioTjb = null;
        target.mainRadioMine = null;
        target.mainRadioGroup = null;
    }
}
