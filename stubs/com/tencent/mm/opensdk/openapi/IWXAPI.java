// Stand-in for the WeChat open SDK's API (billing): see WXAPIFactory.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    /** @return whether the request reached the WeChat app */
    boolean sendReq(PayReq req);
}
