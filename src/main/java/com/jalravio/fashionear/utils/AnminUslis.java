/*
 * Moves a small green dot, added to the activity's decor view, along a quadratic Bézier curve from
 * a start point to the centre of a registered circle image, then removes it. The singleton must
 * first be given an activity and the target circle through the two setters, otherwise
 * playAnimation does nothing. It keeps both until they are replaced.
 */
package com.jalravio.fashionear.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 加入播放列表的动画：一个小球从点击位置沿抛物线（二阶贝塞尔曲线）飞到底部唱片
 */
public class AnminUslis {

    private static AnminUslis mInstance;
    private Activity mActivity;
    private CircleImageView mCircle;

    public static synchronized AnminUslis getInstance() {
        if (mInstance == null) {
            mInstance = new AnminUslis();
        }
        return mInstance;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setmCircle(CircleImageView mCircle) {
        this.mCircle = mCircle;
    }

    /**
     * @param start 起点在窗口中的坐标
     */
    public void playAnimation(int[] start) {
        if (mActivity == null || mCircle == null) {
            return;
        }
        final ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        int size = PinYinUtils.dip2px(mActivity, 12);
        final View ball = new View(mActivity);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(0xff95bd54);
        ball.setBackground(shape);
        // The layout params set only the size; the position comes from setX and setY on each
        // frame.
        decor.addView(ball, new ViewGroup.LayoutParams(size, size));

        int[] end = new int[2];
        mCircle.getLocationInWindow(end);
        final float x0 = start[0], y0 = start[1];
        // The end point centres the dot on the circle: a 60 px circle at x 300 with a 24 px dot
        // gives x2 = 300 + 18 = 318.
        final float x2 = end[0] + (mCircle.getWidth() - size) / 2f;
        final float y2 = end[1] + (mCircle.getHeight() - size) / 2f;
        // 控制点取两点中间、起点上方，形成抛物线
        final float x1 = (x0 + x2) / 2, y1 = Math.min(y0, y2) - PinYinUtils.dip2px(mActivity, 100);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.addUpdateListener(animation -> {
            float t = (float) animation.getAnimatedValue();
            float u = 1 - t;
            // At t = 0.5 the dot sits at 0.25 of each end point plus 0.5 of the control point,
            // which lifts it toward the top of the arc.
            ball.setX(u * u * x0 + 2 * t * u * x1 + t * t * x2);
            ball.setY(u * u * y0 + 2 * t * u * y1 + t * t * y2);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the dot at the end keeps dots from piling up in the decor view across
                // taps.
                decor.removeView(ball);
            }
        });
        animator.start();
    }
}
