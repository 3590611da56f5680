// Stand-in for the maker's fish-eye rendering SDK: no dewarping is done here, so stopping it only logs.
package com.mobile.fisheyesdk;

import com.dranonix.bclloglibrary.core.BCLLog;

public class FishEyePlayerManage {
    private static final FishEyePlayerManage INSTANCE = new FishEyePlayerManage();

    public static FishEyePlayerManage getInstance() {
        return INSTANCE;
    }

    public void stopRealPlay(String playerId) {
        BCLLog.d("FishEyePlayerManage", "stop fish-eye rendering of " + playerId);
    }
}
