/*
 * Shared base for preview presenters: it maps channels onto page windows, starts and tears down
 * TDPlayers, picks stream type and buffer frames by split count, and reads device abilities from
 * TDDataSDK's config table. Subclasses supply the abstract play, timer and navigation operations,
 * which the helpers here call, such as startPlayWithHostIdAndChannelNo and
 * getPlayerWithSufaceView. Channels are split into groups of the current split count, group n
 * filling page n's windows, and surfaceChannelMap records which channel each window shows by view
 * id. Players registered with this listener report loading progress back here, and the first frame
 * turns on the selected window's menu buttons.
 */
package com.garsavia.realplay.presenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.commonwiget.channelmanager.bean.ChannelBean;
import com.commonwiget.videoscreen.view.VideoSufaceView;
import com.garsavia.realplay.contract.RPMRealPlayBaseViewContract;
import com.garsavia.realply.common.util.RPMLocalConfigUtil;
import com.garsavia.realply.common.util.WindowStyleUtil;
import com.mobile.basesdk.bean.CGIDefinition;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDPtzAbilityInfo;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.business.realPlayModule.bean.PlayState;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.SavePlayStatusUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.fisheyesdk.FishEyePlayerManage;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tdalisdk.eventbus.DeviceIsEncryptMessage;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.bean.RemoteConfigInfo;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 预览 presenter 的公共部分: 通道与窗口的对应, 播放器的创建/停止/销毁, 码流与缓冲帧,
 * 从设备能力表读的能力. 播放器首帧经 onUpdateLoadingProgress 回来.
 */
public abstract class RPMRealPlayBasePresenterImpl implements TDPlayer.UpdateLoadingProgressListener {
    /** 窗口播放状态: 播放中 */
    public static final int PLAY_STATUS_PLAYING = 2;
    /** 窗口播放状态: 视频遮挡 (隐私遮挡打开) */
    public static final int PLAY_STATUS_VIDEO_BLOCK = 12;
    /**
     * Message code of the delayed shutdown poll on updateViewHandler.
     */
    private static final int MSG_SHUT_DOWN = 6;
    /**
     * Menu config names in bar order; getMenuIndexByType returns a position in this list.
     */
    private static final List<String> MENU_TYPES = Arrays.asList("sound", "split", "stream", "fullscreen");

    protected String deviceId;
    protected String groupId;
    protected TDEasyDevice tdDevice;
    protected Host host;
    protected Context mContext;
    protected ConcurrentHashMap<Integer, TDPtzAbilityInfo> mTDPtzAbilityMap = new ConcurrentHashMap<>();
    protected RPMRealPlayBaseViewContract realPlayView;
    protected Map<Integer, String> mIsFreePlanMap = new HashMap<>();
    /**
     * Players this presenter owns; stopRealPlay with isNeedStop and the destroy helpers remove
     * entries, so loops that stop players iterate over a copy.
     */
    protected List<TDPlayer> playerArr = new ArrayList<>();
    protected List<TDPlayer> playerArrTemp = new ArrayList<>();
    protected Map<String, Long> startPlayTimeMap = new HashMap<>();
    /**
     * Whether sound is on; a first frame on the selected window takes audio focus only while this
     * is true.
     */
    protected boolean OPEN_SOUND;
    protected Handler realPlayHandler = new Handler(Looper.getMainLooper());
    protected List<Channel> channelList = new ArrayList<>();
    protected List<String> groupChannels;
    /**
     * Stream type and buffer frames for single-window play, the frames defaulting to 5;
     * setStreamType updates both when one window is shown.
     */
    protected int localVideoStream;
    protected int localufferFrameCount = 5;
    protected boolean isTalking;
    protected Map<Integer, Boolean> decryptMap = new HashMap<>();
    protected Timer channeltimer;
    protected Map<Integer, Disposable> checkSubToMainStreamDisMap = new HashMap<>();
    protected Map<Integer, Disposable> checUpDisposableMap = new HashMap<>();
    protected Dialog playLimitdialog;
    protected List<TDEasyDevice> newDeviceList = new ArrayList<>();
    protected int currenntOritation;
    /** 关机的设备每 5 秒再看一次, 开机后重新播放 */
    protected Handler updateViewHandler = new Handler(Looper.getMainLooper(), msg -> {
        // The callback returns true, so every message is consumed here whatever its code.
        if (msg.what == MSG_SHUT_DOWN) {
            TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(deviceId);
            // No device or work state 2 keeps polling through watchShutDown; any other state
            // restarts play via startRealPlay(false).
            if (device != null && device.getDeviceWorkState() != 2) {
                startRealPlay(false);
            } else {
                watchShutDown();
            }
        }
        return true;
    });
    /** 窗口 id -> 窗口里的通道 */
    private final Map<Integer, Channel> surfaceChannelMap = new HashMap<>();
    private final List<ChannelBean> channelBeans = new ArrayList<>();
    /**
     * Cached VideoBlock ability; decides whether a first frame shows status 12 instead of 2.
     */
    private boolean videoBlockOpen;
    private boolean fishEyeEnable;

