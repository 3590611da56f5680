/*
 * Posts cloud-order queries and service-date changes to the cloud service. Both getActive
 * overloads send the same JSON built by activeJson. One hands the raw reply to a StringCallback,
 * while the other parses a ResponseActive and reduces every outcome to a success or a failure code
 * for the listener.
 */
package com.renvoro.manager.model;

import com.google.gson.Gson;
import com.mobile.commonlibrary.business.valueAddedModule.provider.VSMCloudStorageContract;
import com.mobile.commonlibrary.business.valueAddedModule.provider.bean.ResponseActive;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 云存储订单 (生效中) 查询与服务期限变更 (云服务)
 */
public class VSMCloudStorageModel implements VSMCloudStorageContract.VSMCloudStorageModel {

    @Override
    public void getActive(String deviceId, Map<String, String> params, String deviceToken, StringCallback callBack, Object tag) {
        // The raw-callback overload always sends truthActive false, so it also returns orders that
        // are no longer active.
        OkHttpTool.getInstance().doPostJson(PayConstant.URL_ORDER_ACTIVE, params, activeJson(deviceId, deviceToken, false), callBack, tag);
    }

    /**
     * deviceId: 设备 id, 为空时查账户下全部设备; truthActive 为 true 时只要未过期的
     */
    @Override
    public void getActive(String deviceId, Map<String, String> params, String deviceToken, boolean truthActive,
                          VSMCloudStorageContract.VSMCloudStorageListener listener) {
        OkHttpTool.getInstance().doPostJson(PayConstant.URL_ORDER_ACTIVE, params, activeJson(deviceId, deviceToken, truthActive),
                new MyHttpCallback<ResponseActive>() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // -1 marks a network failure, since no HTTP code exists.
                        listener.getActiveFail(-1);
                    }

                    @Override
                    public void onError(Response response, int errorCode) {
                        // An HTTP error passes its own code through.
                        listener.getActiveFail(errorCode);
                    }

                    @Override
                    public void onBeforeRequest(Request request) {
                    }

                    @Override
                    public void onSuccess(Response response, ResponseActive responseActive) {
                        if (responseActive != null && responseActive.isSuccess()) {
                            listener.getActiveSuccess(responseActive);
                        } else {
                            // A successful HTTP exchange with a failed reply reports the reply's
                            // code, or -1 when nothing could be parsed.
                            listener.getActiveFail(responseActive == null ? -1 : responseActive.getCode());
                        }
                    }
                });
    }

    /** param: {"deviceId":通道 id,"endTime":"yyyy-MM-dd HH:mm:ss"} */
    @Override
    public void changeCloudServiceDate(Map<String, String> params, String param, StringCallback callBack, Object tag) {
        // The caller's JSON is sent unchanged. Its format must match the one in the method
        // comment.
        OkHttpTool.getInstance().doPostJson(PayConstant.URL_CHANGE_SERVICE_DATE, params, param, callBack, tag);
    }

    private static String activeJson(String deviceId, String deviceToken, boolean truthActive) {
        Map<String, Object> json = new HashMap<>();
        // Gson leaves out null values by default, so a null deviceId or deviceToken is omitted
        // from the body, not sent as null.
        json.put("deviceId", deviceId);
        json.put("deviceToken", deviceToken);
        // Sent as a JSON boolean, for example
        // {"deviceId":"a","deviceToken":"b","truthActive":true}, with key order not fixed.
        json.put("truthActive", truthActive);
        return new Gson().toJson(json);
    }
}
