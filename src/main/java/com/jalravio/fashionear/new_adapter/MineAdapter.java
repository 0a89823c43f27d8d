package com.jalravio.fashionear.new_adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.entity.MineItem;

import java.util.List;

/**
 * Binds a settings menu row with optional badge, icon and title.
 */
public class MineAdapter extends BaseQuickAdapter<MineItem, BaseViewHolder> {
    public MineAdapter(int layoutResId, @Nullable List<MineItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineItem item) {

        // Only id 3 (系统消息) shows a badge, and only for a positive count; every other path hides it so
        // recycled rows don't show stale numbers.
        if (item.getId() == 3) {
            if (item.getMessageSum() > 0) {
                helper.setText(R.id.listview_mine_num, item.getMessageSum() + "");
                helper.setVisible(R.id.listview_mine_num, true);
            } else {
                helper.setVisible(R.id.listview_mine_num, false);
            }
        } else helper.setVisible(R.id.listview_mine_num, false);


        // Icon 0 means no icon; setGone with false hides the view, but a later nonzero icon on a
        // reused holder doesn't make it visible again.
        if (item.getIcon() != 0) {
            helper.setImageResource(R.id.listview_mine_icon, item.getIcon());
        } else {
            helper.setGone(R.id.listview_mine_icon, false);
        }
        helper.setText(R.id.listview_mine_message, item.getTittle());
    }
}
