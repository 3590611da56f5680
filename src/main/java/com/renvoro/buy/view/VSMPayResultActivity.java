/*
 * Shows the outcome of a payment and, a few seconds later, moves on to the order detail screen.
 * initVariables reads orderId and isPaySuccess. loadData shows the success or failure image and
 * text. On success it also fetches the order detail, posting an AlarmPushEnableMessage when the
 * order is a non-share-channel purchase with videoType 2. A WeakHandler tick once per second
 * drives the countdown text. The back button, the order-info link and the end of the countdown all
 * go through onClickBack, which stops the handler, posts cloud and share refresh events and
 * finishes.
 */
package com.renvoro.buy.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.mobile.commonlibrary.business.alarmModule.event.AlarmPushEnableMessage;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.eventbus.RefreshCloudMessage;
import com.mobile.commonlibrary.common.eventbus.RefreshShareMessage;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.commonlibrary.common.utils.WeakHandler;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.renvoro.R;
import com.renvoro.order.orderdetail.OrderDetail;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/renvoro/buy/VSMPayResultActivity")
public class VSMPayResultActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private TextView tvTitle;
    private ImageView ivPayResult;
    private TextView tvPayResult;
    private LinearLayout llSuccessShow;
    private TextView tvSuccessWorn;
    private TextView tvSeeOrderInfo;
    private String orderId ;
    private boolean isPaySuccess = false;
    /**
     * Countdown value shown to the user; startCountdownTimer sets it to 3 and each tick decrements
     * it.
     */
    private int secondsLeft;

    /**
     * Set to null by onClickBack and onDetach; the null checks around it keep ticks from being
     * rescheduled after the screen has left.
     */
    private WeakHandler handler;
    private final int REFRESH_TIME = 1;

    {
        // Created in an instance initializer, which runs during construction, so the handler
        // exists before any lifecycle method uses it.
        handler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what) {
                    case REFRESH_TIME: {
                        // secondsLeft starts at 3. Ticks at 1, 2 and 3 seconds show 2, 1 and 0. The
                        // tick at 4 seconds reaches -1 and opens the order detail.
                        --secondsLeft;
                        if(secondsLeft>=0){
                            tvSuccessWorn.setText(BCLStringUtils.format("%d%s",secondsLeft,
                                    BCLStringUtils.getString(R.string.vsm_countdown_worn)));
                        }else{
                            ARouter.getInstance().build("/renvoro/order/VSMOrderDetailActivity")
                                    .withString("orderId", orderId)
                                    .navigation(VSMPayResultActivity.this);
                            onClickBack();
                        }
                        // Reschedules the next tick one second out; after the navigation branch
                        // onClickBack has nulled the handler, so the chain ends and navigation
                        // happens once.
                        if (null != handler) {
                            handler.sendEmptyMessageDelayed(REFRESH_TIME, 1000L);
                        }
                        break;
                    }
                    default:
                        break;

                }
                return false;
            }
        });
    }

    @Override
    protected void initPresenter() {

    }


    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        // orderId is passed unchanged to the order detail route and appended to the detail request
        // URL.
        orderId = intent.getStringExtra("orderId");
        isPaySuccess = intent.getBooleanExtra("isPaySuccess", false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_vsmpay_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llBack = findViewById(R.id.ll_back);
        tvTitle = findViewById(R.id.text_title);
        ivPayResult = findViewById(R.id.iv_pay_result);
        tvPayResult = findViewById(R.id.tv_pay_result);
        llSuccessShow = findViewById(R.id.ll_success_show);
        tvSuccessWorn = findViewById(R.id.tv_success_worn);
        tvSeeOrderInfo = findViewById(R.id.tv_see_order_info);

    }

    @Override
    protected void loadData() {
        tvTitle.setText(BCLStringUtils.getString(R.string.vsm_pay_result_title));

        if(isPaySuccess){
            ivPayResult.setImageResource(R.drawable.vsm_pay_success);
            tvPayResult.setText(BCLStringUtils.getString(R.string.vsm_pay_success));
            // The detail request runs only after a successful payment, and its result does not
            // change this screen.
            getOrderDetail();
        }else{
            ivPayResult.setImageResource(R.drawable.vsm_pay_fail);
            tvPayResult.setText(BCLStringUtils.getString(R.string.vsm_pay_fail));
        }

        // The countdown runs for both outcomes, so a failed payment also lands on the order detail
        // screen after about four seconds.
        llSuccessShow.setVisibility(View.VISIBLE);
        startCountdownTimer();
    }

    private void startCountdownTimer() {
        // Resets to 3 and clears pending ticks first, so calling this again restarts the countdown
        // instead of running two at once.
        secondsLeft = 3;
        stopCountdownTimer();
        if(null != handler && handler.hasMessages(REFRESH_TIME)){
            handler.removeMessages(REFRESH_TIME);
        }
        handler.sendEmptyMessageDelayed(REFRESH_TIME, 1000L);
    }

    private void stopCountdownTimer() {
        if(null != handler){
            handler.removeMessages(REFRESH_TIME);
        }
    }

    @Override
    protected void addListener() {
        llBack.setOnClickListener(this);
        tvSeeOrderInfo.setOnClickListener(this);
    }

    @Override
    protected void onDetach() {
        if(null != handler){
            // Clears pending ticks so no countdown navigation fires after the activity detaches.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {
            onClickBack();
        } else if (id == R.id.tv_see_order_info) {
            // Does at once the same navigation the countdown performs at its end.
            ARouter.getInstance().build("/renvoro/order/VSMOrderDetailActivity")
                    .withString("orderId", orderId)
                    .navigation(this);
            onClickBack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void onClickBack() {
        stopCountdownTimer();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        EventBus.getDefault().post(new RefreshCloudMessage());
        EventBus.getDefault().post(new RefreshShareMessage());
        finish();
    }

    /**
     * Get order information after successful payment
     */
    private void getOrderDetail() {
        BCLLog.i("Get order details");
        OkHttpTool okHttpTool = OkHttpTool.getInstance();

        // The order id is appended directly to the ORDER_DETAIL base.
        String url = PayConstant.ORDER_DETAIL + orderId;

        Map<String, String> urlMap = new HashMap<>();
        // Query parameters are the pay token from the app context, the P2P web domain and the
        // area; no extra headers are sent.
        urlMap.put("token" , PayParamUtils.getPayToken(Utils.getApp()));
        urlMap.put("p2pWebDomain" , PayParamUtils.getP2pWebDomain());
        urlMap.put("area" , PayParamUtils.getP2pWebArea());
        okHttpTool.doGetJson(url, urlMap, Collections.emptyMap(), new MyHttpCallback<BaseBean<OrderDetail>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged; the screen and the countdown carry on unchanged.
                BCLLog.i("Failed to get order details");
            }

            @Override
            public void onError(Response response, int errorCode) {
                BCLLog.i("Failed to get order details");
            }

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onSuccess(Response response, BaseBean<OrderDetail> orderDetailBaseBean) {
                if(orderDetailBaseBean == null){
                    return;
                }
                // Goes on only for a successful response with content, order info whose pkuType is
                // not SHARE_CHANNEL, videoType 2 and non-null params.
                if(orderDetailBaseBean.isSuccess() && orderDetailBaseBean.getContent() != null) {
                    OrderDetail.OrderInfoBean orderInfo = orderDetailBaseBean.getContent().getOrderInfo();
                    if(orderInfo != null && !TextUtils.equals("SHARE_CHANNEL", orderInfo.getPkuType())) {
                        if(orderInfo.getVideoType() == 2){
                            OrderDetail.ParamBean params = orderInfo.getParams();
                            if(params != null) {
                                //If the payment is successful and the alarm video is purchased, notify the device list page to open the alarm push switch
                                String hostId = params.getHostId();
                                EventBus.getDefault().post(new AlarmPushEnableMessage(hostId));
                                BCLLog.i("If the payment is successful and the alarm video is purchased, notify the device list page to open the alarm push enable");
                            }
                        }
                    }

                }
            }
        });
    }
}
