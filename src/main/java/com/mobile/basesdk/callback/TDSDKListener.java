/*
 * Groups three SDK callback interfaces as nested types: a user-info change notice, a support check
 * that returns a boolean or an error, and a push-id deletion result.
 */
package com.mobile.basesdk.callback;

/**
 * SDK 回调
 */
public class TDSDKListener {

    public interface TDUserInfoChangeListener {
        void onUserInfoChange(String message);
    }

    /** 设备是否支持全景实时定位 */
    public interface TDGetSupportRealTimePosCallBack {
        void onSuccess(boolean isSupport);

        void onError(int errorCode, String errorMsg);
    }

    public interface TDDeletePushIdCallback {
        void onSuccess();

        void onError(int errorCode);
    }
}
