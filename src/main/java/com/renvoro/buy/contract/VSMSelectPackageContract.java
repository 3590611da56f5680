/*
 * Declares the callbacks a package-selection screen receives from VSMSelectPackageModel for
 * package listing, pay channels, order creation and payment-result queries.
 */
package com.renvoro.buy.contract;

import com.renvoro.buy.bean.ResponsePackage;

import java.util.ArrayList;

/**
 * 套餐选择与下单
 */
public interface VSMSelectPackageContract {

    interface VSMSelectPackageListener {
        void getPackListSuccess(ResponsePackage responseBody);

        void getPackListFail();

        void getPayChannelsSuccess(ArrayList<String> payTypeList);

        void getPayChannelsFail();

        /** 订单已建, params 交给支付 SDK */
        void startPaySuccess(String iOrderID, String params);

        /** 免费订单已生效 */
        void startPayFreeSuccess(String iOrderID);

        /**
         * Carries the server message when there is one, otherwise a local "pay failed" string.
         */
        void startPayFail(String failInfo);

        /**
         * The model's result query always passes false for isCanceled.
         */
        void payFail(String failInfo, boolean isCanceled);

        /**
         * The model's result query passes the queried order id and true for isSync.
         */
        void paySuccess(String iOrderID, boolean isSync);

        /** 查不到支付结果 */
        void queryPayFail();
    }
}
