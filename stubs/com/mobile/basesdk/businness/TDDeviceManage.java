// Stand-in for the maker's device manager: keeps whether the P2P devices are logged on; no device is reached.
package com.mobile.basesdk.businness;

import com.dranonix.bclloglibrary.core.BCLLog;

public class TDDeviceManage {
    private static final TDDeviceManage INSTANCE = new TDDeviceManage();
    private boolean p2pLogon = true;

    public static TDDeviceManage getInstance() {
        return INSTANCE;
    }

    public void refreshAllAliDeviceLogonStatus() {
        p2pLogon = true;
        BCLLog.d("TDDeviceManage", "refreshAllAliDeviceLogonStatus");
    }

    public void logoffP2PDevice() {
        p2pLogon = false;
        BCLLog.d("TDDeviceManage", "logoffP2PDevice");
    }

    public boolean isP2PLogon() {
        return p2pLogon;
    }
}
