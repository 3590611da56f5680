/*
 * Robolectric tests that open the live-view activity for a host and check the cards in its
 * VipCardLayout: how many there are, their types, and the text the cloud card shows. `open` builds
 * the activity and stores it in `activity`, so `cloudCard` and `cloudCardWithOrder` must only run
 * after it. `find` locates views by searching the tree. `cloudCardWithOrder` hands a one-order map
 * to the real-play provider, refreshes the live view and reads the card again. Orders come either
 * from the cloud server the base class runs, or, once that server is stopped, from the test alone.
 */
package com.garsavia.realplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garsavia.R;
import com.garsavia.realplay.view.VipCardItemView;
import com.garsavia.realplay.view.VipCardLayout;
import com.mobile.commonlibrary.business.realPlayModule.provider.RealPlayProvider;
import com.dranonix.cloudserver.CloudServer;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.renvoro.CloudTest;
import com.renvoro.buy.view.VSMFreeTrialCloudStorageSuccessActivity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;

/** The live view of a camera against the cloud stand-in (renvoro's CloudTest starts it for each test). */
@RunWith(RobolectricTestRunner.class)
public class VipCardTest extends CloudTest {
    /**
     * Set by `open`; the other helpers read views through it, so they fail with a null activity
     * until `open` has run.
     */
    private RPMRealPlayActivity activity;

    /**
     * `setup()` takes the activity through create, start and resume, and the main-looper idle then
     * runs any posted work so the cards exist before the search. Returns null if no VipCardLayout
     * is under the tab view.
     */
    private VipCardLayout open(String hostId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RPMRealPlayActivity.class).putExtra("hostId", hostId);
        activity = Robolectric.buildActivity(RPMRealPlayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return find(activity.findViewById(R.id.custom_tabView), VipCardLayout.class);
    }

    /**
     * Looks the layout up again on every call instead of keeping a reference, so each read sees
     * the current first child, which is the cloud card for hosts that have one.
     */
    private VipCardItemView cloudCard() {
        return (VipCardItemView) find(activity.findViewById(R.id.custom_tabView), VipCardLayout.class).getChildAt(0);
    }

    /**
     * Depth-first pre-order search: the root is checked before its children, and the first match
     * in child order wins. A leaf that does not match, or a tree with no match, gives null.
     */
    private static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A view that is INVISIBLE or GONE gives null, so `assertNull` on this checks that the label
     * is hidden, not that its text is empty.
     */
    private static String text(View card, int id) {
        TextView tv = card.findViewById(id);
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : null;
    }

    /** The device list hands the cloud orders to the live view; the card shows the selected channel's one. */
    private VipCardItemView cloudCardWithOrder(int days, String endTime) {
        // A single channel order for device H0001-C1. Only `days` and `endTime` vary between
        // calls.
        HostPayState.ChannelPayState order = new HostPayState.ChannelPayState();
        order.deviceId = "H0001-C1";
        order.days = days;
        order.endTime = endTime;
        HostPayState state = new HostPayState();
        state.hostId = "H0001-P2PPRO";
        state.cPayDataList = Collections.singletonList(order);
        HashMap<String, HostPayState> map = new HashMap<>();
        map.put(state.hostId, state);
        // The provider is looked up by its ARouter path and cast; the path must match the
        // registered service or the cast fails.
        RealPlayProvider provider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        // The order map is set before the refresh, and the refresh is given the first child of the
        // live-view frame.
        provider.setCloudOrderActive(map);
        provider.refreshCloudState(((ViewGroup) activity.findViewById(R.id.rpm_fl_realplay)).getChildAt(0));
        return (VipCardItemView) find(activity.findViewById(R.id.custom_tabView), VipCardLayout.class).getChildAt(0);
    }

