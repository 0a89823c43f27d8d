// Stand-in for the twinkling pull-to-refresh library's BallPulseView footer: small working replacement written from the app's calls.
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** Load-more footer: three dots that pulse in turn while shown. */
public class BallPulseView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;

    public BallPulseView(Context context) {
        super(context);
        mRadius = 4 * getResources().getDisplayMetrics().density;
        mPaint.setColor(0xffeeeeee);
    }

    public void setAnimatingColor(int color) {
        // One paint colours every dot here, whereas the library keeps a separate normal colour
        // (this stub's default) for dots that are not pulsing.
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (12 * mRadius), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lit = (int) (getDrawingTime() / 200 % 3);
        for (int i = 0; i < 3; i++) {
            float r = i == lit ? mRadius * 1.4f : mRadius;
            canvas.drawCircle(getWidth() / 2f + (i - 1) * mRadius * 4, getHeight() / 2f, r, mPaint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(200);
        }
    }
}
