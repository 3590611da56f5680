/*
 * Single-method listener; PBMPlayBackTabView keeps registered instances in a list.
 */
package com.mobile.commonlibrary.business.playBackModule.callback;

/**
 * 回放页切换显示模式 (时间轴样式) 完成
 */
public interface SwitchModeCallback {
    void onSwitchModeSuccess();
}
