package com.commonwiget.calendarviewpager;

/**
 * Listeners of CalendarView.
 */
public class CalendarLisenter {

    /** The calendar switched between month view (true) and week view. */
    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    /** The shown page moved to another year. */
    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnCalendarSelectListener {
        /** scrollToCalendar was given a day that does not exist, e.g. 1403-7-31 in Iran mode. */
        void onCalendarOutOfRange(TDCalendar calendar);

        /** A day was selected: by a tap (isClick) or by scrollToCurrent / scrollToCalendar. */
        void onCalendarSelect(TDCalendar calendar, boolean isClick);
    }

    /** The shown page moved to another month; monthFirstDay is the first day of it on the page. */
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month, int monthFirstDay);
    }

    /** A weekday title was tapped; index is its column (0 = first day of the week). */
    public interface OnWeekTitleClickListener {
        void onWeekTitleClick(int index);
    }
}
