/*
 * Reports whether sending the server domain succeeded.
 */
package com.mobile.bluetooth.callback;

/**
 * 下发服务器域名结果
 */
public interface SetDeviceDomainListener {
    void onDataSent(boolean success);
}
