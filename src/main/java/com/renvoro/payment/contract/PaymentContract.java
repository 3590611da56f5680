/*
 * Callbacks the payment presenter drives: show each available pay button, report an order's pay
 * result, and show a message.
 */
package com.renvoro.payment.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

/**
 * 支付页
 */
public interface PaymentContract {

    interface VSMPaymentView extends ImpBaseView {
        void showALiPay();

        void showWeiXinPay();

        /** type: 支付方式 (PayConstant.PAY_TYPE 的 name) */
        void getPayResult(String type, String orderId, boolean isSuccess);

        void showToast(String desc);
    }
}