    public RPMRealPlayBasePresenterImpl(RPMRealPlayBaseViewContract view) {
        this.realPlayView = view;
        // A view that is an Android View lends its own context; any other implementation falls
        // back to the application context.
        this.mContext = view instanceof View ? ((View) view).getContext() : Utils.getApp();
    }

    public abstract void startRealPlay(boolean isRefresh);

    public abstract void startPlayWithHostIdAndChannelNo(Channel channel, String hostId, int channelNumber,
                                                         VideoSufaceView sufaceView, int streamType, boolean streamTypeChange);

    public abstract void stopAllRealPlay();

    public abstract void initWithDeviceId(String deviceId);

    public abstract void onClickSplitBtn(int num);

    public abstract void startPlayVideo(int selectGroupIndex, int num, int screenStyle);

    public abstract void prepareForStartRealPlay();

    public abstract TDPlayer getPlayerWithSufaceView(VideoSufaceView surfaceView);

    public abstract void stopTimer();

    public abstract void unregisterReceiver();

    public abstract void hideRealPlayProgress(VideoSufaceView selectedSurface);

    public abstract void isSupportRealTimePosAbility();

    public abstract void reCheckIpcPTZAbility();

    public abstract TDPlayer getPlayerWithHostIdAndChannelNo(String hostId, int channelNumber);

    public abstract void send3DPointDelayMessage(VideoSufaceView currentSufaceView);

    public abstract boolean getVideoPTZAuthority();

    public abstract boolean isCurrentChannelFishEye();

    public abstract boolean isSupportSmallScreenUpDown();

    public abstract void removeShutDownMsg();

    public abstract boolean hasGestureGuide();

    public abstract void onClickScreenStyleBtn(int style);

    public abstract boolean isSupportTwoSDStream(Host host);

    public abstract void vp_onClickSwitchSD(VideoSufaceView surface);

    public abstract boolean isAdminAuthChange(Host host);

    public abstract void setAdminAuthChangeState(Host host, boolean state);

    public abstract void cm_cellPlayBackClicked(String id, int number);

    public abstract void onDeviceEncrypt(DeviceIsEncryptMessage message);

    public abstract boolean isShareDevice(String strId);

    public abstract boolean isAdminDevice(String hostId);

    public abstract void jumpShare(String deviceId);

    public abstract void noNetwork();

    public abstract void connectWifi();

    public abstract void createAPPlay();

    public abstract void onSmartTalkViewDismiss();

    public abstract void startTalkToSmart(VideoSufaceView currentSufaceView);

    public abstract void endTalkToSmart(VideoSufaceView currentSufaceView);

    public abstract boolean isBinocularDevice();

    public abstract void adjustShareAuth();

    public abstract void cellDidMovedFromIndex(int fromIndex, int toIndex);

    public abstract void cellDidSelected(int index);

    public abstract String getChannelStrId(String hostId, boolean isSelected);

    public abstract TDPtzAbilityInfo getCurrentGroupRealPlayPtzAbility();

    public abstract boolean getTalkStatus(VideoSufaceView currentSufaceView);

    public abstract boolean isChannelEmpty();

    public abstract boolean isShowRealPlayLoading();

    public abstract boolean isViewAttach();

    public abstract void onClickPlayback();

    public abstract void onClickSetting(String deviceId);

    public abstract void openChannelAndVideoGuide();

    public abstract void unregisterDevicceReceiver();

