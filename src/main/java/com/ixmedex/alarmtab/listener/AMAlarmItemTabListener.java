/*
 * Callback that receives the Alarm behind a tapped list item.
 */
package com.ixmedex.alarmtab.listener;

import com.mobile.commonlibrary.business.alarmModule.bean.Alarm;

public interface AMAlarmItemTabListener {
    void onClickItemAlarmDataViewListener(Alarm item);
}
