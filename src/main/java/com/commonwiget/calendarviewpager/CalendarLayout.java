/*
 * Lays its children out vertically and uses the first CalendarView child to switch between month
 * view (expand) and week view (shrink). While the gesture mode is 0, onInterceptTouchEvent watches
 * each gesture and takes it only once it is a vertical drag in the direction that changes the
 * view. onTouchEvent then reports that drag to the delegate and, on release, picks the view by the
 * drag's sign. The two handlers share the down point and the dragging flag.
 */
package com.commonwiget.calendarviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout holding a CalendarView: expand() shows its month view, shrink() its week view.
 * In gesture mode 0 a vertical drag over it expands (down) or shrinks (up) the calendar, reporting
 * the drag distance to the translation delegate; any other mode (2) leaves drags to the parents.
 */
public class CalendarLayout extends LinearLayout {
    private CalendarScrollTranslationDelegate delegate;
    /**
     * Starts at 0, so drag handling is on until another mode is set.
     */
    private int gestureMode;
    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Searches direct children only; with no CalendarView child, expand and shrink do nothing and
     * isExpand is false.
     */
    private CalendarView calendarView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) return (CalendarView) getChildAt(i);
        }
        return null;
    }

    public void expand() {
        CalendarView view = calendarView();
        if (view != null) view.setMonthMode(true);
    }

    public void shrink() {
        CalendarView view = calendarView();
        if (view != null) view.setMonthMode(false);
    }

    public boolean isExpand() {
        CalendarView view = calendarView();
        return view != null && view.isMonthMode();
    }

    public void setmGestureMode(int mode) {
        gestureMode = mode;
    }

    public void setCalendarScrollTranslationDelegate(CalendarScrollTranslationDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (gestureMode != 0) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            dragging = false;
            // Keep a scrolling parent from taking the drag until it is known to be ours.
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dy = event.getY() - downY;
            if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(event.getX() - downX)) {
                // Only a drag that changes the view is taken: down from week view (dy > 0 and
                // isExpand false gives true) or up from month view. A drag down in month view
                // gives false.
                dragging = (dy > 0) != isExpand();
                // A drag in the wrong direction is released so the parent may scroll with it.
                if (!dragging && getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) return false;
        // dy is measured from the down point, so the delegate gets the whole drag distance, not
        // the step since the last move.
        float dy = event.getY() - downY;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            if (delegate != null) delegate.setCalendarTranslationY(dy);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // On release a downward drag expands and any other drag, including zero, shrinks; a
            // cancel keeps the current view.
            if (action == MotionEvent.ACTION_UP && dy > 0) {
                expand();
            } else if (action == MotionEvent.ACTION_UP) {
                shrink();
            }
            if (delegate != null) delegate.setCalendarTranslationY(0);
        }
        return true;
    }

    public interface CalendarScrollTranslationDelegate {
        void setCalendarTranslationY(float translationY);
    }
}