    /** 播放器的加载进度, 100 为首帧 */
    @Override
    public void onUpdateLoadingProgress(String playerId, int progress) {
        // Any progress of 100 or more counts as the first frame and may take audio focus.
        if (progress >= 100) {
            realPlayFirstFrame(playerId, true);
        }
    }

    /**
     * 首帧到了: 窗口显示播放中; 是选中窗口时打开菜单, takeAudioFocus 且开着声音时出声
     */
    public void realPlayFirstFrame(String playerId, boolean takeAudioFocus) {
        TDPlayer player = null;
        // Looks the player up by id in playerArr; a player not owned here is ignored.
        for (TDPlayer p : playerArr) {
            if (p.getPlayerId().equals(playerId)) {
                player = p;
            }
        }
        // Also returns when the player draws into a window that is not a VideoSufaceView, since
        // statuses are set per window.
        if (player == null || realPlayView == null || !(player.getFrameLayout() instanceof VideoSufaceView)) {
            return;
        }
        VideoSufaceView surface = (VideoSufaceView) player.getFrameLayout();
        realPlayView.setPlayStatusWithImageView(surface, videoBlockOpen ? PLAY_STATUS_VIDEO_BLOCK : PLAY_STATUS_PLAYING, "");
        VideoSufaceView selected = realPlayView.getCurSelectedImageView();
        // Windows are matched by view id; only the selected window updates the shared menu, so
        // first frames in other windows change just their own status.
        if (selected != null && selected.getId() == surface.getId()) {
            if (takeAudioFocus && OPEN_SOUND) {
                player.audioFocus();
            }
            realPlayView.setMenuBtnEnable(true, true);
            realPlayView.setStreamTypeBtnEnable(true);
            realPlayView.setRecordBtnState(player.getRecordStatus());
        }
    }

    public Channel getCurSelectedChannel(VideoSufaceView surface) {
        // Uses the window-to-channel map filled by the page and window-change methods; a window
        // never assigned returns null.
        return surface == null ? null : surfaceChannelMap.get(surface.getId());
    }

    public Channel getCurrentSelectScreenChannel() {
        return realPlayView == null ? null : getCurSelectedChannel(realPlayView.getCurSelectedImageView());
    }

    public Channel getChannelWithIndex(int index) {
        return index >= 0 && index < channelList.size() ? channelList.get(index) : null;
    }

    public Channel getChannelByTDPlayer(TDPlayer player) {
        if (player == null) {
            return null;
        }
        for (Channel channel : channelList) {
            // Matches device id and channel number; the first match in channelList wins.
            if (channel.getHostId().equals(player.getDeviceId()) && channel.getiNum() == player.getChannelNum()) {
                return channel;
            }
        }
        return null;
    }

    /** 第 groupIndex 组的通道, 每组 count 个 (最后一组可能不满) */
    public List<Channel> getChannelNosWithGroupIndex(int groupIndex, int count) {
        // Example with 10 channels and count 4: group 0 gives 0-3, group 2 gives 8-9, group 3
        // starts at 12 and gives an empty list, as does any count of 0 or less.
        int from = groupIndex * count;
        if (count <= 0 || from < 0 || from >= channelList.size()) {
            return new ArrayList<>();
        }
        // Copies the sublist so callers cannot change channelList through it.
        return new ArrayList<>(channelList.subList(from, Math.min(from + count, channelList.size())));
    }

    public TDPlayer getPlayerWithHostIdAndChannelNo(List<TDPlayer> players, String hostId, int channelNumber) {
        if (players == null || hostId == null) {
            return null;
        }
        for (TDPlayer player : players) {
            if (player != null && hostId.equals(player.getDeviceId()) && player.getChannelNum() == channelNumber) {
                return player;
            }
        }
        return null;
    }

    public void getChannelListWithDeviceId(String deviceId) {
        Host h = TDDataSDK.getInstance().getHostById(deviceId);
        // An unknown device leaves an empty channel list; the host's list is copied, not shared.
        channelList = h == null ? new ArrayList<>() : new ArrayList<>(h.getChannels());
    }

    public void updateChannelManager(List<Channel> channels) {
        // Rebuilt on each call with one ChannelBean per channel, in the same order.
        channelBeans.clear();
        for (Channel channel : channels) {
            channelBeans.add(new ChannelBean());
        }
    }

