/*
 * Second step of Bluetooth network setup. It reads the Wi-Fi name, password, Bluetooth name and
 * device password from the intent, registers itself for device notifications, and sends the Wi-Fi
 * settings over the shared P2PProBluetoothClient. Each state appears in one text view. The send
 * result and later device notifications each overwrite that text, so the user sees the latest
 * event. On detach it unregisters, and it closes the Bluetooth connection only when the activity
 * is finishing.
 */
package com.zalrevio.wificonnect.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.zalrevio.R;
import com.zalrevio.bluetooth.P2PProBluetoothClient;
import com.mobile.bluetooth.BlueDeviceAddStateListener;
import com.mobile.bluetooth.BluetoothManager;
import com.mobile.bluetooth.callback.SetWifiInfoListener;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.CommonUtil;

/**
 * 蓝牙配网第二步: 通过已连接的蓝牙把 Wi-Fi 名称, 密码和设备密码发给设备, 显示设备返回的配网状态
 */
public class WifiStartSettingController extends BaseActivity implements BlueDeviceAddStateListener {
    private String strAPSSID;
    private String strAPPwd;
    private String strBlueName;
    private String random; // 添加流程给设备的密码

    private TextView tvState;

    @Override
    public int getLayout() {
        return R.layout.activity_wifi_start_setting;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initVariables() {
        strAPSSID = getIntent().getStringExtra("strAPSSID");
        strAPPwd = getIntent().getStringExtra("strAPPwd");
        strBlueName = getIntent().getStringExtra("strBlueName");
        random = getIntent().getStringExtra("random");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvState = findViewById(R.id.tv_wifi_setting_state);
    }

    @Override
    protected void addListener() {
        // onDetach sets the listener to null to undo this registration.
        P2PProBluetoothClient.getInstance().setBluetoothNotificationListener(this);
    }

    @Override
    protected void loadData() {
        // Shown before the send starts; onDataSent then replaces it with the waiting or
        // send-failed text.
        tvState.setText(R.string.adm_wifi_setting_sending);
        // 不指定路由器 BSSID
        P2PProBluetoothClient.getInstance().setWiFiInfo(strAPSSID, "", strAPPwd, random,
                CommonUtil.getWifiDeviceKey(strBlueName), 0, new SetWifiInfoListener() {
                    // Only reports whether the data went out; the device's verdict comes later
                    // through the notification callbacks.
                    @Override
                    public void onDataSent(final boolean success) {
                        // 写结果可能来自蓝牙线程
                        runOnUiThread(() -> tvState.setText(success ? R.string.adm_wifi_setting_wait : R.string.adm_wifi_setting_send_failed));
                    }
                });
    }

    /**
     * Each device notification below sets its own text, and a later one overwrites an earlier one.
     */
    @Override
    public void onWiFiConnected() {
        tvState.setText(R.string.adm_wifi_state_connected);
    }

    @Override
    public void onWiFiPasswordError() {
        tvState.setText(R.string.adm_wifi_state_pwd_error);
    }

    @Override
    public void onDevicePasswordError() {
        tvState.setText(R.string.adm_wifi_state_dev_pwd_error);
    }

    @Override
    public void onNetworkConfigurationSuccess() {
        tvState.setText(R.string.adm_wifi_state_success);
    }

    @Override
    public void onNetworkConfigurationTimeout() {
        tvState.setText(R.string.adm_wifi_state_timeout);
    }

    /**
     * The listener is cleared first so that late notifications do not touch this activity's views.
     */
    @Override
    protected void onDetach() {
        // 配网结束, 释放蓝牙连接 (转屏重建时连接保留)
        P2PProBluetoothClient.getInstance().setBluetoothNotificationListener(null);
        if (isFinishing()) {
            BluetoothManager.getInstance().close();
        }
    }
}
