/*
 * Draws one grid of day numbers for a CalendarView and turns taps and swipes into calls back on
 * it. No date state is kept here: each measure, draw and tap asks the CalendarView for the first
 * day, row count, selected day and page month. After the CalendarView changes its state, a
 * relayout or redraw is all that is needed. The week flag picks a single row from the week view's
 * first day; otherwise the month grid's rows are used.
 */
package com.commonwiget.calendarviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import com.commonwiget.R;

/**
 * The day grid of a CalendarView: the month view's weeks, or (week) the week view's one row. Days
 * outside the month are grey, today is in the accent colour, the selected day sits on an accent
 * circle and a marked day has a dot. A tap selects a day; a sideways swipe pages (left = next).
 */
public class MonthViewPager extends View {
    private final CalendarView calendarView;
    private final boolean week;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int cellHeight;
    private final int touchSlop;
    private float downX, downY;

    MonthViewPager(Context context, CalendarView calendarView, boolean week) {
        super(context);
        this.calendarView = calendarView;
        this.week = week;
        cellHeight = calendarView.dp(44);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(calendarView.dp(15));
    }

    private int rows() {
        return week ? 1 : calendarView.monthRows();
    }

    private long firstDay() {
        return week ? calendarView.weekFirstDay() : calendarView.monthGridFirstDay();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height asks for one cellHeight per row, e.g. 5 rows of 44 dp, so the month view grows or
        // shrinks with the month unless all mode fixes it at 6.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(rows() * cellHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        long first = firstDay();
        long today = calendarView.today();
        long selected = calendarView.selectedDay();
        int accent = ContextCompat.getColor(getContext(), R.color.cw_calendar_accent);
        // Cell i holds day first + i at column i % 7 and row i / 7; i = 9 is the third column of
        // the second row.
        for (int i = 0; i < rows() * 7; i++) {
            long day = first + i;
            TDCalendar calendar = calendarView.toCalendar(day);
            float cx = cellWidth * (i % 7) + cellWidth / 2;
            float cy = cellHeight * (i / 7) + cellHeight / 2f;
            int textColor;
            // The selected day takes precedence over the grey and today colours; in the week row
            // no day is grey.
            if (day == selected) {
                paint.setColor(accent);
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.4f, paint);
                textColor = ContextCompat.getColor(getContext(), R.color.cw_calendar_selected_text);
            } else if (!week && !calendarView.isInPageMonth(calendar)) {
                textColor = ContextCompat.getColor(getContext(), R.color.cw_calendar_grey);
            } else {
                textColor = day == today ? accent : ContextCompat.getColor(getContext(), R.color.cw_calendar_text);
            }
            paint.setColor(textColor);
            // Subtracting half of descent + ascent centres the text vertically on cy.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
            if (calendarView.isScheme(calendar)) {
                paint.setColor(ContextCompat.getColor(getContext(), R.color.cw_calendar_scheme));
                canvas.drawCircle(cx, cy + cellHeight * 0.32f, calendarView.dp(2), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            // A swipe must cover more than three touch slops and be more sideways than up-down; a
            // leftward swipe (dx < 0) goes to the next page. Moves between one and three slops do
            // nothing.
            if (Math.abs(dx) > 3 * touchSlop && Math.abs(dx) > Math.abs(dy)) {
                if (dx < 0) {
                    calendarView.scrollToNext(true);
                } else {
                    calendarView.scrollToPre(true);
                }
            } else if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop && getWidth() > 0) {
                // Column and row are clamped so a release on the right or bottom edge still maps
                // to a cell. For example, width 700 and x 250 give column 2, and with 132 px cells
                // y 150 gives row 1, so day firstDay + 9 is selected.
                int column = Math.min(6, (int) (event.getX() * 7 / getWidth()));
                int row = Math.min(rows() - 1, (int) (event.getY() / cellHeight));
                calendarView.onDayClick(firstDay() + row * 7 + column);
                performClick();
            }
        }
        // Always consumes, so this view receives the whole gesture from down to up.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
