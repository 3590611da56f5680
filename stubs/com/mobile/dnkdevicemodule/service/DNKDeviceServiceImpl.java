// Stand-in for the Tuya-based device module behind DNKDeviceProvider (a sign-in service): it takes the
// Application at initSDK and is never signed in; no Tuya cloud is reached and no callback reports a success.
package com.mobile.dnkdevicemodule.service;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKAddDeviceCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKHomeAndDeviceListCallBack;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKLogOutCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKLoginCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKModifyDeviceNameCallBack;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKNeedReLoginCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKQrCodeParseCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKQueryAndRegisterHomeCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKRegisterCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.callback.DNKUnRegisterCallback;
import com.mobile.commonlibrary.business.dnkDeviceModule.provider.DNKDeviceProvider;

@Route(path = "/dnkdevicemodule/service/DNKDeviceServiceImpl")
public class DNKDeviceServiceImpl implements DNKDeviceProvider {
    private Application application;

    @Override
    public void init(Context context) {
    }

    @Override
    public void initSDK(Application application) {
        this.application = application;
        BCLLog.d("DNKDeviceServiceImpl", "initSDK " + application.getPackageName());
    }

    public Application getApplication() {
        return application;
    }

    @Override
    public void userLogin(String email, String mobile, String userName, DNKLoginCallback callback) {
    }

    @Override
    public void userLogOut(DNKLogOutCallback callback) {
    }

    @Override
    public void userUnRegisterUser(DNKUnRegisterCallback callback) {
    }

    @Override
    public void registerAccountWithUid(String email, String mobile, String userName, DNKRegisterCallback callback) {
    }

    @Override
    public void checkNeedLogin(DNKNeedReLoginCallback callback) {
    }

    @Override
    public void queryAndRegisterHome(DNKQueryAndRegisterHomeCallback callback) {
    }

    @Override
    public void deviceQrCodeParse(String qrCode, DNKQrCodeParseCallback callback) {
    }

    @Override
    public void addDNKDevice(Context context, long homeId, String deviceId, DNKAddDeviceCallback callback) {
    }

    @Override
    public long getHomeId() {
        return 0;
    }

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public void getHomeAndDeviceList(DNKHomeAndDeviceListCallBack callback) {
    }

    @Override
    public void modifyDeviceName(String deviceId, String name, DNKModifyDeviceNameCallBack callBack) {
    }

    @Override
    public void registerDevicePush(String deviceId) {
    }

    @Override
    public void registerDevListener(String deviceId) {
    }

    @Override
    public boolean ipcProcess(String data) {
        return false;
    }
}
