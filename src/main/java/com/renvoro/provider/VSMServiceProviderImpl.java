/*
 * Serves cloud-storage order and package requests through a routed provider and drives the
 * free-trial purchase. init must run first, because it sets the context and both models, and the
 * request methods do nothing while those are null. getCloudPackageList tells its listener whether
 * the list holds a zero-priced package and passes that package on as JSON. showFreePackageDialog
 * offers the package, and its free-trial button or payFreeCloudPackage leads to
 * check4GDeviceAndShowCloudProvision. That step may first ask 4G devices to confirm, then
 * onClickAliPay starts an Alipay-channel order whose free-success reply logs a statistic, opens
 * the success screen and drops the shared dialog.
 */
package com.renvoro.provider;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.business.valueAddedModule.provider.IVSMProvider;
import com.mobile.commonlibrary.business.valueAddedModule.provider.VSMCloudStorageContract;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.renvoro.R;
import com.renvoro.buy.bean.ResponsePackage;
import com.renvoro.buy.contract.VSMSelectPackageContract;
import com.renvoro.buy.model.VSMSelectPackageModel;
import com.renvoro.buy.utils.PriceUtils;
import com.renvoro.buy.view.VSMFreePackageDialog;
import com.renvoro.manager.model.VSMCloudStorageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云服务的接口
 */
@Route(path = "/renvoro/manager/provider/VSMServiceProviderImpl")
public class VSMServiceProviderImpl implements IVSMProvider {

    private VSMCloudStorageModel mVsmCloudStorageModel;
    private VSMSelectPackageModel vsmSelectPackageModel;
    private Context mContext;
    /**
     * Shared by showFreePackageDialog, its close button, the non-4G path and the free-success
     * callback; each step that ends the flow dismisses it and sets it to null, so the next show
     * builds a fresh one.
     */
    private VSMFreePackageDialog vsmFreePackageDialog;
    /**
     * Built anew on each 4G attempt, and at most one is kept on screen.
     */
    private AssAlertDialog deviceWornDialog;

    @Override
    public void getCloudOrderActive(String orderId, String deviceToken, boolean truthActive, VSMCloudStorageContract.VSMCloudStorageListener myHttpCallback) {
        // A null callback is logged and the request is skipped; a null model (init not yet run)
        // skips it silently, so the callback never hears back.
        if (myHttpCallback == null) {
            BCLLog.e("VSMServiceProviderImpl", "myHttpCallback is null");
            return;
        }
        if (mVsmCloudStorageModel != null) {
            // Every cloud request in this class carries the same three entries: the pay token read
            // with the context, the P2P web domain and the area.
            Map<String, String> params = new HashMap<>();
            params.put("token", PayParamUtils.getPayToken(mContext));
            params.put("p2pWebDomain", PayParamUtils.getP2pWebDomain());
            params.put("area", PayParamUtils.getP2pWebArea());
            mVsmCloudStorageModel.getActive(orderId, params, deviceToken, truthActive, myHttpCallback);
        }
    }

    @Override
    public void getCloudOrderActiveSimple(String orderId, String deviceToken, StringCallback myHttpCallback, Object tag) {
        // Unlike getCloudOrderActive, there is no callback check here; the model receives the
        // callback and tag as given.
        if (mVsmCloudStorageModel != null) {
            Map<String, String> params = new HashMap<>();
            params.put("token", PayParamUtils.getPayToken(mContext));
            params.put("p2pWebDomain", PayParamUtils.getP2pWebDomain());
            params.put("area", PayParamUtils.getP2pWebArea());
            mVsmCloudStorageModel.getActive(orderId, params, deviceToken, myHttpCallback, tag);
        }
    }

    @Override
    public void changeCloudServiceDate(String param, StringCallback myHttpCallback, Object tag) {
        if (mVsmCloudStorageModel != null) {
            Map<String, String> params = new HashMap<>();
            params.put("token", PayParamUtils.getPayToken(mContext));
            params.put("p2pWebDomain", PayParamUtils.getP2pWebDomain());
            params.put("area", PayParamUtils.getP2pWebArea());
            mVsmCloudStorageModel.changeCloudServiceDate(params, param, myHttpCallback, tag);
        }
    }

