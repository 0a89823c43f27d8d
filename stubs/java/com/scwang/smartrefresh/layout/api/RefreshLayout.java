// Stand-in for the smart pull-to-refresh library's RefreshLayout: small working replacement written from the app's calls.
package com.scwang.smartrefresh.layout.api;

/** The layout handed to OnRefreshListener. */
public interface RefreshLayout {
    void finishRefresh();
}
