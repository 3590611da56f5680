/*
 * Walks the user through turning Bluetooth on and granting the needed permissions, then scans for
 * the device whose name equals the `strBlueName` extra, connects to it, and hands off to the next
 * screen. `onResume` registers a state receiver and either starts the status check or shows the
 * permission explanation dialog. The scan and connection are driven by the
 * `BluetoothStateListener` callbacks. `onDeviceDiscovered` connects on a name match, and
 * `onDescriptorWrite` optionally pushes a domain and then opens Wi-Fi setup. A scan timeout,
 * exhausted retries or a failed domain write open the failure page with type 6. The
 * `isRunPermission` flag keeps the permission dialogs from stacking, and `isReceiverRegistered`
 * keeps the receiver from being registered twice.
 */
package com.zalrevio.bluetooth.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalrevio.R;
import com.zalrevio.bluetooth.P2PProBluetoothClient;
import com.zalrevio.wificonnect.setting.WifiStartSettingController;
import com.zalrevio.wificonnect.util.GifView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.config.AppMacro;
import com.mobile.bluetooth.BluetoothManager;
import com.mobile.bluetooth.BluetoothStateListener;
import com.mobile.bluetooth.TDBluetoothDevice;
import com.mobile.bluetooth.callback.SetDeviceDomainListener;
import com.mobile.commonlibrary.common.common.AreaDevDomain;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.CommomDialog;
import com.mobile.commonlibrary.common.widget.dialog.PermissionGetDialog;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

/**
 * The activity is set as the `BluetoothManager` listener only in `startBluetoothDiscovery`, so its
 * scan and connection callbacks begin after that call.
 */
public class ADMBluetoothConnectActivity extends BaseActivity implements View.OnClickListener, BluetoothStateListener {

    /**
     * Passed to `enableBluetooth` and matched again in `onActivityResult`.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    /**
     * 60 * 1000 = 60000 ms, handed to `startScan`; when it runs out, `onScanTimeOut` fires.
     */
    private static final long SCAN_TIMEOUT = 60 * 1000;//unit :ms

    /**
     * Read from the intent in `initVariables` and passed on unchanged in both outgoing intents.
     */
    private String strAPSSID;
    private String strAPPwd;
    /**
     * Forwarded to Wi-Fi setup only; the failure intent sends the P2PPRO value instead.
     */
    private int connType;
    private String deviceType;
    private boolean isNewQrcode;
    private boolean isBarcodeReplace;
    private String random;
    /**
     * Matched exactly against discovered device names, and also the input from which the domain
     * key is derived in `onDescriptorWrite`.
     */
    private String strBlueName;
    /**
     * Defaults to -1 when the extra is missing; chooses the statistic event in `loadData` and
     * whether a domain is sent in `onDescriptorWrite`.
     */
    private int from;

    private TextView tvTitle;
    private RelativeLayout llBack;
    private LinearLayout llOpenBluetooth;
    private ConstraintLayout clOpneBluetooth;
    private ConstraintLayout clConnectBluetooth;
    private GifView ivBluetoothConnecting;

    private ImageView ivOpenBlueTip;

    /**
     * True while a permission dialog or system prompt is in progress, so the resume that follows
     * the prompt does not open the explanation dialog again.
     */
    private boolean isRunPermission; //Whether to request permission

    private BluetoothStateReceiver bluetoothStateReceiver; //Used to receive the bluetooth's switch state Receiver
    private boolean isReceiverRegistered; // Prevent repeated registrations

    /**
     * Set to the matched device just before `connectToDevice` is called.
     */
    private TDBluetoothDevice bluetoothDevice;

    /**
     * Built lazily on the first call to `showGetBluetoothPermissionDialog` and reused after that.
     */
    private PermissionGetDialog bluetoothPermissionDialog;

    @Override
    public int getLayout() {
        return R.layout.activity_bluetooth_connect;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle = findViewById(R.id.tv_tb_title);
        llBack = findViewById(R.id.btn_tb_left);
        llOpenBluetooth = findViewById(R.id.ll_open_bluetooth);
        clOpneBluetooth = findViewById(R.id.cl_open_buletooth);
        clConnectBluetooth = findViewById(R.id.cl_connect_buletooth);
        ivBluetoothConnecting = findViewById(R.id.iv_connecting_bluetooth);
        ivBluetoothConnecting.setGifResource(R.mipmap.adm_bluetooth_scan);
        ivOpenBlueTip = findViewById(R.id.iv_open_blue_tip);

        // A return value of 1 selects the _cn tip image; any other value selects the _en one.
        if (AreaUtil.getCurAppLuaType() == 1) {
            ivOpenBlueTip.setImageResource(R.mipmap.adm_open_bluetooth_cn);
        } else {
            ivOpenBlueTip.setImageResource(R.mipmap.adm_open_bluetooth_en);
        }
    }



