/*
 * Forwards alarm-tab provider calls to per-page views. createAlarmTabView builds an
 * AMAlarmModeContainerView for a host and channel, and every other method except init takes that
 * returned View back, casts it through page and passes the call and its remaining arguments to it.
 * The provider keeps no fields, so all playback, menu and lifecycle state lives in each page
 * instance, and several pages can exist side by side. The class is registered under an ARouter
 * path, which is how it can be looked up as an AlarmTabProvider.
 */
package com.ixmedex.alarmtab.provider;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonwiget.videoscreen.view.VideoSufaceView;
import com.ixmedex.alarmtab.AMAlarmModeContainerView;
import com.mobile.commonlibrary.business.alarmModule.provider.AlarmTabProvider;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.List;

/**
 * 实时预览的报警页: 每个页面是一个 AMAlarmModeContainerView, 各调用交给它
 */
@Route(path = "/ixmedex/service/AlarmServiceImpl")
public class AlarmServiceImpl implements AlarmTabProvider {

    /**
     * Nothing to set up: with no fields, repeated init calls change nothing.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public View createAlarmTabView(Context context, View realPlayTabView, Host host, Channel channel) {
        // Each call returns a fresh page bound to host and channel; keep the returned view,
        // because it is the handle every later call on this provider expects.
        return new AMAlarmModeContainerView(context, host, channel);
    }

    /**
     * Unchecked cast used by every forwarding method: a view not made by createAlarmTabView throws
     * ClassCastException, and null passes the cast but then throws NullPointerException on the
     * forwarded call.
     */
    private static AMAlarmModeContainerView page(View view) {
        return (AMAlarmModeContainerView) view;
    }

    @Override
    public void setRealPlayView(View view, View realPlayView) {
        page(view).setRealPlayView(realPlayView);
    }

    @Override
    public void setPlayBackView(View view, View playBackView) {
        page(view).setPlayBackView(playBackView);
    }

    @Override
    public View getCalendarView(View view) {
        return page(view).getCalendarView();
    }

    @Override
    public void setCurrentViewShow(View view, boolean isShow) {
        page(view).setCurrentViewShow(isShow);
    }

    @Override
    public void onClickFullScreen(View view, boolean isHor) {
        page(view).onClickFullScreen(isHor);
    }

    @Override
    public void onClickSoundBtn(View view) {
        page(view).onClickSoundBtn();
    }

    @Override
    public void onClickStreamTypeBtn(View view, int streamType) {
        page(view).onClickStreamTypeBtn(streamType);
    }

    @Override
    public Channel getCurrentChannel(View view) {
        return page(view).getCurrentChannel();
    }

    @Override
    public void refreshAlarmPageData(View view, Host host, Channel channel) {
        // Hands the new host and channel to the same page object, so the view handle the caller
        // holds stays the one to pass in later calls.
        page(view).refreshAlarmPageData(host, channel);
    }

    @Override
    public void gotoAlarmHorListView(View view) {
        page(view).gotoAlarmHorListView();
    }

    @Override
    public void toggleHorMenus(View view) {
        page(view).toggleHorMenus();
    }

    @Override
    public List<TDPlayer> getPlayers(View view) {
        return page(view).getPlayers();
    }

    @Override
    public void setPlayers(View view, List<TDPlayer> players) {
        page(view).setPlayers(players);
    }

    @Override
    public void stopAlarmPlay(View view) {
        page(view).stopAlarmPlay();
    }

    @Override
    public void onDestroyAlarmTab(View view) {
        page(view).onDestroyAlarmTab();
    }

    @Override
    public void onResume(View view) {
        page(view).onResume();
    }

    @Override
    public void onPause(View view) {
        page(view).onPause();
    }

    @Override
    public void showHorMidMenu(View view) {
        page(view).showHorMidMenu();
    }

    @Override
    public void videoDecrypt(View view, String pass) {
        page(view).videoDecrypt(pass);
    }

    @Override
    public void retryStartPlay(View view, VideoSufaceView surface) {
        page(view).retryStartPlay(surface);
    }

    @Override
    public int getCurrentStreamType(View view) {
        return page(view).getCurrentStreamType();
    }
}
