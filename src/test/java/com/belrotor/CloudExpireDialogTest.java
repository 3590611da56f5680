/*
 * Robolectric tests for the two cloud-expiry dialogs. They cover the device-list dialog's rows and
 * buy buttons, the no-reminder toggle and the time it stores in the appSetting prefs, and the
 * one-device dialog's name, expiry date and buy path. Tests that change static PayConstant flags
 * put them back in finally so later tests see the defaults. Buy callbacks write into a shared
 * one-slot array.
 */
package com.belrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.databinding.DmDialogCloudExpireBinding;
import com.belrotor.manager.weight.DMCloudExpireDialog;
import com.belrotor.manager.weight.DMCloudExpireOneDeviceDialog;
import com.blankj.utilcode.util.SPUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.tddatasdk.bean.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudExpireDialogTest {
    private Activity activity;
    /**
     * A one-slot array lets the buy lambdas record the host they receive.
     */
    private final Host[] chosen = new Host[1];

    @Before
    public void setUp() {
        // A started Activity gives the dialogs a window and theme to inflate into.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds one host with a single channel whose endTime is the given text.
     */
    private static HostPayState state(String hostId, String endTime) {
        HostPayState.ChannelPayState channel = new HostPayState.ChannelPayState();
        channel.endTime = endTime;
        HostPayState state = new HostPayState();
        state.hostId = hostId;
        state.cPayDataList = Collections.singletonList(channel);
        return state;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Counts recorded events equal to the name. Tests compare counts before and after an action,
     * so earlier events do not matter.
     */
    private static long count(String event) {
        return StatisticManager.getInstance().getEvents().stream().filter(event::equals).count();
    }

    /** Rows carry the names TDDataSDK holds; a row's buy button hands its host on, without a close event. */
    @Test
    public void listDialogHandsChosenDeviceToListener() {
        // Two hosts with the same far expiry date; the list should show one row for each.
        List<HostPayState> states = new ArrayList<>();
        states.add(state("H0001-P2PPRO", "2030-01-01 00:00:00"));
        states.add(state("H0002-NVR", "2030-01-01 00:00:00"));
        DMCloudExpireDialog dialog = new DMCloudExpireDialog(activity, states, R.style.Translucent_Dialog);
        dialog.setBuyCloudClickListener(host -> chosen[0] = host);
        dialog.show();
        // Runs pending main-looper work so the list has laid out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.findViewById(R.id.rv_device_list);
        assertEquals(2, list.getChildCount());
        assertEquals("Front door", ((TextView) list.getChildAt(0).findViewById(R.id.tv_device_name)).getText().toString());
        View garage = list.getChildAt(1);
        assertEquals("Garage NVR", ((TextView) garage.findViewById(R.id.tv_device_name)).getText().toString());

        // Snapshot taken just before the buy click; the equal count afterwards is the proof.
        long closes = count("VSM_expireGuide_close_dialog");
        garage.findViewById(R.id.tv_buy_cloud).performClick();
        // The second row's button gives back the second state's host, and the dialog is dismissed.
        assertEquals("H0002-NVR", chosen[0].getStrId());
        assertFalse(dialog.isShowing());
        assertEquals(closes, count("VSM_expireGuide_close_dialog"));

        // the hand-written binding fits the same layout
        DmDialogCloudExpireBinding binding = DmDialogCloudExpireBinding.inflate(LayoutInflater.from(activity));
        assertEquals(R.id.rv_device_list, binding.rvDeviceList.getId());
    }

    /** "Don't remind for N days" (7 when the setting is 0 or less) stores the time when the dialog goes. */
    @Test
    public void noReminderStoresTimeOnDismiss() {
        // A static flag shared across tests, hence the finally that puts 7 back.
        PayConstant.deviceListNoReminderDay = 0;
        try {
            DMCloudExpireDialog dialog = new DMCloudExpireDialog(activity, new ArrayList<>(), R.style.Translucent_Dialog);
            dialog.show();
            assertEquals("Don't remind me for 7 days", text(dialog, R.id.tv_not_prompt_again_days));
            // Cleared so that the later check can only pass from this dialog's write.
            SPUtils.getInstance("appSetting").remove("ignoreExpireTime");
            dialog.findViewById(R.id.ll_not_ptompt).performClick();
            // Taken before the close click, so a time written on dismiss must be at least this.
            long before = System.currentTimeMillis();
            dialog.findViewById(R.id.rl_close).performClick();
            assertFalse(dialog.isShowing());
            assertTrue(SPUtils.getInstance("appSetting").getLong("ignoreExpireTime", 0) >= before);

            // toggled back off: nothing stored
            DMCloudExpireDialog again = new DMCloudExpireDialog(activity, new ArrayList<>(), R.style.Translucent_Dialog);
            again.show();
            SPUtils.getInstance("appSetting").remove("ignoreExpireTime");
            again.findViewById(R.id.ll_not_ptompt).performClick();
            // The second click turns the option off again, so closing stores nothing and the 0
            // default comes back.
            again.findViewById(R.id.ll_not_ptompt).performClick();
            again.findViewById(R.id.rl_close).performClick();
            assertEquals(0, SPUtils.getInstance("appSetting").getLong("ignoreExpireTime", 0));
        } finally {
            PayConstant.deviceListNoReminderDay = 7;
        }
    }

    @Test
    public void noReminderRowHiddenWithoutSupport() {
        // With no-reminder support off, the row is already hidden after construction, without
        // show().
        PayConstant.expireGuideNoReminder = false;
        try {
            DMCloudExpireOneDeviceDialog dialog = new DMCloudExpireOneDeviceDialog(activity, state("H0001-P2PPRO", "2030-01-01 00:00:00"), R.style.Translucent_Dialog);
            assertEquals(View.GONE, dialog.findViewById(R.id.ll_not_ptompt).getVisibility());
        } finally {
            PayConstant.expireGuideNoReminder = true;
        }
    }

    @Test
    public void oneDeviceDialogShowsNameAndExpiryDate() {
        // An endTime of 2026-01-31 23:59:59 shows as 2026-01-31 in the tip, with the time part
        // dropped.
        DMCloudExpireOneDeviceDialog dialog = new DMCloudExpireOneDeviceDialog(activity, state("H0003-OFF", "2026-01-31 23:59:59"), R.style.Translucent_Dialog);
        dialog.setBuyCloudClickListener(host -> chosen[0] = host);
        dialog.show();
        assertEquals("Device:Backyard", text(dialog, R.id.tv_device_name));
        assertEquals("Cloud storage expires on 2026-01-31", text(dialog, R.id.tv_expire_tip));
        // Text that doesn't parse as a date is returned unchanged.
        assertEquals("not a date", dialog.convertDateFormat("not a date"));
        dialog.findViewById(R.id.tv_buy).performClick();
        assertEquals("H0003-OFF", chosen[0].getStrId());
        assertFalse(dialog.isShowing());

        // built without a device: buying still closes it, with no host
        DMCloudExpireOneDeviceDialog plain = new DMCloudExpireOneDeviceDialog(activity, R.style.Translucent_Dialog);
        plain.setBuyCloudClickListener(host -> chosen[0] = host);
        plain.show();
        plain.findViewById(R.id.tv_buy).performClick();
        // chosen[0] still held H0003-OFF, so null here proves the listener was called with a null
        // host rather than skipped.
        assertNull(chosen[0]);
        assertFalse(plain.isShowing());
    }
}