    @Override
    protected void initVariables() {
        strAPSSID = getIntent().getStringExtra("strAPSSID");
        strAPPwd = getIntent().getStringExtra("strAPPwd");
        // Defaults to -1 when the extra is absent.
        connType = getIntent().getIntExtra("connType", -1);
        deviceType = getIntent().getStringExtra("deviceType");
        isNewQrcode = getIntent().getBooleanExtra("isNewQrcode", false);
        isBarcodeReplace = getIntent().getBooleanExtra("isBarcodeReplace", false);
        random = getIntent().getStringExtra("random");

        strBlueName = getIntent().getStringExtra("strBlueName");
        from = getIntent().getIntExtra("from", -1);
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        llOpenBluetooth.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and unregistered in `onPause`, so state broadcasts are only
        // handled while the activity is in the foreground.
        registerBluetoothReceiver();
        if (BluetoothManager.getInstance().checkBluetoothPermission(this)) {
            checkBluetoothStatus();
        } else {
            // Without this check, returning from the system permission prompt would resume the
            // activity and stack another explanation dialog.
            if (!isRunPermission) {
                showGetBluetoothPermissionDialog();
            }
        }
    }

    @Override
    protected void loadData() {
        // Device-config entry logs a reset-Wi-Fi event; any other `from` value logs an add event.
        if (from == AppMacro.SET_WIF_CAMA_FROM_DEVICECONFIG) {
            //Statistical points
            StatisticManager.getInstance().onEvent(this, "DM_Bluetooth_reset_wifi", "");
        } else {
            //Statistical points
            StatisticManager.getInstance().onEvent(this, "DM_add_Bluetooth", "");
        }
        BluetoothManager.getInstance().initialize(this);

        // `registerBluetoothReceiver` rebuilds the receiver if `onDetach` has set this field to
        // null.
        bluetoothStateReceiver = new BluetoothStateReceiver();
    }

    /**
     * Registers a Bluetooth state listener
     */
    private void registerBluetoothReceiver() {
        if (bluetoothStateReceiver == null) {
            bluetoothStateReceiver = new BluetoothStateReceiver();
        }

        // `onResume` can run several times before `onPause`; this early return stops a second
        // registration of the same receiver.
        if (isReceiverRegistered) {
            BCLLog.e("registerBluetoothReceiver  isReceiverRegistered");
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        // The overload that takes an export flag exists from API 33 (TIRAMISU) onward; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(bluetoothStateReceiver, filter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(bluetoothStateReceiver, filter);
        }
        isReceiverRegistered = true;
    }

    /**
     * Unregisters the Bluetooth state listener
     */
    private void unRegisterBluetoothReceiver() {

        // The catch covers a receiver the system no longer holds; the flag is reset either way, so
        // the next `onResume` registers it again.
        if (bluetoothStateReceiver != null && isReceiverRegistered) {
            try {
                unregisterReceiver(bluetoothStateReceiver);
            } catch (IllegalArgumentException e) {
                // if receiver is not registered, do nothing
            }
            isReceiverRegistered = false;
        }
    }

    /**
     * Check the Bluetooth status
     */
    private void checkBluetoothStatus() {
        // Reached from `onResume`, from a granted permission, and from the receiver's STATE_ON
        // case. When Bluetooth is on it swaps to the connecting panel and starts scanning; when it
        // is off it only shows the open panel.
        if (BluetoothManager.getInstance().isBluetoothEnabled()) {
            clOpneBluetooth.setVisibility(View.GONE);
            clConnectBluetooth.setVisibility(View.VISIBLE);
            ivBluetoothConnecting.setGifResource(R.mipmap.adm_bluetooth_scan);
            startBluetoothDiscovery();
        } else {
            clOpneBluetooth.setVisibility(View.VISIBLE);
            clConnectBluetooth.setVisibility(View.GONE);
        }
    }

