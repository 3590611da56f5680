package com.mobile.commonlibrary.common.mvp.base;

/**
 * MVP 表示层接口: 页面销毁时 onDetach 释放视图与请求
 */
public interface ImpBasePresenter {
    void onDetach();
}
