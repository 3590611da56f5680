package com.mobile.commonlibrary.common.common;

import android.content.Context;

import com.dranonix.bclloglibrary.core.BCLLog;

/**
 * 用户操作日志
 */
public class TDLogManager {
    private static final TDLogManager INSTANCE = new TDLogManager();
    private boolean actionLogStarted;

    public static TDLogManager getInstance() {
        return INSTANCE;
    }

    public void startActionLog(Context context, boolean start) {
        actionLogStarted = start;
        BCLLog.d("TDLogManager", "action log " + (start ? "started" : "stopped"));
    }

    public boolean isActionLogStarted() {
        return actionLogStarted;
    }
}
