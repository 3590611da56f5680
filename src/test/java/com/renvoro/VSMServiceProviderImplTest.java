/*
 * Tests the value-added provider, fetched through ARouter, against CloudServer. It covers package
 * listing through the free-package callback, free orders that open the success screen once the
 * server marks them paid, the 4G confirmation and free-trial dialogs, active-order queries and
 * service-date changes. Tests that place orders count CloudServer.getOrderIds before and after the
 * call, and most first fetch the free package JSON, which they pass back unchanged to the order
 * calls. A plain Activity is set up before each test; one test destroys it to show that a later
 * activity gets its own dialog.
 */
package com.renvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dranonix.cloudserver.CloudServer;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.google.gson.Gson;
import com.mobile.commonlibrary.business.valueAddedModule.provider.IVSMProvider;
import com.mobile.commonlibrary.business.valueAddedModule.provider.VSMCloudStorageContract;
import com.mobile.commonlibrary.business.valueAddedModule.provider.bean.ResponseActive;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.renvoro.buy.bean.ResponsePackage;
import com.renvoro.buy.view.VSMFreePackageDialog;
import com.renvoro.buy.view.VSMFreeTrialCloudStorageSuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VSMServiceProviderImplTest extends CloudTest {
    private IVSMProvider provider;
    /**
     * Slot 0 holds the free flag or the error code, and slot 1 holds the JSON. A test resets slot
     * 0 to null before a new call, because await polls that slot.
     */
    private final Object[] answer = new Object[2];
    private ActivityController<Activity> first;

    @Before
    public void setUp() {
        provider = (IVSMProvider) ARouter.getInstance().build("/renvoro/manager/provider/VSMServiceProviderImpl").navigation();
        first = Robolectric.buildActivity(Activity.class).setup();
    }

    private final VSMCloudStorageContract.VSMCheckFreePackageListener freeListener = new VSMCloudStorageContract.VSMCheckFreePackageListener() {
        @Override
        public void onCheckFreePackageSuccess(boolean isFree, String json) {
            answer[0] = isFree;
            answer[1] = json;
        }

        @Override
        public void onCheckFreePackageFail(int errorCode) {
            answer[0] = errorCode;
        }
    };

    /**
     * Lists CLOUD_DISK packages for channel H0001-C1, waits for either callback and returns the
     * free package JSON that the success callback stored.
     */
    private String freePackage() throws InterruptedException {
        provider.getCloudPackageList("CLOUD_DISK", "TD", 1, "H0001-C1", freeListener);
        await(() -> answer[0] != null);
        return (String) answer[1];
    }

    @Test
    public void packageListReportsTheFreePackage() throws InterruptedException {
        ResponsePackage.ContentBean free = new Gson().fromJson(freePackage(), ResponsePackage.ContentBean.class);
        assertEquals(true, answer[0]);
        assertEquals("PKU-TRIAL-7D", free.getId());
        assertEquals(7, free.getExtObject().getLifeCycle());
    }

    @Test
    public void packageListWithoutFreeEmptyOrFailed() throws InterruptedException {
        provider.getCloudPackageList("CLOUD_DISK", "TD", 2, "H0002-C1", freeListener);
        await(() -> answer[0] != null);
        assertEquals(false, answer[0]);
        // A list without a free package reports false with an empty string, while an unknown type
        // reports false with null.
        assertEquals("", answer[1]);

        answer[0] = null;
        provider.getCloudPackageList("NO_SUCH_TYPE", "TD", 1, "H0001-C1", freeListener);
        await(() -> answer[0] != null);
        assertEquals(false, answer[0]);
        assertNull(answer[1]);

        answer[0] = null;
        // Once the server is stopped, the request fails and the fail callback receives -1.
        CloudServer.stop();
        provider.getCloudPackageList("CLOUD_DISK", "TD", 1, "H0001-C1", freeListener);
        await(() -> answer[0] != null);
        assertEquals(-1, answer[0]);
    }

    /** The free order opens the success screen only once the server reports it paid. */
    @Test
    public void freeOrderOpensSuccessScreenWhenServerPaysIt() throws InterruptedException {
        String json = freePackage();
        // The order count is taken before the call, so the new order is the entry at index before.
        int before = CloudServer.getOrderIds().size();
        provider.payFreeCloudPackage("H0001-P2PPRO", "Front door", json, "H0001-C1", "[realPlay]");
        await(() -> CloudServer.getOrderIds().size() > before);
        String orderId = CloudServer.getOrderIds().get(before);
        // Marking the order paid lets the provider's delayed result query succeed. awaitAdvancing
        // moves the clock forward so that delayed work actually runs.
        CloudServer.markPaid(orderId);
        Intent[] started = new Intent[1];
        awaitAdvancing(() -> (started[0] = nextStarted()) != null);
        assertEquals(VSMFreeTrialCloudStorageSuccessActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("Front door", started[0].getStringExtra("deviceName"));
        assertEquals(json, started[0].getStringExtra("currPackage"));
        assertTrue(StatisticManager.getInstance().getEvents().contains("VSM_buyState"));
    }

    @Test
    public void unpaidFreeOrderEndsWithQueryFail() throws InterruptedException {
        String json = freePackage();
        int before = CloudServer.getOrderIds().size();
        provider.payFreeCloudPackage("H0001-P2PPRO", "Front door", json, "H0001-C1", "[realPlay]");
        await(() -> CloudServer.getOrderIds().size() > before);
        // Without markPaid, the delayed queries end in this toast and nothing is started.
        awaitAdvancing(() -> "Could not get the payment result".equals(toastText()));
        assertNull(nextStarted());
    }

    @Test
    public void emptyOrUnknownHostPlacesNoOrder() throws InterruptedException {
        String json = freePackage();
        int before = CloudServer.getOrderIds().size();
        // An empty host id and an unknown one both return before any order is placed or
        // VSM_free_buy is logged.
        provider.payFreeCloudPackage("", "x", json, "H0001-C1", "[realPlay]");
        provider.payFreeCloudPackage("H9999", "x", json, "H0001-C1", "[realPlay]");
        assertFalse(StatisticManager.getInstance().getEvents().contains("VSM_free_buy"));
        // a null callback is ignored, no request goes out
        provider.getCloudOrderActive("", "", false, null);
        // The sleep gives any stray request time to reach the server before the count is compared.
        Thread.sleep(200);
        assertEquals(before, CloudServer.getOrderIds().size());
    }

    /** A 4G device asks first; the order goes out only after OK. */
    @Test
    public void fourGDeviceOrdersAfterConfirmation() throws InterruptedException {
        String json = freePackage();
        int before = CloudServer.getOrderIds().size();
        // For this host the provider first shows a confirmation dialog and sends nothing until OK
        // is tapped.
        provider.payFreeCloudPackage("H0003-OFF", "Backyard", json, "H0003-C1", "[realPlay]");
        Dialog warn = ShadowDialog.getLatestDialog();
        assertEquals("This is a 4G device: cloud recording uploads over mobile data and uses your data plan. Continue?",
                ((TextView) warn.findViewById(com.mobile.commonlibrary.R.id.tv_dialog_content)).getText().toString());
        // Sleeping while the dialog is open shows that the order count stays unchanged.
        Thread.sleep(200);
        assertEquals(before, CloudServer.getOrderIds().size());
        warn.findViewById(com.mobile.commonlibrary.R.id.tv_dialog_ok).performClick();
        await(() -> CloudServer.getOrderIds().size() > before);
    }

    @Test
    public void freeTrialDialogOrdersForTheDevice() throws InterruptedException {
        String json = freePackage();
        int before = CloudServer.getOrderIds().size();
        provider.showFreePackageDialog("H0001-P2PPRO", "Front door", "H0001-C1", json, "[realPlay]");
        // The cast requires the latest dialog to be a VSMFreePackageDialog.
        VSMFreePackageDialog dialog = (VSMFreePackageDialog) ShadowDialog.getLatestDialog();
        assertEquals("Device:Front door", ((TextView) dialog.findViewById(R.id.tv_device_name)).getText().toString());
        dialog.findViewById(R.id.btn_free_trial).performClick();
        // Tapping the trial button dismisses the dialog at once; the order follows asynchronously.
        assertFalse(dialog.isShowing());
        await(() -> CloudServer.getOrderIds().size() > before);
    }

    /** Back closes the dialog as its close button does: the next one orders for its own camera. */
    @Test
    public void freeTrialDialogClosedWithBackOrdersForTheNextDevice() throws InterruptedException {
        String json = freePackage();
        int before = CloudServer.getOrderIds().size();
        provider.showFreePackageDialog("H0001-P2PPRO", "Front door", "H0001-C1", json, "[realPlay]");
        // After back closes the first dialog, the helper checks that the second dialog's order
        // carries Garden, not Front door.
        ShadowDialog.getLatestDialog().onBackPressed();
        provider.showFreePackageDialog("H0005-KEY", "Garden", "H0005-C1", json, "[realPlay]");
        assertFreeTrialOrderedFor("Garden", before);
    }

    /** A call from another activity gets a dialog of its own, which orders for its own camera. */
    @Test
    public void freeTrialDialogFromAnotherActivityOrdersForItsDevice() throws InterruptedException {
        String json = freePackage();
        int before = CloudServer.getOrderIds().size();
        provider.showFreePackageDialog("H0001-P2PPRO", "Front door", "H0001-C1", json, "[realPlay]");
        // The first activity is destroyed and a new one is built, so the second dialog has to
        // belong to the new activity.
        first.pause().stop().destroy();
        Robolectric.buildActivity(Activity.class).setup();
        provider.showFreePackageDialog("H0005-KEY", "Garden", "H0005-C1", json, "[realPlay]");
        assertFreeTrialOrderedFor("Garden", before);
    }

    /**
     * Taps the latest dialog's trial button, marks the resulting order paid, and checks that the
     * success screen opens with the given device name.
     */
    private void assertFreeTrialOrderedFor(String deviceName, int before) throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_free_trial).performClick();
        await(() -> CloudServer.getOrderIds().size() > before);
        CloudServer.markPaid(CloudServer.getOrderIds().get(before));
        Intent[] started = new Intent[1];
        awaitAdvancing(() -> (started[0] = nextStarted()) != null);
        assertEquals(deviceName, started[0].getStringExtra("deviceName"));
    }

    @Test
    public void activeOrdersAndServiceDateChange() throws InterruptedException {
        ResponseActive[] active = new ResponseActive[1];
        VSMCloudStorageContract.VSMCloudStorageListener listener = new VSMCloudStorageContract.VSMCloudStorageListener() {
            @Override
            public void getActiveFail(int code) {
            }

            @Override
            public void getActiveSuccess(ResponseActive response) {
                active[0] = response;
            }
        };
        provider.getCloudOrderActive("H0002-NVR", "", true, listener);
        await(() -> active[0] != null);
        // Only the one host comes back, with a single channel left in its list.
        List<HostPayState> hosts = active[0].getContent();
        assertEquals(1, hosts.size());
        // the expired channel H0002-C1 is left out of the really active ones
        assertEquals("H0002-C2", hosts.get(0).cPayDataList.get(0).deviceId);
        assertEquals(1, hosts.get(0).cPayDataList.size());

        // Each call passes the index its answer is written to as the tag, so one callback serves
        // both requests.
        String[] text = new String[2];
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(String response, Object tag) {
                text[(Integer) tag] = response;
            }

            @Override
            public void onError(int code, Object tag) {
                text[(Integer) tag] = "error " + code;
            }
        };
        // The end time is sent with 10:00:00. The later simple query reports the stored end time
        // at 23:59:59 of the same day.
        provider.changeCloudServiceDate("{\"deviceId\":\"H0001-C1\",\"endTime\":\"2031-05-20 10:00:00\"}", callback, 0);
        await(() -> text[0] != null);
        // This query runs only after the change has answered, so slot 1 holds the updated order
        // text or an error string.
        provider.getCloudOrderActiveSimple("H0001-P2PPRO", "", callback, 1);
        await(() -> text[1] != null);
        assertTrue(text[1], text[1].contains("\"endTime\":\"2031-05-20 23:59:59\""));
    }
}
