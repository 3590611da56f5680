package com.mobile.commonlibrary.business.dnkDeviceModule.callback;

/**
 * DNK 设备模块回调 (see DNKDeviceProvider)
 */
public interface DNKQrCodeParseCallback {
}
