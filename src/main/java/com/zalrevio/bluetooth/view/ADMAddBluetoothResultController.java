/*
 * Shows why adding a Bluetooth device failed. It reads a reason and a fail type from the launching
 * intent and shows both in one formatted line.
 */
package com.zalrevio.bluetooth.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalrevio.R;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;

/**
 * 蓝牙添加失败页: 显示失败原因和错误码
 */
public class ADMAddBluetoothResultController extends BaseActivity {
    private String failedReason;
    private int failType;

    @Override
    public int getLayout() {
        return R.layout.activity_add_bluetooth_result;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initVariables() {
        failedReason = getIntent().getStringExtra("failedReason");
        // Without the extra, failType is -1, and -1 is shown as the code.
        failType = getIntent().getIntExtra("failType", -1);
    }

    /**
     * Relies on the fields set in initVariables; the reason and the code fill the two arguments of
     * adm_add_failed_reason.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // 没有原因时按蓝牙连接失败显示
        String reason = TextUtils.isEmpty(failedReason) ? getString(R.string.adm_bluetooth_connect_failed) : failedReason;
        ((TextView) findViewById(R.id.tv_fail_reason)).setText(getString(R.string.adm_add_failed_reason, reason, failType));
    }

    @Override
    protected void addListener() {
    }

    @Override
    protected void loadData() {
    }
}
