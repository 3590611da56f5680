/*
 * Eagerly created singleton; startActionLog only writes a BCLLog debug line saying whether action
 * logging started (true) or stopped (false).
 */
package com.mobile.commonlibrary.common.common;

import android.content.Context;

import com.dranonix.bclloglibrary.core.BCLLog;

/**
 * 用户操作日志
 */
public class TDLogManager {
    private static final TDLogManager INSTANCE = new TDLogManager();

    public static TDLogManager getInstance() {
        return INSTANCE;
    }

    public void startActionLog(Context context, boolean start) {
        BCLLog.d("TDLogManager", "action log " + (start ? "started" : "stopped"));
    }
}
