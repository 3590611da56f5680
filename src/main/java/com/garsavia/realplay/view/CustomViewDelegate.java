/*
 * Callback the pager adapter calls with each page position it binds.
 */
package com.garsavia.realplay.view;

/**
 * 页面绑定时加载该页的数据
 */
public interface CustomViewDelegate {
    void bindData(int position);
}
