// Stand-in for the twinkling pull-to-refresh library's ProgressLayout header: small working replacement written from the app's calls.
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** Refresh header: a spinning progress circle. */
public class ProgressLayout extends FrameLayout {
    private final ProgressBar mProgress;

    public ProgressLayout(Context context) {
        super(context);
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The first colour tints the circle. */
    public void setColorSchemeColors(int... colors) {
        // Any colours after the first are ignored; the library's header cycles through them all.
        mProgress.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
    }
}
