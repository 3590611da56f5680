/*
 * Robolectric tests of the alarm tab in landscape. They cover the popup alarm list and stepping it
 * by day, the type and date popups that change what it shows, back-press closing, the calendar
 * under the Iran time switch, and row dividers. Page setup, `provider`, `page`, `settle`, `find`,
 * `tab` and `listedAlarms` come from AlarmTabTestBase. `popup` and `tap` add a 600 ms idle and
 * then return whatever dialog is latest. `layOut` gives a RecyclerView a real size so that its
 * rows exist as child views.
 */
package com.ixmedex.alarmtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.commonwiget.calendarviewpager.CalendarView;
import com.ixmedex.R;
import com.ixmedex.alarmtab.bean.AlarmTypeCountBean;
import com.ixmedex.alarmtab.view.AlarmTypeCountAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AlarmTabHorTest extends AlarmTabTestBase {

    /**
     * Idles 600 ms so delayed dialog work can run. ShadowDialog returns the last dialog shown,
     * which may be an older one if nothing new opened.
     */
    private Dialog popup() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return ShadowDialog.getLatestDialog();
    }

    /** A tap past the repeat-tap guard, then what it opens. */
    private Dialog tap(View view) {
        // The 600 ms idle comes before the click so that it is not taken as a repeat tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        settle();
        return popup();
    }

    /**
     * Width is exactly 640 and height at most 2000, so the RecyclerView lays out its rows. Without
     * this, `getChildAt` returns null.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 640, view.getMeasuredHeight());
    }

    @Test
    public void landscapeListSteppingDaysDatePopupAndTypeFilter() {
        open("H0001-P2PPRO", 1);
        // Full screen must be on before the landscape list is opened.
        provider.onClickFullScreen(page, true);
        provider.gotoAlarmHorListView(page);
        Dialog list = popup();
        assertEquals("Today", ((TextView) list.findViewById(R.id.v_date)).getText().toString());
        assertEquals(13, ((RecyclerView) list.findViewById(R.id.rv_alarm_list)).getAdapter().getItemCount()); // 7 alarms, 6 hours

        tap(list.findViewById(R.id.iv_left_arrow)); // one day back
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // `%1$tm-%1$td` prints month and day zero-padded from the same Calendar, for example the
        // fifth of March as "03-05".
        assertEquals(String.format(Locale.US, "%1$tm-%1$td", yesterday), ((TextView) list.findViewById(R.id.v_date)).getText().toString());
        assertEquals(Arrays.asList("A0112", "A0111"), listedAlarms());

        // type filter: pick "pet" in the type popup and confirm
        Dialog types = tap(list.findViewById(R.id.cl_record_type));
        RecyclerView grid = types.findViewById(R.id.rc_list);
        layOut(grid);
        int pet = 0;
        while (((AlarmTypeCountAdapter) grid.getAdapter()).getData().get(pet).getAlarmType() != 7) {
            pet++;
        }
        // Selecting the cell alone does not filter; the list narrows only after the confirm tap on
        // the next line.
        tap(grid.getChildAt(pet));
        tap(types.findViewById(R.id.tv_make_sure));
        assertEquals(Arrays.asList("A0111"), listedAlarms());
        assertEquals("Pet", ((TextView) list.findViewById(R.id.v_record_type)).getText().toString());

        // date popup: today, confirmed, reloads the tab on that day with every type
        Dialog dates = tap(list.findViewById(R.id.v_date));
        Calendar today = Calendar.getInstance();
        ((CalendarView) dates.findViewById(R.id.calendar)).scrollToCalendar(today.get(Calendar.YEAR),
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        // Clicked directly, not through `tap`, then settled so the tab reloads before the checks.
        dates.findViewById(R.id.tv_select_time_confirm).performClick();
        settle();
        assertEquals(7, listedAlarms().size());
        // Every type cell is unselected again, so the type filter was cleared along with the date
        // change.
        for (AlarmTypeCountBean bean : ((AlarmTypeCountAdapter) ((RecyclerView) find(R.id.recyclerView)).getAdapter()).getData()) {
            assertEquals(false, bean.isSelect());
        }
    }

    @Test
    public void backFromLandscapeClosesTheLandscapeList() {
        open("H0001-P2PPRO", 1);
        ((ViewGroup) activity.findViewById(com.garsavia.R.id.rpm_realply_screenmenu)).getChildAt(3).performClick(); // full screen
        provider.gotoAlarmHorListView(page);
        Dialog list = popup();
        assertTrue(list.isShowing());
        activity.onBackPressed();
        settle();
        // The back press must close the landscape list dialog.
        assertFalse(list.isShowing());
    }

    @Test
    public void iranSwitchGivesPersianCalendarsThatStillQueryTheGregorianDay() {
        // `commit` writes synchronously, so the switch is already set when the page reads it
        // during `open`.
        RuntimeEnvironment.getApplication().getSharedPreferences("appSetting", Context.MODE_PRIVATE).edit().putBoolean("iranTimeSwitch", true).commit();
        open("H0001-P2PPRO", 1);
        // The Gregorian day still yields the day's 7 alarms.
        assertEquals(7, listedAlarms().size());
        tab().onClickShowDatePopView();
        Dialog dates = popup();
        CalendarView horCalendar = dates.findViewById(R.id.calendar);
        CalendarView calendar = find(R.id.calendarView);
        // The two calendars are compared by their week lists as text, so the popup must show the
        // same days as the tab's calendar.
        assertEquals(calendar.getCurWeekCalendars().toString(), horCalendar.getCurWeekCalendars().toString());
    }

    @Test
    public void lastRowHasNoDivider() {
        open("H0002-NVR", 1);
        RecyclerView list = find(R.id.recyclerView);
        layOut(list);
        int rows = list.getChildCount();
        // The last row has no divider line, while the third row from the end still has one; all
        // rows must fit in the 2000 px layout for the last child to be the last row.
        assertEquals(View.VISIBLE, list.getChildAt(rows - 3).findViewById(R.id.line_view).getVisibility());
        assertEquals(View.GONE, list.getChildAt(rows - 1).findViewById(R.id.line_view).getVisibility());
    }
}
