/*
 * Robolectric tests for CalendarView inside a CalendarLayout. They cover Gregorian-to-Persian
 * conversion, selecting and paging by week and by month, taps, swipes and title taps on a laid-out
 * 700 px grid, drag-to-expand in each gesture mode, and the Persian Saturday-first mode. Every
 * listener appends a short line to events, so each test checks what fired and in what order.
 */
package com.commonwiget.calendarviewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {
    private CalendarLayout layout;
    private CalendarView calendar;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        layout = new CalendarLayout(RuntimeEnvironment.getApplication(), null);
        calendar = new CalendarView(layout.getContext(), null);
        layout.addView(calendar);
        calendar.setOnCalendarSelectListener(new CalendarLisenter.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(TDCalendar c) {
                events.add("out " + c);
            }

            @Override
            public void onCalendarSelect(TDCalendar c, boolean isClick) {
                events.add((isClick ? "click " : "select ") + c);
            }
        });
        // Month events carry the year, the month and the first day of the page shown, as the
        // assertions below read them.
        calendar.setOnMonthChangeListener((y, m, d) -> events.add("month " + y + "-" + m + "-" + d));
        calendar.setOnYearChangeListener(y -> events.add("year " + y));
        calendar.setOnViewChangeListener(month -> events.add(month ? "monthView" : "weekView"));
        calendar.setOnWeekTitleClickListener(i -> events.add("title " + i));
    }

    private static String day(TDCalendar c) {
        return c.getYear() + "-" + c.getMonth() + "-" + c.getDay();
    }

    /**
     * A down, a move and an up, 50 ms apart; equal start and end points make a tap.
     */
    private void touch(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /**
     * Fixes the width at 700 px so each of the seven columns is 100 px wide; the views choose the
     * height.
     */
    private void layOut() {
        layout.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 700, layout.getMeasuredHeight());
    }

    @Test
    public void persianDatesAroundNewYearAndLeapYears() {
        // 20 March 2024 is Nowruz of 1403. Year 1402 ends on its 29th of Esfand, while leap year
        // 1403 reaches 1403-12-30 on 20 March 2025.
        assertEquals("1403-1-1", day(PersianCalenderUtil.gregorianToPersian(2024, 3, 20)));
        assertEquals("1402-12-29", day(PersianCalenderUtil.gregorianToPersian(2024, 3, 19)));
        assertEquals("1403-12-30", day(PersianCalenderUtil.gregorianToPersian(2025, 3, 20)));
        assertEquals("1404-1-1", day(PersianCalenderUtil.gregorianToPersian(2025, 3, 21)));
        // 23 September 2023 is the first day of the seventh month, after six 31-day months.
        assertEquals("1402-7-1", day(PersianCalenderUtil.gregorianToPersian(2023, 9, 23)));
        assertEquals("1357-11-22", day(PersianCalenderUtil.gregorianToPersian(1979, 2, 11)));
    }

    @Test
    public void selectingPagingAndSwitchingViews() {
        calendar.scrollToCalendar(2024, 2, 29);
        assertEquals("select 20240229", events.get(events.size() - 1));
        layout.shrink();
        assertFalse(layout.isExpand());
        // Sunday-first week of Thursday 29 Feb
        List<TDCalendar> week = calendar.getCurWeekCalendars();
        assertEquals("2024-2-25", day(week.get(0)));
        assertEquals("2024-3-2", day(week.get(6)));

        events.clear();
        // In week mode the next page is the week of Sunday 3 March, and only a month event fires.
        calendar.scrollToNext(true);
        // the week of 3-9 March is shown, the selection stays
        assertEquals("[month 2024-3-3]", events.toString());
        assertEquals("2024-2-29", day(calendar.getSelectedCalendar()));

        layout.expand();
        assertEquals(3, calendar.getCurMonth());
        // March 2024 starts on a Friday, so 5 leading days plus 31 need 36 cells, which makes 6
        // rows of 7.
        assertEquals(6, calendar.monthRows());
        calendar.scrollToPre(true);
        calendar.scrollToPre(true);
        calendar.scrollToPre(true);
        // Crossing into December 2023 adds a year event after its month event.
        assertEquals("[month 2024-3-3, monthView, month 2024-2-1, month 2024-1-1, month 2023-12-1, year 2023]",
                events.toString());

        // a day that doesn't exist is reported and not selected
        calendar.scrollToCalendar(2023, 2, 29);
        assertEquals("out 20230229", events.get(events.size() - 1));
        assertEquals("2024-2-29", day(calendar.getSelectedCalendar()));
    }

    @Test
    public void tapsAndSwipesOnTheGrid() {
        calendar.scrollToCalendar(2024, 3, 15);
        layOut();
        View grid = calendar.getMonthViewPager();
        int row = grid.getHeight() / 5;
        // March 2024 starts on a Friday: the first cell is Sunday 25 February
        touch(grid, 50, row / 2f, 50, row / 2f);
        // x 50 is in the first 100 px column and row/2 lies in the first row, so the tap hits 25
        // February and moves the pager to February.
        assertEquals("click 20240225", events.get(events.size() - 1));
        assertEquals(2, calendar.getCurMonth());

        // A 500 px swipe to the left pages forward to March.
        touch(grid, 600, row / 2f, 100, row / 2f);
        assertEquals(3, calendar.getCurMonth());

        View titles = calendar.getChildAt(0);
        // x 350 falls in column 350/100 = 3 of the week-title row.
        touch(titles, 350, 5, 350, 5);
        assertEquals("title 3", events.get(events.size() - 1));
    }

    @Test
    public void dragExpandsOrShrinksOnlyInGestureModeZero() {
        layout.shrink();
        layOut();
        // In mode 2, a 100 px downward drag leaves the layout shrunk.
        layout.setmGestureMode(2);
        touch(layout, 300, 40, 300, 140);
        assertFalse(layout.isExpand());

        layout.setmGestureMode(0);
        touch(layout, 300, 40, 300, 140);
        assertTrue(layout.isExpand());
        // Laid out again so the expanded heights are known before dragging back up.
        layOut();
        touch(layout, 300, 140, 300, 40);
        assertFalse(layout.isExpand());
    }

    @Test
    public void iranModeUsesPersianDaysAndSaturdayWeeks() {
        // Switches to Persian dates with Saturday-first weeks, so the same scroll calls take
        // Persian years and months.
        calendar.setWeekStarWithSat();
        calendar.scrollToCalendar(1403, 12, 30);
        assertEquals("select 14031230", events.get(events.size() - 1));
        // The calendar gives 1404 no 30th of Esfand, so this date is reported out of range.
        calendar.scrollToCalendar(1404, 12, 30);
        assertEquals("out 14041230", events.get(events.size() - 1));

        layout.shrink();
        // 1403-12-30 is Thursday 20 March 2025; its week starts on Saturday 15 March
        assertEquals("1403-12-25", day(calendar.getCurWeekCalendars().get(0)));
        // The next week starts on Saturday 22 March 2025, which falls in 1404, so a year event
        // fires.
        calendar.scrollToNext(true);
        assertEquals(1404, calendar.getCurYear());
        assertEquals("year 1404", events.get(events.size() - 1));
    }
}
