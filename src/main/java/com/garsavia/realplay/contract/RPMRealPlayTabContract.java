/*
 * Preview-tab view contract: adds the selected window and a lookup of the player already playing a
 * given channel.
 */
package com.garsavia.realplay.contract;

import com.commonwiget.videoscreen.view.VideoSufaceView;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;

/**
 * 预览 tab 页面
 */
public interface RPMRealPlayTabContract extends RPMRealPlayBaseViewContract {
    VideoSufaceView getCurSelectedSurfaceView();

    /** 正在播放该通道的播放器 */
    TDPlayer getPlayerFromParent(Channel channel);
}