    /**
     * Request to enable Bluetooth function
     */
    private void requestEnableBluetooth() {
        // The result only reaches `onActivityResult`, which just logs. The panel switch comes from
        // `onResume` calling `checkBluetoothStatus` or from the receiver's STATE_ON case.
        BluetoothManager.getInstance().enableBluetooth(ADMBluetoothConnectActivity.this, REQUEST_ENABLE_BT);
    }

    /**
     * Request Bluetooth related permissions
     */
    private void requestBluetoothPermission() {
        isRunPermission = true;
        // API 31 (S) and later use the runtime nearby-device permissions; older versions ask for
        // the legacy Bluetooth permissions plus fine location.
        PermissionUtils.permission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN} :
                new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION})
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // Permission granted, continue initialization
                        checkBluetoothStatus();
                        // On denial the flag stays true, because `showSetPermissionDialog` also
                        // sets it and clears it only after the user chooses.
                        isRunPermission = false;
                    }

                    @Override
                    public void onDenied() {
                        // Permission denied, prompt the user to set it
                        showSetPermissionDialog();
                    }
                }).request();
    }


    public void showGetBluetoothPermissionDialog() {
        isRunPermission = true;
        // Joins the explanation (with the project name substituted), a newline, and then the
        // agreement and privacy texts in sequence.
        String contentStr = com.mobile.commonlibrary.common.common.AppMacro.replaceProjectName(BCLStringUtils.getString(com.commonwiget.R.string.cl_tip_get_bluetooth_permission_content)) + "\n" +
                BCLStringUtils.getString(com.commonwiget.R.string.cl_tip_argment_and_privacy) +
                BCLStringUtils.getString(com.commonwiget.R.string.cl_tips_content_user_argment) +
                BCLStringUtils.getString(com.commonwiget.R.string.cl_tips_content_five) +
                BCLStringUtils.getString(com.commonwiget.R.string.cl_tips_content_privacy);

        // The content string is captured only when the dialog is first built; later calls reuse
        // that text.
        if (null == bluetoothPermissionDialog) {
            bluetoothPermissionDialog = new PermissionGetDialog(ADMBluetoothConnectActivity.this, new PermissionGetDialog.DialogListener() {
                @Override
                public void onCancel() {
                    // Declining closes the Bluetooth manager before leaving, the same as the other
                    // exit paths.
                    BluetoothManager.getInstance().close();
                    finish();
                }

                @Override
                public void onOk() {
                    requestBluetoothPermission();
                }

                @Override
                public void onClickPrivate() {
                    BCLLog.a("[showGetAudioPremissionDialog]-onClickPrivate");
                    // The flag is cleared before the protocol page opens, so returning here lets
                    // `onResume` show the permission dialog again.
                    isRunPermission = false;
                    ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                            .withInt("tag", 1)
                            .navigation();
                }

                @Override
                public void onClickUserArgment() {
                    BCLLog.a("[showGetAudioPremissionDialog]-onClickUserArgment");
                    isRunPermission = false;
                    ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                            .withInt("tag", 2)
                            .navigation();
                }
            }, contentStr);
        }
        bluetoothPermissionDialog.show();

    }


    /**
     * Tips to set permissions
     */
    private void showSetPermissionDialog() {
        isRunPermission = true;
        // Second-stage dialog shown after a denial; it offers the app settings page or an exit.
        new AssAlertDialog(this, new AssAlertDialog.DialogListener() {
            @Override
            public void onOk() {
                isRunPermission = false;
                // The flag is cleared first, so the permission is checked again in `onResume`
                // after coming back from settings.
                PermissionUtils.launchAppDetailsSettings();
            }

            @Override
            public void onCancel() {
                isRunPermission = false;
                BluetoothManager.getInstance().close();
                finish();
            }
        }, BCLStringUtils.getString(R.string.cl_get_permission_request), BCLStringUtils.getString(R.string.cl_nearby_devices_permission_request),
                BCLStringUtils.getString(R.string.cl_cancel), BCLStringUtils.getString(R.string.cl_permission_setting)).show();

    }

    private void startBluetoothDiscovery() {
        BCLLog.a("Bluetooth camera add", "Bluetooth startBluetoothDiscovery");
        BluetoothManager.getInstance().setBluetoothStateListener(this);
        // The listener is set before `startScan`, so discovery and timeout callbacks are routed to
        // this activity.
        BluetoothManager.getInstance().startScan(SCAN_TIMEOUT);

    }

    @Override
    protected void onDetach() {
        // Drops the receiver entirely; a later registration builds a new instance.
        unRegisterBluetoothReceiver();
        bluetoothStateReceiver = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        unRegisterBluetoothReceiver();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tb_left) {
            onClickBack();

        } else if (id == R.id.ll_open_bluetooth) {
            // Same branching as `checkBluetoothStatus`, except that when Bluetooth is off it also
            // asks the system to enable it.
            if (BluetoothManager.getInstance().isBluetoothEnabled()) {
                clOpneBluetooth.setVisibility(View.GONE);
                clConnectBluetooth.setVisibility(View.VISIBLE);
                ivBluetoothConnecting.setGifResource(R.mipmap.adm_bluetooth_scan);
                startBluetoothDiscovery();
            } else {
                clOpneBluetooth.setVisibility(View.VISIBLE);
                clConnectBluetooth.setVisibility(View.GONE);
                requestEnableBluetooth();
            }
        }
    }

    public void onClickBack() {
        // Only the confirm action closes the manager and finishes; dismissing the dialog any other
        // way keeps the scan running.
        CommomDialog dialog = new CommomDialog(this, R.style.dialog);
        dialog.show();
        dialog.setTitle(BCLStringUtils.getString(R.string.adm_qure_quit_camera));
        dialog.setListener(new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                BluetoothManager.getInstance().close();
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key is routed into the same confirmation, and returning true stops
            // the default finish.
            onClickBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onScanTimeOut() {
        BCLLog.a("Bluetooth camera add", "Bluetooth device search timeout");
        // An empty reason with failType 6; the same pair is used for exhausted retries and a
        // failed domain write.
        jumpToAddWifiIPCResultController("", 6);

    }

    @Override
    public void onDeviceDiscovered(TDBluetoothDevice bluetoothDevice) {
        // Null and unnamed devices are skipped. The name match is exact and case-sensitive, and a
        // null `strBlueName` never matches because `equals(null)` is false.
        if (bluetoothDevice == null) {
            return;
        }
        BCLLog.d("BluetoothManager onDeviceDiscovered:" + bluetoothDevice.getName());
        if (!TextUtils.isEmpty(bluetoothDevice.getName())) {
            if (bluetoothDevice.getName().equals(strBlueName)) {
                this.bluetoothDevice = bluetoothDevice;
                // The scan is stopped before connecting, so no further discovery callbacks arrive
                // while the connection is set up.
                BluetoothManager.getInstance().stopScan();
                BluetoothManager.getInstance().connectToDevice(bluetoothDevice);
            }
        }
    }

    @Override
    public void onDeviceConnected(TDBluetoothDevice bluetoothDevice) {
        BCLLog.d("onDeviceConnected:" + bluetoothDevice.getName());

    }

    @Override
    public void onDeviceDisconnected(TDBluetoothDevice bluetoothDevice) {
        BCLLog.d("onDeviceDisconnected:" + bluetoothDevice.getName());
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        BCLLog.d("onError-errorCode:" + errorCode + " ,errorMessage:" + errorMessage);
    }

    @Override
    public void onDescriptorWrite() {
        // Treated as the point where the link is ready. In the add-device flow with a non-empty
        // area domain, the domain is sent first and its result picks the next page. Other `from`
        // values, or a missing domain, go straight to Wi-Fi setup.
        if (from == AppMacro.SET_WIF_CAMA_FROM_ADD_DEVICE) {
            AreaDevDomain mAreaDevDomain = AreaUtil.getAreaDevDomain(context);
            if (mAreaDevDomain != null && !TextUtils.isEmpty(mAreaDevDomain.getDomainName())) {
                // The key is derived from the Bluetooth name by `CommonUtil`.
                String aesPwd = CommonUtil.getWifiDeviceKey(strBlueName);
                String domainName = mAreaDevDomain.getDomainName();
                BCLLog.a("Bluetooth camera add", "Set domain:" + domainName);
                P2PProBluetoothClient.getInstance().setDeviceDomain(domainName, aesPwd, new SetDeviceDomainListener() {
                    @Override
                    public void onDataSent(boolean success) {
                        if (!success) {
                            jumpToAddWifiIPCResultController("", 6);
                        } else {
                            jumpToWifiSettingController();
                        }
                    }
                });
            } else {
                jumpToWifiSettingController();
            }
        } else {
            jumpToWifiSettingController();
        }
    }

    @Override
    public void onScanRetryExhausted() {
        BCLLog.a("Bluetooth camera add", "Bluetooth onScanRetryExhausted");
        // Handled like a timeout: the failure page with failType 6.
        jumpToAddWifiIPCResultController("", 6);
    }


    /**
     * Builds the failure page intent with `addType` 2, an empty `iotId` and the P2PPRO connection
     * type. The statistic event is recorded after `finish()`, using this activity as the context.
     */
    private void jumpToAddWifiIPCResultController(String failedReason, int failType) {
        Intent intent = new Intent(ADMBluetoothConnectActivity.this, ADMAddBluetoothResultController.class);
        intent.putExtra("strAPPwd", strAPPwd);
        intent.putExtra("strAPSSID", strAPSSID);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("isNewQrcode", isNewQrcode);
        intent.putExtra("from", from);
        intent.putExtra("animated", false);
        intent.putExtra("isNormalPwd", true);
        intent.putExtra("failedReason", failedReason);
        intent.putExtra("failType", failType);
        intent.putExtra("connType", TDEnumeration.ConnType.P2PPRO.getValue());
        intent.putExtra("random", random);
        intent.putExtra("addType", 2);
        intent.putExtra("iotId", "");
        intent.putExtra("isBarcodeReplace", isBarcodeReplace);
        intent.putExtra("isBluetoothDevice", true);
        intent.putExtra("strBlueName", strBlueName);
        startActivity(intent);

        // Fully closes the manager, unlike `jumpToWifiSettingController`, which only stops the
        // scan and clears timers.
        BluetoothManager.getInstance().close();
        finish();

        BCLLog.a("Wifi camera add", "Connect blue failed, jump to failed page, cause：" + failedReason + "，Error code：" + failType);
        BCLLog.a("Wifi camera add", "Bluetooth add=========================Blue add end========================");

        //Statistical points
        StatisticManager.getInstance().onEvent(this, "DM_Bluetooth_connect_device_fail", "");
    }

    private void jumpToWifiSettingController() {
        Intent intent = new Intent(ADMBluetoothConnectActivity.this, WifiStartSettingController.class);
        intent.putExtra("strAPPwd", strAPPwd);
        intent.putExtra("strAPSSID", strAPSSID);
        intent.putExtra("connType", connType);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("isNewQrcode", isNewQrcode);
        intent.putExtra("isBarcodeReplace", isBarcodeReplace);
        intent.putExtra("isBluetoothDevice", true);
        intent.putExtra("strBlueName", strBlueName);
        intent.putExtra("random", random);
        intent.putExtra("from", from);
        startActivity(intent);

        // The manager is not closed here; only scanning and its timers stop before this activity
        // finishes.
        BluetoothManager.getInstance().stopScan();
        BluetoothManager.getInstance().clearAllTimer();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the outcome; the UI is refreshed through `onResume` or the state receiver.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                if (BluetoothManager.getInstance().isBluetoothEnabled()) {
                    BCLLog.d("bluetooth open success");
                } else {
                    BCLLog.d("User agreed but Bluetooth remains off");
                }
            } else {
                BCLLog.d("User refused to enable Bluetooth");
            }
        }

    }

    /**
     * Used to receive Bluetooth switch status change Receiver
     */
    private class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // A missing extra gives ERROR, which matches no case and is ignored; intermediate
                // states such as turning on are ignored too.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        // Without the permission, STATE_ON changes nothing on screen.
                        if (BluetoothManager.getInstance().checkBluetoothPermission(ADMBluetoothConnectActivity.this)) {
                            checkBluetoothStatus();
                        }
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        // Only the panels are swapped; any scan already running is not stopped
                        // here.
                        clOpneBluetooth.setVisibility(View.VISIBLE);
                        clConnectBluetooth.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }


    /**
     * The listener state callbacks below have no handling; the UI follows the broadcast receiver
     * instead.
     */
    @Override
    public void onBluetoothStateChanged(int state) {

    }

    @Override
    public void onScanStarted() {

    }

    @Override
    public void onScanFinished() {

    }
}