    public List<ChannelBean> getChannelBeans() {
        return channelBeans;
    }

    public List<TDPlayer> getPlayers() {
        return playerArr;
    }

    public void setPlayers(List<TDPlayer> players) {
        // Copies the given list, so later changes to the caller's list do not reach playerArr;
        // null gives an empty list.
        playerArr = players == null ? new ArrayList<>() : new ArrayList<>(players);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setOpenSound(boolean openSound) {
        OPEN_SOUND = openSound;
    }

    public void setChanleSelect(int groupIndex, boolean select) {
    }

    public PlayState getLastPlayState(String hostId) {
        return SavePlayStatusUtils.getLastPlayStatusInfo(mContext, hostId);
    }

    public void saveLastPlayState(int groupIndex, int groupCount) {
        // Nothing is saved before a device id is set.
        if (deviceId == null) {
            return;
        }
        PlayState state = getLastPlayState(deviceId);
        if (state == null) {
            state = new PlayState(deviceId, groupCount);
        }
        state.setGroupIndex(groupIndex);
        state.setGroupCount(groupCount);
        // lastMoreCount changes only for multi-window layouts, so after going from 4 windows back
        // to 1 it still holds 4.
        if (groupCount > 1) {
            state.setLastMoreCount(groupCount);
        }
        SavePlayStatusUtils.saveLastPlayStatusInfo(mContext, state);
    }

    /** 单画面用设备保存的码流, 多画面用子码流 (1) */
    public int getStreamType(int screenCount) {
        return screenCount == 1 ? localVideoStream : 1;
    }

    /** 单画面用设备保存的缓冲帧数, 多画面 5 帧 */
    public int getVideoBufferedFrame(int screenCount) {
        // With one window the saved count applies, for example 50; with 4 windows it is always 5.
        return screenCount == 1 ? localufferFrameCount : 5;
    }

    public int getDefaultVideoStream() {
        // Returns 1 when the app default is SD, otherwise 0, matching the 0/1 stream types used
        // above.
        return AppUtils.isDefaultVideoStreamSD(mContext) ? 1 : 0;
    }

    public boolean is4GDevice(String hostId) {
        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(hostId);
        return device != null && device.isSupportNet4g();
    }

    public String getEntry(int resId) {
        return mContext.getString(resId);
    }

    /** 窗口显示通道名和默认背景 */
    public void setVideoPlaySurfaceBg(Channel channel, VideoSufaceView surface) {
        if (surface == null || realPlayView == null) {
            return;
        }
        // A null channel blanks the caption; the background goes back to the default by passing a
        // null bitmap.
        surface.setCaption(channel == null ? "" : channel.getStrCaption());
        realPlayView.setVideoPlaySurfaceBg(surface, null);
    }

    /**
     * 第 groupIndex 组的通道放进这一页的窗口; isClearStatus 时窗口状态清空
     */
    public void setPlaysSurfaceBgAndChannelName(boolean isClearStatus, int groupIndex, int num) {
        if (realPlayView == null) {
            return;
        }
        List<Channel> channels = getChannelNosWithGroupIndex(groupIndex, num);
        List<VideoSufaceView> surfaces = realPlayView.getImageViewsWithIndex(groupIndex);
        // Walks every window on the page, not just the filled ones, so windows past the group's
        // last channel lose their mapping, caption and status. Example: 6 channels at 4 per page,
        // group 1 holds channels 4 and 5, so on a four-window page windows 2 and 3 are cleared.
        for (int i = 0; i < surfaces.size(); i++) {
            Channel channel = i < channels.size() ? channels.get(i) : null;
            VideoSufaceView surface = surfaces.get(i);
            if (channel == null) {
                surfaceChannelMap.remove(surface.getId());
            } else {
                surfaceChannelMap.put(surface.getId(), channel);
            }
            setVideoPlaySurfaceBg(channel, surface);
            // Filled windows keep their status unless isClearStatus is set; empty windows are
            // always reset to 0.
            if (isClearStatus || channel == null) {
                realPlayView.setPlayStatusWithImageView(surface, 0, "");
            }
        }
    }

    /** 播放第 groupIndex 组的通道 */
    public void startPlayChannelsWithGroupIndex(int groupIndex, int count, int streamType) {
        if (realPlayView == null) {
            return;
        }
        List<Channel> channels = getChannelNosWithGroupIndex(groupIndex, count);
        List<VideoSufaceView> surfaces = realPlayView.getImageViewsWithIndex(groupIndex);
        // Stops at the shorter of channels and windows, and records the mapping before starting so
        // lookups by window find the channel.
        for (int i = 0; i < channels.size() && i < surfaces.size(); i++) {
            Channel channel = channels.get(i);
            surfaceChannelMap.put(surfaces.get(i).getId(), channel);
            startPlayWithHostIdAndChannelNo(channel, channel.getHostId(), channel.getiNum(), surfaces.get(i), streamType, false);
        }
        // 不在这一页窗口里的播放器 (分屏或翻页后看不到了) 停掉销毁
        for (TDPlayer player : new ArrayList<>(playerArr)) {
            if (!surfaces.contains(player.getFrameLayout())) {
                stopRealPlay(player, true, true);
            }
        }
        setChanleSelect(groupIndex, true);
        // The count is saved as the group count, so a 4-window page records groupCount 4.
        saveLastPlayState(groupIndex, count);
    }

    /** 通道换到 surface 窗口: 有在播的播放器就挪过去, 否则重新播放 */
    public void changeWindowPlay(Channel channel, TDPlayer player, VideoSufaceView surface) {
        if (channel == null || surface == null) {
            return;
        }
        // The mapping is updated first so the window reports its new channel in every branch
        // below.
        surfaceChannelMap.put(surface.getId(), channel);
        if (player == null) {
            startPlayWithHostIdAndChannelNo(channel, channel.getHostId(), channel.getiNum(), surface,
                    getStreamType(realPlayView.getScreenCount()), false);
            return;
        }
        // A player carried in from elsewhere is adopted into playerArr so later stops and destroys
        // reach it.
        if (!playerArr.contains(player)) {
            playerArr.add(player);
        }
        setVideoPlaySurfaceBg(channel, surface);
        player.setPlayerWindowsChanged(surface);
        // Re-registers progress so this presenter gets the player's first-frame callback.
        player.setUpdateLoadingProgressListener(this);
        // A player already showing frames only gets its window status and menu refreshed, without
        // taking audio focus; otherwise play is started anew in the window.
        if (player.getPlayStatus() && player.isHasFirstFrame()) {
            realPlayFirstFrame(player.getPlayerId(), false);
        } else {
            startPlayWithHostIdAndChannelNo(channel, channel.getHostId(), channel.getiNum(), surface,
                    getStreamType(realPlayView.getScreenCount()), false);
        }
    }

    /** 当前页各窗口的播放图标跟上播放器 */
    public void updateGroupVideoPanelStart() {
        if (realPlayView == null) {
            return;
        }
        for (VideoSufaceView surface : realPlayView.getImageViewsWithIndex(realPlayView.getCurOration())) {
            Channel channel = surfaceChannelMap.get(surface.getId());
            TDPlayer player = channel == null ? null : getPlayerWithHostIdAndChannelNo(channel.getHostId(), channel.getiNum());
            // Only marks windows whose player draws into this very window and has a first frame;
            // other windows keep their status.
            if (player != null && player.isHasFirstFrame() && player.getFrameLayout() == surface) {
                realPlayView.setPlayStatusWithImageView(surface, PLAY_STATUS_PLAYING, "");
            }
        }
    }

    public int doStartRealPlay(TDPlayer player) {
        return player.startRealPlay();
    }

    /**
     * 切换窗口的码流和缓冲帧; 单画面时记为设备的码流
     */
    public void setStreamType(VideoSufaceView surface, int streamType, int bufferFrameCount, CGIDefinition.DefinitionPara para) {
        TDPlayer player = getPlayerWithSufaceView(surface);
        if (player == null || realPlayView == null) {
            return;
        }
        // Applies to the window's player at once; the per-device saved values change only with a
        // single window, so a choice made in a 4-window page is not remembered as the device
        // default.
        player.setVideoStream(streamType);
        player.setVideoBufferedFrameCount(bufferFrameCount);
        if (realPlayView.getScreenCount() == 1) {
            localVideoStream = streamType;
            localufferFrameCount = bufferFrameCount;
            RPMLocalConfigUtil.saveVideoStream(mContext, player.getDeviceId(), streamType);
            RPMLocalConfigUtil.saveVideoBufferedFrame(mContext, player.getDeviceId(), bufferFrameCount);
        }
        // The definition choice is saved per device, channel and groupId in every case.
        RPMLocalConfigUtil.saveCurrentSelectDefinitionPara(player.getDeviceId(), player.getChannelNum(), groupId, para);
        realPlayView.setStreamTypeBtnState(streamType, bufferFrameCount);
    }

    /**
     * 停一个播放器: 对讲、声音、录像先关; isNeedStop 时销毁并移出 playerArr
     */
    public void stopRealPlay(TDPlayer player, boolean isNeedStop, boolean isRemoveSurface) {
        if (player == null) {
            return;
        }
        // Talk, sound and recording are closed before play stops; the record branch also resets
        // the record button.
        player.stopVoiceTalk();
        player.closeSound();
        if (player.getRecordStatus()) {
            stopRecord(player, true);
        }
        player.stopRealPlay();
        // The window shows the SDK's stop code as its status.
        if (realPlayView != null && player.getFrameLayout() instanceof VideoSufaceView) {
            realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(),
                    TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_STOP.getValue(), "");
        }
        if (isNeedStop) {
            // Destroy and removal happen only with isNeedStop; otherwise the stopped player stays
            // in playerArr.
            player.setRemoveSurfacce(isRemoveSurface);
            TDEasySDK.getInstance().destroyPlayer(player);
            playerArr.remove(player);
        }
    }

