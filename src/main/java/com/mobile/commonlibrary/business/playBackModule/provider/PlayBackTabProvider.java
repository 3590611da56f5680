/*
 * Declares the ARouter provider the live-view screen uses to build and drive its playback page.
 * After creating the page for a host and channel, the caller hands it the shared video screen,
 * links to the live and alarm pages, and players. It then forwards full-screen, sound,
 * stream-type, lifecycle, decryption and window-selection events, and asks the page for its
 * timeline and landscape menu views. setPlayers and getPlayers let players move between this page
 * and others.
 */
package com.mobile.commonlibrary.business.playBackModule.provider;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.commonwiget.videoscreen.view.VideoScreen;
import com.commonwiget.videoscreen.view.VideoSufaceView;
import com.mobile.commonlibrary.business.playBackModule.callback.SwitchModeCallback;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.List;

/**
 * 实时预览里的回放页 (/playbackmodule/service/PlayBackServiceImpl); 第一个参数都是 createPlaybackTabView 返回的页面
 */
public interface PlayBackTabProvider extends IProvider {
    View createPlaybackTabView(Context context, View realPlayTabView, Host host, Channel channel);

    /** 与实时预览共用的播放屏 */
    void setVideoScreen(View view, VideoScreen videoScreen);

    void setRealPlayAndAlarmView(View view, View realPlayView, View alarmView);

    View getPlayBackTimeLineView(View view);

    void addSwitchModeCallback(View view, SwitchModeCallback callback);

    void onClickFullScreen(View view, boolean isHor, boolean isPlaying);

    void onClickSoundBtn(View view, boolean isOpenSound);

    void onClickStreamTypeBtn(View view, int streamType);

    void hidePlayBackView(View view);

    List<TDPlayer> getPlayers(View view);

    /** 接过别的页面的播放器 */
    void setPlayers(View view, List<TDPlayer> players);

    void clearPlayers(View view);

    void stopPlayback(View view);

    void onDestroyPlayBackTab(View view);

    void setIsDirectPlayBack(View view, boolean isDirectPlayBack);

    /** 查询并显示通道当天的录像 */
    void getPlaybackFiles(View view, Host host, Channel channel);

    void onResume(View view);

    void onPause(View view);

    void updateTimeLineData(View view, Host host, Channel channel, boolean isForBack);

    void hidePlaybackVerMenus(View view, boolean hide);

    /** 横屏先显示的菜单 (时间轴) */
    View getFirstShowMenu(View view);

    View getHorMenus(View view);

    void videoDecrypt(View view, String pass);

    void retryStartPlay(View view);

    /**
     * page is the screen page index after a swipe; newOnes and oldOnes are the surfaces now shown
     * and those no longer shown.
     */
    void screenDidSlip(View view, int page, List<VideoSufaceView> newOnes, List<VideoSufaceView> oldOnes);

    void selectedPanlChanged(View view, VideoSufaceView oldOne, VideoSufaceView currentOne);

    int getCurrentStreamType(View view);
}
