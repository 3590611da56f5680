/*
 * Formats a float price with at most two decimals and no trailing zeros. Going through
 * Float.toString keeps 9.9f as 9.9, not its binary expansion.
 */
package com.renvoro.buy.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 价格显示: 保留两位小数并去掉末尾的 0, 如 9.90 -> "9.9", 0 -> "0"
 */
public class PriceUtils {
    public static String getRealPrice(float price) {
        return new BigDecimal(Float.toString(price)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
