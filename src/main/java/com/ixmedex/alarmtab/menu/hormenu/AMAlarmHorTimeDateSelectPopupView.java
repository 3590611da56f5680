/*
 * Shows a slide-in popup with a month calendar and a time label, so the user can pick an alarm
 * query date and time and hand them to a delegate. XPopup calls initPopupContent to wire views and
 * listeners and restore any date in queryDate, and doAfterShow restores that date again once the
 * popup is visible. recordData marks days that have alarms on the displayed month, and
 * queryTimeTemp holds the working time between updateTime, the clear button and confirm. Confirm
 * builds the chosen date, passes it with the time to the delegate, then dismisses.
 */
package com.ixmedex.alarmtab.menu.hormenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmedex.R;
import com.commonwiget.calendarviewpager.CalendarLisenter;
import com.commonwiget.calendarviewpager.CalendarView;
import com.commonwiget.calendarviewpager.TDCalendar;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * @Desc: 时间日期选项弹窗
 */
public class AMAlarmHorTimeDateSelectPopupView extends BasePopupView implements View.OnClickListener, CalendarLisenter.OnCalendarSelectListener, CalendarLisenter.OnYearChangeListener, CalendarLisenter.OnMonthChangeListener {
    // 存在报警信息的日期数据
    protected List<Integer> recordData = new ArrayList<>();
    private String queryDate;
    private String queryTime;

    private CalendarView mCalendarView;
    private TextView titleCurrentMonth;
    private TextView timeSelect;
    private ImageView alarmTimeSelectIv;
    private AMAlarmDateSelectDelegate delegate;
    private ImageView timeClearIv;
    private String queryTimeTemp;

    public AMAlarmHorTimeDateSelectPopupView(Context context) {
        super(context);
        // Read once per instance, before XPopup builds the content, because initPopupContent uses
        // it to choose the first day of the week.
        iranTimeSwitch = AppUtils.getIranTimeSwitch(context);
    }
    private boolean iranTimeSwitch;
    @Override
    protected void doAfterShow() {
        super.doAfterShow();
        if (queryDate != null && !TextUtils.isEmpty(queryDate)) {
            String[] splitDate = queryDate.split("-");
            if (splitDate.length > 2) { // 日期包含年、月、日
                mCalendarView.scrollToCalendar(Integer.parseInt(splitDate[0]), Integer.parseInt(splitDate[1]), Integer.parseInt(splitDate[2]));
                updateTime(queryTimeTemp);
            }
            setSchemeDay();
        }
    }

    @Override
    protected int getPopupLayoutId() {
        // Returns the implementation layout as the whole popup layout, so the XML is used directly
        // as the popup body.
        return getImplLayoutId();
    }
    /**
     * 返回自定义弹窗的布局, 你可以在这个布局中拿到add进来的View
     * return 自定义弹窗的布局
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.am_hor_date_select_pop_view;
    }
    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        mCalendarView = findViewById(R.id.calendar);
        // Looked up first: switching to the Persian calendar reports its month to onMonthChange.
        titleCurrentMonth = findViewById(R.id.tv_current_month);
        // Listeners are set before the week-start change and the scrolls below, so callbacks those
        // calls fire already reach this view.
        mCalendarView.setAllMode();
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);

        // With the switch on, weeks start on Saturday; otherwise they start on Sunday.
        if (iranTimeSwitch){
            mCalendarView.setWeekStarWithSat();
        }else {
            mCalendarView.setWeekStarWithSun();
        }

        TextView tvTimeSure = findViewById(R.id.tv_select_time_confirm);
        timeSelect = findViewById(R.id.tv_select_time);
        alarmTimeSelectIv = findViewById(R.id.iv_select_time);

        ImageView ivLeft = findViewById(R.id.iv_left_arrow);
        ImageView ivRight = findViewById(R.id.iv_right_arrow);
        ImageView ivClose = findViewById(R.id.iv_time_close);
        timeClearIv = findViewById(R.id.iv_clear_select_time);

        tvTimeSure.setOnClickListener(this);
        timeSelect.setOnClickListener(this);
        alarmTimeSelectIv.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        // The empty area outside the panel dismisses the popup, and rapid repeat taps are ignored.
        findViewById(R.id.v_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isContinuousClick()){
                    return;
                }
                dismiss();
            }
        });
        // Unlike the other buttons, clearing resets the label even when no delegate is set, and
        // only then notifies the delegate.
        findViewById(R.id.iv_clear_select_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTime("");
                if (delegate != null) {
                    delegate.clearSelectTime();
                }
            }
        });

        // Restores the calendar position first, then marks alarm days for whichever month that
        // leaves on screen.
        resetDateTime();
        setSchemeDay();
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }

    /**
     * 选中的具体时间
     * @param originTime
     */
    public void updateTime(String originTime) {
        // Calls before initPopupContent are dropped, because the views are still null then and
        // nothing is stored.
        if (timeSelect == null) {
            return;
        }
        // A null or empty time clears queryTimeTemp, shows the not-set text and hides the clear
        // icon, so confirm then passes a null time.
        if (!TextUtils.isEmpty(originTime)) { // 选中时间
            queryTimeTemp = originTime;
            timeSelect.setText(originTime);
            timeClearIv.setVisibility(View.VISIBLE);
        } else {
            queryTimeTemp = null;
            timeSelect.setText(BCLStringUtils.getString(R.string.am_device_alarm_time_not_set));
            timeClearIv.setVisibility(View.GONE);
        }
    }

