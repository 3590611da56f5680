/*
 * Host callbacks for the live preview screen, through which the preview reaches or closes its
 * Activity, stops a device's playback, changes orientation and drives a loading dialog.
 */
package com.mobile.commonlibrary.business.realPlayModule.callback;

import android.app.Activity;

import com.mobile.commonlibrary.common.mvp.dialog.LoadingDialog;

/**
 * 实时预览页面的宿主 Activity
 */
public interface RPMNewRealPlayViewDelegate {
    Activity getCurrentActivity();

    void finishActivity();

    void stopCurrentPlay(String deviceId);

    /** 横屏 (true) / 竖屏 */
    void onClickFullScreen(boolean isFullScreen);

    void showProgressBar(boolean cancelable);

    LoadingDialog getMyLoadingDialog();

    void gotoPortView();
}
