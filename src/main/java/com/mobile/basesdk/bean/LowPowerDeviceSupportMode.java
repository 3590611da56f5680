package com.mobile.basesdk.bean;

/**
 * A multi-functional device, please dynamically adjust the functions of the APP relying on these modes according to the support of the device
 */
public class LowPowerDeviceSupportMode {
    //The device supports panoramic sleep
    boolean isSupportAov;
    //The device supports low power consumption
    boolean isSupportLowPower;
    //Support timed photography
    boolean isSupportTimerLapsePhoto;
    //full-time observation
    boolean isSupportConstantAov;
    //Smart Sleep
    boolean isSupportSmartSleep;

    /**
     * Parameter order differs from field order: low power comes first and aov second. All five are
     * boolean, so swapped arguments still compile without error.
     */
    public LowPowerDeviceSupportMode(boolean isSupportLowPower, boolean isSupportAov, boolean isSupportTimerLapsePhoto, boolean isSupportConstantAov, boolean isSupportSmartSleep) {
        this.isSupportLowPower = isSupportLowPower;
        this.isSupportAov = isSupportAov;
        this.isSupportTimerLapsePhoto = isSupportTimerLapsePhoto;
        this.isSupportConstantAov = isSupportConstantAov;
        this.isSupportSmartSleep = isSupportSmartSleep;
    }

    /**
     * Fields are package-private, so other classes in this package can change them without going
     * through these setters.
     */
    public boolean isSupportLowPower() {
        return isSupportLowPower;
    }

    public void setSupportLowPower(boolean supportLowPower) {
        isSupportLowPower = supportLowPower;
    }

    public boolean isSupportAov() {
        return isSupportAov;
    }

    public void setSupportAov(boolean supportAov) {
        isSupportAov = supportAov;
    }

    public boolean isSupportTimerLapsePhoto() {
        return isSupportTimerLapsePhoto;
    }

    public void setSupportTimerLapsePhoto(boolean supportTimerLapsePhoto) {
        isSupportTimerLapsePhoto = supportTimerLapsePhoto;
    }

    public boolean isSupportConstantAov() {
        return isSupportConstantAov;
    }

    public void setSupportConstantAov(boolean supportConstantAov) {
        isSupportConstantAov = supportConstantAov;
    }

    public boolean isSupportSmartSleep() {
        return isSupportSmartSleep;
    }

    public void setSupportSmartSleep(boolean supportSmartSleep) {
        isSupportSmartSleep = supportSmartSleep;
    }
}
