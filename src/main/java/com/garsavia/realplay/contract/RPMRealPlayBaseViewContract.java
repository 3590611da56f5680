/*
 * Callbacks the shared preview presenter uses to drive the screen: window lists per page,
 * per-window status, caption, rate and record marks, split and page queries, and menu button
 * states.
 */
package com.garsavia.realplay.contract;

import android.graphics.Bitmap;

import com.commonwiget.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.CGIDefinition;

import java.util.List;

/**
 * 预览页面给 RPMRealPlayBasePresenterImpl 的接口: 窗口、分屏、菜单状态
 */
public interface RPMRealPlayBaseViewContract {
    void updateFreeCloudState(boolean isFree);

    /** 第 index 页 (组) 的窗口 */
    List<VideoSufaceView> getImageViewsWithIndex(int index);

    /**
     * Status values the presenter passes include 0 with empty text to reset, 2 for playing and 12
     * for video block.
     */
    void setPlayStatusWithImageView(VideoSufaceView surface, int status, String text);

    void setVideoVipSignVisible(VideoSufaceView surface, boolean visible);

    void setStreamTypeBtnEnable(boolean enable);

    /** bitmap 为 null 时显示默认背景 */
    void setVideoPlaySurfaceBg(VideoSufaceView surface, Bitmap bitmap);

    /**
     * The presenter compares this window's getId with a player's window to decide whether
     * first-frame menu updates apply.
     */
    VideoSufaceView getCurSelectedImageView();

    /**
     * A count of 1 makes the presenter use the device's saved stream and buffer frames instead of
     * sub-stream and 5 frames.
     */
    int getScreenCount();

    int getCurScreenStyle();

    void refreshSmallWindow();

    void setStreamTypeBtnState(int streamType, int bufferFrameCount);

    /** 页数 */
    int getPage();

    int getScreenStyle();

    boolean isOnClickMore();

    void setScreenStyle(int screenStyle);

    void changeScreenWindowStyle(int num);

    boolean isNeedResetUpDownHeight();

    void setScreenNum(int num);

    void setLastScreenCount();

    /** 当前页 */
    int getCurOration();

    void scrollVideoScreenToIndex(int index, boolean notify);

    boolean isPlayFishEey();

    void setRecordBtnState(boolean isRecording);

    /**
     * The presenter passes true for both once the selected window shows its first frame.
     */
    void setMenuBtnEnable(boolean enable, boolean soundEnable);

    void setTalkBtnEnable(boolean enable);

    void closeZoom();

    void closeAllPopView();

    void setCodeRate(VideoSufaceView surface, int codeRate);

    void setRecordState(VideoSufaceView surface, boolean isRecording);

    void setTalkBtnState(boolean isTalking);

    void dismissSwitchSDView(VideoSufaceView surface);

    int getPlayingWhat();

    void setDeviceisShare(boolean isShare);

    void setAdminDevice(boolean isAdmin);

    void close3DView();

    VideoSufaceView getCurrentSufaceView();

    boolean isAppSupportFishEyeMode();

    void st_onClickStreamTypeBtn(int streamType, int bufferFrameCount, CGIDefinition.DefinitionPara para);
}
