// Stand-in bean of the maker's data SDK: a channel (video input) of a camera, read from stubs/data/devices.json.
package com.mobile.tddatasdk.bean;

import java.util.List;

public class Channel {
    private String strId;
    private String hostId;
    private String strCaption;
    private int iNum;
    private boolean supportFishEye;
    private List<Integer> rights;
    private boolean forceUpdate;
    private List<Recording> recordings;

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

    /** Auth types the user holds on this channel (shared devices); null = all (own device). */
    public List<Integer> getRights() {
        return rights;
    }

    /** The firmware must be updated before this channel can play. */
    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public List<Recording> getRecordings() {
        return recordings;
    }

    /** A daily recording (schedule) on the camera's card, times of day as "HH:mm:ss". */
    public static class Recording {
        private String start;
        private String end;

        /** Milliseconds after midnight. */
        public long getStartOfDay() {
            return parse(start);
        }

        public long getEndOfDay() {
            return parse(end);
        }

        private static long parse(String time) {
            String[] hms = time.split(":");
            return ((Integer.parseInt(hms[0]) * 60L + Integer.parseInt(hms[1])) * 60L + Integer.parseInt(hms[2])) * 1000L;
        }
    }
}
