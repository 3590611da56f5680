package com.ixmedex.alarmtab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dranonix.cloudserver.CloudServer;
import com.garsavia.realplay.RPMRealPlayActivity;
import com.google.android.material.tabs.TabLayout;
import com.ixmedex.R;
import com.ixmedex.alarmtab.bean.AlarmListDataModel;
import com.ixmedex.alarmtab.view.AMAlarmTabView;
import com.mobile.commonlibrary.business.alarmModule.provider.AlarmTabProvider;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** Opens the alarm page of a stand-in camera as the live view does, through AlarmTabProvider. */
public abstract class AlarmTabTestBase {
    protected final TestScheduler clock = new TestScheduler();
    protected Activity activity;
    protected AlarmTabProvider provider;
    protected View page;

    @Before
    public void setUpSchedulers() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        provider = (AlarmTabProvider) ARouter.getInstance().build("/ixmedex/service/AlarmServiceImpl").navigation();
        AppUtils.isContinuousClick(); // the repeat-tap guard is static and the clock restarts with each test
        // no cloud server: a camera's cloud orders are only those a test sets
        CloudServer.stop();
    }

    @After
    public void tearDownSchedulers() {
        if (page != null) {
            provider.onDestroyAlarmTab(page);
        }
        RxJavaPlugins.reset();
    }

    protected static Host host(String id) {
        return TDDataSDK.getInstance().getHostById(id);
    }

    /** Opens the live view of a camera and its alarm tab; another channel is then handed to the page. */
    protected void open(String hostId, int channelNum) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RPMRealPlayActivity.class).putExtra("hostId", hostId);
        activity = Robolectric.buildActivity(RPMRealPlayActivity.class, intent).setup().get();
        settle();
        ((TabLayout) activity.findViewById(com.garsavia.R.id.tab_layout)).getTabAt(2).getCustomView().performClick();
        settle();
        page = findPage(activity.getWindow().getDecorView());
        if (channelNum != 1) {
            Host host = host(hostId);
            provider.refreshAlarmPageData(page, host, host.getChannels().get(channelNum - 1));
            settle();
        }
    }

    private static View findPage(View view) {
        if (view instanceof AMAlarmModeContainerView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View page = findPage(((ViewGroup) view).getChildAt(i));
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    /** Lets the debounce timers fire and the main thread run what the queries post. */
    protected void settle() {
        for (int i = 0; i < 4; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected AMAlarmTabView tab() {
        return (AMAlarmTabView) ((ViewGroup) page).getChildAt(0);
    }

    /** Picks a day daysAgo days before today on the tab's calendar. */
    protected void pickDay(int daysAgo) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, -daysAgo);
        ((com.commonwiget.calendarviewpager.CalendarView) find(R.id.calendarView)).scrollToCalendar(
                day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH) + 1, day.get(java.util.Calendar.DAY_OF_MONTH));
        settle();
    }

    protected <T extends View> T find(int id) {
        return page.findViewById(id);
    }

    /** Ids of the alarm rows the portrait list shows. */
    protected List<String> listedAlarms() {
        RecyclerView list = find(R.id.rl_piechart).getVisibility() == View.VISIBLE ? find(R.id.rv_alarm_list) : find(R.id.recyclerView);
        List<String> ids = new ArrayList<>();
        for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            AlarmListDataModel.AlarmDataBean bean = (AlarmListDataModel.AlarmDataBean) o;
            if (bean.dataType == AlarmListDataModel.DATA_TYPE_ALARM) {
                ids.add(bean.alarm.getStrId());
            }
        }
        return ids;
    }
}
