/*
 * Binds saved search history rows, showing each search text and registering child clicks on the
 * clear view and the whole row, so the owner's item-child-click listener gets taps on either by
 * view id.
 */
package com.jalravio.fashionear.new_adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalravio.fashionear.R;
import com.jalravio.fashionear.dbflow.SearchHistroyModel;

import java.util.List;

public class SearchHistroyAdapter extends BaseQuickAdapter<SearchHistroyModel, BaseViewHolder> {

    public SearchHistroyAdapter(@LayoutRes int layoutResId, @Nullable List<SearchHistroyModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHistroyModel item) {
        helper.setText(R.id.listview_search_name, item.searchText)
                .addOnClickListener(R.id.listview_search_clear)
                .addOnClickListener(R.id.rl_item);

    }
}
