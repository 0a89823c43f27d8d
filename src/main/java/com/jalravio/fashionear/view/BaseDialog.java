/*
 * Base for dialogs drawn with the AlertDialog style: onCreate sets the subclass's layout, binds
 * its views with ButterKnife, blocks dismissal by touches outside, then calls initView, initEvent
 * and initData in that order.
 */
package com.jalravio.fashionear.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.jalravio.fashionear.R;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.AlertDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView so the views exist.
        ButterKnife.bind(this, this);
        //设置点击外部不可以消失
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
        initData();
    }

    protected abstract void initData();

    protected abstract void initEvent();

    protected abstract void initView();

    protected abstract int getLayoutId();
}
