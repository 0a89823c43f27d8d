package com.jalravio.fashionear.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

public class MineMusicFragment$$ViewBinder<T extends MineMusicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_back, "field 'mBarBack'");
    target.mBarBack = finder.castView(view, R.id.bar_back, "field 'mBarBack'");
    view = finder.findRequiredView(source, R.id.bar_text, "field 'mBarText'");
    target.mBarText = finder.castView(view, R.id.bar_text, "field 'mBarText'");
    view = finder.findRequiredView(source, R.id.mine_music_list, "field 'mMineMusicList'");
    target.mMineMusicList = finder.castView(view, R.id.mine_music_list, "field 'mMineMusicList'");
  }

  @Override public void unbind(T target) {
    target.mBarBack = null;
    target.mBarText = null;
    target.mMineMusicList = null;
  }
}
