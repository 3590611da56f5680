package com.zalrevio.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.bluetooth.view.ADMAddBluetoothResultController;
import com.zalrevio.bluetooth.view.ADMBluetoothConnectActivity;
import com.zalrevio.wificonnect.setting.WifiStartSettingController;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxManage;
import com.mobile.basesdk.config.AppMacro;
import com.mobile.bluetooth.BluetoothManager;
import com.mobile.bluetooth.BluetoothStateListener;
import com.mobile.commonlibrary.common.widget.dialog.CommomDialog;
import com.mobile.commonlibrary.common.widget.dialog.PermissionGetDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bluetooth set-up of a camera: the connect screen, the Wi-Fi step and the failure page, against the camera
 * stand-in on Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothSetupFlowTest {
    private static final String CAMERA = "IPC_7F3A21";
    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    @Before
    public void setUp() {
        shadowOf(adapter).setEnabled(true);
        TDLocalSandboxManage.getInstance("areaInfo").put("areaDevDomain", "{\"domainName\":\"localhost\"}");
    }

    @After
    public void tearDown() {
        BluetoothManager.getInstance().close();
    }

    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    private ADMBluetoothConnectActivity open(int from) {
        Intent intent = new Intent(app, ADMBluetoothConnectActivity.class).putExtra("strBlueName", CAMERA)
                .putExtra("from", from).putExtra("strAPSSID", "HomeNet").putExtra("strAPPwd", "wifi-pass-1")
                .putExtra("random", "dev-pass-9").putExtra("connType", 2);
        return Robolectric.buildActivity(ADMBluetoothConnectActivity.class, intent).setup().get();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addDeviceSendsDomainThenWifiAndShowsCameraAnswer() {
        grant();
        BluetoothCamera camera = new BluetoothCamera(CAMERA, "AA:BB:CC:00:11:22", "wifi-pass-1");
        ADMBluetoothConnectActivity activity = open(AppMacro.SET_WIF_CAMA_FROM_ADD_DEVICE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_connect_buletooth).getVisibility());

        camera.advertise();
        idle(1);
        // 01 01 (set domain) | length | domain, as the camera decrypted it
        assertEquals(1, camera.received.size());
        assertEquals("\u0001\u0001\u0009localhost", new String(camera.received.get(0), StandardCharsets.UTF_8));
        assertTrue(activity.isFinishing());
        assertTrue(BluetoothCamera.scanCallbacks().isEmpty());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WifiStartSettingController.class.getName(), next.getComponent().getClassName());
        ActivityController<WifiStartSettingController> controller = Robolectric.buildActivity(WifiStartSettingController.class, next).setup();
        WifiStartSettingController wifi = controller.get();
        assertEquals(Arrays.asList("HomeNet", "", "wifi-pass-1", "dev-pass-9"), BluetoothCamera.fields(camera.received.get(1)));
        assertArrayEquals(new byte[]{2, 4}, Arrays.copyOf(camera.received.get(1), 2));
        assertEquals(app.getString(R.string.adm_wifi_setting_wait), text(wifi, R.id.tv_wifi_setting_state));

        // the phone is turned: the new screen keeps the link
        wifi = controller.recreate().get();
        assertEquals(app.getString(R.string.adm_wifi_setting_wait), text(wifi, R.id.tv_wifi_setting_state));
        idle(5);
        assertEquals(app.getString(R.string.adm_wifi_state_success), text(wifi, R.id.tv_wifi_setting_state));
        // leaving the Wi-Fi step ends the Bluetooth session
        wifi.finish();
        controller.pause().stop().destroy();
        assertTrue(shadowOf(camera.gatt).isClosed());
    }

    @Test
    public void permissionDialogFirstThenGrantStartsScan() {
        ADMBluetoothConnectActivity activity = open(AppMacro.SET_WIF_CAMA_FROM_ADD_DEVICE);
        PermissionGetDialog dialog = (PermissionGetDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(com.mobile.commonlibrary.R.id.tv_dialog_content)).getText().toString()
                .startsWith(app.getString(R.string.my_app_name) + " needs"));
        assertTrue(BluetoothCamera.scanCallbacks().isEmpty());

        grant();
        dialog.findViewById(com.mobile.commonlibrary.R.id.tv_dialog_ok).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_connect_buletooth).getVisibility());
        assertEquals(1, BluetoothCamera.scanCallbacks().size());
    }

    @Test
    public void bluetoothOffShowsOpenPanelUntilSwitchedOnAndBackQuits() {
        grant();
        shadowOf(adapter).setEnabled(false);
        ADMBluetoothConnectActivity activity = open(AppMacro.SET_WIF_CAMA_FROM_ADD_DEVICE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_open_buletooth).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cl_connect_buletooth).getVisibility());

        activity.findViewById(R.id.ll_open_bluetooth).performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        shadowOf(adapter).setEnabled(true);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_connect_buletooth).getVisibility());
        assertEquals(1, BluetoothCamera.scanCallbacks().size());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        CommomDialog dialog = (CommomDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.adm_qure_quit_camera),
                ((TextView) dialog.findViewById(com.mobile.commonlibrary.R.id.tv_dialog_title)).getText().toString());
        dialog.findViewById(com.mobile.commonlibrary.R.id.tv_dialog_ok).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(BluetoothCamera.scanCallbacks().isEmpty());
    }

    @Test
    public void scanKeepsRunningOnceAnyDeviceIsSeenAndTimesOutToFailurePage() {
        grant();
        ADMBluetoothConnectActivity activity = open(AppMacro.SET_WIF_CAMA_FROM_ADD_DEVICE);
        new BluetoothCamera("Speaker", "AA:BB:CC:00:11:99", "").advertise();
        // a scan that has seen a device is not restarted after 20 s (which would forget what it saw)
        idle(25);
        assertEquals(1, BluetoothManager.getInstance().getDiscoveredDevices().size());
        assertNull(shadowOf(activity).getNextStartedActivity());

        idle(36);
        assertTrue(activity.isFinishing());
        assertFailurePage(activity);
    }

    @Test
    public void scanFailuresRetryThreeTimesThenFailurePage() {
        grant();
        ADMBluetoothConnectActivity activity = open(AppMacro.SET_WIF_CAMA_FROM_ADD_DEVICE);
        for (int i = 0; i < 3; i++) {
            BluetoothCamera.scanCallbacks().get(0).onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            assertTrue(BluetoothCamera.scanCallbacks().isEmpty());
            idle(2);
            assertEquals("retry " + (i + 1), 1, BluetoothCamera.scanCallbacks().size());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        BluetoothCamera.scanCallbacks().get(0).onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
        assertFailurePage(activity);
    }

    @Test
    public void unretryableScanFailureIsReportedOnceAndEndsTheSearch() {
        grant();
        List<String> calls = new ArrayList<>();
        BluetoothManager manager = BluetoothManager.getInstance();
        manager.initialize(app);
        manager.setBluetoothStateListener((BluetoothStateListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BluetoothStateListener.class}, (proxy, method, args) -> calls.add(method.getName())));
        manager.startScan(60000);
        BluetoothCamera.scanCallbacks().get(0).onScanFailed(ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED);
        idle(3);
        assertEquals(Arrays.asList("onScanStarted", "onScanFinished", "onError", "onScanRetryExhausted"), calls);
    }

    @Test
    public void domainIsSentOnlyWhenAddingAndAFailedSendEndsOnFailurePage() {
        grant();
        BluetoothCamera camera = new BluetoothCamera(CAMERA, "AA:BB:CC:00:11:22", "wifi-pass-1");
        ADMBluetoothConnectActivity activity = open(AppMacro.SET_WIF_CAMA_FROM_DEVICECONFIG);
        camera.advertise();
        idle(1);
        assertTrue(camera.received.isEmpty());
        assertEquals(WifiStartSettingController.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        BluetoothManager.getInstance().close();

        camera.writeResult = 257;
        activity = open(AppMacro.SET_WIF_CAMA_FROM_ADD_DEVICE);
        camera.advertise();
        idle(1);
        assertTrue(camera.received.isEmpty());
        assertFailurePage(activity);
    }

    @Test
    public void wifiStepWithoutDevicePasswordReportsSendFailure() {
        Intent intent = new Intent(app, WifiStartSettingController.class).putExtra("strAPSSID", "HomeNet")
                .putExtra("strAPPwd", "wifi-pass-1").putExtra("strBlueName", CAMERA);
        WifiStartSettingController wifi = Robolectric.buildActivity(WifiStartSettingController.class, intent).setup().get();
        assertEquals(app.getString(R.string.adm_wifi_setting_send_failed), text(wifi, R.id.tv_wifi_setting_state));
    }

    private void assertFailurePage(ADMBluetoothConnectActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ADMAddBluetoothResultController.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getIntExtra("failType", 0));
        assertEquals(CAMERA, next.getStringExtra("strBlueName"));
        ADMAddBluetoothResultController page = Robolectric.buildActivity(ADMAddBluetoothResultController.class, next).setup().get();
        assertEquals(app.getString(R.string.adm_bluetooth_connect_failed) + " (error 6)", text(page, R.id.tv_fail_reason));
    }
}
