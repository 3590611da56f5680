// Stand-in for the WeChat open SDK's pay request (billing): the fields the cloud service hands over.
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId;
    public String prepayId;
}
