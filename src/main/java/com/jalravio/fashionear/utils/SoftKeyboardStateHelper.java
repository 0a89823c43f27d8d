/*
 * Works out the soft keyboard's state from layout passes of one root view and tells registered
 * listeners only when that state changes. The constructor registers the helper with the view tree
 * observer, so each global layout runs onGlobalLayout. That method compares the visible frame with
 * the root height and flips isSoftKeyboardOpened.
 */
package com.jalravio.fashionear.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听软键盘的打开和关闭：根布局可见区域比根视图高度小很多时认为键盘已打开
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View activityRootView;
    /**
     * Starts false, so a keyboard that is already open is reported on the first layout; listeners
     * added later hear nothing until the next change.
     */
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        // Example: a root height of 2000 and a visible frame of 1200 give 800, which is above 500,
        // so the keyboard counts as open and 800 is passed as its height.
        int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
        // 超过屏幕高度四分之一的差值才算键盘，状态栏和导航栏不算
        boolean opened = heightDiff > activityRootView.getRootView().getHeight() / 4;
        // Callbacks fire only when the state changes, not on every layout pass.
        if (opened && !isSoftKeyboardOpened) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (!opened && isSoftKeyboardOpened) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
