/*
 * True only when Android's URLUtil sees an http or https URL.
 */
package com.renvoro.utils;

import android.webkit.URLUtil;

/**
 * 网址检查
 */
public class UrlUtils {
    /** http/https 网址 */
    public static boolean isUrlValid(String url) {
        return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
    }
}
