// Stand-in for the A-Z index library's SuspensionDecoration: small working replacement written from the app's calls.
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.indexlib.indexbar.widget.IndexBar;

import java.util.List;

/**
 * Draws a letter title above the first item of each index letter, and keeps the title of the
 * top item pinned at the top of the list, pushed up by the next title.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTitleHeight;
    private List<String> mTags;

    public SuspensionDecoration(Context context, List<? extends IndexItem> datas) {
        float density = context.getResources().getDisplayMetrics().density;
        mTitleHeight = (int) (30 * density);
        mPaint.setTextSize(14 * density);
        setmDatas(datas);
    }

    /**
     * Unlike the library, which keeps the list and reads each item's tag while drawing, this stub
     * turns the list into tags once here, so later changes to the list show only after setmDatas
     * is called again.
     */
    public void setmDatas(List<? extends IndexItem> datas) {
        mTags = IndexBar.tagsOf(datas);
    }

    private String tag(int position) {
        return position >= 0 && position < mTags.size() ? mTags.get(position) : null;
    }

    private boolean startsSection(int position) {
        String tag = tag(position);
        return tag != null && (position == 0 || !tag.equals(tag(position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, startsSection(parent.getChildAdapterPosition(view)) ? mTitleHeight : 0, 0, 0);
    }

    private void drawTitle(Canvas c, RecyclerView parent, String tag, int bottom) {
        mPaint.setColor(0xfff2f2f2);
        c.drawRect(parent.getPaddingLeft(), bottom - mTitleHeight, parent.getWidth() - parent.getPaddingRight(), bottom, mPaint);
        mPaint.setColor(0xff666666);
        c.drawText(tag, parent.getPaddingLeft() + mTitleHeight / 2f, bottom - (mTitleHeight + mPaint.ascent() + mPaint.descent()) / 2, mPaint);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsSection(position)) {
                drawTitle(c, parent, tag(position), child.getTop());
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        View first = parent.getChildAt(0);
        if (first == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(first);
        String tag = tag(position);
        if (tag == null) {
            return;
        }
        int bottom = parent.getPaddingTop() + mTitleHeight;
        if (startsSection(position + 1) && first.getBottom() < bottom) {
            bottom = first.getBottom();
        }
        drawTitle(c, parent, tag, bottom);
    }
}