    /**
     * 日历显示-有报警记录的日期标记
     */
    private void setSchemeDay() {
        // An empty list does nothing, so marks set earlier stay in place.
        if (!recordData.isEmpty()) {
            int year = mCalendarView.getCurYear();
            int month = mCalendarView.getCurMonth();
            HashMap<String, TDCalendar> map = new HashMap<>();
            for (int i = 0; i < recordData.size(); i++) {
                // 要显示选中状态的日期，建日历日期从 1-31号， 获取到的是0-30号，需要加1
                int day = recordData.get(i)+1;
                // Entries are zero-based days: the entries 0 and 14 mark days 1 and 15 of the
                // displayed month, with schemes "0" and "14". Equal entries share one map key and
                // collapse into one mark.
                TDCalendar calendar = new TDCalendar(year, month, day);
                calendar.setScheme(String.valueOf(recordData.get(i)));
                map.put(calendar.toString(), calendar);
            }
            mCalendarView.setSchemeDate(map);
            invalidate();
        }
    }


    public AMAlarmHorTimeDateSelectPopupView setDelegate(AMAlarmDateSelectDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Without a delegate every button here, including the month arrows and close, does
        // nothing.
        if (delegate == null) return;
        int id = v.getId();
        if (id == R.id.tv_select_time_confirm) {
            confirmDateTime();
            // The delegate is notified before dismiss, and confirmDateTime catches the delegate's
            // exceptions, so the popup still closes.
            dismiss();
        } else if (id == R.id.tv_select_time || id == R.id.iv_select_time) {
            delegate.onClickSelectTime(queryTimeTemp);
        } else if (id == R.id.iv_left_arrow) {
            if (mCalendarView != null) {
                mCalendarView.scrollToPre(true);
            }
        } else if (id == R.id.iv_right_arrow) {
            if (mCalendarView != null) {
                mCalendarView.scrollToNext(true);
            }
        } else if (id == R.id.iv_time_close) { // 关闭
            if (delegate != null) {
                delegate.onClickClose();
            }
            dismiss();
        }
    }

    private void confirmDateTime() {
        if (mCalendarView != null && mCalendarView.getSelectedCalendar() != null) {
            // Parts are joined without zero padding, so month 3 and day 5 give "<year>-3-5". That
            // matches the split-and-parse format read back in resetDateTime and doAfterShow.
            String selectDate = mCalendarView.getSelectedCalendar().getYear() + "-" + mCalendarView.getSelectedCalendar().getMonth() + "-" + mCalendarView.getSelectedCalendar().getDay();
            if (!TextUtils.isEmpty(selectDate)) {
                queryDate = selectDate;
            }
        }
        // When nothing is selected, the previous queryDate is passed through unchanged, and it may
        // be null.
        try {
            if (delegate != null) {
                delegate.onClickTimeSure(queryDate, queryTimeTemp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Date beforeOneHourToNowDate(Date date) {
        // Uses the default time zone and calendar, so subtracting an hour at 00:30 rolls back to
        // 23:30 on the previous day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.HOUR_OF_DAY, -1);
        return calendar.getTime();
    }

    /**
     * Adding an hour at 23:30 rolls forward to 00:30 on the next day.
     */
    public static Date afterOneHourToNowDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        return calendar.getTime();
    }

    public void resetDateTime(){
        if (mCalendarView != null) {
            // Scrolls to today first, so the calendar shows the current month when queryDate is
            // null or empty.
            mCalendarView.scrollToCurrent(true);
        }

        if (mCalendarView != null && !TextUtils.isEmpty(queryDate)) {
            String[] splitDate = queryDate.split("-");
            if (splitDate.length > 2) { // 日期包含年、月、日
                mCalendarView.scrollToCalendar(Integer.parseInt(splitDate[0]), Integer.parseInt(splitDate[1]), Integer.parseInt(splitDate[2]));
                updateTime(queryTimeTemp);
            }
        }
    }

    @Override
    public void onCalendarOutOfRange(TDCalendar calendar) {

    }

    @Override
    public void onCalendarSelect(TDCalendar calendar, boolean isClick) {
        // Pads the month to two digits, so month 7 shows as "07" and month 12 stays "12".
        titleCurrentMonth.setText(calendar.getYear() + "-" + (calendar.getMonth() >= 10 ? calendar.getMonth() : ("0" + calendar.getMonth())));
    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onMonthChange(int year, int month, int day) {
        // Uses the same year-month format as onCalendarSelect, then forwards the change so the
        // delegate can respond to the newly shown month.
        titleCurrentMonth.setText(year + "-" + (month >= 10 ? month : ("0" + month)));
        if (delegate != null) {
            delegate.onMonthChange(year, month, day);
        }
    }

    /**
     * 从右边进入的动画
     */
    @Override
    protected PopupAnimator getPopupAnimator() {
        // Slides in from the right edge, and getAnimationDuration makes the transition 180 ms.
        return new TranslateAnimator(getPopupImplView(), PopupAnimation.TranslateFromRight);
    }
    @Override
    public int getAnimationDuration() {
        return 180;
    }

    /**
     * Receives the popup's results: onClickTimeSure gets the built date and the working time
     * (either may be null), and onClickSelectTime gets the current working time for editing.
     */
    public interface AMAlarmDateSelectDelegate {
        /**
         * 点击确定时间
         * @param queryDate
         * @param queryTime
         */
        void onClickTimeSure(String queryDate, String queryTime);

        void onClickSelectTime(String queryTime);

        void onClickClose();

        void onMonthChange(int year, int month, int day);

        void clearSelectTime();
    }
}
