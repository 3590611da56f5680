// Stand-in for the maker's device object (easysdk TDEasyDevice): no camera is reached. It answers from the
// camera's entry in stubs/data/devices.json (connectStatus, workState, net, realTimePos, channels' recordings).
package com.mobile.easysdk.sdk;

import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.ArrayList;
import java.util.List;

public class TDEasyDevice {
    private final Host host;

    TDEasyDevice(Host host) {
        this.host = host;
    }

    /** 1 = online */
    public int getDeviceLogonStatus() {
        return host.getConnectStatus();
    }

    /** 0 = working, 1 = low power (wakes up on play), 2 = shut down */
    public int getDeviceWorkState() {
        return host.getWorkState();
    }

    public boolean isSupportNet4g() {
        return "4g".equals(host.getNet());
    }

    public boolean isSupportNetWifi() {
        return !isSupportNet4g();
    }

    public void isSupportRealTimePosAbility(int channelNo, TDSDKListener.TDGetSupportRealTimePosCallBack callBack) {
        if (host.getConnectStatus() != 1) {
            callBack.onError(-1, "device offline");
            return;
        }
        callBack.onSuccess(host.isRealTimePos());
    }

    /** A channel's recordings on the day starting at dayStartMs (local midnight): {start, end} in ms. */
    public List<long[]> queryRecordFiles(int channelNo, long dayStartMs) {
        List<long[]> list = new ArrayList<>();
        if (host.getConnectStatus() != 1) {
            return list;
        }
        for (Channel channel : host.getChannels()) {
            if (channel.getiNum() == channelNo && channel.getRecordings() != null) {
                for (Channel.Recording r : channel.getRecordings()) {
                    list.add(new long[]{dayStartMs + r.getStartOfDay(), dayStartMs + r.getEndOfDay()});
                }
            }
        }
        return list;
    }
}
