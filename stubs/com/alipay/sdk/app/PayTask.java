// Stand-in for the Alipay client SDK's pay task (billing): no wallet app or payment service is reached. Every
// payment ends as cancelled by the user, so nothing is ever paid through it.
package com.alipay.sdk.app;

import android.app.Activity;

import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** @return the result: resultStatus "6001" (cancelled by the user) */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        BCLLog.i("PayTask", "pay " + orderInfo + ": no wallet here, cancelled");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "cancelled");
        return result;
    }
}
