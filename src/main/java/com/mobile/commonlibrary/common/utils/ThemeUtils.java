/*
 * Maps theme ids to a fixed color table and keeps the app-wide theme color that themed views fall
 * back on.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.util.TypedValue;

import com.dranonix.bclloglibrary.core.BCLLog;

/**
 * 应用主题色: id 1-11 对应一种主题色
 */
public class ThemeUtils {
    /**
     * Ids map to entries with an offset of one: id 1 is index 0 and id 11 is the last entry.
     */
    private static final int[] THEME_COLORS = {0xFF2A7BF5, 0xFF1AAD5F, 0xFFF08C1E, 0xFFE5484D, 0xFF7B54E0, 0xFF12A5B8,
            0xFFD64D8C, 0xFF3D5AFE, 0xFF8D6E63, 0xFF00897B, 0xFF546E7A};
    /**
     * Stays the first table color until setAppTheme is called.
     */
    private static int appThemeColor = THEME_COLORS[0];

    /** 主题色 id 对应的颜色, 未知 id 取 1 号主题 */
    public static int getThemeById(int themeColorId) {
        // For example, id 3 gives index 2. Ids 0, 12 or any negative id fall back to the first
        // entry.
        return themeColorId >= 1 && themeColorId <= THEME_COLORS.length ? THEME_COLORS[themeColorId - 1] : THEME_COLORS[0];
    }

    public static void setAppTheme(int themeColor) {
        // Takes a color value, not a theme id. Pass the result of getThemeById to go from an id.
        appThemeColor = themeColor;
        BCLLog.d("ThemeUtils", "app theme color " + Integer.toHexString(themeColor));
    }

    public static int getAppTheme() {
        return appThemeColor;
    }

    /** 当前主题里 attr 的颜色, 主题没有该 attr 时为应用主题色 */
    public static int getThemeColor(Context context, int attrRes) {
        TypedValue value = new TypedValue();
        // With resolveRefs set to true, a referenced color is followed to its value, so value.data
        // holds the color int.
        return context.getTheme().resolveAttribute(attrRes, value, true) ? value.data : appThemeColor;
    }
}
