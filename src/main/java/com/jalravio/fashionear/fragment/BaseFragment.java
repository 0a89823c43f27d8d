/*
 * Abstract fragment base that makes subclasses build their own view and data setup, and passes
 * back presses to the back-handler library.
 */
package com.jalravio.fashionear.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.ikidou.fragmentBackHandler.BackHandlerHelper;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;

public  abstract  class BaseFragment extends  Fragment implements FragmentBackHandler {
    /**
     * Redeclaring onCreateView as abstract forces every concrete subclass to inflate its own view
     * instead of inheriting the default.
     */
    @Nullable
    @Override
    public  abstract View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public  abstract  void initData();

    @Override
    public boolean onBackPressed() {
        // The helper's boolean becomes this fragment's answer to whether the back press was
        // consumed.
        return BackHandlerHelper.handleBackPress(this);
    }

}
