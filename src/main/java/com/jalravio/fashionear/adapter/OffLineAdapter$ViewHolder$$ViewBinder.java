/*
 * Connects the five row views that OffLineAdapter.ViewHolder declares with @Bind to the matching
 * ids in a row layout, then clears them again. bind looks up each id in the source through
 * ButterKnife's finder and casts it into the target holder. unbind nulls the same five fields.
 */
package com.jalravio.fashionear.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

public class OffLineAdapter$ViewHolder$$ViewBinder<T extends OffLineAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the source, and the quoted field name
        // becomes part of its error message. castView then converts the found view to the field's
        // declared type.
        view = finder.findRequiredView(source, R.id.listview_offline_music_share, "field 'mOfflineMusicShare'");
        target.mOfflineMusicShare = finder.castView(view, R.id.listview_offline_music_share, "field 'mOfflineMusicShare'");
        view = finder.findRequiredView(source, R.id.listview_offline_music_like, "field 'mOfflineMusicLike'");
        target.mOfflineMusicLike = finder.castView(view, R.id.listview_offline_music_like, "field 'mOfflineMusicLike'");
        view = finder.findRequiredView(source, R.id.listview_offline_music_playing, "field 'mOfflineMusicPlaying'");
        target.mOfflineMusicPlaying = finder.castView(view, R.id.listview_offline_music_playing, "field 'mOfflineMusicPlaying'");
        view = finder.findRequiredView(source, R.id.listview_offline_music_name, "field 'mOfflineMusicName'");
        target.mOfflineMusicName = finder.castView(view, R.id.listview_offline_music_name, "field 'mOfflineMusicName'");
        view = finder.findRequiredView(source, R.id.listview_offline_music_authr, "field 'mOfflineMusicAuthr'");
        target.mOfflineMusicAuthr = finder.castView(view, R.id.listview_offline_music_authr, "field 'mOfflineMusicAuthr'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field means the holder no longer keeps the row's views referenced
        // after unbind.
        target.mOfflineMusicShare = null;
        target.mOfflineMusicLike = null;
        target.mOfflineMusicPlaying = null;
        target.mOfflineMusicName = null;
        target.mOfflineMusicAuthr = null;
    }
}
