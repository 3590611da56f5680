// Stand-in for the maker's P2P/SIP SDK server manager: no SIP server is reached, the log on/off state is kept.
package com.mobile.tdp2psdk;

import com.dranonix.bclloglibrary.core.BCLLog;

public class TDServerManage {
    private static final TDServerManage INSTANCE = new TDServerManage();
    private boolean sipLogon = true;
    private boolean loopThread = true;

    public static TDServerManage getInstance() {
        return INSTANCE;
    }

    public void logonAllSipServer() {
        sipLogon = true;
        BCLLog.d("TDServerManage", "logonAllSipServer");
    }

    public void logoffAllSipServer() {
        sipLogon = false;
        BCLLog.d("TDServerManage", "logoffAllSipServer");
    }

    public void setLoopThread(boolean loop) {
        loopThread = loop;
    }

    public boolean isSipLogon() {
        return sipLogon;
    }

    public boolean isLoopThread() {
        return loopThread;
    }
}
