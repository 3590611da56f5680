// Stand-in for the WeChat open SDK (billing): there is no WeChat app on this machine, so no pay request is sent
// and nothing is ever paid through it.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.dranonix.bclloglibrary.core.BCLLog;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return req -> {
            BCLLog.i("WXAPI", "pay request " + req.prepayId + ": no WeChat app, not sent");
            return false;
        };
    }
}
