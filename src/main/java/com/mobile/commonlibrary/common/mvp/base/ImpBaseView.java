package com.mobile.commonlibrary.common.mvp.base;

/**
 * MVP 视图接口
 */
public interface ImpBaseView {
}
