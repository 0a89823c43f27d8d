/*
 * Adapter over SingerBean rows built on MineBaseFragment, whose mList and context fields it reads.
 * Each row is a vertical LinearLayout with the inflated header at child 0 and a padded name
 * TextView at child 1. getView shows the header only on the first row of each letter, which it
 * finds through getCurrentLetterPosition.
 */
package com.jalravio.fashionear.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalravio.fashionear.R;
import com.jalravio.fashionear.adapter.MineBaseFragment;
import com.jalravio.fashionear.entity.SingerBean;

import java.util.List;

/**
 * 按首字母分组的歌手列表。每组第一行上面显示字母标题（layoutRes 里的 sing_tittle），
 * 下面是歌手名。
 */
public class SideBarAdapter extends MineBaseFragment<SingerBean> {
    private final int layoutRes;

    public SideBarAdapter(Context context, List<SingerBean> list, int layoutRes) {
        super(list, context);
        this.layoutRes = layoutRes;
    }

    /**
     * 字母对应的第一行位置，没有这个字母时返回 -1。
     */
    public int getCurrentLetterPosition(String letter) {
        // Linear scan that returns the first match, so each letter gets one header only when the
        // list is grouped by letter; every getView call pays for this scan.
        for (int i = 0; i < mList.size(); i++) {
            if (letter.equals(mList.get(i).getFirstLetter())) return i;
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are ones built below, so the cast and the child order hold.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // Inflated with no parent, so the root layout params in layoutRes are not applied.
            row.addView(View.inflate(context, layoutRes, null));
            TextView name = new TextView(context);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            name.setPadding(pad, pad, pad, pad);
            row.addView(name);
        }
        SingerBean bean = mList.get(position);
        String letter = bean.getFirstLetter();
        View title = row.getChildAt(0);
        // Visibility is set on every bind because a recycled row may still show a header from its
        // previous position.
        title.setVisibility(position == getCurrentLetterPosition(letter) ? View.VISIBLE : View.GONE);
        ((TextView) title.findViewById(R.id.sing_tittle)).setText(letter);
        ((TextView) row.getChildAt(1)).setText(bean.getSingerName());
        return row;
    }
}
