/*
 * Vertical letter index drawn as equal slots, one per letter, with touch positions mapped back to
 * slots. setLetter supplies the letters. The listener gets a letter on each down or move, and a
 * hide call on up or cancel.
 */
package com.jalravio.fashionear.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧 A-Z 字母索引条。按下或滑动时回调当前字母，抬起时通知隐藏。
 */
public class SideBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mLetters = new ArrayList<>();
    private OnCurrentLetterListener mListener;

    public interface OnCurrentLetterListener {
        void showCurrentLetter(String letter);

        void hideCurrentLetter();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetter(List<String> letters) {
        mLetters = letters;
        invalidate();
    }

    public void setOnCurrentLetterListener(OnCurrentLetterListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLetters.isEmpty()) return;
        float itemHeight = (float) getHeight() / mLetters.size();
        for (int i = 0; i < mLetters.size(); i++) {
            // The baseline sits half of slot height plus text size below the slot top, which
            // roughly centres the glyph: 20 px slots and 12 px text give baselines at 16, 36 and
            // so on.
            canvas.drawText(mLetters.get(i), getWidth() / 2f, itemHeight * i + (itemHeight + mPaint.getTextSize()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to other views when there are no letters or no
        // listener.
        if (mLetters.isEmpty() || mListener == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: a height of 520 with 26 letters and y = 105 gives 5.25, so index 5, the
                // sixth letter; the clamp covers a finger dragged above or below the view.
                int index = (int) (event.getY() / getHeight() * mLetters.size());
                index = Math.max(0, Math.min(mLetters.size() - 1, index));
                mListener.showCurrentLetter(mLetters.get(index));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mListener.hideCurrentLetter();
                return true;
        }
        // Other actions are still consumed, so the gesture stays with the bar.
        return true;
    }
}
