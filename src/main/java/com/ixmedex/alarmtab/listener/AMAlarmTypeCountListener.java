package com.ixmedex.alarmtab.listener;

import com.ixmedex.alarmtab.bean.AlarmTypeCountBean;

/**
 * Callback fired with the type-count cell that was tapped.
 */
public interface AMAlarmTypeCountListener {
    void onClickItemAlarmTypeCountViewListener(AlarmTypeCountBean item);
}