    @Override
    public void getCloudPackageList(String pkuType, String deviceType, int productTypeId, String deviceId, VSMCloudStorageContract.VSMCheckFreePackageListener listener) {
        if (vsmSelectPackageModel != null) {
            String accountId = PayParamUtils.getPayToken(mContext);
            Map<String, String> params = new HashMap<>();
            params.put("token", accountId);
            params.put("p2pWebDomain", PayParamUtils.getP2pWebDomain());
            params.put("area", PayParamUtils.getP2pWebArea());
            JSONObject jsonObject = new JSONObject();
            // A JSONException only stops the puts that follow it; the request below still goes out
            // with whatever keys were already set.
            try {
                jsonObject.put("pkuType", pkuType);
                jsonObject.put("deviceType", deviceType);
                jsonObject.put("productType", productTypeId);
                jsonObject.put("deviceId", deviceId);

                BCLLog.i("clound", "App/List parmas="+jsonObject+" PayConstant.URL_PACKAGE_LIST="+PayConstant.URL_PACKAGE_LIST+" getBase PackList="+PayConstant.getCloudHost()+"app/pku/app/list");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            vsmSelectPackageModel.getPackageList(params, jsonObject.toString(), new VSMSelectPackageContract.VSMSelectPackageListener() {
                @Override
                public void getPackListSuccess(ResponsePackage responseBody) {
                    // With no listener, the response is dropped.
                    if (null == listener) {
                        return;
                    }

                    // A missing or empty list reports no free package with null as the JSON,
                    // unlike the empty string reported when the list has entries but none is free.
                    if (null == responseBody || null == responseBody.getContent() || responseBody.getContent().isEmpty()) {
                        listener.onCheckFreePackageSuccess(false, null);
                        return;
                    }
                    List<ResponsePackage.ContentBean> content = responseBody.getContent();
                    if (content == null || content.isEmpty()) {
                        listener.onCheckFreePackageSuccess(false, null);
                        return;
                    }
                    //是否有免费试用
                    boolean hasFreePackage = false;
                    String jsonSting = "";
                    // Each package's sale price is formatted by PriceUtils and counts as free if
                    // the text is 0, 0.0 or 0.00. The loop never stops early, so with several free
                    // packages the last one wins: prices 0, 19.9, 0 report true with the third
                    // package's JSON.
                    for (int i = 0; i < content.size(); i++) {
                        ResponsePackage.ContentBean contentBean = content.get(i);
                        if (contentBean != null) {
                            String price = PriceUtils.getRealPrice(contentBean.getPriceSale());
                            if ("0".equals(price) || "0.0".equals(price) || "0.00".equals(price)) {
                                hasFreePackage = true;
                                jsonSting = new Gson().toJson(contentBean);
                            }
                        }
                    }
                    listener.onCheckFreePackageSuccess(hasFreePackage, jsonSting);
                }

                @Override
                public void getPackListFail() {
                    if (listener != null) {
                        // Any list failure reaches the listener as code -1.
                        listener.onCheckFreePackageFail(-1);
                    }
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

                @Override
                public void payFail(String failInfo, boolean isCanceled) {

                }

                @Override
                public void paySuccess(String iOrderID, boolean isSync) {

                }

                @Override
                public void queryPayFail() {

                }
            });
        }
    }

    @Override
    public void showFreePackageDialog(String device, String deviceName, String deviceId, String freePackage, String fromType) {
        // The dialog is built once per activity and reused there. Its listener keeps the arguments
        // of the call that built it, so onFreeTrial works with those. Later calls from the same
        // activity only refresh the host id and the name; a call from another activity builds a
        // new one.
        if (vsmFreePackageDialog == null || vsmFreePackageDialog.getOwnerActivity() != ActivityUtils.getTopActivity()) {
            vsmFreePackageDialog = new VSMFreePackageDialog(ActivityUtils.getTopActivity(), R.style.Translucent_Dialog);
            vsmFreePackageDialog.setCanceledOnTouchOutside(false);
            vsmFreePackageDialog.setFromType(fromType);
            vsmFreePackageDialog.setListener(new OnFreePackageDialogListener() {
                @Override
                public void onClose() {
                    // Logs with the fromType of the call that built the dialog, then drops the
                    // reference so that the next show rebuilds it.
                    StatisticManager.getInstance().onEvent(mContext, "VSM_free_buy_close_dialog", fromType);
                    if (vsmFreePackageDialog != null) {
                        vsmFreePackageDialog.dismiss();
                        vsmFreePackageDialog = null;
                    }
                }

                @Override
                public void onFreeTrial() {
                    check4GDeviceAndShowCloudProvision(device, deviceName, freePackage, deviceId, fromType);
                }
            });
        }
        vsmFreePackageDialog.setHostId(device);
        vsmFreePackageDialog.setDeviceName(deviceName);
        vsmFreePackageDialog.show();

        // The show statistic and the shared AppMacro flag are set on every call, whether the
        // dialog was reused or newly built.
        StatisticManager.getInstance().onEvent(mContext, "VSM_free_buy_show_dialog", fromType);
        AppMacro.isShowFreeCloudDialog = true;
    }

    @Override
    public void payFreeCloudPackage(String device, String deviceName, String freePackage, String deviceId, String fromType) {
        // Enters the same provisioning path as the dialog's free-trial button, without needing the
        // dialog.
        check4GDeviceAndShowCloudProvision(device, deviceName, freePackage, deviceId, fromType);
    }


    private void check4GDeviceAndShowCloudProvision(String device, String deviceName, String freePackage, String deviceId, String fromType) {
        // An empty host id is logged and ignored, and an unknown host is ignored without a log;
        // both return before any statistic is sent.
        if (TextUtils.isEmpty(device)) {
            BCLLog.e("TextUtils.isEmpty(hostId)");
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(device);
        if (host == null) {
            return;
        }
        // Logged as soon as the host is found, even if the parse or the payment fails later.
        StatisticManager.getInstance().onEvent(mContext, "VSM_free_buy", fromType);
        try {
            // Any failure from here on, including JSON that does not parse, ends in the pay-fail
            // toast.
            ResponsePackage.ContentBean currPackage = new Gson().fromJson(freePackage, ResponsePackage.ContentBean.class);

            //是否为4G设备
            if (is4GDevice(device)) {
                // A warning dialog that is still showing is closed before its replacement is
                // built, so only one is on screen.
                if (deviceWornDialog != null && deviceWornDialog.isShowing()) {
                    deviceWornDialog.dismiss();
                }
                // For 4G devices the payment waits until the user confirms the warning, and the
                // free-package dialog stays open until the free-success reply. onOk runs later,
                // outside the surrounding try, so its failures do not reach the pay-fail toast.
                deviceWornDialog = new AssAlertDialog(ActivityUtils.getTopActivity(), new AssAlertDialog.DialogListener() {
                    @Override
                    public void onOk() {
                        HashMap paramsMap = new HashMap();
                        // deviceToken is a one-entry JSON object, for example {"productType":"5"}
                        // for product type 5; it fills onClickAliPay's productType slot and is
                        // sent as params.
                        paramsMap.put("productType", String.valueOf(host.getProductType()));
                        String deviceToken = GsonUtils.toJson(paramsMap);
                        // A host whose connection type equals the ALI value is sent as ALI, and
                        // every other type as TD.
                        String deviceType = host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue() ? "ALI" : "TD";
                        onClickAliPay(currPackage.getId(), deviceId, deviceType, device, deviceToken, deviceName, freePackage, fromType);

                    }

                    @Override
                    public void onCancel() {

                    }
                }, BCLStringUtils.getString(R.string.cl_tips),
                        BCLStringUtils.getString(R.string.vsm_4g_device_bug_worn),
                        BCLStringUtils.getString(R.string.cl_cancel),
                        BCLStringUtils.getString(R.string.cl_sure));

                deviceWornDialog.show();
            } else {

                // Without 4G the payment starts at once, and the free-package dialog is closed
                // right after the request is sent, before the server answers.
                HashMap paramsMap = new HashMap();
                paramsMap.put("productType", String.valueOf(host.getProductType()));
                String deviceToken = GsonUtils.toJson(paramsMap);
                String deviceType = host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue() ? "ALI" : "TD";
                onClickAliPay(currPackage.getId(), deviceId, deviceType, device, deviceToken, deviceName, freePackage, fromType);
                if (vsmFreePackageDialog != null) {
                    vsmFreePackageDialog.dismiss();
                    vsmFreePackageDialog = null;
                }
            }
        } catch (Exception e) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_pay_fail));
        }
    }

