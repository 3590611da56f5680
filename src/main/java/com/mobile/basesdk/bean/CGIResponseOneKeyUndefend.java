/*
 * Maps a one-key undefend XML document (root element OneKeyUndefend) to and from Java objects
 * through XStream annotations, where each alias names the element that a class or field is read
 * from and written to. The root holds four independent sections: an Undefend mode, a PeriodList of
 * time blocks, and two groups of linkage switches, IPCLinkageItem and LinkageItem, each one its
 * own inner class. A section whose element is absent leaves its field null, so callers must
 * null-check each section getter before reading the values inside it. The class holds no logic:
 * every getter and setter only stores or returns a reference or a primitive.
 */
package com.mobile.basesdk.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.ArrayList;

@XStreamAlias("OneKeyUndefend")
public class CGIResponseOneKeyUndefend implements Serializable {

    /**
     * Bound to the Undefend child element and null until it is set or parsed.
     */
    @XStreamAlias("Undefend")
    private Undefend undefend;

    public Undefend getUndefend() {
        return undefend;
    }

    public void setUndefend(Undefend undefend) {
        this.undefend = undefend;
    }

    /**
     * Non-static inner class, so each instance keeps a hidden reference to an enclosing
     * CGIResponseOneKeyUndefend. Code outside this class must create it as outer.new Undefend(),
     * and Java serialization of it also writes out that enclosing object.
     */
    @XStreamAlias("Undefend")
    public class Undefend implements Serializable {
        /**
         * Plain int with no range check here; a missing element leaves 0, which cannot be told
         * apart from an explicit 0.
         */
        @XStreamAlias("undefendMode")
        private int undefendMode;

        public int getUndefendMode() {
            return undefendMode;
        }

        public void setUndefendMode(int undefendMode) {
            this.undefendMode = undefendMode;
        }
    }

    /**
     * Independent of Undefend, so a response may carry either one without the other.
     */
    @XStreamAlias("PeriodList")
    private PeriodList periodList;

    public PeriodList getPeriodList() {
        return periodList;
    }

    public void setPeriodList(PeriodList periodList) {
        this.periodList = periodList;
    }

    @XStreamAlias("PeriodList")
    public class PeriodList implements Serializable {
        /**
         * Null when the TimeBlockList element is absent; the layout of each entry comes from
         * CGITimeBlock's own mapping.
         */
        @XStreamAlias("TimeBlockList")
        private ArrayList<CGITimeBlock> timeBlockList;

        /**
         * Returns the stored list itself, not a copy, so adding or removing blocks through the
         * result changes this bean.
         */
        public ArrayList<CGITimeBlock> getTimeBlockList() {
            return timeBlockList;
        }

        public void setTimeBlockList(ArrayList<CGITimeBlock> timeBlockList) {
            this.timeBlockList = timeBlockList;
        }
    }

    /**
     * Switch group whose tag names partly overlap with LinkageItem's (emailEnable, recordEnable).
     * Because they sit under different parent elements, the two sets are parsed and stored
     * separately.
     */
    @XStreamAlias("IPCLinkageItem")
    private IPCLinkageItem ipcLinkageItem;

    public IPCLinkageItem getIpcLinkageItem() {
        return ipcLinkageItem;
    }

    public void setIpcLinkageItem(IPCLinkageItem ipcLinkageItem) {
        this.ipcLinkageItem = ipcLinkageItem;
    }

    /**
     * Non-static inner class, with the same construction and serialization rule as Undefend.
     */
    @XStreamAlias("IPCLinkageItem")
    public class IPCLinkageItem implements Serializable {
        /**
         * Every flag in this group is a primitive boolean, so an element missing from the XML
         * leaves false. False can therefore mean either switched off or not reported.
         */
        @XStreamAlias("soundEnable")
        private boolean soundEnable;

        public boolean isSoundEnable() { return soundEnable; }

        public void setSoundEnable(boolean soundEnable) { this.soundEnable = soundEnable; }

        @XStreamAlias("whiteLightEnable")
        private boolean whiteLightEnable;

        public boolean isWhiteLightEnable() { return whiteLightEnable; }

        public void setWhiteLightEnable(boolean whiteLightEnable) { this.whiteLightEnable = whiteLightEnable; }

        @XStreamAlias("recordEnable")
        private boolean recordEnable;

        public boolean isRecordEnable() { return recordEnable; }

        public void setRecordEnable(boolean recordEnable) { this.recordEnable = recordEnable; }

        @XStreamAlias("snapEnable")
        private boolean snapEnable;

        public boolean isSnapEnable() {
            return snapEnable;
        }

        public void setSnapEnable(boolean snapEnable) { this.snapEnable = snapEnable; }

        @XStreamAlias("portOutEnable")
        private boolean portOutEnable;

        public boolean isPortOutEnable() { return portOutEnable; }

        public void setPortOutEnable(boolean portOutEnable) { this.portOutEnable = portOutEnable; }

        @XStreamAlias("laserEnable")
        private boolean laserEnable;

        public boolean isLaserEnable() { return laserEnable; }

        public void setLaserEnable(boolean laserEnable) { this.laserEnable = laserEnable; }

        @XStreamAlias("ptzEnable")
        private boolean ptzEnable;

        public boolean isPtzEnable() {
            return ptzEnable;
        }

        public void setPtzEnable(boolean ptzEnable) {
            this.ptzEnable = ptzEnable;
        }

        @XStreamAlias("dualLightEnable")
        private boolean dualLightEnable;

        public boolean isDualLightEnable() { return dualLightEnable; }

