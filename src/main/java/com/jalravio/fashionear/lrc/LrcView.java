/*
 * Draws timed lyric lines as centred text, with the line being sung kept at the vertical middle in
 * a larger white font and the other lines placed above and below it in gray. setLrcData supplies
 * the sorted lines and resets the highlight to the first line. setCurrendTime picks the
 * highlighted index from a playback position, and each setter calls postInvalidate so onDraw
 * repaints.
 */
package com.jalravio.fashionear.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 旧播放页的歌词：数据来自 LrcThread（List&lt;LrcThread.LrcLine&gt;，按时间排序），
 * 正在唱的一行放在中间、用大字高亮，其余行上下排开。
 */
public class LrcView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<LrcThread.LrcLine> mLines;
    private int mCurrent;
    private float mTextSize = 36;
    private float mPlayingTextSize = 45;

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * null 表示清空歌词。
     */
    public void setLrcData(List lines) {
        mLines = lines;
        // Resetting to 0 keeps the highlight index inside the new list until the next time update
        // arrives.
        mCurrent = 0;
        postInvalidate();
    }

    public void setTEXTSIZE(int px) {
        mTextSize = px;
        postInvalidate();
    }

    public void setPlayingTextsize(int px) {
        mPlayingTextSize = px;
        postInvalidate();
    }

    /**
     * 当前播放位置（毫秒）：最后一行开始时间不晚于它的歌词就是正在唱的行。
     */
    public void setCurrendTime(int ms) {
        if (mLines == null) return;
        int current = 0;
        for (int i = 0; i < mLines.size(); i++) {
            // The loop never breaks, so the last line starting at or before ms wins. With times 0,
            // 5000 and 9000, ms 6000 gives index 1; a position before the first time leaves 0.
            if (mLines.get(i).time <= ms) current = i;
        }
        mCurrent = current;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLines == null || mLines.isEmpty()) return;
        // Row spacing follows the playing size even for the smaller rows: with 45 px it is 81 px.
        float lineHeight = mPlayingTextSize * 1.8f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < mLines.size(); i++) {
            // Line i sits (i - mCurrent) rows from the centre, so scrolling comes only from
            // changing mCurrent.
            float y = centerY + (i - mCurrent) * lineHeight;
            // Rows more than one row height outside the view are not drawn.
            if (y < -lineHeight || y > getHeight() + lineHeight) continue;
            boolean playing = i == mCurrent;
            mPaint.setTextSize(playing ? mPlayingTextSize : mTextSize);
            mPaint.setColor(playing ? Color.WHITE : Color.GRAY);
            canvas.drawText(mLines.get(i).text, getWidth() / 2f, y, mPaint);
        }
    }
}
