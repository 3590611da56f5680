package com.commonwiget.calendarviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.commonwiget.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calendar with a weekday title row over a month grid (month view) or one week row (week view;
 * CalendarLayout switches them). Starts in month view on today. Pre/next and a sideways swipe page
 * by month or week and keep the selected day; a tap, scrollToCurrent or scrollToCalendar selects a
 * day and shows its page. Weeks start on Sunday; setWeekStarWithSat (the Iran time switch) starts
 * them on Saturday and shows Persian dates, and then every TDCalendar in and out is Persian.
 */
public class CalendarView extends LinearLayout {
    private boolean persian;
    private int weekStart;              // first column: 0 Sunday ... 6 Saturday
    private boolean allMode;
    private boolean monthMode = true;
    private long selected;              // days since 1970-01-01
    private long weekFirst;             // first day of the week view's week
    private int pageYear, pageMonth;    // the month view's month
    private int shownYear, shownMonth;  // last month reported to the listeners
    private Map<String, TDCalendar> schemes = new HashMap<>();
    private final WeekBar weekBar;
    private final MonthViewPager monthViewPager;
    private final MonthViewPager weekViewPager;
    private CalendarLisenter.OnViewChangeListener viewChangeListener;
    private CalendarLisenter.OnYearChangeListener yearChangeListener;
    private CalendarLisenter.OnCalendarSelectListener calendarSelectListener;
    private CalendarLisenter.OnMonthChangeListener monthChangeListener;
    private CalendarLisenter.OnWeekTitleClickListener weekTitleClickListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        weekBar = new WeekBar(context);
        monthViewPager = new MonthViewPager(context, this, false);
        weekViewPager = new MonthViewPager(context, this, true);
        weekViewPager.setVisibility(GONE);
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(32)));
        addView(monthViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(weekViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        selected = today();
        showDay(selected);
        shownYear = getCurYear();
        shownMonth = getCurMonth();
    }

    // ---- dates in the current calendar system ----

    long toDay(int year, int month, int day) {
        return persian ? PersianCalenderUtil.persianToDay(year, month, day) : PersianCalenderUtil.gregorianToDay(year, month, day);
    }

    TDCalendar toCalendar(long day) {
        return persian ? PersianCalenderUtil.dayToPersian(day) : PersianCalenderUtil.dayToGregorian(day);
    }

    private int monthLength(int year, int month) {
        return persian ? PersianCalenderUtil.persianMonthLength(year, month) : PersianCalenderUtil.gregorianMonthLength(year, month);
    }

    long today() {
        Calendar now = Calendar.getInstance();
        return PersianCalenderUtil.gregorianToDay(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    /** Grid column of a day. 1970-01-01 was a Thursday. */
    int column(long day) {
        return Math.floorMod(Math.floorMod(day + 4, 7) - weekStart, 7);
    }

    // ---- what the pagers draw ----

    long selectedDay() {
        return selected;
    }

    long weekFirstDay() {
        return weekFirst;
    }

    long monthGridFirstDay() {
        long first = toDay(pageYear, pageMonth, 1);
        return first - column(first);
    }

    /** Week rows of the month view: as many as the month spans, or always 6 in all mode. */
    int monthRows() {
        long first = toDay(pageYear, pageMonth, 1);
        return allMode ? 6 : (column(first) + monthLength(pageYear, pageMonth) + 6) / 7;
    }

    boolean isInPageMonth(TDCalendar calendar) {
        return calendar.getYear() == pageYear && calendar.getMonth() == pageMonth;
    }

    boolean isScheme(TDCalendar calendar) {
        return schemes.containsKey(calendar.toString());
    }

    int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    // ---- called by the app ----

    public void setWeekStarWithSun() {
        setSystem(false, 0);
    }

    public void setWeekStarWithSat() {
        setSystem(true, 6);
    }

    private void setSystem(boolean persian, int weekStart) {
        this.persian = persian;
        this.weekStart = weekStart;
        showDay(selected);
        pageChanged();
    }

    /** Month view always has 6 rows, so its height stays the same from month to month. */
    public void setAllMode() {
        allMode = true;
        pageChanged();
    }

    public void scrollToCurrent(boolean smooth) {
        select(today(), false);
    }

    public void scrollToCalendar(int year, int month, int day) {
        if (month < 1 || month > 12 || day < 1 || day > monthLength(year, month)) {
            if (calendarSelectListener != null) {
                calendarSelectListener.onCalendarOutOfRange(new TDCalendar(year, month, day));
            }
            return;
        }
        select(toDay(year, month, day), false);
    }

    public void scrollToPre(boolean smooth) {
        step(-1);
    }

    public void scrollToNext(boolean smooth) {
        step(1);
    }

    public TDCalendar getSelectedCalendar() {
        return toCalendar(selected);
    }

    /** The seven days of the week view's week, from its first column. */
    public List<TDCalendar> getCurWeekCalendars() {
        List<TDCalendar> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            list.add(toCalendar(weekFirst + i));
        }
        return list;
    }

    /** Year of the shown page (in week view: of the selected day if it is in the week, else of the week's middle day). */
    public int getCurYear() {
        return monthMode ? pageYear : weekShownCalendar().getYear();
    }

    public int getCurMonth() {
        return monthMode ? pageMonth : weekShownCalendar().getMonth();
    }

    private TDCalendar weekShownCalendar() {
        return toCalendar(selected >= weekFirst && selected < weekFirst + 7 ? selected : weekFirst + 3);
    }

    /** Days to mark, keyed by TDCalendar.toString(). */
    public void setSchemeDate(Map<String, TDCalendar> schemeDate) {
        schemes = schemeDate != null ? new HashMap<>(schemeDate) : new HashMap<>();
        pageChanged();
    }

    public View getWeekViewPager() {
        return weekViewPager;
    }

    public MonthViewPager getMonthViewPager() {
        return monthViewPager;
    }

    public void setOnViewChangeListener(CalendarLisenter.OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    public void setOnYearChangeListener(CalendarLisenter.OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnCalendarSelectListener(CalendarLisenter.OnCalendarSelectListener listener) {
        calendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(CalendarLisenter.OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnWeekTitleClickListener(CalendarLisenter.OnWeekTitleClickListener listener) {
        weekTitleClickListener = listener;
    }

    // ---- behaviour ----

    boolean isMonthMode() {
        return monthMode;
    }

    /** Month view opens on the month the week view showed; week view opens on the selected day's week if the month holds it, else on the month's first week. */
    void setMonthMode(boolean month) {
        if (monthMode == month) return;
        if (month) {
            pageYear = getCurYear();
            pageMonth = getCurMonth();
        } else {
            long first = toDay(pageYear, pageMonth, 1);
            long day = selected >= first && selected < first + monthLength(pageYear, pageMonth) ? selected : first;
            weekFirst = day - column(day);
        }
        monthMode = month;
        monthViewPager.setVisibility(month ? VISIBLE : GONE);
        weekViewPager.setVisibility(month ? GONE : VISIBLE);
        pageChanged();
        if (viewChangeListener != null) viewChangeListener.onViewChange(month);
    }

    void onDayClick(long day) {
        select(day, true);
    }

    private void select(long day, boolean isClick) {
        selected = day;
        showDay(day);
        pageChanged();
        if (calendarSelectListener != null) calendarSelectListener.onCalendarSelect(toCalendar(day), isClick);
    }

    private void showDay(long day) {
        TDCalendar calendar = toCalendar(day);
        pageYear = calendar.getYear();
        pageMonth = calendar.getMonth();
        weekFirst = day - column(day);
    }

    private void step(int direction) {
        if (monthMode) {
            int month = pageMonth + direction;
            pageYear += month < 1 ? -1 : month > 12 ? 1 : 0;
            pageMonth = month < 1 ? 12 : month > 12 ? 1 : month;
        } else {
            weekFirst += 7 * direction;
        }
        pageChanged();
    }

    /** Redraws, and reports a new month (and year) of the shown page. */
    private void pageChanged() {
        monthViewPager.requestLayout();
        monthViewPager.invalidate();
        weekViewPager.invalidate();
        weekBar.invalidate();
        int year = getCurYear();
        int month = getCurMonth();
        if (year == shownYear && month == shownMonth) return;
        boolean newYear = year != shownYear;
        shownYear = year;
        shownMonth = month;
        if (monthChangeListener != null) {
            TDCalendar first = toCalendar(weekFirst);
            boolean weekInMonth = !monthMode && first.getYear() == year && first.getMonth() == month;
            monthChangeListener.onMonthChange(year, month, weekInMonth ? first.getDay() : 1);
        }
        if (newYear && yearChangeListener != null) yearChangeListener.onYearChange(year);
    }

    /** Weekday titles in the locale's short names, from the first day of the week; a tap tells its column. */
    private class WeekBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String[] names = DateFormatSymbols.getInstance().getShortWeekdays();

        WeekBar(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(dp(12));
            paint.setColor(ContextCompat.getColor(context, R.color.cw_calendar_grey));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cell = getWidth() / 7f;
            float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
            for (int i = 0; i < 7; i++) {
                // names[] runs Sunday = 1 ... Saturday = 7
                canvas.drawText(names[(weekStart + i) % 7 + 1], cell * i + cell / 2, y, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
                int index = Math.min(6, Math.max(0, (int) (event.getX() * 7 / getWidth())));
                if (weekTitleClickListener != null) weekTitleClickListener.onWeekTitleClick(index);
                performClick();
            }
            return true;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
