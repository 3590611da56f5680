/*
 * Drives PaymentActivity against the CloudServer that the base class starts before each test.
 * Every test starts the screen through its static starter, builds an activity from the recorded
 * intent, and waits until the pay channels from the server become visible. It then taps a pay card
 * or the pay-later row. Outcomes are read from the next started intent and its extras, from the
 * latest toast, and from whether the activity is finishing.
 */
package com.renvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dranonix.cloudserver.CloudServer;
import com.renvoro.buy.view.VSMPayResultActivity;
import com.renvoro.payment.view.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest extends CloudTest {

    /**
     * Under Robolectric the starter's start is only recorded; nextStarted pulls that intent back,
     * so the activity is built with exactly the extras the starter set.
     */
    private PaymentActivity open(String orderId, String price, int fromType) throws InterruptedException {
        PaymentActivity.startPaymentActivity(orderId, "TD", price, fromType);
        PaymentActivity activity = Robolectric.buildActivity(PaymentActivity.class, nextStarted()).setup().get();
        // pay channels come from the server
        await(() -> activity.findViewById(R.id.cv_weixin_pay).getVisibility() == View.VISIBLE);
        // past the continuous-click guard of an earlier tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Order, price and the server's channels show; Alipay never pays, so the result screen opens unpaid. */
    @Test
    public void aliPayEndsOnUnpaidResult() throws InterruptedException {
        PaymentActivity activity = open("CO20240001", "9.90", 1);
        assertEquals("Order number: CO20240001", text(activity, R.id.tv_order_number));
        // The input 9.90 is shown as 9.9, so trailing zeros are dropped from the price.
        assertEquals("¥9.9", text(activity, R.id.tv_price));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_ali_pay).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_pay_worn).getVisibility());

        activity.findViewById(R.id.cv_ali_pay).performClick();
        Intent[] result = new Intent[1];
        // The array cell lets the lambda keep the intent it polled. nextStarted removes each
        // intent it returns, so calling it again would miss this one.
        await(() -> (result[0] = nextStarted()) != null);
        assertEquals(VSMPayResultActivity.class.getName(), result[0].getComponent().getClassName());
        assertEquals("CO20240001", result[0].getStringExtra("orderId"));
        assertFalse(result[0].getBooleanExtra("isPaySuccess", true));
        assertTrue(activity.isFinishing());
    }

    /** The result follows the server, not the pay SDK: an order the billing side paid shows paid. */
    @Test
    public void resultFollowsServerAfterWeChatPay() throws InterruptedException {
        CloudServer.markPaid("CO20240002");
        PaymentActivity activity = open("CO20240002", "199", 1);
        activity.findViewById(R.id.cv_weixin_pay).performClick();
        Intent[] result = new Intent[1];
        await(() -> (result[0] = nextStarted()) != null);
        assertTrue(result[0].getBooleanExtra("isPaySuccess", false));
    }

    @Test
    public void unknownOrderStaysWithToast() throws InterruptedException {
        PaymentActivity activity = open("CO-NONE", "1", 1);
        activity.findViewById(R.id.cv_ali_pay).performClick();
        // The server does not know this order id, so the screen shows the server's message as a
        // toast and neither starts anything nor closes.
        await(() -> "order not found".equals(toastText()));
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());
    }

    /** "Pay later" from the order flow (fromType 0) opens the order detail; from elsewhere it only closes. */
    @Test
    public void waitToPayOpensOrderDetailOnlyFromOrderFlow() throws InterruptedException {
        // Gives the order-detail path a plain Activity target, so navigating there produces a
        // started intent the test can read.
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/renvoro/order/VSMOrderDetailActivity",
                RouteMeta.build(RouteType.ACTIVITY, Activity.class, "/renvoro/order/VSMOrderDetailActivity", "renvoro", null, -1, Integer.MIN_VALUE)));
        PaymentActivity activity = open("CO20240001", "9.9", 0);
        activity.findViewById(R.id.cl_wait_to_pay).performClick();
        // With fromType 0, pay later starts the detail with the order id and finishes the payment
        // screen.
        assertEquals("CO20240001", nextStarted().getStringExtra("orderId"));
        assertTrue(activity.isFinishing());

        activity = open("CO20240001", "9.9", 2);
        activity.findViewById(R.id.cl_wait_to_pay).performClick();
        // With fromType 2, the screen finishes without starting anything.
        assertNull(nextStarted());
        assertTrue(activity.isFinishing());
    }
}
