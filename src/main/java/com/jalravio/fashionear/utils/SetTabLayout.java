/*
 * Shrinks a TabLayout's indicator to its tab's content width through the Material API.
 */
package com.jalravio.fashionear.utils;

import com.google.android.material.tabs.TabLayout;

public class SetTabLayout {

    /**
     * 让指示线只和标签文字一样宽，而不是占满整个标签
     */
    public static void reflex(TabLayout tabLayout) {
        tabLayout.setTabIndicatorFullWidth(false);
    }
}
