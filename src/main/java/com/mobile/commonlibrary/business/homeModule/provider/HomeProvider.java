/*
 * Declares an ARouter service exposing the home screen to other modules: its Activity and exit
 * state, device-list scrolling and selection, and SDK setup from a country's app key.
 */
package com.mobile.commonlibrary.business.homeModule.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.commonlibrary.common.bean.CountryInfoBean;

public interface HomeProvider extends IProvider {
    void setAppKeyAndSiteName(CountryInfoBean countryInfoBean);

    void changeSDKWebIp(String appkey);

    void checkCanLogin();

    Activity getHomeActivity();

    /**
     * HomeActivity 界面是否是退出的
     */
    boolean activityIsExit();

    /**
     * 设置是否可以滚动
     *
     * @param enable true 可以  false 不可以
     */
    void setDeviceScroll(boolean enable);

    boolean isSelectDeviceList();
}
