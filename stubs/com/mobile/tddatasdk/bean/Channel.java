// Stand-in bean of the maker's data SDK: a channel (video input) of a camera, read from stubs/data/devices.json.
package com.mobile.tddatasdk.bean;

import com.blankj.utilcode.util.TimeUtils;

import java.util.List;

public class Channel {
    private String strId;
    private String hostId;
    private String strCaption;
    private int iNum;
    private boolean supportFishEye;
    private List<Integer> rights;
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

    public List<Recording> getRecordings() {
        return recordings;
    }

    /** A recording on the camera's card, times as "yyyy-MM-dd HH:mm:ss". */
    public static class Recording {
        private String start;
        private String end;
        private int type;

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public int getType() {
            return type;
        }

        public long getStartMillis() {
            return TimeUtils.string2Millis(start);
        }

        public long getEndMillis() {
            return TimeUtils.string2Millis(end);
        }
    }
}
