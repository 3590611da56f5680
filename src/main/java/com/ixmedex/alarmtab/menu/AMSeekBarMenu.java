/*
 * Builds a horizontal bar in code: a start-time label, a seek bar and a total-time label, with no
 * listeners of its own. Callers reach the three views through the getters to set the text and
 * handle seeking.
 */
package com.ixmedex.alarmtab.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 报警录像进度条: 开始时间、进度 (0-100)、总时长; 竖屏时放在预览上, 横屏时放进横屏菜单
 */
public class AMSeekBarMenu extends LinearLayout {
    private final TextView startTime;
    private final TextView endTime;
    private final SeekBar seekBar;

    public AMSeekBarMenu(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        startTime = timeView(context);
        endTime = timeView(context);
        seekBar = new SeekBar(context);
        // Progress is a percentage, so 50 means halfway through the clip.
        seekBar.setMax(100);
        addView(startTime);
        // Zero width with weight 1 lets the seek bar fill whatever space the two labels leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(endTime);
    }

    private static TextView timeView(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(12);
        return view;
    }

    /** 时间文字的显示 (横屏菜单里显示) */
    public void setAlarmVideoTimeVisibility(int visibility) {
        startTime.setVisibility(visibility);
        endTime.setVisibility(visibility);
    }

    public SeekBar getSeekBarView() {
        return seekBar;
    }

    public TextView getStartTimeView() {
        return startTime;
    }

    public TextView getEndTimeView() {
        return endTime;
    }
}
