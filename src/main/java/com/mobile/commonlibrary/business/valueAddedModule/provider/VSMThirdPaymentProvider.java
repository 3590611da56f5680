/*
 * Declares an ARouter service that sets up a payment SDK and is told when a third-party payment
 * started successfully.
 */
package com.mobile.commonlibrary.business.valueAddedModule.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface VSMThirdPaymentProvider extends IProvider {
    void ThirdPaymentStartPaySuccess(String orderId, String payMethod, String appUuid, Activity activity);

    void initPaySDK();
}
