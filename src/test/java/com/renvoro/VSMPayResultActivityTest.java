/*
 * Tests the pay result screen and the free-trial success screen by building each one directly from
 * an intent with extras. Results are read from the texts shown, from timers run on the main
 * looper, from the next started intent, and from three kinds of EventBus messages this class
 * collects. The test object registers on the default bus before each test and unregisters after
 * it, so messages from one test cannot land in another. An order-detail route is also registered
 * up front, so the countdown's navigation shows up as a readable intent.
 */
package com.renvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.commonlibrary.business.alarmModule.event.AlarmPushEnableMessage;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.eventbus.RefreshCloudMessage;
import com.mobile.commonlibrary.common.eventbus.RefreshShareMessage;
import com.renvoro.buy.view.VSMFreeTrialCloudStorageSuccessActivity;
import com.renvoro.buy.view.VSMPayResultActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The pay-result screen and the free-trial success screen. */
@RunWith(RobolectricTestRunner.class)
public class VSMPayResultActivityTest extends CloudTest {
    /**
     * Collects push-enable host ids and the markers cloud and share in arrival order; the tests
     * check both contents and size.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(AlarmPushEnableMessage message) {
        events.add(message.getHostId());
    }

    @Subscribe
    public void onEvent(RefreshCloudMessage message) {
        events.add("cloud");
    }

    @Subscribe
    public void onEvent(RefreshShareMessage message) {
        events.add("share");
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        // The route gives the order-detail path a plain Activity target, so navigation produces an
        // intent instead of failing to resolve.
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/renvoro/order/VSMOrderDetailActivity",
                RouteMeta.build(RouteType.ACTIVITY, Activity.class, "/renvoro/order/VSMOrderDetailActivity", "renvoro", null, -1, Integer.MIN_VALUE)));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the screen from an intent rather than through the payment screen, so orderId and
     * isPaySuccess are its only inputs.
     */
    private static VSMPayResultActivity open(String orderId, boolean paid) {
        Intent intent = new Intent().putExtra("orderId", orderId).putExtra("isPaySuccess", paid);
        return Robolectric.buildActivity(VSMPayResultActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Paid alarm-video order: alarm push is enabled for its device, 3 s countdown, then the order detail. */
    @Test
    public void paidResultCountsDownToOrderDetail() throws InterruptedException {
        VSMPayResultActivity activity = open("CO20240001", true);
        assertEquals("Payment successful", text(activity, R.id.tv_pay_result));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_success_show).getVisibility());
        // The push-enable message depends on an order lookup answered on the main looper, so it is
        // polled for rather than asserted at once.
        await(() -> events.contains("H0001-P2PPRO"));

        // After one second the three-second countdown reads 2. Two more seconds take it to 0
        // without navigation, and only the fourth second opens the detail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2 s, then the order details open", text(activity, R.id.tv_success_worn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("0 s, then the order details open", text(activity, R.id.tv_success_worn));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("CO20240001", nextStarted().getStringExtra("orderId"));
        assertTrue(activity.isFinishing());
        // Leaving through the countdown also posts both refresh messages.
        assertTrue(events.contains("cloud") && events.contains("share"));
    }

    /** Unpaid results fetch nothing; a paid all-day-video order enables no alarm push. */
    @Test
    public void noAlarmPushForUnpaidOrNonAlarmOrders() throws InterruptedException {
        VSMPayResultActivity failed = open("CO20240001", false);
        assertEquals("Payment failed", text(failed, R.id.tv_pay_result));
        open("CO20240002", true);
        // There is nothing to await here, so the test sleeps briefly and drains the looper to give
        // any lookup time to answer before it checks that no message came.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
    }

    @Test
    public void backLeavesWithRefreshAndNoCountdown() {
        VSMPayResultActivity activity = open("CO20240001", false);
        activity.findViewById(R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
        // Back posts exactly the two refresh messages. The later five-second idle shows that no
        // countdown runs for an unpaid result.
        assertEquals(2, events.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(nextStarted());
    }

    @Test
    public void freeTrialSuccessShowsPackageAndLeavesWithRefresh() {
        // The package has lifeCycle 7, recordType 2 and months 1. The expected texts are 7 days
        // with alarm video for the state line and 30 days for the remaining line.
        String trial = "{\"id\":\"PKU-TRIAL-7D\",\"priceSale\":0,\"extObject\":{\"recordType\":2,\"lifeCycle\":7,\"months\":1}}";
        Intent intent = new Intent().putExtra("deviceName", "Front door").putExtra("currPackage", trial);
        Activity activity = Robolectric.buildActivity(VSMFreeTrialCloudStorageSuccessActivity.class, intent).setup().get();
        assertEquals("Front door", text(activity, R.id.tv_device_name));
        assertEquals("7 days\u3001alarm video", text(activity, R.id.tv_cloud_state));
        assertEquals("Remaining: 30 days", text(activity, R.id.tv_cloud_time));
        activity.findViewById(R.id.tv_iknow).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(events.contains("cloud") && events.contains("share"));
        // The success screen posts only the refresh messages, with no push enabling for any host.
        assertFalse(events.contains("H0001-P2PPRO"));
    }

    /** The promotional page: no insecure parts, links to other hosts open in the browser. */
    @Test
    public void promotionalPageFollowsOnlyItsOwnHost() {
        // An empty intent is enough, because only the web view is checked here.
        Activity activity = Robolectric.buildActivity(VSMFreeTrialCloudStorageSuccessActivity.class, new Intent()).setup().get();
        WebView web = activity.findViewById(R.id.wv_cloud_storage);
        String page = PayConstant.getCloudPromotionalAdUrl(activity);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // Mixed content is never allowed, so the page cannot load plain-HTTP parts.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A URL on another host is handed to a new activity with the URL as its data, while the
        // web view keeps the promotional page.
        client.shouldOverrideUrlLoading(web, "https://shop.example.org/cloud");
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertEquals("https://shop.example.org/cloud", nextStarted().getDataString());
        // A URL under the page's own address loads in place and starts nothing.
        client.shouldOverrideUrlLoading(web, page + "?plan=2");
        assertEquals(page + "?plan=2", shadowOf(web).getLastLoadedUrl());
        assertNull(nextStarted());
    }
}
