/*
 * Shows a short toast, centred on screen, with a fixed message saying the list is empty.
 */
package com.jalravio.fashionear.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context){
        Toast toast = Toast.makeText(context,"列表为空",Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
