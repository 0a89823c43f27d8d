package com.jalravio.fashionear.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.string_mine_tittle, "field 'mMineTittle'");
    target.mMineTittle = finder.castView(view, R.id.string_mine_tittle, "field 'mMineTittle'");
    view = finder.findRequiredView(source, R.id.mine_username, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.mine_username, "field 'mUsername'");
    view = finder.findRequiredView(source, R.id.mine_listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.mine_listview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.mine_outlogin, "field 'mOutlogin'");
    target.mOutlogin = finder.castView(view, R.id.mine_outlogin, "field 'mOutlogin'");
    view = finder.findRequiredView(source, R.id.mine_circle, "field 'mCircle'");
    target.mCircle = finder.castView(view, R.id.mine_circle, "field 'mCircle'");
  }

  @Override public void unbind(T target) {
    target.mMineTittle = null;
    target.mUsername = null;
    target.mListview = null;
    target.mOutlogin = null;
    target.mCircle = null;
  }
}
