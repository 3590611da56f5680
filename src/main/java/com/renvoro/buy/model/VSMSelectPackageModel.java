/*
 * Issues the cloud-service requests for packages, pay channels, order creation and order status.
 * Each request goes through the private Callback, which turns network and HTTP failures into a
 * null body, so every outcome passes through onResult. startPay forwards paid orders to the
 * caller, while free orders are polled on the main looper through queryPayResult until they show
 * as paid or the tries run out.
 */
package com.renvoro.buy.model;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;
import com.renvoro.R;
import com.renvoro.buy.bean.ResponsePackage;
import com.renvoro.buy.contract.VSMSelectPackageContract;
import com.renvoro.buy.utils.PriceUtils;
import com.renvoro.order.orderdetail.OrderDetail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 套餐列表, 支付方式, 下单, 查询支付结果 (云服务)
 */
public class VSMSelectPackageModel {
    /** 免费订单由云服务开通, 下单后每秒查一次, 最多查 QUERY_TIMES 次 */
    private static final int QUERY_TIMES = 3;
    /**
     * Each poll, the first included, waits this long before querying.
     */
    private static final long QUERY_DELAY = 1000L;
    /**
     * Main-looper handler, so retries are scheduled and the query calls start on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posts the caller's JSON. A null body, a network failure or an unsuccessful reply all end in
     * getPackListFail.
     */
    public void getPackageList(Map<String, String> params, String json, VSMSelectPackageContract.VSMSelectPackageListener listener) {
        OkHttpTool.getInstance().doPostJson(PayConstant.URL_PACKAGE_LIST, params, json, new Callback<ResponsePackage>() {
            @Override
            void onResult(ResponsePackage body) {
                if (body != null && body.isSuccess()) {
                    listener.getPackListSuccess(body);
                } else {
                    listener.getPackListFail();
                }
            }
        });
    }

    public void getPayChannels(Map<String, String> params, VSMSelectPackageContract.VSMSelectPackageListener listener) {
        // A successful reply with null content is treated as a failure, so getPayChannelsSuccess
        // never receives null.
        OkHttpTool.getInstance().doGetJson(PayConstant.URL_PAY_CHANNEL_LIST, params, Collections.emptyMap(), new Callback<BaseBean<ArrayList<String>>>() {
            @Override
            void onResult(BaseBean<ArrayList<String>> body) {
                if (body != null && body.isSuccess() && body.getContent() != null) {
                    listener.getPayChannelsSuccess(body.getContent());
                } else {
                    listener.getPayChannelsFail();
                }
            }
        });
    }

    /**
     * 下单 (json: orderId 为空时按 pkuId 新建订单, 否则为该订单支付). 价格为 0 的订单由云服务开通,
     * 开通后回调 startPayFreeSuccess, 查不到开通回调 queryPayFail; 其他订单回调 startPaySuccess.
     */
    public void startPay(Map<String, String> params, String json, VSMSelectPackageContract.VSMSelectPackageListener listener) {
        OkHttpTool.getInstance().doPostJson(PayConstant.URL_START_PAY, params, json, new Callback<BaseBean<PayOrder>>() {
            @Override
            void onResult(BaseBean<PayOrder> body) {
                if (body == null || !body.isSuccess() || body.getContent() == null) {
                    // Falls back to the local string when there is no body or no message. A failed
                    // reply with a message passes that message through.
                    listener.startPayFail(body == null || body.getMsg() == null
                            ? Utils.getApp().getString(R.string.vsm_pay_fail) : body.getMsg());
                    return;
                }
                PayOrder order = body.getContent();
                // Compares the formatted price: 0.0 gives "0", and so does anything that rounds
                // below 0.005, while 0.01 gives "0.01" and goes to payment.
                if ("0".equals(PriceUtils.getRealPrice(order.price))) {
                    queryFreeOrder(params, order.orderId, QUERY_TIMES, listener);
                } else {
                    listener.startPaySuccess(order.orderId, order.payInfo);
                }
            }
        });
    }

