// Stand-in bean of the maker's data SDK: one stored ability (config) of a device.
package com.mobile.tddatasdk.bean;

public class RemoteConfigInfo {
    private String id;
    private String configName;
    private int state;
    private String devId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
