// Stand-in for the maker's string library: looks the string up in the app's resources.
package com.dranonix.bclstring;

import com.blankj.utilcode.util.Utils;

public final class BCLStringUtils {
    private BCLStringUtils() {
    }

    public static String getString(int resId) {
        return Utils.getApp().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return Utils.getApp().getString(resId, args);
    }

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }
}
