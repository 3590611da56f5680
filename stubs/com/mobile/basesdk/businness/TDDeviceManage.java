// Stand-in for the maker's device manager: logs the P2P devices' log-on and log-off; no device is reached.
package com.mobile.basesdk.businness;

import com.dranonix.bclloglibrary.core.BCLLog;

public class TDDeviceManage {
    private static final TDDeviceManage INSTANCE = new TDDeviceManage();

    public static TDDeviceManage getInstance() {
        return INSTANCE;
    }

    public void refreshAllAliDeviceLogonStatus() {
        BCLLog.d("TDDeviceManage", "refreshAllAliDeviceLogonStatus");
    }

    public void logoffP2PDevice() {
        BCLLog.d("TDDeviceManage", "logoffP2PDevice");
    }
}
