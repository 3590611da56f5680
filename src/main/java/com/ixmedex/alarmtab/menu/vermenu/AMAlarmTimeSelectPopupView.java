/*
 * Bottom popup with hour and minute NumberPickers. The time given at construction or through
 * showTime is stored and drawn onto the pickers once initPopupContent has found them. Confirm and
 * cancel dismiss the popup and then call the overridable onTimeSure and onTimeCancel hooks, which
 * by default forward to the delegate if one is set.
 */
package com.ixmedex.alarmtab.menu.vermenu;

import android.content.Context;
import android.text.TextUtils;
import android.widget.NumberPicker;

import com.ixmedex.R;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 报警时间选择 (时:分), 从底部弹出; 确定时把 "HH:mm" 交给代理
 */
public class AMAlarmTimeSelectPopupView extends BottomPopupView {
    private String time;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private AMAlarmTimeSelectDelegate delegate;

    public AMAlarmTimeSelectPopupView(Context context, String time) {
        super(context);
        this.time = time;
    }

    public AMAlarmTimeSelectPopupView setDelegate(AMAlarmTimeSelectDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.am_time_select_pop_view;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        hourPicker = findViewById(R.id.np_hour);
        minutePicker = findViewById(R.id.np_minute);
        // With the picker's default minimum of 0, this gives 0-23 hours and 0-59 minutes.
        hourPicker.setMaxValue(23);
        minutePicker.setMaxValue(59);
        showTime(time);
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            // For hour 9 and minute 5 this yields "09:05"; Locale.US keeps the digits ASCII.
            onTimeSure(String.format(Locale.US, "%02d:%02d", hourPicker.getValue(), minutePicker.getValue()));
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            onTimeCancel();
        });
    }

    /** "HH:mm"; 空时显示当前时间 */
    protected void showTime(String time) {
        this.time = time;
        // The pickers are null until initPopupContent, which calls showTime again with the stored
        // value.
        if (hourPicker == null) {
            return;
        }
        Calendar now = Calendar.getInstance();
        // A value is used only if it splits into exactly two parts. "7:30" sets 7 and 30, while
        // "730" or null falls back to the current time. A non-numeric part makes parseInt throw
        // NumberFormatException.
        String[] split = TextUtils.isEmpty(time) ? new String[0] : time.split(":");
        hourPicker.setValue(split.length == 2 ? Integer.parseInt(split[0]) : now.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(split.length == 2 ? Integer.parseInt(split[1]) : now.get(Calendar.MINUTE));
    }

    protected void onTimeSure(String selectTime) {
        if (delegate != null) {
            delegate.onClickTimeSure(selectTime);
        }
    }

    protected void onTimeCancel() {
        if (delegate != null) {
            delegate.onCancel();
        }
    }

    public interface AMAlarmTimeSelectDelegate {
        void onClickTimeSure(String selectTime);

        void onCancel();
    }
}
