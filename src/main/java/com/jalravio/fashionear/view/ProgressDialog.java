/*
 * Dialog subclass with no content of its own; it only adds the Context constructor.
 */
package com.jalravio.fashionear.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 登录时的等待框（LoginActivity 只调用 dismiss）。
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
    }
}
