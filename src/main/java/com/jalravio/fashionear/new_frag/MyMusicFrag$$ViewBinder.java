/*
 * Looks up the three views that MyMusicFrag marks with @Bind in its inflated layout, casts each
 * one to its field type and assigns it; unbind later clears the same fields.
 */
package com.jalravio.fashionear.new_frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

public class MyMusicFrag$$ViewBinder<T extends com.jalravio.fashionear.new_frag.MyMusicFrag> implements ButterKnife.ViewBinder<T> {
  public MyMusicFrag$$ViewBinder() {
  }

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent, so each id here must
    // exist in the layout the fragment inflates.
    view = finder.findRequiredView(source, R.id.bar_back, "field \'iv_back\'");
    target.iv_back = (ImageView)finder.<ImageView>castView(view, R.id.bar_back, "field \'iv_back\'");
    view = finder.findRequiredView(source, R.id.bar_text, "field \'tv_title\'");
    target.tv_title = (TextView)finder.<TextView>castView(view, R.id.bar_text, "field \'tv_title\'");
    view = finder.findRequiredView(source, R.id.mine_music_list, "field \'mRecyclerView\'");
    target.mRecyclerView = (RecyclerView)finder.<RecyclerView>castView(view, R.id.mine_music_list, "field \'mRecyclerView\'");
  }

  @Override
  public void unbind(T target) {
    target.iv_back = null;
    target.tv_title = null;
    target.mRecyclerView = null;
  }
}
