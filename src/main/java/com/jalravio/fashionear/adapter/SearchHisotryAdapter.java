/*
 * Adapter for search-history keywords. It builds each row as a plain padded TextView and reuses
 * recycled rows.
 */
package com.jalravio.fashionear.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 搜索历史列表，一行一个关键词。
 */
public class SearchHisotryAdapter extends MineBaseFragment<String> {

    public SearchHisotryAdapter(List<String> history, Context context) {
        super(history, context);
    }

    public String getItemString(int position) {
        return mList.get(position);
    }

    /**
     * 只清空适配器里的数据，调用者自己刷新。
     */
    public void clearAll() {
        // The stored list is the one passed to the constructor, so clearing it also empties the
        // caller's list.
        mList.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every row this adapter creates is a bare TextView.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            // Padding is 12 dp converted to pixels, for example 36 px at density 3.0. Only new
            // rows get it, because recycled rows keep theirs.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
        }
        tv.setText(mList.get(position));
        return tv;
    }
}
