/*
 * Shows an order's number and price, offers Alipay and WeChat pay cards, and leaves for an
 * order-detail or pay-result screen. During initView, ARouter copies the route extras orderId,
 * deviceType, price and fromType into the public fields before anything reads them. loadData asks
 * the presenter for the server's pay-channel list, and showALiPay and showWeiXinPay then reveal
 * the matching cards. A tap on a card is filtered for repeats, logged as a statistic and handed to
 * the presenter with orderId and deviceType. getPayResult routes to the result screen and closes
 * this one.
 */
package com.renvoro.payment.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mobile.commonlibrary.common.mvp.base.BaseFragmentActivity;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.renvoro.R;
import com.renvoro.buy.utils.PriceUtils;
import com.renvoro.payment.contract.PaymentContract;
import com.renvoro.payment.presenter.PaymentPresenter;

/**
 * 支付
 */
@Route(path = "/renvoro/payment/PaymentActivity")
public class PaymentActivity extends BaseFragmentActivity implements PaymentContract.VSMPaymentView, View.OnClickListener {
    @Autowired
    public int fromType;

    @Autowired
    public String deviceType;

    @Autowired
    public String price;


    @Autowired
    public String orderId;

    private PaymentPresenter mPresenter;
    private TextView tvOrderNumber, tvOrderStatus, tvPrice;
    private LinearLayout llPayWorn;
    private CardView cvAliPay, cvWeiXinPay;

    /**
     * 启动支付
     *
     * @param orderId 订单ID
     * @param price   价格
     */
    public static void startPaymentActivity(String orderId, String deviceType, String price, int fromType) {
        ARouter.getInstance()
                .build("/renvoro/payment/PaymentActivity")
                .withString("orderId", orderId)
                .withString("deviceType", deviceType)
                .withString("price", price)
                .withInt("fromType", fromType)
                .navigation();
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void addListener() {
        // Relies on initView having already looked up both cards; if this ran first, both fields
        // would still be null.
        cvAliPay.setOnClickListener(this);
        cvWeiXinPay.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PaymentPresenter(this,this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must come before any field is read below, because it fills orderId, price, fromType and
        // deviceType from the route extras.
        ARouter.getInstance().inject(this);

        TextView tvTitle = findViewById(R.id.text_title);
        tvTitle.setText(BCLStringUtils.getString(R.string.vsm_payment));
        findViewById(R.id.ll_back).setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                finish();
            }
        });

        tvOrderNumber = findViewById(R.id.tv_order_number);

        findViewById(R.id.cl_wait_to_pay).setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                // Only a fromType of 0 opens this order's detail before closing; any other value
                // just closes the screen.
                if (fromType == 0) {
                    ARouter.getInstance().build("/renvoro/order/VSMOrderDetailActivity").withString("orderId", orderId).navigation(PaymentActivity.this);
                }
                finish();
            }
        });

        tvOrderStatus = findViewById(R.id.tv_order_status);
        tvPrice = findViewById(R.id.tv_price);

        llPayWorn = findViewById(R.id.ll_pay_worn);

        cvAliPay = findViewById(R.id.cv_ali_pay);
        cvWeiXinPay = findViewById(R.id.cv_weixin_pay);

        tvOrderNumber.setText(BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.vsm_order_num2), orderId));
        // price must parse as a float, so a null or non-numeric extra throws here during initView;
        // the parsed value is formatted by PriceUtils and prefixed with the yuan sign.
        tvPrice.setText(BCLStringUtils.format("¥%s", PriceUtils.getRealPrice(Float.parseFloat(price))));
    }

    @Override
    protected void loadData() {
        if (mPresenter != null) mPresenter.getPayChannelServerConfList();
    }

    @Override
    protected void onDetach() {
        if (mPresenter != null) mPresenter.onDetach();
    }

    @Override
    public void showALiPay() {
        // Only the Alipay path also reveals the warning row llPayWorn.
        llPayWorn.setVisibility(View.VISIBLE);
        cvAliPay.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWeiXinPay() {
        cvWeiXinPay.setVisibility(View.VISIBLE);
    }

    @Override
    public void getPayResult(String type, String orderId, boolean isSuccess) {
        // Uses the orderId argument rather than the field, and finishes so that going back does
        // not return to the payment screen.
        ARouter.getInstance().build("/renvoro/buy/VSMPayResultActivity")
                .withString("orderId", orderId)
                .withBoolean("isPaySuccess", isSuccess)
                .navigation(this);
        finish();
    }

    @Override
    public void showToast(String desc) {
        ToastUtils.showShort(desc);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cv_ali_pay) {
            // Rapid repeat taps are ignored, so a double tap does not log the event twice or ask
            // the presenter for a second payment.
            if (!AppUtils.isContinuousClick()) {
                StatisticManager.getInstance().onEvent(this, "VSM_pay_by_AliPay");
                if (mPresenter != null) mPresenter.onClickAliPay(orderId, deviceType);
            }
        } else if (id == R.id.cv_weixin_pay) {
            if (!AppUtils.isContinuousClick()) {
                StatisticManager.getInstance().onEvent(this, "VSM_pay_by_wechart");
                if (mPresenter != null) mPresenter.onClickWeiXinPay(orderId, deviceType);
            }
        }
    }
}
