/*
 * Binds system message rows with a title, a formatted time and review text, and draws the title
 * bold for unread messages.
 */
package com.jalravio.fashionear.new_adapter;

import android.text.TextPaint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.adapter.MessageAdapter;
import com.jalravio.fashionear.utils.TimeToDay;

import java.util.List;

/**
 * 系统消息adapter
 */
public class SysMsgAdapter extends BaseQuickAdapter<MessageAdapter.MMessage, BaseViewHolder> {

    private boolean isexp = false;

    public SysMsgAdapter(int layoutResId, @Nullable List<MessageAdapter.MMessage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageAdapter.MMessage item) {
        TextView tv = helper.getView(R.id.message_list_tittle);
        // setGone with false hides the review text even though its text is set.
        helper.setText(R.id.message_list_tittle, item.sysTitle)
                .setText(R.id.message_list_day, TimeToDay.timeToStr(item.sysTime))
                .setText(R.id.message, item.sysReview)
                .setGone(R.id.message, false);

        TextPaint mTextPaint = tv.getPaint();


        // A read flag of 0 draws the title fake-bold and 1 draws it normal; any other value leaves
        // the paint as a recycled view last had it.
        if (item.getSysRead() == 0) {
            mTextPaint.setFakeBoldText(true);
        } else if (item.getSysRead() == 1) {
            mTextPaint.setFakeBoldText(false);
        }

    }
}
