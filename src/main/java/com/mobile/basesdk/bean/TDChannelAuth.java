/*
 * Immutable holder for one channel's live-preview permission value, set once in the constructor
 * and read back through getRmtRealplayAuth.
 */
package com.mobile.basesdk.bean;

/**
 * 用户对一个通道的权限
 */
public class TDChannelAuth {
    private final int rmtRealplayAuth;

    public TDChannelAuth(int rmtRealplayAuth) {
        this.rmtRealplayAuth = rmtRealplayAuth;
    }

    /** 预览权限: 1 有, TDChannelAuthStatus 其它值为没有 */
    public int getRmtRealplayAuth() {
        return rmtRealplayAuth;
    }
}
