/*
 * Declares the ARouter provider through which the live-view screen builds and drives its alarm
 * page without a compile-time dependency on the implementing module. A caller creates the page
 * once for a host and channel. It then passes the page back to forward layout links, full-screen,
 * sound and stream-type actions, lifecycle events (resume, pause, destroy) and decryption.
 * getPlayers and setPlayers read and replace the page's players.
 */
package com.mobile.commonlibrary.business.alarmModule.provider;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.commonwiget.videoscreen.view.VideoSufaceView;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.List;

/**
 * 实时预览里的报警页 (/ixmedex/service/AlarmServiceImpl); 第一个参数都是 createAlarmTabView 返回的页面
 */
public interface AlarmTabProvider extends IProvider {
    View createAlarmTabView(Context context, View realPlayTabView, Host host, Channel channel);

    void setRealPlayView(View view, View realPlayView);

    void setPlayBackView(View view, View playBackView);

    View getCalendarView(View view);

    void setCurrentViewShow(View view, boolean isShow);

    void onClickFullScreen(View view, boolean isHor);

    void onClickSoundBtn(View view);

    void onClickStreamTypeBtn(View view, int streamType);

    Channel getCurrentChannel(View view);

    /**
     * Reloads the existing page for a possibly different host and channel, without returning a new
     * view.
     */
    void refreshAlarmPageData(View view, Host host, Channel channel);

    void gotoAlarmHorListView(View view);

    void toggleHorMenus(View view);

    List<TDPlayer> getPlayers(View view);

    void setPlayers(View view, List<TDPlayer> players);

    void stopAlarmPlay(View view);

    void onDestroyAlarmTab(View view);

    void onResume(View view);

    void onPause(View view);

    void showHorMidMenu(View view);

    void videoDecrypt(View view, String pass);

    void retryStartPlay(View view, VideoSufaceView surface);

    int getCurrentStreamType(View view);
}
