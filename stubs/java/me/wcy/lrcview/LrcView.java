// Stand-in for the lyric view library's LrcView: small working replacement written from the app's calls.
package me.wcy.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows LRC lyrics: one centred line per timed text, the line playing now highlighted in the
 * middle. A vertical drag scrolls freely and shows a time line with a play mark at the right;
 * tapping the mark reports the time of the middle line. Text without time tags is shown as is.
 */
public class LrcView extends View {

    public interface OnPlayClickListener {
        /** True if playback moved to that time. */
        boolean onPlayClick(long time);
    }

    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]");
    private static final int NORMAL_COLOR = 0x99ffffff;
    private static final int CURRENT_COLOR = 0xffffffff;

    private final List<Line> mLines = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight;
    private final int mTouchSlop;
    private String mLabel = "";
    private int mCurrent;
    private float mOffset;
    private boolean mDragging;
    private boolean mMoved;
    private float mDownY;
    private float mLastY;
    private OnPlayClickListener mListener;
    private final Runnable mEndDrag = () -> {
        mDragging = false;
        follow();
    };

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Size and colours are fixed here and attrs only goes to View, whereas the library's
        // LrcView reads them from its XML attributes.
        float textSize = 15 * getResources().getDisplayMetrics().scaledDensity;
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mLineHeight = textSize * 2;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Takes the text of an LRC file; a "[mm:ss.xx]" tag may precede a line several times. */
    public void loadLrc(String lrcText) {
        mLines.clear();
        mLabel = lrcText == null ? "" : lrcText;
        for (String row : mLabel.split("\\r?\\n")) {
            Matcher m = TIME_TAG.matcher(row);
            List<Long> times = new ArrayList<>();
            int end = 0;
            while (m.find() && m.start() == end) {
                times.add(Long.parseLong(m.group(1)) * 60000 + (long) (Double.parseDouble(m.group(2)) * 1000));
                end = m.end();
            }
            for (long time : times) {
                mLines.add(new Line(time, row.substring(end).trim()));
            }
        }
        Collections.sort(mLines);
        mCurrent = 0;
        mDragging = false;
        follow();
    }

    /** Highlights the last line starting at or before time (ms) and centres it. */
    public void updateTime(long time) {
        int current = 0;
        while (current + 1 < mLines.size() && mLines.get(current + 1).time <= time) {
            current++;
        }
        if (current != mCurrent) {
            mCurrent = current;
            follow();
        }
    }

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        mListener = listener;
    }

    private void follow() {
        if (!mDragging) {
            // The offset jumps to the line at once, whereas the library scrolls there with an
            // animation.
            mOffset = mCurrent * mLineHeight;
        }
        invalidate();
    }

    private int middleLine() {
        return Math.max(0, Math.min(mLines.size() - 1, Math.round(mOffset / mLineHeight)));
    }

    private void drawText(Canvas canvas, String text, float y, int color) {
        mPaint.setColor(color);
        // Each text is drawn as a single line without wrapping, whereas the library wraps long
        // lyrics over several lines.
        canvas.drawText(text, getWidth() / 2f, y - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        if (mLines.isEmpty()) {
            // With no timed lines the raw text is drawn as one line, whereas the library shows its
            // empty-lyrics label.
            drawText(canvas, mLabel, middle, CURRENT_COLOR);
            return;
        }
        for (int i = 0; i < mLines.size(); i++) {
            float y = middle + i * mLineHeight - mOffset;
            if (y > -mLineHeight && y < getHeight() + mLineHeight) {
                drawText(canvas, mLines.get(i).text, y, i == mCurrent ? CURRENT_COLOR : NORMAL_COLOR);
            }
        }
        if (mDragging) {
            mPaint.setColor(NORMAL_COLOR);
            float mark = mLineHeight / 3;
            canvas.drawLine(0, middle, getWidth() - 3 * mark, middle, mPaint);
            Path play = new Path();
            play.moveTo(getWidth() - 2 * mark, middle - mark);
            play.lineTo(getWidth() - 2 * mark, middle + mark);
            play.lineTo(getWidth() - mark / 2, middle);
            play.close();
            canvas.drawPath(play, mPaint);
            long time = mLines.get(middleLine()).time;
            mPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(String.format(Locale.US, "%02d:%02d", time / 60000, time / 1000 % 60), 0, middle - mark, mPaint);
            mPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLines.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mEndDrag);
                mDownY = mLastY = event.getY();
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mMoved = mDragging = true;
                }
                if (mMoved) {
                    mOffset = Math.max(0, Math.min((mLines.size() - 1) * mLineHeight, mOffset - (event.getY() - mLastY)));
                    mLastY = event.getY();
                    invalidate();
                }
                break;
            // Releasing a drag stops the scroll where it is, whereas the library's view also
            // flings on with the gesture's speed.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging && !mMoved && event.getX() > getWidth() - mLineHeight && mListener != null) {
                    int line = middleLine();
                    if (mListener.onPlayClick(mLines.get(line).time)) {
                        mCurrent = line;
                    }
                    mEndDrag.run();
                } else if (mDragging) {
                    postDelayed(mEndDrag, 3000);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                break;
        }
        return true;
    }

    private static class Line implements Comparable<Line> {
        final long time;
        final String text;

        Line(long time, String text) {
            this.time = time;
            this.text = text;
        }

        @Override
        public int compareTo(Line other) {
            return Long.compare(time, other.time);
        }
    }
}
