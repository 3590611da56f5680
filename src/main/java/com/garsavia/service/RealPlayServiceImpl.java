/*
 * Serves the RealPlayProvider interface under an ARouter path, so callers reach preview features
 * by route without knowing the view class. Most calls cast the page view to RPMNewRealPlayView and
 * forward, sometimes under a different method name. A few go to the preview tab found inside the
 * page, and the cloud-order call writes the shared CloudOrderUtils cache. In the methods that go
 * through rp, a view of any other type throws ClassCastException.
 */
package com.garsavia.service;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garsavia.R;
import com.garsavia.realplay.RPMNewRealPlayView;
import com.garsavia.realplay.view.CustomTabView;
import com.garsavia.realplay.view.RPMRealPlayTabView;
import com.garsavia.realply.common.util.CloudOrderUtils;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.business.realPlayModule.callback.RPMRealPlayViewDelegate;
import com.mobile.commonlibrary.business.realPlayModule.provider.RealPlayProvider;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.commonlibrary.common.mvp.dialog.LoadingDialog;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tdalisdk.eventbus.DeviceIsEncryptMessage;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.HashMap;
import java.util.List;

/**
 * RealPlayProvider: 每个调用交给给定的 RPMNewRealPlayView (或它的预览 tab). 预览页面没有的功能 (通道管理、视频遮挡、AP 直连...)
 * 在这里没有动作, 查询返回空值.
 */
@Route(path = "/garsavia/service/RealPlayServiceImpl")
public class RealPlayServiceImpl implements RealPlayProvider {
    /**
     * The cast is unchecked, so the argument must be a view made by newRealPlayView or another
     * RPMNewRealPlayView.
     */
    private static RPMNewRealPlayView rp(View view) {
        return (RPMNewRealPlayView) view;
    }

