/*
 * Answers permission checks from the device list held by TDDataSDK. It finds the host, then the
 * channel with the requested number, and compares the requested type with that channel's rights.
 */
package com.mobile.commonlibrary.business.authModule.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

/**
 * 通道权限: 自己的设备拥有全部权限, 分享来的通道只有分享给用户的权限
 */
@Route(path = "/authmodule/service/AuMAuthServiceImpl")
public class AuMAuthServiceImpl implements AuMAuthProvider {
    @Override
    public CheckResult checkAuthWithParam(AuMCheckAuthParam param, Context context) {
        Host host = TDDataSDK.getInstance().getHostById(param.getStrHostId());
        // An unknown host id denies access instead of throwing.
        if (host == null) {
            return new CheckResult(false);
        }
        for (Channel channel : host.getChannels()) {
            if (channel.getiNum() == param.getiChannelNo()) {
                // A null rights list grants everything; otherwise the requested type must be
                // listed. Only the first channel with that number decides.
                return new CheckResult(channel.getRights() == null || channel.getRights().contains(param.getAuMAuthType()));
            }
        }
        // A host without a channel of that number also denies.
        return new CheckResult(false);
    }

    @Override
    public void init(Context context) {
    }
}