    /** updateBtn 时录像按钮也复位 */
    public void stopRecord(TDPlayer player, boolean updateBtn) {
        // The recorder stops even when no view is attached; only the window and button updates
        // need the view.
        player.stopRecord();
        if (realPlayView == null) {
            return;
        }
        if (player.getFrameLayout() instanceof VideoSufaceView) {
            realPlayView.setRecordState((VideoSufaceView) player.getFrameLayout(), false);
        }
        if (updateBtn) {
            realPlayView.setRecordBtnState(false);
        }
    }

    public void destroyNotPlayingPlayers() {
        for (TDPlayer player : new ArrayList<>(playerArr)) {
            // Destroys players that are not playing without the stop sequence of stopRealPlay;
            // players still playing are kept.
            if (!player.getPlayStatus()) {
                TDEasySDK.getInstance().destroyPlayer(player);
                playerArr.remove(player);
            }
        }
    }

    public void destroyAllPlayers() {
        for (TDPlayer player : new ArrayList<>(playerArr)) {
            stopRealPlay(player, true, true);
        }
    }

    public void stopFishEyeRealPlay() {
        for (TDPlayer player : playerArr) {
            Channel channel = getChannelByTDPlayer(player);
            // Only players whose channel is in channelList and supports fish-eye are passed to
            // FishEyePlayerManage; playerArr is not changed.
            if (channel != null && channel.isSupportFishEye()) {
                FishEyePlayerManage.getInstance().stopRealPlay(player.getPlayerId());
            }
        }
    }

