// Stand-in for the A-Z index library's IndexBar: small working replacement written from the app's calls.
package com.mcxtzhang.indexlib.indexbar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.icu.text.Transliterator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mcxtzhang.indexlib.suspension.IndexItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Side bar of index letters. Touching a letter shows it in the hint TextView and scrolls the
 * list to the first item under that letter.
 */
public class IndexBar extends View {
    private static final List<String> ALL = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
    private static Transliterator sToLatin;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> mIndexes = ALL;
    private List<String> mDataTags = new ArrayList<>();
    private boolean mNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private int mPressed = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The index letter of each item: the upper-case initial, "#" when it is not A-Z. */
    public static List<String> tagsOf(List<? extends IndexItem> items) {
        if (sToLatin == null) {
            sToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        List<String> tags = new ArrayList<>();
        for (IndexItem item : items) {
            String text = item.getIndexTarget();
            String latin = text == null || text.isEmpty() ? "" : sToLatin.transliterate(text.substring(0, 1));
            char c = latin.isEmpty() ? '#' : Character.toUpperCase(latin.charAt(0));
            tags.add(c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#");
        }
        return tags;
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    /** true: only the letters the data uses are shown; false: A-Z and #. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        mNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /**
     * This stub only records each item's letter, and it leaves the list and its order as given.
     * The library converts the items to pinyin, sets their tags and sorts the list itself. So here
     * a touched letter scrolls to the first item carrying that letter in the list's own order. For
     * example, with letters B, A, B, a touch on B goes to position 0.
     */
    public IndexBar setmSourceDatas(List<? extends IndexItem> datas) {
        mDataTags = tagsOf(datas);
        mIndexes = ALL;
        if (mNeedRealIndex) {
            mIndexes = new ArrayList<>();
            for (String tag : mDataTags) {
                if (!mIndexes.contains(tag)) {
                    mIndexes.add(tag);
                }
            }
        }
        return this;
    }

    private float rowHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) Math.max(1, mIndexes.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        for (int i = 0; i < mIndexes.size(); i++) {
            mPaint.setColor(i == mPressed ? 0xff95bd54 : 0xff666666);
            float y = getPaddingTop() + row * i + row / 2 - (mPaint.ascent() + mPaint.descent()) / 2;
            canvas.drawText(mIndexes.get(i), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPressed = -1;
            if (mPressedShowTextView != null) {
                mPressedShowTextView.setVisibility(GONE);
            }
        } else {
            int index = (int) ((event.getY() - getPaddingTop()) / rowHeight());
            index = Math.max(0, Math.min(mIndexes.size() - 1, index));
            if (index != mPressed) {
                mPressed = index;
                String letter = mIndexes.get(index);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(VISIBLE);
                    mPressedShowTextView.setText(letter);
                }
                int position = mDataTags.indexOf(letter);
                if (mLayoutManager != null && position >= 0) {
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        }
        invalidate();
        return true;
    }
}
