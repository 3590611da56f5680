/*
 * Declares an ARouter service for cloud-storage value-added work keyed by device id: reading
 * packages and active orders, showing or paying a free package, and changing the service period.
 */
package com.mobile.commonlibrary.business.valueAddedModule.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;

public interface IVSMProvider extends IProvider {
    void getCloudPackageList(String deviceId, String pushToken, int regMode, String iso, VSMCloudStorageContract.VSMCheckFreePackageListener listener);

    /**
     * VSM 请求订口
     *
     * @param deviceId deviceId
     */
    void getCloudOrderActive(String deviceId, String pushToken, boolean isRefresh, VSMCloudStorageContract.VSMCloudStorageListener listener);

    /**
     * Simpler twin of getCloudOrderActive: the result goes to a StringCallback with a caller tag
     * instead of a VSMCloudStorageListener, and there is no isRefresh flag.
     */
    void getCloudOrderActiveSimple(String deviceId, String pushToken, StringCallback callBack, Object tag);


    void showFreePackageDialog(String regMode, String appUuid, String isFree, String iso, String deviceId);

    void payFreeCloudPackage(String deviceId, String deviceType, String iso, String regMode, String
            appUuid);

    /**
     * 用于 云存储服务期限变更
     */
    void changeCloudServiceDate(String deviceId, StringCallback callBack, Object tag);
}
