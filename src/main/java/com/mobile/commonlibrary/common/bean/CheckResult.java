/*
 * Immutable yes/no answer of a permission check, fixed at construction.
 */
package com.mobile.commonlibrary.common.bean;

/**
 * 权限检查结果
 */
public class CheckResult {
    private final boolean can;

    public CheckResult(boolean can) {
        this.can = can;
    }

    public boolean isCan() {
        return can;
    }
}
