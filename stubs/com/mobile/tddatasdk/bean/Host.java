// Stand-in bean of the maker's data SDK: a camera of the account, read from stubs/data/devices.json.
package com.mobile.tddatasdk.bean;

import java.util.ArrayList;
import java.util.List;

public class Host {
    private String strId;
    private String strCaption;
    private int iConnType;
    private int iSubConnType;
    private int iDevTypeId;
    private int productType;
    private int connectStatus;
    private boolean gunballProduct;
    private List<Channel> channels = new ArrayList<>();
    private int workState;
    private String net;
    private String videoKey;
    private boolean videoVip;
    private boolean realTimePos;
    private boolean binocular;
    private int shareUserCount;

    public String getStrId() {
        return strId;
    }

    public String getStrCaption() {
        return strCaption;
    }

    public int getiConnType() {
        return iConnType;
    }

    public int getiSubConnType() {
        return iSubConnType;
    }

    public int getiDevTypeId() {
        return iDevTypeId;
    }

    public int getProductType() {
        return productType;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public boolean isGunballProduct() {
        return gunballProduct;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    /** 0 working, 1 low power, 2 shut down */
    public int getWorkState() {
        return workState;
    }

    /** "4g" or "wifi" */
    public String getNet() {
        return net;
    }

    /** Key of the camera's encrypted video; null when the video is not encrypted. */
    public String getVideoKey() {
        return videoKey;
    }

    public boolean isVideoVip() {
        return videoVip;
    }

    public boolean isRealTimePos() {
        return realTimePos;
    }

    /** Two lenses on one device (panorama + detail). */
    public boolean isBinocular() {
        return binocular;
    }

    /** Users this device is shared with. */
    public int getShareUserCount() {
        return shareUserCount;
    }
}
