/*
 * Declares the ARouter service through which callers reach a device and account SDK by interface
 * alone. The account calls are login, logout, unregistering, registering an account and checking
 * whether re-login is needed. These, along with listing homes and devices, parsing a QR code,
 * adding a device and renaming one, all return void and report their outcome through a dedicated
 * callback type. Only getHomeId, isLogin and ipcProcess answer synchronously with a value.
 * addDNKDevice takes a long homeId, the same type getHomeId returns, so one can feed the other
 * directly.
 */
package com.mobile.commonlibrary.business.dnkDeviceModule.provider;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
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

/**
 * Description : 设备模块 provider
 */
public interface DNKDeviceProvider extends IProvider {

    /**
     * The only member handed the Application, the process-wide context; addDNKDevice by contrast
     * receives a plain Context.
     */
    void initSDK(Application application);

    /**
     * 用户登录
     *
     * @param email    邮箱
     * @param mobile   手机号
     * @param userName 用户名
     */
    void userLogin(String email, String mobile, String userName, DNKLoginCallback callback);

    /**
     * 退出登录接口
     *
     * @param callback 回调
     */
    void userLogOut(DNKLogOutCallback callback);

    /**
     * 注销用户
     *
     * @param callback 回调
     */
    void userUnRegisterUser(DNKUnRegisterCallback callback);

    /**
     * 注册大牛帐号，通过回调返回uid
     */
    void registerAccountWithUid(String email, String mobile, String userName, DNKRegisterCallback callback);

    /**
     * 判断是否需要重新登录
     *
     * @param callback 回调
     */
    void checkNeedLogin(DNKNeedReLoginCallback callback);

    /**
     * Returns nothing and takes no input besides the callback, so its whole result reaches the
     * caller only through that callback.
     */
    void queryAndRegisterHome(DNKQueryAndRegisterHomeCallback callback);

    /**
     * 扫描二维码返回调用的方法
     *
     * @param qrCode 扫描二维码返回的结果
     */
    void deviceQrCodeParse(String qrCode, DNKQrCodeParseCallback callback);

    /**
     * 添加设备
     */
    void addDNKDevice(Context context, long homeId, String deviceId, DNKAddDeviceCallback callback);

    /**
     * 获取当前HomeId
     */
    long getHomeId();

    /**
     * A synchronous boolean check, unlike checkNeedLogin, which answers the related re-login
     * question through a callback instead.
     */
    boolean isLogin();

    /**
     * 获取此home的列表
     */
    void getHomeAndDeviceList(DNKHomeAndDeviceListCallBack callback);

    /**
     * 修改设备名称
     */
    void modifyDeviceName(String deviceId, String name, DNKModifyDeviceNameCallBack callBack);

    /**
     * 设备第一次全局注册设备的数据回调推送
     */
    void registerDevicePush(String deviceId);

    /**
     * 设置设备本地监听
     */
    void registerDevListener(String deviceId);

    /**
     * 用于识别走自定义协议的消息
     *
     * @param data 传递的数据
     * @return true表示处理了  false 表示没有处理
     */
    boolean ipcProcess(String data);

}
