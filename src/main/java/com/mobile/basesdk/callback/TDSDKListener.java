package com.mobile.basesdk.callback;

/**
 * SDK 回调
 */
public class TDSDKListener {

    public interface TDUserInfoChangeListener {
        void onUserInfoChange(String message);
    }
}
