/*
 * Alarm message record populated by Gson from a cloud query. It carries the source host and
 * channel, device-local and UTC times, type and subtype ids, display texts, a cover image and
 * optional face-capture details. Apart from strImage and isSelect, no method changes a field after
 * parsing, so the rest stay exactly as received. Times are kept as strings, so callers must parse
 * dtTime and dtTimeUTC themselves.
 */
package com.mobile.commonlibrary.business.alarmModule.bean;

/**
 * 一条报警消息, 由设备云查询得到 (Gson 按字段名解析)
 */
public class Alarm {
    /** 数据来源的连接方式 (TDEnumeration.ConnType) */
    private int dataType;
    private String strId;
    private String strHostId;
    private int iChannelNum;
    /** 设备本地时间 yyyy-MM-dd HH:mm:ss */
    private String dtTime;
    /** UTC 时间, 单位秒 */
    private String dtTimeUTC;
    private int iAlarmTypeId;
    private int alarmSubTypeId;
    private int alarmMode;
    private String alarmSubParam;
    /** 统计类型, 同 AlarmTypeCountBean.alarmType */
    private int countType;
    private String alarmTypeName;
    private boolean enableIntelAlarm;
    private String title;
    private String body;
    /** 封面图: 云端图片 id, 下载后为本地路径 */
    private String strImage;
    /**
     * Gson leaves this null when the response lacks the nested object, so readers must check it
     * before use.
     */
    private FaceAlarmInfo faceAlarmInfo;
    /** 1: 正在播放 */
    private int isSelect;

    public int getDataType() {
        return dataType;
    }

    public String getStrId() {
        return strId;
    }

    public String getStrHostId() {
        return strHostId;
    }

    public int getiChannelNum() {
        return iChannelNum;
    }

    public String getDtTime() {
        return dtTime;
    }

    public String getDtTimeUTC() {
        return dtTimeUTC;
    }

    public int getiAlarmTypeId() {
        return iAlarmTypeId;
    }

    public int getAlarmSubTypeId() {
        return alarmSubTypeId;
    }

    public int getAlarmMode() {
        return alarmMode;
    }

    public String getAlarmSubParam() {
        return alarmSubParam;
    }

    public int getCountType() {
        return countType;
    }

    public String getAlarmTypeName() {
        return alarmTypeName;
    }

    public boolean isEnableIntelAlarm() {
        return enableIntelAlarm;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getStrImage() {
        return strImage;
    }

    public void setStrImage(String strImage) {
        this.strImage = strImage;
    }

    public FaceAlarmInfo getFaceAlarmInfo() {
        return faceAlarmInfo;
    }

    public int getIsSelect() {
        return isSelect;
    }

    /**
     * The only writer besides setStrImage; it lets a list mark which alarm is the one now playing.
     */
    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
