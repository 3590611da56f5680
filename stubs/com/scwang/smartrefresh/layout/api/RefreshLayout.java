package com.scwang.smartrefresh.layout.api;

/**
 * Stands in for SmartRefreshLayout's RefreshLayout interface: the layout handed to the refresh and
 * load-more listeners (they use it only as a type).
 */
public interface RefreshLayout {
}