    @Test
    public void cloudCardWithTheServersOrderAndTheVideoVipCard() throws Exception {
        // the service of H0001-C1 ends in 3 days (other tests may have paid orders for it)
        String end = LocalDate.now().plusDays(3) + " 23:59:59";
        // A synchronous POST to the cloud host; closing the response releases the connection.
        new OkHttpClient().newCall(new Request.Builder().url(PayConstant.getCloudHost() + "app/order/changeServiceDate")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"deviceId\":\"H0001-C1\",\"endTime\":\"" + end + "\"}"))
                .build()).execute().close();
        VipCardLayout cards = open("H0002-NVR"); // P2P devices have no cloud storage
        // Only the video VIP card is present; there is no cloud card.
        assertEquals(1, cards.getChildCount());
        assertEquals(VipCardItemView.ITEM_TYPE_VIDEO_VIP, ((VipCardItemView) cards.getChildAt(0)).getViewType());

        cards = open("H0001-P2PPRO");
        // Two cards, with the video VIP card second, so index 0 is the cloud card that `cloudCard`
        // reads.
        assertEquals(2, cards.getChildCount());
        assertEquals(VipCardItemView.ITEM_TYPE_VIDEO_VIP, ((VipCardItemView) cards.getChildAt(1)).getViewType());
        // The explanation is filled in after the server's order arrives, so the test passes a
        // condition to `await` rather than asserting at once.
        await(() -> "Expires soon:3 days".equals(text(cloudCard(), R.id.tv_card_explain)));
        assertEquals("Expires soon", text(cloudCard(), R.id.tv_card_flag));
        // The free-cloud marker stays hidden because the device has an order.
        assertEquals(View.GONE, cloudCard().findViewById(R.id.iv_free_cloud).getVisibility());
    }

    /** No order, a free package on the server: the badge; its tap places the free order, paid by the test. */
    @Test
    public void freeTrialBadgeAndItsOrder() throws InterruptedException {
        open("H0004-SHUT");
        // The free-package state comes from the server, so the test waits for it.
        await(() -> cloudCard().isFreePackage());
        assertNull(text(cloudCard(), R.id.tv_card_flag));
        int before = CloudServer.getOrderIds().size();
        cloudCard().performClick();
        await(() -> CloudServer.getOrderIds().size() > before);
        // Nothing may start before the order is paid.
        assertNull(nextStarted());
        CloudServer.markPaid(CloudServer.getOrderIds().get(before));
        // A one-element array lets the lambda store the started intent, because locals captured by
        // a lambda must be effectively final.
        Intent[] started = new Intent[1];
        awaitAdvancing(() -> (started[0] = nextStarted()) != null);
        assertEquals(VSMFreeTrialCloudStorageSuccessActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("Side gate", started[0].getStringExtra("deviceName"));
    }

    @Test
    public void cloudCardShowsTheOrdersExpiry() {
        CloudServer.stop(); // the orders come from the test alone
        open("H0001-P2PPRO");
        // 12 days is outside the "expires soon" range, so the text shows the date part of endTime
        // with the days left, and the flag is hidden.
        VipCardItemView card = cloudCardWithOrder(12, "2030-01-02 10:00:00");
        assertEquals("2030-01-02 expires(12 days left)", text(card, R.id.tv_card_explain));
        assertNull(text(card, R.id.tv_card_flag));

        // With 3 days the card shows both the "expires soon" text and the flag.
        card = cloudCardWithOrder(3, "2030-01-02 10:00:00");
        assertEquals("Expires soon:3 days", text(card, R.id.tv_card_explain));
        assertEquals("Expires soon", text(card, R.id.tv_card_flag));

        // 0 days means the order ends today. endTime stays the same in every call, so only `days`
        // changes the text.
        card = cloudCardWithOrder(0, "2030-01-02 10:00:00");
        assertEquals("Expires today", text(card, R.id.tv_card_explain));

        // A negative count is shown as its magnitude: -2 becomes "Expired for days: 2".
        card = cloudCardWithOrder(-2, "2030-01-02 10:00:00");
        assertEquals("Expired for days: 2", text(card, R.id.tv_card_explain));
    }
}
