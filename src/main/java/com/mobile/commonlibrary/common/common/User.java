package com.mobile.commonlibrary.common.common;

/**
 * 登录的用户 (普通账号或游客), 由 LoginUtils 保存在沙盒 "userInfo" 中
 */
public class User {
    private String strId;
    //已退出登录
    private boolean isLogout;
    //视频 VIP 可开通的窗口数
    private int videoVipWindowCount;

    public String getStrId() {
        return strId;
    }

    public boolean isLogout() {
        return isLogout;
    }

    public int getVideoVipWindowCount() {
        return videoVipWindowCount;
    }
}
