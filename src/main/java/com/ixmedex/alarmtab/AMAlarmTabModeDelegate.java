package com.ixmedex.alarmtab;

/**
 * 报警页模式切换代理: AMAlarmTabView 只检查它是否已设置
 */
public interface AMAlarmTabModeDelegate {
}
