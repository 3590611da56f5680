// Stand-in bean of the maker's data SDK: a channel (video input) of a camera, read from stubs/data/devices.json.
package com.mobile.tddatasdk.bean;

public class Channel {
    private String strId;
    private String hostId;
    private String strCaption;
    private int iNum;
    private boolean supportFishEye;

    public String getStrId() {
        return strId;
    }

    public String getHostId() {
        return hostId;
    }

    public String getStrCaption() {
        return strCaption;
    }

    public int getiNum() {
        return iNum;
    }

    public boolean isSupportFishEye() {
        return supportFishEye;
    }
}
