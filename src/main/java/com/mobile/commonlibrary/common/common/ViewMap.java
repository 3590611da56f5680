/*
 * Builds a fresh mutable HashMap holding one pair, e.g. param("page", "live") gives {page=live}.
 */
package com.mobile.commonlibrary.common.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件参数
 */
public class ViewMap {
    public static Map<String, String> param(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
