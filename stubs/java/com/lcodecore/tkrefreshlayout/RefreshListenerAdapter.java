// Stand-in for the twinkling pull-to-refresh library's RefreshListenerAdapter: small working replacement written from the app's calls.
package com.lcodecore.tkrefreshlayout;

/** Refresh and load-more callbacks of TwinklingRefreshLayout; override the ones needed. */
public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