    private void onClickAliPay(String packageId, String deviceId, String deviceType, String hostId, String productType, String deviceTokenName, String freePackage, String fromType) {
        // A null context means init has not run, so nothing is sent.
        if (mContext == null) {
            return;
        }
        // Free trials always use the Alipay channel name, whatever the device.
        String payChannel = PayConstant.PAY_TYPE.ALI.getName();
        Map<String, String> params = new HashMap<>();
        String accountId = PayParamUtils.getPayToken(mContext);
        params.put("token", accountId);
        params.put("p2pWebDomain", PayParamUtils.getP2pWebDomain());
        params.put("area", PayParamUtils.getP2pWebArea());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", "");
            jsonObject.put("pkuId", packageId);
            jsonObject.put("payChannel", payChannel);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("deviceType", deviceType);
            jsonObject.put("hostId", hostId);
            // productType here holds the deviceToken JSON built by the caller, and it goes under
            // the params key.
            jsonObject.put("params", productType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // vsmSelectPackageModel is set in init together with mContext, so the context check above
        // also covers it.
        vsmSelectPackageModel.startPay(params, jsonObject.toString(), new VSMSelectPackageContract.VSMSelectPackageListener() {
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
                // Builds a statistics label from the host. networkType prefers [nvr] for network
                // video servers, then [4G], then [wifi], and falls back to [ipc] when the easy
                // device is missing or supports neither; powerType is [p2ppro], [ali] or empty.
                // With fromType 1, a P2PPRO NVR gives 1[AliPay][p2ppro][nvr][freeBuy][success],
                // and an unknown host gives 1[AliPay][freeBuy][success].
                String powerType = "";
                String networkType = "";
                if (!TextUtils.isEmpty(hostId)) {
                    Host host = TDDataSDK.getInstance().getHostById(hostId);
                    if (host != null) {
                        if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue()) {
                            networkType = "[nvr]";
                        } else {
                            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
                            if (easyDevice != null && easyDevice.isSupportNet4g()) {
                                networkType = "[4G]";
                            } else if (easyDevice != null && easyDevice.isSupportNetWifi()) {
                                networkType = "[wifi]";
                            } else {
                                networkType = "[ipc]";
                            }
                        }
                        if (host.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue()) {
                            powerType = "[p2ppro]";
                        } else if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                            powerType = "[ali]";
                        }
                    }
                }
                String label = String.format("%s%s%s%s", fromType, "[AliPay]", powerType, networkType) + "[freeBuy]";
                StatisticManager.getInstance().onEvent(mContext, "VSM_buyState", label + "[success]");

                // The success screen receives the device name and the raw package JSON handed to
                // this method, not the parsed package.
                ARouter.getInstance().build("/renvoro/buy/VSMFreeTrialCloudStorageSuccessActivity").withString("deviceName", deviceTokenName).withString("currPackage", freePackage).navigation();

                // Closes the free-package dialog, which on the 4G path has stayed open until now.
                if (vsmFreePackageDialog != null) {
                    vsmFreePackageDialog.dismiss();
                    vsmFreePackageDialog = null;
                }
            }

            @Override
            public void startPayFail(String failInfo) {
                // Shows the server's failure text, then logs the same label as the success branch,
                // ending in [fail] instead of [success].
                ToastUtils.showShort(failInfo);

                String powerType = "";
                String networkType = "";
                if (!TextUtils.isEmpty(hostId)) {
                    Host host = TDDataSDK.getInstance().getHostById(hostId);
                    if (host != null) {
                        if (host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue()) {
                            networkType = "[nvr]";
                        } else {
                            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
                            if (easyDevice != null && easyDevice.isSupportNet4g()) {
                                networkType = "[4G]";
                            } else if (easyDevice != null && easyDevice.isSupportNetWifi()) {
                                networkType = "[wifi]";
                            } else {
                                networkType = "[ipc]";
                            }
                        }
                        if (host.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue()) {
                            powerType = "[p2ppro]";
                        } else if (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                            powerType = "[ali]";
                        }
                    }
                }
                String label = String.format("%s%s%s%s", fromType, "[AliPay]", powerType, networkType) + "[freeBuy]";
                StatisticManager.getInstance().onEvent(mContext, "VSM_buyState", label + "[fail]");
            }

            @Override
            public void payFail(String failInfo, boolean isCanceled) {
                // payFail and queryPayFail only show fixed strings; no statistic is logged for
                // either.
                ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_pay_fail));
            }

            @Override
            public void paySuccess(String iOrderID, boolean isSync) {

            }

            @Override
            public void queryPayFail() {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.vsm_get_pay_result_fail));
            }
        });
    }

    public boolean is4GDevice(String device) {
        if (TextUtils.isEmpty(device)) {
            return false;
        }
        // True only when an easy device is found and reports 4G support; an empty id or an unknown
        // device counts as not 4G.
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(device);
        if (easyDevice == null) {
            return false;
        }
        if (easyDevice.isSupportNet4g()) {
            return true;
        }
        return false;
    }

    @Override
    public void init(Context context) {
        // Must run before the other methods, which check these fields and skip their requests
        // while they are null; calling it again replaces both models.
        mContext = context;
        mVsmCloudStorageModel = new VSMCloudStorageModel();
        vsmSelectPackageModel = new VSMSelectPackageModel();
    }

}