    /** 没有权限记录的通道 (自己的设备) 不限制 */
    public TDChannelAuth getChannelAuthByHostIdAndChannelNo(String hostId, int channelNumber) {
        Host h = TDDataSDK.getInstance().getHostById(hostId);
        if (h == null) {
            return null;
        }
        for (Channel channel : h.getChannels()) {
            if (channel.getiNum() == channelNumber) {
                // The first channel with the number decides: a rights list containing 1 gives
                // TDChannelAuth(1), any other list gives TDChannelAuth(2), no list gives null, as
                // does an unknown device or number.
                return channel.getRights() == null ? null : new TDChannelAuth(channel.getRights().contains(1) ? 1 : 2);
            }
        }
        return null;
    }

    public boolean getCurrentPlayVideoEncrypt(VideoSufaceView surface) {
        TDPlayer player = getPlayerWithSufaceView(surface);
        return player != null && player.isVideoEncrypt();
    }

    /** 监听设备状态: 设备对象放进 newDeviceList, unregisterReceiver 时销毁 */
    public void initBroadcastReceiver() {
        TDEasyDevice device = TDEasySDK.getInstance().getEasyDevice(deviceId);
        // Each device object is added once; a missing device adds nothing.
        if (device != null && !newDeviceList.contains(device)) {
            newDeviceList.add(device);
        }
    }

