/*
 * Animates a filled circle along a quadratic Bézier curve and then removes itself.
 * setStartPosition and setEndPosition must both run before startBeizerAnimation, which reads
 * mStart and mEnd. The update listener recomputes mX and mY, and onDraw paints the ball there.
 */
package com.jalravio.fashionear.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

/**
 * 飞向底部唱片的小球。调用者先把它加到 DecorView 里，再设起点终点（窗口坐标）；
 * 小球沿二阶贝塞尔曲线飞过去，结束后把自己从父布局移除。
 */
public class ShoppingCartAnimationView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private Point mStart;
    private Point mEnd;
    private float mX;
    private float mY;

    public ShoppingCartAnimationView(Context context) {
        super(context);
        mRadius = 8 * context.getResources().getDisplayMetrics().density;
        mPaint.setColor(0xFF95BD54);
    }

    public void setStartPosition(Point start) {
        mStart = start;
        mX = start.x;
        mY = start.y;
    }

    public void setEndPosition(Point end) {
        mEnd = end;
    }

    public void startBeizerAnimation() {
        // 控制点在两点中间的上方，小球先上抛再落下
        final float cx = (mStart.x + mEnd.x) / 2f;
        // Example: start (0,1000) and end (400,1800) give the control point (200,800), and at t =
        // 0.5 the ball is at (200,1100).
        final float cy = Math.min(mStart.y, mEnd.y) - 200;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.addUpdateListener(animation -> {
            float t = (float) animation.getAnimatedValue();
            float u = 1 - t;
            mX = u * u * mStart.x + 2 * u * t * cx + t * t * mEnd.x;
            mY = u * u * mStart.y + 2 * u * t * cy + t * t * mEnd.y;
            invalidate();
        });
        // The removal casts the parent to ViewGroup, so the view has to be attached to one when
        // the 600 ms run ends.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((ViewGroup) getParent()).removeView(ShoppingCartAnimationView.this);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // mX and mY are the top-left corner of the ball's square, so the centre is offset by the
        // radius.
        canvas.drawCircle(mX + mRadius, mY + mRadius, mRadius, mPaint);
    }
}
