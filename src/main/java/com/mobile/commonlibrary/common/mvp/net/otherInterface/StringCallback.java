package com.mobile.commonlibrary.common.mvp.net.otherInterface;

/**
 * 直接拿应答文本的回调, 在主线程回调; tag 为请求时传入的 tag
 */
public interface StringCallback {
    void onSuccess(String response, Object tag);

    /** code: HTTP 状态码, 网络不通时为 -1 */
    void onError(int code, Object tag);
}
