/*
 * Robolectric tests run against the app's own AppApplication, which the runner has already started
 * before each test. They cover what start-up sets up (singletons, AppMacro values, the loaded SDK,
 * the routed device service, the push registration log), the notification channels, and the stored
 * theme. They also cover device and channel abilities reported through TDEasySDK and read from
 * TDDataSDK, SIP log-off and log-on as the app moves between background and front, and trim-memory
 * logging. The sleep and waitFor helpers wait in real time while draining the main looper.
 */
package com.dranonix.easylive;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.dnkdevicemodule.service.DNKDeviceServiceImpl;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.tdp2psdk.TDServerManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {
    /**
     * The cast holds because Robolectric builds the manifest's application class.
     */
    private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startRunsTheWholeSequence() {
        assertSame(app, AppApplication.getInstance());
        assertSame(app, InitApplication.getInstance().getContext());
        assertEquals(9, AppMacro.APP_VERSION_TYPE);
        assertEquals(app.getString(R.string.my_app_name), AppMacro.APP_NAME);
        assertEquals(0, AppMacro.supportPushType);
        assertTrue(TDEasySDK.getInstance().isLibLoaded());
        // Looking the service up by its ARouter path must return one that holds this app.
        DNKDeviceServiceImpl dnk = (DNKDeviceServiceImpl) ARouter.getInstance()
                .build("/dnkdevicemodule/service/DNKDeviceServiceImpl").navigation();
        assertSame(app, dnk.getApplication());
        assertTrue(logged("JPushRegister", "testCountryCode"));
    }

    @Test
    public void notificationChannelsAreCreated() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel call = nm.getNotificationChannel("MyChannelId");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, call.getImportance());
        // The call channel's sound URI ends in the raw resource id of incalling.
        assertTrue(call.getSound().toString().endsWith("/" + R.raw.incalling));
        assertNotNull(nm.getNotificationChannel("p2p_alarm_channel"));
        for (String id : new String[]{"tuya_common", "tuya_shortbell", "tuya_longbell", "tuya_doorbell", "tuya_warnbell"}) {
            assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel(id).getImportance());
        }
        assertEquals(app.getString(R.string.cl_tuya_longbell), nm.getNotificationChannel("tuya_longbell").getName());
    }

    @Test
    public void themeOfVersionTypeNineIsAppliedAndStored() {
        // Polls for up to 5 s until the stored theme id becomes 2. Then both the app theme and an
        // activity's Style_Color lookup must give that theme.
        waitFor(() -> CommonUtil.getThemeColorId(app) == 2, 5000);
        assertEquals(ThemeUtils.getThemeById(2), ThemeUtils.getAppTheme());
        assertEquals(ThemeUtils.getThemeById(2), ThemeUtils.getThemeColor(Robolectric.buildActivity(Activity.class).get(), R.attr.Style_Color));
    }

    @Test
    public void deviceAbilitiesAreStoredThroughTheListener() {
        TDEasySDK sdk = TDEasySDK.getInstance();
        // -1 means nothing is stored yet. Each report returns 0, and a later report replaces the
        // earlier value, so reporting 1 then 2 reads back 2.
        assertEquals(-1, sdk.queryDeviceAbility("dev1", "setImageFlip"));
        assertEquals(0, sdk.reportDeviceAbility("dev1", "setImageFlip", 1));
        assertEquals(0, sdk.reportDeviceAbility("dev1", "setImageFlip", 2));
        assertEquals(2, sdk.queryDeviceAbility("dev1", "setImageFlip"));
        assertEquals(32, TDDataSDK.getInstance().getRemoteConfigByDevIdAndName("dev1", "setImageFlip").getId().length());

        // List abilities are kept as the raw JSON text under the list id.
        sdk.reportDeviceListAbility("list1", "[{\"devId\":\"dev1\"}]");
        assertEquals("[{\"devId\":\"dev1\"}]", TDDataSDK.getInstance().getDeviceAbilityList("list1"));
    }

    @Test
    public void channelAbilitiesSkipNonObjectsAndBadJson() {
        TDEasySDK sdk = TDEasySDK.getInstance();
        // The bare number 5 is skipped, and an object without state stores 0.
        sdk.reportChannelsAbility("[{\"id\":\"1\",\"configName\":\"a\",\"state\":3,\"devId\":\"c1\"},5,"
                + "{\"id\":\"1\",\"configName\":\"b\",\"devId\":\"c1\"}]");
        assertEquals(3, sdk.queryDeviceAbility("c1", "a"));
        assertEquals(0, sdk.queryDeviceAbility("c1", "b"));
        // Unclosed JSON drops the whole report, and an empty string stores nothing, so c2 stays at
        // -1.
        sdk.reportChannelsAbility("[{\"id\":\"3\",\"configName\":\"x\",\"state\":1,\"devId\":\"c2\"}");
        sdk.reportChannelsAbility("");
        assertEquals(-1, sdk.queryDeviceAbility("c2", "x"));
    }

    @Test
    public void backgroundLogsSipOffAfterFiveSecondsAndFrontLogsOn() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Starting an activity records the became-active event.
        assertTrue(StatisticManager.getInstance().getEvents().contains("AppDelegate_applicationDidBecomeActive"));
        controller.pause().stop();
        sleep(2000);
        // After 2 s in the background SIP is still logged on; within 5 s more it is logged off and
        // the loop thread has stopped.
        assertTrue(TDServerManage.getInstance().isSipLogon());
        waitFor(() -> !TDServerManage.getInstance().isSipLogon(), 5000);
        assertFalse(TDServerManage.getInstance().isLoopThread());
        // Coming back to the front logs on again at once, with no wait.
        controller.restart().resume();
        assertTrue(TDServerManage.getInstance().isSipLogon());

        // screen off then unlocked within 5 s: the pending log-off is dropped
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // 6 s is past the 5 s delay, so still being logged on shows that the log-off was dropped.
        sleep(6000);
        assertTrue(TDServerManage.getInstance().isSipLogon());
    }

    @Test
    public void trimMemoryLogsTheLevel() {
        // 20 is ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN; the level is logged under the BCLLog
        // tag.
        app.onTrimMemory(20);
        app.onLowMemory();
        assertTrue(logged("BCLLog", "onTrimMemory:level-20"));
    }

    private static boolean logged(String tag, String msg) {
        // Exact match against the messages ShadowLog captured for that tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    /**
     * Waits in real time and runs pending main-looper tasks about every 20 ms, so work posted to
     * the main thread happens during the wait.
     */
    private static void sleep(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Checks the condition before each 20 ms wait and fails with "timed out" once ms has passed; a
     * condition that is already true returns at once.
     */
    private static void waitFor(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep(20);
        }
    }
}