    /**
     * times counts the remaining queries. Starting from 3, an order that stays unpaid is queried
     * at about 1, 2 and 3 seconds (plus request time), then ends in queryPayFail.
     */
    private void queryFreeOrder(Map<String, String> params, String orderId, int times, VSMSelectPackageContract.VSMSelectPackageListener listener) {
        handler.postDelayed(() -> queryPayResult(params, orderId, new PayResultListener() {
            @Override
            public void paySuccess(String iOrderID, boolean isSync) {
                // The free order is now active. The caller gets startPayFreeSuccess rather than
                // paySuccess.
                listener.startPayFreeSuccess(iOrderID);
            }

            @Override
            public void payFail(String failInfo, boolean isCanceled) {
                // Only an unpaid status retries. times reaching 1 ends polling.
                if (times > 1) {
                    queryFreeOrder(params, orderId, times - 1, listener);
                } else {
                    listener.queryPayFail();
                }
            }

            @Override
            public void queryPayFail() {
                // A failed status request stops polling at once, without using the remaining
                // tries.
                listener.queryPayFail();
            }
        }), QUERY_DELAY);
    }

    /** 订单状态: 已支付 paySuccess, 未支付 payFail, 查询失败 queryPayFail */
    public void queryPayResult(Map<String, String> params, String orderId, VSMSelectPackageContract.VSMSelectPackageListener listener) {
        // The order id is appended directly to the ORDER_DETAIL path.
        OkHttpTool.getInstance().doGetJson(PayConstant.ORDER_DETAIL + orderId, params, Collections.emptyMap(), new Callback<BaseBean<OrderDetail>>() {
            @Override
            void onResult(BaseBean<OrderDetail> body) {
                // A missing body, content or orderInfo all count as a failed query rather than an
                // unpaid order.
                if (body == null || !body.isSuccess() || body.getContent() == null || body.getContent().getOrderInfo() == null) {
                    listener.queryPayFail();
                } else if (body.getContent().getOrderInfo().getPayStatus() == 1) {
                    listener.paySuccess(orderId, true);
                } else {
                    listener.payFail(Utils.getApp().getString(R.string.vsm_pay_fail), false);
                }
            }
        });
    }

    /** 下单应答 */
    static class PayOrder {
        /**
         * Fields are package-private with no accessors, filled only from the order reply.
         */
        String orderId;
        float price;
        /** 交给支付 SDK 的订单串 */
        String payInfo;
    }

    /** 只关心支付结果的监听: 套餐列表、支付渠道与下单回调为空 */
    public abstract static class PayResultListener implements VSMSelectPackageContract.VSMSelectPackageListener {
        @Override
        public void getPackListSuccess(ResponsePackage responseBody) {
        }

        @Override
        public void getPackListFail() {
        }

        @Override
        public void getPayChannelsSuccess(ArrayList<String> payTypeList) {
        }

        @Override
        public void getPayChannelsFail() {
        }

        @Override
        public void startPaySuccess(String iOrderID, String params) {
        }

        @Override
        public void startPayFreeSuccess(String iOrderID) {
        }

        @Override
        public void startPayFail(String failInfo) {
        }
    }

    /** 网络失败与 HTTP 错误都按 null 应答处理 */
    private abstract static class Callback<T> extends MyHttpCallback<T> {
        /**
         * Receives the parsed body, or null for any failure, so subclasses handle one path.
         */
        abstract void onResult(T body);

        @Override
        public void onFailure(Call call, IOException e) {
            onResult(null);
        }

        @Override
        public void onError(Response response, int errorCode) {
            onResult(null);
        }

        @Override
        public void onBeforeRequest(Request request) {
        }

        @Override
        public void onSuccess(Response response, T t) {
            onResult(t);
        }
    }
}
