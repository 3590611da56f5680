/*
 * Holds one boolean flag per alarm kind that a device reports as supported, plus an
 * intelligent-alarm enable flag, each with a plain getter and setter and no logic tying the flags
 * together.
 */
package com.ixmedex.alarmtab.bean;

/**
 * 报警类型支持情况
 */
public class AlarmTypeBean {
    /**
     * Every flag defaults to false until its setter runs, so a fresh bean reports nothing
     * supported.
     */
    private boolean isPersonSupport;
    private boolean isCarSupport;
    private boolean isAllSupport;
    private boolean isCrySupport;
    private boolean isPetSupport;
    private boolean isCallSupport;
    private boolean isEnableIntelAlarm;

    public boolean isPersonSupport() {
        return isPersonSupport;
    }

    public void setPersonSupport(boolean personSupport) {
        isPersonSupport = personSupport;
    }

    public boolean isCarSupport() {
        return isCarSupport;
    }

    public void setCarSupport(boolean carSupport) {
        isCarSupport = carSupport;
    }

    public boolean isAllSupport() {
        return isAllSupport;
    }

    /**
     * Setting the all flag leaves the individual kind flags unchanged, and setting those does not
     * touch it; callers must keep them consistent themselves.
     */
    public void setAllSupport(boolean allSupport) {
        isAllSupport = allSupport;
    }

    public boolean isCrySupport() {
        return isCrySupport;
    }

    public void setCrySupport(boolean crySupport) {
        isCrySupport = crySupport;
    }

    public boolean isPetSupport() {
        return isPetSupport;
    }

    public void setPetSupport(boolean petSupport) {
        isPetSupport = petSupport;
    }

    public boolean isCallSupport() {
        return isCallSupport;
    }

    public void setCallSupport(boolean callSupport) {
        isCallSupport = callSupport;
    }

    public boolean isEnableIntelAlarm() {
        return isEnableIntelAlarm;
    }

    public void setEnableIntelAlarm(boolean enableIntelAlarm) {
        isEnableIntelAlarm = enableIntelAlarm;
    }
}