        public void setDualLightEnable(boolean dualLightEnable) { this.dualLightEnable = dualLightEnable; }

        @XStreamAlias("guardLightEnable")
        private boolean guardLightEnable;

        public boolean isGuardLightEnable() { return guardLightEnable; }

        public void setGuardLightEnable(boolean guardLightEnable) { this.guardLightEnable = guardLightEnable; }

        @XStreamAlias("emailEnable")
        private boolean emailEnable;

        public boolean isEmailEnable() { return emailEnable; }

        public void setEmailEnable(boolean emailEnable) { this.emailEnable = emailEnable; }

        @XStreamAlias("ftpEnable")
        private boolean ftpEnable;

        public boolean isFtpEnable() {
            return ftpEnable;
        }

        public void setFtpEnable(boolean ftpEnable) {
            this.ftpEnable = ftpEnable;
        }

        @XStreamAlias("uploadNotifyEnable")
        private boolean uploadNotifyEnable;

        public boolean isUploadNotifyEnable() {
            return uploadNotifyEnable;
        }

        public void setUploadNotifyEnable(boolean uploadNotifyEnable) {
            this.uploadNotifyEnable = uploadNotifyEnable;
        }

        @XStreamAlias("smartLightEnable")
        private boolean smartLightEnable;

        public boolean isSmartLightEnable() { return smartLightEnable; }

        public void setSmartLightEnable(boolean smartLightEnable) { this.smartLightEnable = smartLightEnable; }

    }

    /**
     * Second switch group, read from the LinkageItem element; null when the response omits it.
     */
    @XStreamAlias("LinkageItem")
    private LinkageItem linkageItem;

    public LinkageItem getLinkageItem() {
        return linkageItem;
    }

    public void setLinkageItem(LinkageItem linkageItem) {
        this.linkageItem = linkageItem;
    }

    /**
     * Non-static inner class like the others, and its boolean flags follow the same
     * false-when-absent rule.
     */
    @XStreamAlias("LinkageItem")
    public class LinkageItem implements Serializable {

        @XStreamAlias("audioshowEnable")
        private boolean audioshowEnable;

        public boolean isAudioshowEnable() { return audioshowEnable; }

        public void setAudioshowEnable(boolean audioshowEnable) { this.audioshowEnable = audioshowEnable; }

        @XStreamAlias("screenshowEnable")
        private boolean screenshowEnable;

        public boolean isScreenshowEnable() {
            return screenshowEnable;
        }

        public void setScreenshowEnable(boolean screenshowEnable) {
            this.screenshowEnable = screenshowEnable;
        }

        /**
         * Separate from IPCLinkageItem's emailEnable: changing one leaves the other untouched.
         */
        @XStreamAlias("emailEnable")
        private boolean emailEnable;

        public boolean isEmailEnable() {
            return emailEnable;
        }

        public void setEmailEnable(boolean emailEnable) {
            this.emailEnable = emailEnable;
        }

        @XStreamAlias("singlepictureEnable")
        private boolean singlepictureEnable;

        public boolean isSinglepictureEnable() { return singlepictureEnable; }

        public void setSinglepictureEnable(boolean singlepictureEnable) { this.singlepictureEnable = singlepictureEnable; }

        @XStreamAlias("planEnable")
        private boolean planEnable;

        public boolean isPlanEnable() { return planEnable; }

        public void setPlanEnable(boolean planEnable) { this.planEnable = planEnable; }

        @XStreamAlias("voiceMsgEnable")
        private boolean voiceMsgEnable;

        public boolean isVoiceMsgEnable() {
            return voiceMsgEnable;
        }

        public void setVoiceMsgEnable(boolean voiceMsgEnable) {
            this.voiceMsgEnable = voiceMsgEnable;
        }

        @XStreamAlias("outputIOEnable")
        private boolean outputIOEnable;

        public boolean isOutputIOEnable() {
            return outputIOEnable;
        }

        public void setOutputIOEnable(boolean outputIOEnable) {
            this.outputIOEnable = outputIOEnable;
        }

        /**
         * Independent of the recordEnable flag in IPCLinkageItem, even though both use the same
         * element name.
         */
        @XStreamAlias("recordEnable")
        private boolean recordEnable;

        public boolean isRecordEnable() {
            return recordEnable;
        }

        public void setRecordEnable(boolean recordEnable) {
            this.recordEnable = recordEnable;
        }

        @XStreamAlias("snapshotEnable")
        private boolean snapshotEnable;

        public boolean isSnapshotEnable() {
            return snapshotEnable;
        }

        public void setSnapshotEnable(boolean snapshotEnable) {
            this.snapshotEnable = snapshotEnable;
        }

        @XStreamAlias("appEnable")
        private boolean appEnable;

        public boolean isAppEnable() {
            return appEnable;
        }

        public void setAppEnable(boolean appEnable) {
            this.appEnable = appEnable;
        }

        @XStreamAlias("ipcUndefendEnable")
        private boolean ipcUndefendEnable;

        public boolean isIpcUndefendEnable() {
            return ipcUndefendEnable;
        }

        public void setIpcUndefendEnable(boolean ipcUndefendEnable) {
            this.ipcUndefendEnable = ipcUndefendEnable;
        }

        /**
         * Only non-boolean member of the group. It keeps the raw text of the chnList element
         * without parsing it, so any splitting is left to the caller, and it is null when the
         * element is absent.
         */
        @XStreamAlias("chnList")
        private String chnList;

        public String getChnList() {
            return chnList;
        }

        public void setChnList(String chnList) {
            this.chnList = chnList;
        }

    }
}
