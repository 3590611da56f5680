/*
 * Builds the playback page in code: a record summary line and a portrait timeline stacked
 * vertically. It also builds a landscape timeline and a landscape menu with a live button, which
 * are returned to the caller instead of being added here. getPlaybackFiles queries TDEasySDK for
 * one channel's records from local midnight and feeds both timelines. The player list, handed in
 * from outside, is started, stopped, muted, re-streamed and keyed as a group. Selecting a window
 * whose player shows another channel reloads the timelines for that channel.
 */
package com.mobile.commonlibrary.business.playBackModule.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.commonwiget.timeline.widget.PlayBackTimeLineView;
import com.commonwiget.videoscreen.view.VideoSufaceView;
import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.business.playBackModule.callback.SwitchModeCallback;
import com.mobile.commonlibrary.business.realPlayModule.provider.RealPlayProvider;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 预览里的回放页: 时间轴显示通道当天的录像 (竖屏在页面里, 横屏的一份放进横屏菜单), 用交过来的播放器播放
 */
public class PBMPlayBackTabView extends LinearLayout {
    private final PlayBackTimeLineView timeLineView;
    /**
     * Landscape copy of the timeline; it is not a child of this page, and the caller places it via
     * getHorTimeLineView.
     */
    private final PlayBackTimeLineView horTimeLineView;
    private final TextView tvRecordInfo;
    private final LinearLayout horMenus;
    /**
     * Players the page holds once set; onDestroy stops and destroys every one.
     */
    private final List<TDPlayer> players = new ArrayList<>();
    private final List<SwitchModeCallback> switchModeCallbacks = new ArrayList<>();
    /**
     * The live page to switch back to; until setRealPlayView runs, the live button does nothing.
     */
    private View realPlayView;
    private Host host;
    private Channel channel;
    /**
     * The last requested stream type, reported while no player is held.
     */
    private int streamType;

    public PBMPlayBackTabView(Context context, Host host, Channel channel) {
        super(context);
        setOrientation(VERTICAL);
        this.host = host;
        this.channel = channel;
        tvRecordInfo = new TextView(context);
        tvRecordInfo.setPadding(24, 16, 24, 16);
        addView(tvRecordInfo);
        timeLineView = new PlayBackTimeLineView(context);
        addView(timeLineView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        horTimeLineView = new PlayBackTimeLineView(context);
        horMenus = new LinearLayout(context);
        TextView tvLive = new TextView(context);
        tvLive.setText(R.string.rpm_tab_realplay);
        tvLive.setPadding(32, 24, 32, 24);
        tvLive.setOnClickListener(v -> {
            // The live-view provider is looked up by route on each tap; a missing provider or an
            // unset live view makes the tap a no-op.
            RealPlayProvider provider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
            if (provider != null && realPlayView != null) {
                provider.gotoRealPlayView(realPlayView);
            }
        });
        horMenus.addView(tvLive);
    }

    public void setRealPlayView(View realPlayView) {
        this.realPlayView = realPlayView;
    }

    public PlayBackTimeLineView getTimeLineView() {
        return timeLineView;
    }

    public View getHorTimeLineView() {
        return horTimeLineView;
    }

    public View getHorMenus() {
        return horMenus;
    }

    public void addSwitchModeCallback(SwitchModeCallback callback) {
        switchModeCallbacks.add(callback);
    }

    /** 查通道当天的录像, 显示在两条时间轴上 */
    public void getPlaybackFiles(Host host, Channel channel) {
        this.host = host;
        // A null channel keeps the previously shown one, so a refresh for the same host can pass
        // null.
        if (channel != null) {
            this.channel = channel;
        }
        if (host == null || this.channel == null) {
            return;
        }
        // Zeroing the time fields gives local midnight in the default time zone. For example, a
        // call at 15:30 queries from 00:00:00.000 of that day.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        // Without an easy device for the host, the timelines get an empty list and the no-record
        // text is shown.
        List<long[]> records = device == null ? new ArrayList<>() : device.queryRecordFiles(this.channel.getiNum(), day.getTimeInMillis());
        timeLineView.setRecords(day.getTimeInMillis(), records);
        horTimeLineView.setRecords(day.getTimeInMillis(), records);
        tvRecordInfo.setText(records.isEmpty() ? getContext().getString(R.string.pbm_no_record)
                : getContext().getString(R.string.pbm_record_count, this.channel.getStrCaption(), records.size()));
    }

    public List<TDPlayer> getPlayers() {
        // Returns a copy, so callers changing the list cannot alter the page's players.
        return new ArrayList<>(players);
    }

    public void setPlayers(List<TDPlayer> list) {
        // Replaces rather than appends; null leaves the page with no players.
        players.clear();
        if (list != null) {
            players.addAll(list);
        }
    }

    public void clearPlayers() {
        players.clear();
    }

    public void stopPlayback() {
        for (TDPlayer player : players) {
            player.closeSound();
            player.stopRealPlay();
        }
    }

    public void onDestroy() {
        // Players are stopped before being destroyed, and the list is emptied so later calls act
        // on nothing.
        stopPlayback();
        for (TDPlayer player : players) {
            TDEasySDK.getInstance().destroyPlayer(player);
        }
        players.clear();
    }

    public void onResume() {
        for (TDPlayer player : players) {
            player.startRealPlay();
        }
    }

    public void setSoundOpen(boolean isOpenSound) {
        for (TDPlayer player : players) {
            if (isOpenSound) {
                player.openSound();
            } else {
                player.closeSound();
            }
        }
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
        for (TDPlayer player : players) {
            player.setVideoStream(streamType);
        }
    }

    public int getCurrentStreamType() {
        // When players are present, the first one's type takes precedence over the stored field.
        return players.isEmpty() ? streamType : players.get(0).getStreamType();
    }

    public void videoDecrypt(String pass) {
        for (TDPlayer player : players) {
            player.setVideoKey(pass);
        }
        // After the key is set on each player, every player is restarted through onResume.
        onResume();
    }

    /** 横屏时时间轴在横屏菜单里, 页面里的隐藏 */
    public void setVerMenusHidden(boolean hide) {
        timeLineView.setVisibility(hide ? GONE : VISIBLE);
    }

    public void hideHorMenus() {
        horMenus.setVisibility(GONE);
        horTimeLineView.setVisibility(GONE);
    }

    /** 选中的窗口换了: 时间轴换成该窗口播放器的通道 */
    public void onSurfaceSelected(VideoSufaceView surface) {
        if (host == null || surface == null) {
            return;
        }
        for (TDPlayer player : players) {
            // A player is matched to the surface by identity with its frame layout, and that
            // player's channel number picks the host channel to load.
            if (player.getFrameLayout() == surface) {
                for (Channel c : host.getChannels()) {
                    if (c.getiNum() == player.getChannelNum()) {
                        // host stays the same, so only the channel shown on the timelines changes.
                        getPlaybackFiles(host, c);
                    }
                }
            }
        }
    }
}
