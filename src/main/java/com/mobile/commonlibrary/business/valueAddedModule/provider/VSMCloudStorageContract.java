/*
 * Groups the MVP contract for fetching cloud-storage active orders with the listeners that return
 * results. The presenter takes a list of device ids, while each model call takes a single device
 * id. The model's getActive hands its result either to a StringCallback with a tag or to a
 * VSMCloudStorageListener, which yields a ResponseActive on success or an int code on failure.
 */
package com.mobile.commonlibrary.business.valueAddedModule.provider;

import com.mobile.commonlibrary.business.valueAddedModule.provider.bean.ResponseActive;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;

import java.util.ArrayList;
import java.util.Map;

public interface VSMCloudStorageContract {
    interface VSMCloudStorageView extends ImpBaseView {
        void showToast(int msgId);

        void onGetActiveSuccess(ResponseActive response);
    }

    interface VSMCloudStoragePresenter extends ImpBasePresenter {
        void onGetActive(ArrayList<String> deviceIds);
    }

    interface VSMCloudStorageModel {

        void getActive(String deviceId, Map<String, String> uuidDeviceTokenMap, String pushToken, StringCallback callBack, Object tag);
        void getActive(String deviceId, Map<String, String> uuidDeviceTokenMap, String pushToken, boolean isRealPlay,
                       VSMCloudStorageListener listener);

        void changeCloudServiceDate(Map<String, String> params, String deviceId,
                                    StringCallback callBack, Object tag);
    }

    interface VSMCloudStorageListener {
        void getActiveFail(int code);

        void getActiveSuccess(ResponseActive response);
    }

    /**
     * Used by IVSMProvider.getCloudPackageList; success carries both the availability flag and a
     * payId.
     */
    interface VSMCheckFreePackageListener {
        void onCheckFreePackageSuccess(boolean isFreePackageAvailable, String payId);

        void onCheckFreePackageFail(int errorCode);
    }
}
