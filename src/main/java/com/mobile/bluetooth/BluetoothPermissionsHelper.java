/*
 * Checks that each Bluetooth runtime permission needed on the running Android version has been
 * granted.
 */
package com.mobile.bluetooth;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * 蓝牙权限检查, 与申请的权限一致: Android 12 起 BLUETOOTH_CONNECT + BLUETOOTH_SCAN, 之前 BLUETOOTH, BLUETOOTH_ADMIN + 定位
 */
public class BluetoothPermissionsHelper {

    public static boolean hasBluetoothPermissions(Context context) {
        // API 31 (S) and above checks BLUETOOTH_CONNECT and BLUETOOTH_SCAN; older versions check
        // BLUETOOTH, BLUETOOTH_ADMIN and fine location.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN} :
                new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION};
        for (String permission : permissions) {
            // Returns at the first denied permission, so a single missing permission gives false.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
