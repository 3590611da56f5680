/*
 * Implements the playback page provider as a thin adapter: each call casts the passed view to
 * PBMPlayBackTabView and forwards to the matching page method. The page holds all state and this
 * service holds none. Several calls share one page method: onPause and stopPlayback both stop the
 * players, onResume and retryStartPlay both restart them, and getPlaybackFiles and
 * updateTimeLineData both reload today's records.
 */
package com.mobile.commonlibrary.business.playBackModule.service;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonwiget.videoscreen.view.VideoScreen;
import com.commonwiget.videoscreen.view.VideoSufaceView;
import com.mobile.commonlibrary.business.playBackModule.callback.SwitchModeCallback;
import com.mobile.commonlibrary.business.playBackModule.provider.PlayBackTabProvider;
import com.mobile.commonlibrary.business.playBackModule.view.PBMPlayBackTabView;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.List;

/**
 * 回放页的服务: 每个调用交给给定的 PBMPlayBackTabView
 */
@Route(path = "/playbackmodule/service/PlayBackServiceImpl")
public class PlayBackServiceImpl implements PlayBackTabProvider {
    /**
     * Every method relies on this cast, so passing a view not created by createPlaybackTabView
     * throws ClassCastException.
     */
    private static PBMPlayBackTabView page(View view) {
        return (PBMPlayBackTabView) view;
    }

    @Override
    public View createPlaybackTabView(Context context, View realPlayTabView, Host host, Channel channel) {
        // Each call builds a new page; the caller must keep it and pass it to every other method.
        return new PBMPlayBackTabView(context, host, channel);
    }

    @Override
    public void setVideoScreen(View view, VideoScreen videoScreen) {
        // 回放用交过来的播放器, 画面就在它们所在的窗口里
    }

    @Override
    public void setRealPlayAndAlarmView(View view, View realPlayView, View alarmView) {
        // The page keeps the live view so its live button can switch back to it.
        page(view).setRealPlayView(realPlayView);
    }

    @Override
    public View getPlayBackTimeLineView(View view) {
        return page(view).getTimeLineView();
    }

    @Override
    public void addSwitchModeCallback(View view, SwitchModeCallback callback) {
        page(view).addSwitchModeCallback(callback);
    }

    @Override
    public void onClickFullScreen(View view, boolean isHor, boolean isPlaying) {
        // Landscape hides the portrait timeline, because getFirstShowMenu supplies a separate
        // landscape copy.
        page(view).setVerMenusHidden(isHor);
    }

    @Override
    public void onClickSoundBtn(View view, boolean isOpenSound) {
        page(view).setSoundOpen(isOpenSound);
    }

    @Override
    public void onClickStreamTypeBtn(View view, int streamType) {
        page(view).setStreamType(streamType);
    }

    @Override
    public void hidePlayBackView(View view) {
        // Hides the landscape menus and the landscape timeline together.
        page(view).hideHorMenus();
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
    public void clearPlayers(View view) {
        page(view).clearPlayers();
    }

    @Override
    public void stopPlayback(View view) {
        page(view).stopPlayback();
    }

    @Override
    public void onDestroyPlayBackTab(View view) {
        page(view).onDestroy();
    }

    @Override
    public void setIsDirectPlayBack(View view, boolean isDirectPlayBack) {
        // 回放页不分是否直接进入回放
    }

    @Override
    public void getPlaybackFiles(View view, Host host, Channel channel) {
        page(view).getPlaybackFiles(host, channel);
    }

    @Override
    public void onResume(View view) {
        page(view).onResume();
    }

    @Override
    public void onPause(View view) {
        // Pausing stops the players outright, so onResume has to start them again.
        page(view).stopPlayback();
    }

    @Override
    public void updateTimeLineData(View view, Host host, Channel channel, boolean isForBack) {
        // The reload always covers the current day, just as getPlaybackFiles does.
        page(view).getPlaybackFiles(host, channel);
    }

    @Override
    public void hidePlaybackVerMenus(View view, boolean hide) {
        page(view).setVerMenusHidden(hide);
    }

    @Override
    public View getFirstShowMenu(View view) {
        return page(view).getHorTimeLineView();
    }

    @Override
    public View getHorMenus(View view) {
        return page(view).getHorMenus();
    }

    @Override
    public void videoDecrypt(View view, String pass) {
        page(view).videoDecrypt(pass);
    }

    @Override
    public void retryStartPlay(View view) {
        // A retry simply restarts every held player through the page's onResume.
        page(view).onResume();
    }

    @Override
    public void screenDidSlip(View view, int page, List<VideoSufaceView> newOnes, List<VideoSufaceView> oldOnes) {
        // After a swipe, the first newly shown surface drives the timeline; an empty list leaves
        // the timeline unchanged.
        if (!newOnes.isEmpty()) {
            page(view).onSurfaceSelected(newOnes.get(0));
        }
    }

    @Override
    public void selectedPanlChanged(View view, VideoSufaceView oldOne, VideoSufaceView currentOne) {
        page(view).onSurfaceSelected(currentOne);
    }

    @Override
    public int getCurrentStreamType(View view) {
        // Returns the first player's stream type, or the last type set when no players are held.
        return page(view).getCurrentStreamType();
    }

    @Override
    public void init(Context context) {
    }
}
