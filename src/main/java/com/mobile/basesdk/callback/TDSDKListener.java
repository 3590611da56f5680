package com.mobile.basesdk.callback;

/**
 * SDK 回调
 */
public class TDSDKListener {

    public interface TDUserInfoChangeListener {
        void onUserInfoChange(String message);
    }

    public interface TDDeletePushIdCallback {
        void onSuccess();

        void onError(int errorCode);
    }
}
