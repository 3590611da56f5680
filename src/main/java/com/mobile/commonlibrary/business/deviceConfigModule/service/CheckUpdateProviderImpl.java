/*
 * Looks up a channel's force-update flag in TDDataSDK's host data and shows a single app-wide
 * dialog telling the user the channel must be upgraded. The dialog is kept in focusDialog, so a
 * second request while it is visible is dropped, and destroyFocusDialog can close it later.
 */
package com.mobile.commonlibrary.business.deviceConfigModule.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.business.deviceConfigModule.provider.CheckUpdateProvider;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

/**
 * 强制升级: 设备给通道标了必须升级 (固件太旧) 时, 通道不能播放, 弹出升级提示
 */
@Route(path = "/deviceupdatemodule/checkupdate/provider/CheckUpdateProviderImpl")
public class CheckUpdateProviderImpl implements CheckUpdateProvider {
    /**
     * The last dialog shown; it is cleared only by destroyFocusDialog.
     */
    private Dialog focusDialog;

    @Override
    public boolean channelIsFocusUpdate(String hostId, int channelNo) {
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        if (host == null) {
            // Unknown hosts and missing channel numbers both report that no forced update is
            // needed.
            return false;
        }
        for (Channel channel : host.getChannels()) {
            if (channel.getiNum() == channelNo) {
                return channel.isForceUpdate();
            }
        }
        return false;
    }

    @Override
    public void showNewChannelUpdateView(String hostId, int channelNo, String caption) {
        Activity activity = ActivityUtils.getTopActivity();
        // Without a foreground activity there is nothing to attach the dialog to, and an already
        // visible dialog is not stacked again.
        if (activity == null || (focusDialog != null && focusDialog.isShowing())) {
            return;
        }
        // The caption is formatted into the message string. The OK button has no listener, so
        // tapping it only dismisses the dialog.
        focusDialog = new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.dcm_channel_force_update, caption))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void destroyFocusDialog() {
        if (focusDialog != null) {
            focusDialog.dismiss();
            // Clearing the reference lets the next show call build a fresh dialog.
            focusDialog = null;
        }
    }

    @Override
    public void init(Context context) {
    }
}
