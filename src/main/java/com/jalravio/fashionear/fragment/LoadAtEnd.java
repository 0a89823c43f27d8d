/*
 * Scroll listener that runs its callback whenever the last adapter row is visible. It fires on
 * every such scroll event, so each caller guards against repeat loads itself.
 */
package com.jalravio.fashionear.fragment;

import android.widget.AbsListView;

/**
 * 分页列表滑到最后一行时加载下一页（搜索结果、收藏、更多专辑、评论页共用）。
 */
class LoadAtEnd implements AbsListView.OnScrollListener {

    private final Runnable mLoad;

    LoadAtEnd(Runnable load) {
        mLoad = load;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (total > 0 && first + visible >= total) {
            mLoad.run();
        }
    }
}
