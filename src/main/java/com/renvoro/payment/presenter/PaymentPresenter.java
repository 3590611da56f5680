/*
 * Drives the payment page through VSMSelectPackageModel. It asks for pay channels and shows a
 * button for each supported one. On a click it places the order for that channel, hands the
 * returned pay info to the Alipay or WeChat SDK, and asks the model for the order's pay state. A
 * Listener that remembers the channel and order id carries the results back to the view. Once
 * onDetach clears the view, callbacks stop reaching the page and no new result query is sent.
 */
package com.renvoro.payment.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.renvoro.R;
import com.renvoro.buy.model.VSMSelectPackageModel;
import com.renvoro.payment.contract.PaymentContract;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付: 云服务列出的支付方式; 为订单下单到所选方式, 交给支付 SDK, 再向云服务查询订单是否已支付
 * (以云服务的结果为准, 不信 SDK 的返回).
 */
public class PaymentPresenter implements ImpBasePresenter {
    private final Context context;
    private PaymentContract.VSMPaymentView view;
    private final VSMSelectPackageModel model = new VSMSelectPackageModel();
    /**
     * Main-looper handler; the Alipay worker thread uses it to start the result query back on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PaymentPresenter(Context context, PaymentContract.VSMPaymentView view) {
        this.context = context;
        this.view = view;
    }

    public void getPayChannelServerConfList() {
        // This listener has no channel or order id, since only the two channel callbacks are
        // overridden here.
        model.getPayChannels(params(), new Listener(null, null) {
            @Override
            public void getPayChannelsSuccess(ArrayList<String> payTypeList) {
                if (view == null) {
                    return;
                }
                // Each supported name adds one button; a list holding neither name shows no button
                // and gives no message.
                if (payTypeList.contains(PayConstant.PAY_TYPE.ALI.getName())) {
                    view.showALiPay();
                }
                if (payTypeList.contains(PayConstant.PAY_TYPE.WEIXIN.getName())) {
                    view.showWeiXinPay();
                }
            }

            @Override
            public void getPayChannelsFail() {
                if (view != null) {
                    view.showToast(context.getString(R.string.vsm_get_pay_channel_fail));
                }
            }
        });
    }

    public void onClickAliPay(String orderId, String deviceType) {
        startPay(PayConstant.PAY_TYPE.ALI, orderId, deviceType);
    }

    public void onClickWeiXinPay(String orderId, String deviceType) {
        startPay(PayConstant.PAY_TYPE.WEIXIN, orderId, deviceType);
    }

    private void startPay(PayConstant.PAY_TYPE type, String orderId, String deviceType) {
        Map<String, String> json = new HashMap<>();
        json.put("orderId", orderId);
        json.put("payChannel", type.getName());
        json.put("deviceType", deviceType);
        // The body is a JSON object with orderId, payChannel (the type's name) and deviceType; a
        // HashMap gives no fixed key order.
        model.startPay(params(), new Gson().toJson(json), new Listener(type, orderId) {
            @Override
            public void startPaySuccess(String iOrderID, String payInfo) {
                // The query that follows uses iOrderID from the server's reply, not the orderId
                // passed to startPay.
                if (type == PayConstant.PAY_TYPE.ALI) {
                    // 支付宝 SDK 阻塞到支付结束, 不在主线程调用
                    new Thread(() -> {
                        // The cast needs context to be an Activity. The return value of payV2 is
                        // dropped; the result comes from the query that follows.
                        new PayTask((Activity) context).payV2(payInfo, true);
                        // Inside these lambdas this is still the Listener, so the query's
                        // callbacks keep its channel and order id.
                        handler.post(() -> queryPayResult(this, iOrderID));
                    }).start();
                } else {
                    // payInfo must be JSON matching PayReq's fields; its appId picks the WeChat
                    // API instance.
                    PayReq req = new Gson().fromJson(payInfo, PayReq.class);
                    IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
                    api.sendReq(req);
                    // The query is sent right after the request is handed to WeChat, on the
                    // calling thread.
                    queryPayResult(this, iOrderID);
                }
            }
        });
    }

    private void queryPayResult(Listener listener, String orderId) {
        // Once detached, the model is not called, so this listener gets no query callbacks.
        if (view != null) {
            model.queryPayResult(params(), orderId, listener);
        }
    }

    /**
     * A new map is built for each request, so every call reads the token, domain and area again.
     */
    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("token", PayParamUtils.getPayToken(context));
        params.put("p2pWebDomain", PayParamUtils.getP2pWebDomain());
        params.put("area", PayParamUtils.getP2pWebArea());
        return params;
    }

    @Override
    public void onDetach() {
        view = null;
    }

    /** 支付结果交给页面 */
    private class Listener extends VSMSelectPackageModel.PayResultListener {
        private final PayConstant.PAY_TYPE type;
        private final String orderId;

        Listener(PayConstant.PAY_TYPE type, String orderId) {
            this.type = type;
            this.orderId = orderId;
        }

        /**
         * Reported as a success with isSync true, using the order id from the server.
         */
        @Override
        public void startPayFreeSuccess(String iOrderID) {
            paySuccess(iOrderID, true);
        }

        @Override
        public void startPayFail(String failInfo) {
            if (view != null) {
                view.showToast(failInfo);
            }
        }

        /**
         * Both failure and cancel report false; failInfo and isCanceled are not passed to the
         * page.
         */
        @Override
        public void payFail(String failInfo, boolean isCanceled) {
            if (view != null) {
                view.getPayResult(type.getName(), orderId, false);
            }
        }

        @Override
        public void paySuccess(String iOrderID, boolean isSync) {
            if (view != null) {
                view.getPayResult(type.getName(), iOrderID, true);
            }
        }

        /**
         * A failed query shows a toast and also reports the order as unpaid, so the page still
         * gets a result.
         */
        @Override
        public void queryPayFail() {
            if (view != null) {
                view.showToast(context.getString(R.string.vsm_get_pay_result_fail));
                view.getPayResult(type.getName(), orderId, false);
            }
        }
    }
}
