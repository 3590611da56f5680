/*
 * Gives the screen size in pixels from the display metrics and decides which split-screen layout a
 * screen count and style value select.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;

/**
 * 屏幕尺寸与分屏样式
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 主副窗 (一大多小) 样式: 多分屏且样式为 1 */
    public static boolean isShowSmallWindowScreen(int screenCount, int screenStyle) {
        // For example (4, 1) gives true. (1, 1) gives false because a single screen has no side
        // windows.
        return screenCount > 1 && screenStyle == 1;
    }

    /** 上下两分屏样式: 两个窗口且样式为 2 */
    public static boolean isShowTwoUpDownScreen(int screenCount, int screenStyle) {
        // Only the exact pair (2, 2) matches. Three screens with style 2 do not.
        return screenCount == 2 && screenStyle == 2;
    }
}