    /** 页面里的预览 tab */
    private static RPMRealPlayTabView tab(View view) {
        // findViewById searches this view and its descendants; a page without the tab view yields
        // null, and each caller checks for it.
        CustomTabView tabView = view.findViewById(R.id.custom_tabView);
        return tabView == null ? null : tabView.getRealPlayView();
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public View newRealPlayView(Context context) {
        // Creates the view type that every other method here expects as its view argument.
        return new RPMNewRealPlayView(context);
    }

    @Override
    public void initWithDeviceId(View view, String deviceId) {
        rp(view).initWithDeviceId(deviceId);
    }

    @Override
    public LoadingDialog getLoadingDialog(View view) {
        // Returns the dialog the view hands out through getMyLoadingDialog.
        return rp(view).getMyLoadingDialog();
    }

    @Override
    public void stopAlarmPlay(View view) {
        rp(view).stopAlarmPlay();
    }

    @Override
    public void startRealPlay(View view, boolean isAlarmPlay) {
        rp(view).startRealPlay(isAlarmPlay);
    }

    @Override
    public void stopRealPlay(View view) {
        rp(view).stopRealPlay();
    }

    @Override
    public void onStartPlayAlarmVideo(View view) {
        rp(view).onStartPlayAlarmVideo();
    }

    @Override
    public void hideRealPlayVideo(View view) {
    }

    @Override
    public TDPlayer getCurrentPlayer(View view, String deviceId, int channelIndex) {
        return rp(view).getCurrentPlayer(deviceId, channelIndex);
    }

    @Override
    public String getChannelStrId(View view, String id, boolean isAlarmNode) {
        // Returns null for any view and id, so callers must handle a null id.
        return null;
    }

    @Override
    public int getCurSelectedChannelNum(View view) {
        // Reports channel 0 for any view.
        return 0;
    }

    @Override
    public String getCurSelectedChannelCaption(View view) {
        return null;
    }

    @Override
    public void updateChannelManager(View view, List<Channel> channelList, int curSelectedChannel, int maxChannelNum) {
    }

    @Override
    public void updateChannelManager(View view, Host host) {
    }

    @Override
    public void setStreamVolume(View view) {
        rp(view).setStreamVolume();
    }

    @Override
    public void setStreamTypeBtnState(View view, int streamType) {
        rp(view).setStreamTypeBtnState(streamType);
    }

    @Override
    public void setStreamTypeBtnEnable(View view, boolean enable) {
        rp(view).setStreamTypeBtnEnable(enable);
    }

    @Override
    public void setSoundBtnState(View view, boolean isSoundOpen) {
        rp(view).setSoundBtnState(isSoundOpen);
    }

    @Override
    public void showRecordPictureView(View view, String pictureUri, RecodeFile recodeFile) {
        rp(view).showRecordPictureView(pictureUri, recodeFile);
    }

    @Override
    public void showCatchPictureView(View view, String pictureUri, String mPictureDir, String mPictureName, String deviceId) {
        rp(view).showCatchPictureView(pictureUri, mPictureDir, mPictureName, deviceId);
    }

    @Override
    public View getRpmRealplyScreen(View view) {
        return rp(view).getRpmRealplyScreen();
    }

    @Override
    public View getRpmRealplyHromenu(View view) {
        return rp(view).getRpmRealplyHromenu();
    }

    @Override
    public void setRPMRealPlayViewDelegate(View view, RPMRealPlayViewDelegate tempDelegate) {
        rp(view).setRPMRealPlayViewDelegate(tempDelegate);
    }

    @Override
    public void exitFullScreen(View view) {
        rp(view).exitFullScreen();
    }

    @Override
    public void hideAllPopView(View view) {
        rp(view).hideAllPopView();
    }

    @Override
    public int getPlayingWhat(View view) {
        return rp(view).getPlayingWhat();
    }

    @Override
    public void setIsPlayingWhat(View view, int playingWhat) {
        rp(view).setIsPlayingWhat(playingWhat);
    }

    @Override
    public void initMiddleSeekBar(View view, View seekBar) {
        rp(view).initMiddleSeekBar(seekBar);
    }

    @Override
    public void vm_onClickFullScreenBtn(View view, boolean isFullScreen) {
        rp(view).vm_onClickFullScreenBtn(isFullScreen);
    }

    @Override
    public void fullScreenWithDrrection(View view, int width, int height) {
        // Width and height are passed through unchanged.
        rp(view).fullScreenWithDrrection(width, height);
    }

    @Override
    public String getDeviceId(View view) {
        return rp(view).getDeviceId();
    }

    @Override
    public void setSeekPlayTimeIsShow(View view, boolean isShow) {
        rp(view).setSeekPlayTimeIsShow(isShow);
    }

    @Override
    public void setSeekPlayTimeTxt(View view, String progress) {
        rp(view).setSeekPlayTimeTxt(progress);
    }

    @Override
    public void dismissRecordPictureView(View view) {
        rp(view).dismissRecordPictureView();
    }

    @Override
    public void onDismissAlarmHorListMenu(View view) {
        rp(view).onDismissAlarmHorListMenu();
    }

    @Override
    public void onClickMoreUpdateChannelAbility(View view) {
    }

    @Override
    public void gotoAlarmListView(View view) {
        // Forwards to the view's landscape alarm-list method.
        rp(view).gotoAlarmHorListView();
    }

    @Override
    public void gotoPlaybackHorTimeView(View view) {
        rp(view).gotoPlaybackHorTimeView();
    }

    @Override
    public void showRealPlayBottomView(View view) {
        rp(view).showRealPlayBottomView();
    }

    @Override
    public void setCloudOrderActive(HashMap<String, HostPayState> map) {
        // Ignores any view; the new map replaces every cached order, and a null map empties the
        // cache.
        CloudOrderUtils.getInstance().setHostCloudOrders(map);
    }

    @Override
    public void scrollMenuView(View view, boolean scrollEnable) {
        // The flag is inverted: enabling scroll sets no-scroll to false.
        rp(view).setNoScroll(!scrollEnable);
    }

    @Override
    public void setAlarmSeekBarVisibility(View view, int visibility) {
        rp(view).setAlarmSeekBarVisibility(visibility);
    }

    @Override
    public void hidChannelManager(View view) {
    }

    @Override
    public void showHorTimeline(View view) {
        rp(view).showHorTimeline();
    }

    @Override
    public void gotoRealPlayView(View view) {
        rp(view).gotoRealPlayView();
    }

    @Override
    public void showPlayBackHorMenus(View view) {
        rp(view).showPlayBackHorMenus();
    }

    @Override
    public void setSoundEnable(View view, boolean enable) {
        rp(view).setSoundEnable(enable);
    }

    @Override
    public void setProgressDialogContent(View view, String str) {
        // Forwarded under the view's setProgressContent name.
        rp(view).setProgressContent(str);
    }

    @Override
    public void refreshCloudState(View view) {
        // tab() runs twice here and searches the view tree each time.
        if (tab(view) != null) {
            tab(view).loadData();
        }
    }

    @Override
    public void initRealPlayPresenter(View view, boolean isQuick, boolean playback) {
    }

    @Override
    public void isAlarmSeekBarShow(View view, boolean enable) {
        rp(view).isAlarmSeekBarShow(enable);
    }

    @Override
    public void noNetWork(View view) {
    }

    @Override
    public void onClickBack(View view) {
        rp(view).onClickBack();
    }

    @Override
    public void showMyProgressDialog(View view) {
        rp(view).showMyProgressDialog();
    }

    @Override
    public int getVideoBlockIndex(View view) {
        // Block index 0 for any view.
        return 0;
    }

    @Override
    public int getNetworkSpeed(View view) {
        // Speed 0 for any view.
        return 0;
    }

    @Override
    public void onDeviceEncrypt(View view, DeviceIsEncryptMessage encryptMessage) {
        rp(view).onDeviceEncrypt(encryptMessage);
    }

    @Override
    public void getShareAuthComplete(View view) {
    }

    @Override
    public void setNeedReset(View view, boolean isReset) {
        rp(view).setNeedReset(isReset);
    }

    @Override
    public void saveTempPlayers(View view, Host host, boolean isQuick) {
    }

    @Override
    public void clearResouse(View view) {
    }

    @Override
    public void realPlayHorBack(View view) {
        rp(view).realPlayHorBack();
    }

    @Override
    public void deviceDeletePresentInfoData(String imei, String uuid, String callerIdStr) {
    }

    @Override
    public void hiddenProgress(View view) {
        // Maps the provider's hiddenProgress onto the view's hideProgressBar.
        rp(view).hideProgressBar();
    }

    @Override
    public int getBottomTabHeight(View view) {
        return rp(view).getBottomTabHeight();
    }

    @Override
    public void catchEffectOnView(View view) {
        // Passes the view's current width, which is 0 before the view has been laid out.
        rp(view).catchEffectOnView(view.getWidth());
    }

    @Override
    public boolean isOpenVideoBlock(View view) {
        // Reports video block as off for any view.
        return false;
    }

    @Override
    public boolean isPlayFishEey(View view) {
        // Answers false when the page has no preview tab.
        return tab(view) != null && tab(view).isPlayFishEey();
    }

    @Override
    public void deviceWakeupReGetAbility(View view, String deviceId) {
        rp(view).deviceWakeupReGetAbility(deviceId);
    }

    @Override
    public void checkAndFormSmallWindowToUpDown(View view) {
        rp(view).checkAndFormSmallWindowToUpDown();
    }

    @Override
    public void checkAndFormUpDownToSmallWindow(View view) {
        rp(view).checkAndFormUpDownToSmallWindow();
    }

    @Override
    public boolean getZoomState(View view) {
        // Reports not zoomed for any view.
        return false;
    }

    @Override
    public boolean curSurfaceIsPlay(View view, String deviceId) {
        // Forwarded to getCurPlayStatus for the given device id.
        return rp(view).getCurPlayStatus(deviceId);
    }

    @Override
    public void removeShutDownMsg(View view) {
        rp(view).removeShutDownMsg();
    }

    @Override
    public void setSupportStreamChild(View view, boolean isSupport) {
        rp(view).setSupportStreamChild(isSupport);
    }

    @Override
    public void createPlayerByAP(View view) {
    }

    @Override
    public void stopFishEyeRealPlay(View view) {
        if (tab(view) != null) {
            // Stops fish-eye preview through the tab's presenter; with no tab, nothing happens.
            tab(view).getPresenter().stopFishEyeRealPlay();
        }
    }

    @Override
    public boolean isFullScreen(View view) {
        return rp(view).isFullScreen();
    }

    @Override
    public void stopNewRealPlay(View view, boolean destroyPlay) {
        // destroyPlay is passed through unchanged, so the view decides how far to tear down.
        rp(view).stopNewRealPlay(destroyPlay);
    }

    @Override
    public void unregisterReceiver(View view) {
        rp(view).unregisterReceiver();
    }

    @Override
    public boolean isOpenVideoStateGuide(View view) {
        // Reports the video state guide as off for any view.
        return false;
    }

    @Override
    public void shutDownSuccess(View view, String deviceId) {
        rp(view).shutDownSuccess(deviceId);
    }

    @Override
    public void onDestroy(View view) {
        // Forwards the end of the lifecycle to the view; this class keeps no fields of its own to
        // release.
        rp(view).onDestroy();
    }
}