    /** 设备关机后等它开机 */
    public void watchShutDown() {
        // Each call queues one more poll; the handler re-queues itself while the device stays in
        // state 2.
        updateViewHandler.sendEmptyMessageDelayed(MSG_SHUT_DOWN, 5000);
    }

    public void stopCheckConnectLong() {
        updateViewHandler.removeMessages(MSG_SHUT_DOWN);
    }

    // 以下能力取自设备能力表 (TDDataSDK, 设备上报后由 AppApplication 保存)
    private boolean ability(String hostId, String configName) {
        RemoteConfigInfo config = TDDataSDK.getInstance().getRemoteConfigByDevIdAndName(hostId, configName);
        // An ability counts as on only when the config exists and its state is 1.
        return config != null && config.getState() == 1;
    }

    /** 云台能力: 设备上报了 PTZ 的通道记进 mTDPtzAbilityMap */
    public void initIPCVerPTZ() {
        if (host == null) {
            return;
        }
        mTDPtzAbilityMap.clear();
        // The ability is read per device, not per channel, so either every channel in channelList
        // gets an entry or none does.
        for (Channel channel : channelList) {
            if (ability(host.getStrId(), "PTZ")) {
                mTDPtzAbilityMap.put(channel.getiNum(), new TDPtzAbilityInfo());
            }
        }
    }

    public void getVideoBlockAuthority(String hostId, Channel channel, boolean isRefresh, boolean isInit) {
        // Result is cached for realPlayFirstFrame and changeWindowStyleAndVideoBlockState.
        videoBlockOpen = ability(hostId, "VideoBlock");
    }

    public boolean getVideoBlockOpenStateFromHost(Host h) {
        return h != null && ability(h.getStrId(), "VideoBlock");
    }

    public void getSoftShutDownEnable(String hostId, Channel channel) {
    }

    public void getAudioAlertAbility(String hostId, Channel channel, boolean isNvr) {
    }

    public void getFishEyeModeEnable(String hostId, Channel channel, boolean isRefresh, boolean isInit) {
        // Needs both the channel's own fish-eye support and the device's FishEyeMode ability; a
        // null channel gives false.
        fishEyeEnable = channel != null && channel.isSupportFishEye() && ability(hostId, "FishEyeMode");
    }

    public boolean isFishEyeEnable() {
        return fishEyeEnable;
    }

    /** 各通道播放器按保存的窗口样式显示 */
    public void setWindowStyle() {
        for (TDPlayer player : playerArr) {
            Channel channel = getChannelByTDPlayer(player);
            if (channel != null) {
                // Saved window style 1 maps to content mode 2, every other style to mode 1;
                // players whose channel is not in channelList are left alone.
                player.setPlayerContentMode(WindowStyleUtil.getWindowStyleByChannelId(channel.getStrId()) == 1 ? 2 : 1);
            }
        }
    }

    /** 选中窗口换了通道: 按通道的窗口样式显示, 遮挡打开时的窗口提示清掉 */
    public void changeWindowStyleAndVideoBlockState(Channel channel) {
        // Restyles all players, not only the selected one.
        setWindowStyle();
        // When the ability is off, a leftover block status on the selected window is cleared.
        if (!videoBlockOpen && realPlayView != null) {
            dismissVideoBlockView(realPlayView.getCurSelectedImageView());
        }
    }

    public void dismissVideoBlockView(VideoSufaceView surface) {
        // Only the block status is reset, so a playing or stopped status is left untouched.
        if (surface != null && surface.getPlayStatus() == PLAY_STATUS_VIDEO_BLOCK) {
            surface.setPlayStatus(0, "");
        }
    }

    public boolean isMoreForceUpDown() {
        return false;
    }

    /** 双目设备才有上下分屏样式 */
    public boolean isSupportScreenStyle() {
        return TDDataSDK.getInstance().isBinocularDevice(host);
    }

    public void hideDevicePosition() {
        currenntOritation = 0;
    }

    public int getMenuIndexByType(String configName) {
        // Example: "stream" gives 2; a name not in the list gives -1.
        return MENU_TYPES.indexOf(configName);
    }
}
