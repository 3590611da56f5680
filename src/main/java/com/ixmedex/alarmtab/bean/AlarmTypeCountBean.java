/*
 * Holds one alarm type code, its alarm count for the queried period, and whether that type's cell
 * is selected; selection starts false and only setSelect changes it.
 */
package com.ixmedex.alarmtab.bean;

/**
 * 一种报警类型 (1 人形, 2 车辆, 3 画面变化, 4 哭声, 5 呼叫, 6 智能, 7 宠物, 8 人车) 的报警数与选中状态
 */
public class AlarmTypeCountBean {
    public int alarmType;
    public int alarmCount;
    public boolean isSelect;

    public AlarmTypeCountBean(int alarmType, int alarmCount) {
        this.alarmType = alarmType;
        this.alarmCount = alarmCount;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public int getAlarmCount() {
        return alarmCount;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
