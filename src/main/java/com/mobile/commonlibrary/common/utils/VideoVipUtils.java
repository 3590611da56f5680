/*
 * Reports whether the channel app configuration has video VIP playback switched on.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;

import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;

/**
 * 视频梯子 (VIP 转发播放)
 */
public class VideoVipUtils {
    /** 渠道配置打开了视频梯子 */
    public static boolean isAppSupportVideoVip(Context context) {
        return AppConfigUtil.getInstance().getAppConfigInfo().getFunctionStatus().isSupportVideoVip();
    }
}
