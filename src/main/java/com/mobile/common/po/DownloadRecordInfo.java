/*
 * Describes one record download by host id, channel, time range and target file, with a mutable
 * state taken from the STATE_ constants. isSameRecord treats two entries as the same when host,
 * channel and both times match, regardless of file path or state.
 */
package com.mobile.common.po;

/**
 * 一个云录像下载任务: 通道、时间段、保存路径与状态
 */
public class DownloadRecordInfo {
    /**
     * A new record reads as STATE_WAITING, because the constructor does not set state and int
     * fields default to 0.
     */
    public static final int STATE_WAITING = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_DONE = 3;
    public static final int STATE_FAILED = 4;

    private final String hostId;
    private final int channelNum;
    private final String startTime;
    private final String endTime;
    private final String filePath;
    private int state;

    public DownloadRecordInfo(String hostId, int channelNum, String startTime, String endTime, String filePath) {
        this.hostId = hostId;
        this.channelNum = channelNum;
        this.startTime = startTime;
        this.endTime = endTime;
        this.filePath = filePath;
    }

    public String getHostId() {
        return hostId;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getState() {
        return state;
    }

    /**
     * No range check is made, so any int is stored; only the STATE_ constants have meaning here.
     */
    public void setState(int state) {
        this.state = state;
    }

    /** 同一通道同一时间段 */
    public boolean isSameRecord(DownloadRecordInfo other) {
        // this record's hostId, startTime and endTime and the other record itself must be
        // non-null, or a NullPointerException is thrown, while null fields on other just give
        // false. For example, the same host, channel 2 and the same times with a different
        // filePath still count as the same record.
        return hostId.equals(other.hostId) && channelNum == other.channelNum && startTime.equals(other.startTime)
                && endTime.equals(other.endTime);
    }
}
