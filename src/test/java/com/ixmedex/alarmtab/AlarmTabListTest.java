/*
 * Robolectric tests of the portrait alarm tab for one channel. They cover the per-type count grid
 * and pie total, the alarm list with its pull-up panel and paging, filters by time and by type,
 * the empty, failed and no-permission panels, and the calendar's expand and week controls. Each
 * test opens a page through AlarmTabTestBase and then drives the tab either by clicks or by
 * calling its handlers directly, such as `onLoadMore`, `onRefresh` and `onWeekTitleClick`. After
 * each step it reads state back through `counts`, `listedAlarms` and view visibility.
 */
package com.ixmedex.alarmtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.commonwiget.calendarviewpager.CalendarLayout;
import com.commonwiget.calendarviewpager.CalendarView;
import com.ixmedex.R;
import com.ixmedex.alarmtab.bean.AlarmTypeCountBean;
import com.ixmedex.alarmtab.view.AlarmTypeCountAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.mobile.commonlibrary.common.eventbus.LogOutMessage;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AlarmTabListTest extends AlarmTabTestBase {

    /**
     * Lists the grid as "type:count" in adapter order; "1:2" means two alarms of type 1.
     */
    private List<String> counts() {
        List<String> list = new ArrayList<>();
        for (AlarmTypeCountBean bean : ((AlarmTypeCountAdapter) ((RecyclerView) find(R.id.recyclerView)).getAdapter()).getData()) {
            list.add(bean.getAlarmType() + ":" + bean.getAlarmCount());
        }
        return list;
    }

    @Test
    public void p2pProCameraShowsTodaysStatisticsAndList() {
        open("H0001-P2PPRO", 1);
        assertEquals(View.VISIBLE, find(R.id.rl_piechart).getVisibility());
        // Type order is 1, 2, 8, 3, 4, 7, 5, and the counts 2+1+1+1+1+0+1 add up to the 7 shown on
        // the pie.
        assertEquals(Arrays.asList("1:2", "2:1", "8:1", "3:1", "4:1", "7:0", "5:1"), counts());
        assertEquals("7", ((TextView) find(R.id.tv_piechart_top)).getText().toString());
        assertEquals(Arrays.asList("A0107", "A0106", "A0105", "A0104", "A0103", "A0102", "A0101"), listedAlarms());
        assertTrue(new File(tab().getDataList().get(1).getStrImage()).isFile()); // thumbnail fetched from the cloud

        // pull up: the list panel slides in; the switch slides it out again
        tab().onLoadMore(find(R.id.srl_calendar));
        assertEquals(View.VISIBLE, find(R.id.ll_list_modle).getVisibility());
        find(R.id.img_switch).performClick();
        // The one-second idle lets the slide-out finish before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, find(R.id.ll_list_modle).getVisibility());

        // another day on the calendar: that day's counts and alarms
        pickDay(1);
        // The counts sum to 2, matching the two alarms listed for that day.
        assertEquals(Arrays.asList("1:0", "2:0", "8:0", "3:1", "4:0", "7:1", "5:0"), counts());
        assertEquals(Arrays.asList("A0112", "A0111"), listedAlarms());
    }

    @Test
    public void emptyDayPulledUpShowsNoDataHint() {
        open("H0001-P2PPRO", 1);
        pickDay(3);
        tab().onLoadMore(find(R.id.srl_calendar));
        // With no alarms on the day, pulling up shows the no-data hint instead of a list.
        assertEquals(View.VISIBLE, find(R.id.cl_no_data_bottom).getVisibility());
    }

    /** The camera goes offline and the tab is refreshed: the failed count query keeps the counts shown. */
    @Test
    public void failedCountQueryKeepsTheCounts() {
        open("H0001-P2PPRO", 1);
        // Sets connectStatus to 0 for the first host in the SDK's data, so the next count query
        // fails.
        TDDataSDK.getInstance().getData().getAsJsonArray("hosts").get(0).getAsJsonObject().addProperty("connectStatus", 0);
        tab().onRefresh(find(R.id.srl_calendar));
        settle();
        // Same counts as after opening, so the failed query leaves the shown counts unchanged.
        assertEquals(Arrays.asList("1:2", "2:1", "8:1", "3:1", "4:1", "7:0", "5:1"), counts());
    }

    @Test
    public void timeWindowAndTypeFiltersNarrowTheDay() {
        open("H0001-P2PPRO", 1);
        find(R.id.tv_select_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((NumberPicker) popup.findViewById(R.id.np_hour)).setValue(9);
        ((NumberPicker) popup.findViewById(R.id.np_minute)).setValue(30);
        popup.findViewById(R.id.tv_sure).performClick();
        settle();
        assertEquals("09:30", ((TextView) find(R.id.tv_select_time)).getText().toString());
        // Only types 1 and 2 keep an alarm, which gives the two alarms listed next.
        assertEquals(Arrays.asList("1:1", "2:1", "8:0", "3:0", "4:0", "7:0", "5:0"), counts());
        assertEquals(Arrays.asList("A0103", "A0102"), listedAlarms());

        find(R.id.iv_clear_select_time).performClick();
        settle();
        // Clearing the time brings back all 7 alarms of the day.
        assertEquals(7, listedAlarms().size());

        // a count cell filters the list to its type and shows the list
        RecyclerView grid = find(R.id.recyclerView);
        // Measured and laid out so the grid has child views to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, grid.getMeasuredHeight());
        // The first cell is type 1, whose two alarms (count "1:2" in the first test) are the two
        // listed.
        grid.getChildAt(0).performClick();
        settle();
        assertEquals(Arrays.asList("A0103", "A0101"), listedAlarms());
        assertEquals(View.VISIBLE, find(R.id.ll_list_modle).getVisibility());
    }

    @Test
    public void plainListPagesRefreshesAndEndsWithoutMoreData() {
        open("H0002-NVR", 1);
        assertEquals(View.GONE, find(R.id.rl_piechart).getVisibility());
        assertEquals(Arrays.asList("A0204", "A0202", "A0201"), listedAlarms());

        pickDay(1);
        // A fuller day loads its first page of 20 alarms.
        assertEquals(20, listedAlarms().size());
        SmartRefreshLayout srl = find(R.id.srl_calendar);
        tab().onLoadMore(srl);
        settle();
        assertEquals(22, listedAlarms().size());
        // An empty page adds nothing and the count stays at 22.
        tab().onLoadMore(srl); // the empty last page
        settle();
        assertEquals(22, listedAlarms().size());
        // A refresh reloads only the first page, so the count drops back to 20.
        tab().onRefresh(srl);
        settle();
        assertEquals(20, listedAlarms().size());

        EventBus.getDefault().post(new LogOutMessage()); // logging out sets the window back to today
        // `%tF` prints the date as yyyy-MM-dd, so the window starts at today's midnight.
        assertEquals(String.format(Locale.US, "%tF 00:00:00", new Date()), tab().startTime);
    }

    @Test
    public void emptyDayErrorAndNoPermissionPanels() {
        open("H0002-NVR", 1);
        pickDay(3);
        // An empty day shows both the empty and the no-data panels, and hides the refresh-failed
        // one.
        assertEquals(View.VISIBLE, find(R.id.cl_empty).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.cl_nodata).getVisibility());
        assertEquals(View.GONE, find(R.id.ll_refresh_failed).getVisibility());

        // Loading channel 0 of host H0003-OFF fails, so the refresh-failed panel appears.
        provider.refreshAlarmPageData(page, host("H0003-OFF"), host("H0003-OFF").getChannels().get(0));
        settle();
        assertEquals(View.VISIBLE, find(R.id.cl_empty).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.ll_refresh_failed).getVisibility());

        // Channel index 3 of the NVR shows the no-permission panel in place of the alarm content.
        provider.refreshAlarmPageData(page, host("H0002-NVR"), host("H0002-NVR").getChannels().get(3));
        settle();
        assertEquals(View.VISIBLE, find(R.id.cl_no_alarm_permission).getVisibility());
        assertEquals(View.GONE, find(R.id.cl_alarm_content).getVisibility());
    }

    @Test
    public void calendarExpandsStepsAndJumpsToWeekday() {
        open("H0002-NVR", 1);
        CalendarLayout calendarLayout = find(R.id.calendarLayout);
        assertFalse(calendarLayout.isExpand());
        find(R.id.img_expand).performClick();
        assertTrue(calendarLayout.isExpand());
        assertEquals(View.VISIBLE, find(R.id.cl_data_show).getVisibility());
        String month = ((TextView) find(R.id.tv_current_month)).getText().toString();
        find(R.id.iv_right_arrow).performClick();
        // After the right arrow the month title must differ from the one read before.
        assertFalse(month.equals(((TextView) find(R.id.tv_current_month)).getText().toString()));

        find(R.id.img_expand).performClick(); // week view: a weekday title picks that day of the week
        CalendarView calendar = find(R.id.calendarView);
        tab().onWeekTitleClick(0);
        // Title 0 selects the first day of the current week.
        assertEquals(calendar.getCurWeekCalendars().get(0).toString(), calendar.getSelectedCalendar().toString());
    }
}
