/*
 * Declares an ARouter service that drives live view, playback and alarm video on a real-play View.
 * newRealPlayView builds such a View from a Context, and every other method takes that View first
 * to say which instance to act on. The exceptions are setCloudOrderActive and
 * deviceDeletePresentInfoData, which take no View. The PLAYING_WHAT constants name three int
 * states matching the int taken by setIsPlayingWhat and returned by getPlayingWhat.
 */
package com.mobile.commonlibrary.business.realPlayModule.provider;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.business.realPlayModule.callback.RPMRealPlayViewDelegate;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.commonlibrary.common.mvp.dialog.LoadingDialog;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tdalisdk.eventbus.DeviceIsEncryptMessage;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.HashMap;
import java.util.List;

public interface RealPlayProvider extends IProvider {
    /**
     * 初始化
     */
    void initWithDeviceId(View view, String deviceId);

    LoadingDialog getLoadingDialog(View view);

    void stopAlarmPlay(View view);

    /**
     * Marking isAlarmPlay final here binds no implementation, since parameter modifiers in an
     * interface declaration are not carried over to the implementing method.
     */
    void startRealPlay(View view, final boolean isAlarmPlay);

    void stopRealPlay(View view);

    void onStartPlayAlarmVideo(View view);

    void hideRealPlayVideo(View view);

    TDPlayer getCurrentPlayer(View view, String deviceId, int channelIndex);

    String getChannelStrId(View view, String id, boolean isAlarmNode);

    int getCurSelectedChannelNum(View view);

    String getCurSelectedChannelCaption(View view);

    /**
     * Two overloads: this one is given the channel list, selected channel and maximum count
     * directly, while the next takes a Host and leaves all three to the implementation.
     */
    void updateChannelManager(View view, List<Channel> channelList, int curSelectedChannel, int maxChannelNum);

    void updateChannelManager(View view, Host host);

    void setStreamVolume(View view);

    /**
     * 切换码流状态
     */
    void setStreamTypeBtnState(View view, int streamType);

    /**
     * 设置码流按钮是否有效
     */
    void setStreamTypeBtnEnable(View view, boolean enable);

    void setSoundBtnState(View view, boolean isSoundOpen);

    /**
     * 开始录像图片
     */
    void showRecordPictureView(View view, String pictureUri, RecodeFile recodeFile);

    /**
     * 发送抓拍的图片
     */
    void showCatchPictureView(View view, String pictureUri, String mPictureDir, String mPictureName, String deviceId);

    View getRpmRealplyScreen(View view);

    View getRpmRealplyHromenu(View view);

    void setRPMRealPlayViewDelegate(View view, RPMRealPlayViewDelegate tempDelegate);

    void exitFullScreen(View view);

    void hideAllPopView(View view);

    int getPlayingWhat(View view);

    /**
     * The only member that creates a view instead of receiving one; the View it returns is the
     * kind the other methods take as their first argument.
     */
    View newRealPlayView(Context context);

    /**
     * The PLAYING_WHAT constants below give names to the ints used by this parameter and by
     * getPlayingWhat; pass the constants rather than bare literals.
     */
    void setIsPlayingWhat(View view, int playingWhat);

    void initMiddleSeekBar(View view, View seekBar);

    void vm_onClickFullScreenBtn(View view, boolean isFullScreen);

    void fullScreenWithDrrection(View view, int width, int height);

    String getDeviceId(View view);

    void setSeekPlayTimeIsShow(View view, boolean isShow);

    void setSeekPlayTimeTxt(View view, String progress);

    void dismissRecordPictureView(View view);

    void onDismissAlarmHorListMenu(View view);

    void onClickMoreUpdateChannelAbility(View view);

    void gotoAlarmListView(View view);

    void gotoPlaybackHorTimeView(View view);

    void showRealPlayBottomView(View view);

    /**
     * Takes no View, so it is not scoped to one real-play instance; the map carries one
     * HostPayState per String key.
     */
    void setCloudOrderActive(HashMap<String, HostPayState> map);


    void scrollMenuView(View view, boolean scrollEnable);

    void setAlarmSeekBarVisibility(View view, int visibility);

    void hidChannelManager(View view);

    void showHorTimeline(View view);

    void gotoRealPlayView(View view);

    void showPlayBackHorMenus(View view);

    void setSoundEnable(View view, boolean enable);

    void setProgressDialogContent(View view, String str);

    void refreshCloudState(View view);

    void initRealPlayPresenter(View view, boolean isQuick, boolean playback);

    void isAlarmSeekBarShow(View view, boolean enable);

    void noNetWork(View view);

    void onClickBack(View view);

    void showMyProgressDialog(View view);

    /**
     * 获取当前播放的主机通道
     */
    int getVideoBlockIndex(View view);

    int getNetworkSpeed(View view);

    void onDeviceEncrypt(View view, DeviceIsEncryptMessage encryptMessage);

    void getShareAuthComplete(View view);

    void setNeedReset(View view, boolean isReset);

    void saveTempPlayers(View view, Host host, boolean isQuick);

    void clearResouse(View view);

    void realPlayHorBack(View view);

    /**
     * Also takes no View: the target is identified only by the three strings.
     */
    void deviceDeletePresentInfoData(String imei, String uuid, String callerIdStr);

    void hiddenProgress(View view);

    int getBottomTabHeight(View view);

    void catchEffectOnView(View view);

    boolean isOpenVideoBlock(View view);

    boolean isPlayFishEey(View view);

    void deviceWakeupReGetAbility(View view, String deviceId);

    /**
     * Paired with checkAndFormUpDownToSmallWindow below, which switches in the other direction.
     */
    void checkAndFormSmallWindowToUpDown(View view);

    void checkAndFormUpDownToSmallWindow(View view);

    boolean getZoomState(View view);

    boolean curSurfaceIsPlay(View view, String deviceId);

    void removeShutDownMsg(View view);

    void setSupportStreamChild(View view, boolean isSupport);

    void createPlayerByAP(View view);

    void stopFishEyeRealPlay(View view);

    boolean isFullScreen(View view);

    /**
     * stopRealPlay takes no flag; this variant lets the caller say through destroyPlay whether the
     * player is destroyed too.
     */
    void stopNewRealPlay(View view, boolean destroyPlay);

    void unregisterReceiver(View view);

    boolean isOpenVideoStateGuide(View view);

    void shutDownSuccess(View view, String deviceId);

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * inlined into callers; changing a value means rebuilding every caller.
     */
    int PLAYING_WHAT_REALPLAY = 0;
    int PLAYING_WHAT_PLAYBACK = 1;
    int PLAYING_WHAT_ALARM = 2;

    void onDestroy(View view);

    /**
     * Another inlined compile-time constant; code comparing against it should refer to this field
     * rather than repeating 5789.
     */
    int REQUEST_CODE_NEW_REALPLAY = 5789;
}
