package com.mobile.commonlibrary.business.deviceConfigModule.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 设备固件升级检查 (/deviceupdatemodule/checkupdate/provider/CheckUpdateProviderImpl)
 */
public interface CheckUpdateProvider extends IProvider {
    /** 通道必须先升级才能用 */
    boolean channelIsFocusUpdate(String hostId, int channelNo);

    /** 提示通道升级 */
    void showNewChannelUpdateView(String hostId, int channelNo, String caption);

    /** 关闭强制升级提示 */
    void destroyFocusDialog();
}
