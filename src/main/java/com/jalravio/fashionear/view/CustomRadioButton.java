/*
 * RadioButton subclass with only the inflation constructor, so it can be named in layout XML.
 */
package com.jalravio.fashionear.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 首页分类按钮，只用 RadioButton 本身的功能。
 */
public class CustomRadioButton extends RadioButton {

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
