package com.mobile.commonlibrary.business.realPlayModule.bean;

import android.content.Context;

/**
 * 设备上次的预览状态: 播放到第几组 (页) , 每组几个窗口, 分屏样式
 */
public class PlayState {
    private String hostId;
    private int groupIndex;
    private int groupCount = 1;
    private int lastMoreCount = 4;//上次的多分屏数
    private boolean clickDownUp;//用户选了上下分屏

    public PlayState(String hostId, int groupCount) {
        this.hostId = hostId;
        this.groupCount = groupCount;
    }

    public String getHostId() {
        return hostId;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public int getLastMoreCount() {
        return lastMoreCount;
    }

    public void setLastMoreCount(int lastMoreCount) {
        this.lastMoreCount = lastMoreCount;
    }

    public void setClickDownUp(boolean clickDownUp) {
        this.clickDownUp = clickDownUp;
    }

    /**
     * 分屏样式: 0 普通网格, 2 上下分屏 (只在强制上下分屏或用户选过且设备支持时)
     */
    public int getScreenStyle(Context context, boolean isMoreForceUpDown, boolean isSupportScreenStyle) {
        if (isMoreForceUpDown || (clickDownUp && isSupportScreenStyle)) {
            return 2;
        }
        return 0;
    }
}
