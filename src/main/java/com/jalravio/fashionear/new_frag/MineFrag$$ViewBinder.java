/*
 * Wires the views of MineFrag's layout into its fields and lets go of them again. bind looks up
 * six views by resource id in the given source, casts each one to its field's type and assigns it.
 * unbind sets the same six fields to null so the target no longer holds views once they are gone.
 * bind has to run before the fragment uses any of these fields.
 */
package com.jalravio.fashionear.new_frag;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFrag$$ViewBinder<T extends MineFrag> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_login_area, "field 'mLoginArea'");
        target.mLoginArea = (LinearLayout) finder.castView(view, R.id.ll_login_area, "field 'mLoginArea'");
        view = finder.findRequiredView(source, R.id.mine_username, "field 'mUsername'");
        target.mUsername = (TextView) finder.castView(view, R.id.mine_username, "field 'mUsername'");
        view = finder.findRequiredView(source, R.id.tv_longin_tip, "field 'mLoginTip'");
        target.mLoginTip = (TextView) finder.castView(view, R.id.tv_longin_tip, "field 'mLoginTip'");
        view = finder.findRequiredView(source, R.id.mine_listview, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.mine_listview, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.mine_outlogin, "field 'mOutlogin'");
        target.mOutlogin = (LinearLayout) finder.castView(view, R.id.mine_outlogin, "field 'mOutlogin'");
        view = finder.findRequiredView(source, R.id.mine_circle, "field 'mCircle'");
        target.mCircle = (CircleImageView) finder.castView(view, R.id.mine_circle, "field 'mCircle'");
    }

    @Override
    public void unbind(T target) {
        target.mLoginArea = null;
        target.mUsername = null;
        target.mLoginTip = null;
        target.mRecyclerView = null;
        target.mOutlogin = null;
        target.mCircle = null;
    }
}
