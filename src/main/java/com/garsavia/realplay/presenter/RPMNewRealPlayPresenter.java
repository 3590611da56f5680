/*
 * Presenter for the preview's top menu: each call looks the device up in TDDataSDK and reports the
 * result through the view contract, showing a toast instead when the device is unknown.
 */
package com.garsavia.realplay.presenter;

import android.content.Context;

import com.garsavia.R;
import com.garsavia.realplay.contract.RPMNewRealPlayViewContract;
import com.mobile.basesdk.config.Enum;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

/**
 * 预览外壳的顶部菜单: 分享按钮状态, 去分享, 去设备设置
 */
public class RPMNewRealPlayPresenter {
    /** 分享设备页面 (分享模块) */
    public static final String PATH_SHARE = "/sharemodule/SMShareDeviceActivity";
    private final Context mContext;
    private final RPMNewRealPlayViewContract view;

    public RPMNewRealPlayPresenter(Context context, RPMNewRealPlayViewContract view) {
        this.mContext = context;
        this.view = view;
    }

    /** 分享来的设备 (通道有权限限制) 不能再分享; 自己的设备显示已分享的人数 */
    public void checkDeviceShareStatus(Host host) {
        if (host == null) {
            view.isShowShareBtn(false);
            return;
        }
        // A device counts as shared to this account when its first channel carries a rights list;
        // a device with no channels counts as not shared.
        boolean shared = !host.getChannels().isEmpty() && host.getChannels().get(0).getRights() != null;
        view.isShowShareBtn(!shared);
        view.setShareBtnState(host.getStrId(), host.getShareUserCount());
    }

    /** flag: 设备离线 (分享页只能分享, 不能预览) */
    public void jumpShare(String deviceId) {
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if (host == null) {
            view.showToastMsg(mContext.getString(R.string.rpm_get_host_failed));
            return;
        }
        // The last flag is true for any connect status other than 1.
        view.jumpShareSuccess(PATH_SHARE, deviceId, host.getConnectStatus() != 1);
    }

    /** 离线为 -1, AP 直连为 4, 其余按设备类型 */
    public void onClickSetting(String deviceId) {
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if (host == null) {
            view.showToastMsg(mContext.getString(R.string.rpm_get_host_failed));
            return;
        }
        int deviceType = host.getiDevTypeId();
        // Offline takes precedence, so an offline AP device still gets -1; only an online AP
        // device gets 4, and every other online device keeps its own type id.
        if (host.getConnectStatus() != 1) {
            deviceType = -1;
        } else if (host.getiSubConnType() == Enum.SubConnType.AP.getValue()) {
            deviceType = 4;
        }
        view.jumpToDevSetting(deviceType, deviceId, "");
    }
}
