// Stand-in for the slide-up panel library's SlideUp: small working replacement written from the app's calls.
package com.mancj.slideup;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slides a panel view in from the bottom (or top) edge and out again. With gestures on, dragging
 * the panel towards its edge follows the finger and closes it past a quarter of its height, and
 * a swipe the other way on the "other view" opens it.
 */
public class SlideUp {

    public enum State {
        HIDDEN, SHOWED
    }

    private static final String TAG = "SlideUp";
    private final View mView;
    private final int mSign;
    private final boolean mLogging;
    private boolean mShown;
    /** Start of the current gesture; NaN between gestures (a gesture may reach us without its DOWN). */
    private float mDownY = Float.NaN;

    @SuppressLint("ClickableViewAccessibility")
    SlideUp(SlideUpBuilder builder) {
        mView = builder.mSliderView;
        mSign = builder.mStartGravity == Gravity.TOP ? -1 : 1;
        mLogging = builder.mLoggingEnabled;
        mShown = builder.mStartState == State.SHOWED;
        mView.setVisibility(mShown ? View.VISIBLE : View.GONE);
        if (builder.mGesturesEnabled) {
            mView.setOnTouchListener((v, e) -> drag(e, false));
            if (builder.mAlsoScrollView != null) {
                builder.mAlsoScrollView.setOnTouchListener((v, e) -> drag(e, true));
            }
        }
    }

    /** Moves are measured towards the panel's edge, so opening swipes come out negative. */
    private boolean drag(MotionEvent e, boolean toOpen) {
        if (Float.isNaN(mDownY) || e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getRawY();
        }
        float moved = (e.getRawY() - mDownY) * mSign;
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDownY = Float.NaN;
            if (toOpen && !mShown && -moved > mView.getRootView().getHeight() / 8f) {
                show();
            } else if (!toOpen && mShown) {
                if (moved > mView.getHeight() / 4f) {
                    hide();
                } else {
                    show();
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE && !toOpen && mShown) {
            mView.setTranslationY(Math.max(0, moved) * mSign);
        }
        return true;
    }

    public void show() {
        log("show");
        mShown = true;
        if (mView.getVisibility() != View.VISIBLE) {
            mView.setVisibility(View.VISIBLE);
            mView.setTranslationY(mSign * (float) mView.getRootView().getHeight());
        }
        mView.animate().translationY(0).setDuration(300).start();
    }

    public void hide() {
        log("hide");
        mShown = false;
        mView.animate().translationY(mSign * (float) Math.max(mView.getHeight(), 1))
                .setDuration(300).withEndAction(() -> {
                    if (!mShown) {
                        mView.setVisibility(View.GONE);
                    }
                }).start();
    }

    public boolean isVisible() {
        return mShown;
    }

    private void log(String what) {
        if (mLogging) {
            Log.d(TAG, what);
        }
    }
}
