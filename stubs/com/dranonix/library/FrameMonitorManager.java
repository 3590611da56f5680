// Stand-in for the maker's frame-rate monitor: logs the start.
package com.dranonix.library;

import android.app.Application;
import android.content.Context;

import com.dranonix.bclloglibrary.core.BCLLog;

/**
 * init only logs; no frame timing is measured.
 */
public class FrameMonitorManager {
    private static final FrameMonitorManager INSTANCE = new FrameMonitorManager();

    public static FrameMonitorManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, Context context) {
        BCLLog.d("FrameMonitorManager", "frame monitor started for " + context.getPackageName());
    }
}
