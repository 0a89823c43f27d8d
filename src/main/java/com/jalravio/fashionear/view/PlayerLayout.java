/*
 * A RelativeLayout that takes over a touch gesture from its children once the finger has moved
 * mainly vertically by at least twice the system touch slop. It notifies an optional
 * MoveDownListener when that happens.
 */
package com.jalravio.fashionear.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class PlayerLayout extends RelativeLayout {
    private float mPointX;
    private float mPointY;
    /**
     * The scaled touch slop for this device's density, read in every constructor.
     */
    private int mTouchSlop;

    public PlayerLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface MoveDownListener {
        void onMoveDown();
    }

    private MoveDownListener mListener;

    public void setListener(MoveDownListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down position is recorded, and the event still goes to super so children receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mPointX = ev.getX();
            mPointY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float xMove = Math.abs(ev.getX() - mPointX);
            float yMove = Math.abs(ev.getY() - mPointY);
            // With a slop of 8, a move is intercepted only when yMove reaches 16 and exceeds
            // xMove. Because both offsets are absolute, an upward drag counts as well.
            if (yMove < mTouchSlop * 2 || yMove <= xMove) {
                return false;
            }
            if (mListener != null) {
                mListener.onMoveDown();
            }
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
