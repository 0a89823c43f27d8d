/*
 * Abstract list adapter backed by the List the caller supplies. Count and item come straight from
 * that list, and the item id is just the position.
 */
package com.jalravio.fashionear.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView / GridView 适配器的基类：保存传入的同一个 List 和 Context，子类只写 getView。
 */
public abstract class MineBaseFragment<T> extends BaseAdapter {
    protected List<T> mList;
    protected Context context;

    public MineBaseFragment(List<T> list, Context context) {
        this.mList = list;
        this.context = context;
    }

    public List<T> getmList() {
        return mList;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 追加数据并刷新。
     */
    public void apapMotify(List list) {
        // The raw List parameter is not type-checked, so an element of the wrong type only fails
        // when a subclass uses it as T.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Because ids equal positions, an item's id changes whenever something is inserted before
        // it.
        return position;
    }
}
