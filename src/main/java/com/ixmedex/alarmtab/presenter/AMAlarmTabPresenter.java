/*
 * Drives the alarm tab. Counts and pages of alarms come from AMAlarmTabModel and go to the view,
 * and a tapped alarm plays on a TDPlayer that is matched by device and channel, or created and
 * cached. Player callbacks for loading and progress update the view only when they come from the
 * current player. Capture, recording and download all act on curAlarm and curPlayer, so they do
 * nothing until clickItemAlarmVeiw has set them. onDetach stops playback, disposes every
 * subscription and drops the view.
 */
package com.ixmedex.alarmtab.presenter;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.commonwiget.videoscreen.view.VideoSufaceView;
import com.ixmedex.R;
import com.ixmedex.alarmtab.bean.AlarmListDataModel;
import com.ixmedex.alarmtab.bean.AlarmTypeBean;
import com.ixmedex.alarmtab.contract.AMAlarmTabContract;
import com.ixmedex.alarmtab.model.AMAlarmTabModel;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.business.alarmModule.bean.Alarm;
import com.mobile.commonlibrary.business.deviceModule.provider.CloudBuyStateProvider;
import com.mobile.commonlibrary.business.downloadVideoModule.provider.DownloadManagerProvider;
import com.mobile.commonlibrary.common.utils.DateUtils;
import com.mobile.commonlibrary.common.utils.DownloadImageManager;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 报警页: 设备云的报警统计与分页列表, 以及报警录像的播放、抓图、录像与下载
 */
public class AMAlarmTabPresenter implements AMAlarmTabContract.AlarmTabPresenter, TDPlayer.UpdateLoadingProgressListener,
        TDPlayer.AlarmPlayListener {
    /**
     * Requested per page; pageNo advances after any non-empty page, even one shorter than this.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Format of Alarm.getDtTime and of the download end time.
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private final Context mContext;
    private AMAlarmTabContract.AlarmTabView mView;
    private final AMAlarmTabModel model = new AMAlarmTabModel();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The latest list request, kept apart so a fresh search can cancel it without cancelling the
     * count and type queries.
     */
    private Disposable listDisposable;
    /** 已显示的小时标题, 翻页时沿用 */
    private final List<String> timeList = new ArrayList<>();
    /**
     * Next page to request, starting at 1; clearHostPortAlarm resets it.
     */
    private int pageNo = 1;

    private List<TDPlayer> tdPlayers = new ArrayList<>();
    private TDPlayer curPlayer;
    private Alarm curAlarm;
    /**
     * 1 until a player is used; afterwards it follows the player's stream type or the user's
     * choice.
     */
    private int streamType = 1;
    /**
     * Set only when onPause paused a playing clip, so onResume does not resume a clip the user
     * paused.
     */
    private boolean pausedByLifecycle;
    private DownloadRecordInfo pendingTask;
    private File recordFile;
    private Date recordStart;

    public AMAlarmTabPresenter(Context context, AMAlarmTabContract.AlarmTabView view) {
        mContext = context;
        mView = view;
    }

    // ---------------- 统计与列表 ----------------

    /** 查询设备支持的报警类型; 查询失败时按不支持任何类型处理 */
    public void getAlarmTypeData(Host host, Channel channel) {
        disposables.add(model.getAlarmTypeAbility(host.getStrId()).subscribe(bean -> {
            if (mView != null) {
                mView.refreshAlarmTypeAbility(bean);
            }
        }, e -> {
            if (mView != null) {
                mView.refreshAlarmTypeAbility(new AlarmTypeBean());
            }
        }));
    }

    @Override
    public void getAlarmCount(Host curHost, String startTime, String endTime, AlarmTypeBean alarmTypeBean, ArrayList<Integer> alarmTypeArray) {
        // With no host or no type list, nothing is queried and the view is not told.
        if (curHost == null || alarmTypeArray == null) {
            return;
        }
        // The model reads the list later on the io thread, so a copy keeps later changes by the
        // caller out of the query.
        List<Integer> types = new ArrayList<>(alarmTypeArray);
        disposables.add(model.getAlarmCount(curHost.getStrId(), channelNum(curHost), startTime, endTime, types)
                .subscribe(list -> {
                    if (mView != null) {
                        mView.setAlarmCountData(list);
                    }
                }, e -> {
                    // 查询失败: 没有结果, 界面保留已有计数
                    if (mView != null) {
                        mView.setAlarmCountData(null);
                    }
                }));
    }

    public void clearHostPortAlarm() {
        // Cancels an unfinished list request so that its late answer cannot reach the view for the
        // new search.
        if (listDisposable != null) {
            listDisposable.dispose();
        }
        pageNo = 1;
        // Clears the hour headers shared across pages, so a new search starts without them.
        timeList.clear();
    }

    public void refreshListData(List<Host> selectedHosts, List<Channel> selectedChannels, int alarmType, String uuidCode,
                                String startTime, String endTime, boolean isLoadMore, int connType, boolean showProgressBar,
                                ArrayList<Integer> types, boolean showLoadingDialog) {
        // A fresh load restarts at page 1; loading more keeps pageNo and the headers.
        if (!isLoadMore) {
            clearHostPortAlarm();
        }
        if (showLoadingDialog && mView != null) {
            mView.showProgressDialog();
        }
        loadPage(selectedHosts, startTime, endTime, types, isLoadMore);
    }

    /** entity/pageNum: 页码由本类记录, connType 参数不用 */
    @Override
    public void onMoveUpRefresh(List<Host> selectedHosts, List<Channel> selectedChannels, MultiItemEntity entity,
                                String chooseDataStartTime, String chooseDataEndTime, int pageNum, ArrayList<Integer> alarmTypeArray) {
        loadPage(selectedHosts, chooseDataStartTime, chooseDataEndTime, alarmTypeArray, true);
    }

    private void loadPage(List<Host> hosts, String startTime, String endTime, List<Integer> types, boolean isLoadMore) {
        // Only the first host is queried; with no host, nothing is requested and the view gets no
        // update.
        Host host = hosts == null || hosts.isEmpty() ? null : hosts.get(0);
        if (host == null) {
            return;
        }
        int channelNum = channelNum(host);
        listDisposable = model.getAlarmList(host.getStrId(), channelNum, startTime, endTime,
                types == null ? null : new ArrayList<>(types), pageNo, PAGE_SIZE).subscribe(alarms -> {
            if (!alarms.isEmpty()) {
                // Advances only on a non-empty page, so an empty answer repeats the same page on
                // the next load-more.
                pageNo++;
            }
            // Entries are built with the shared timeList, which only clearHostPortAlarm clears.
            List<AlarmListDataModel.AlarmDataBean> beans = new AlarmListDataModel(alarms, timeList).alarmDataBeans;
            if (mView != null) {
                // The fourth argument true marks success; on error it is false, with empty lists
                // and pageNo unchanged.
                mView.updateAlarmList(isLoadMore, beans, alarms, true, false, channelNum);
            }
        }, e -> {
            if (mView != null) {
                mView.updateAlarmList(isLoadMore, new ArrayList<>(), new ArrayList<>(), false, false, channelNum);
            }
        });
        // Also tracked in disposables, so onDetach cancels it.
        disposables.add(listDisposable);
    }

    /** 报警页只查看页面当前的通道 */
    private int channelNum(Host host) {
        // Uses the first channel the view has selected for this host, or channel 1 when there is
        // none or the view is gone.
        List<Channel> channels = mView == null ? null : mView.getSelectedChannels(host.getStrId());
        Channel channel = channels == null || channels.isEmpty() ? null : channels.get(0);
        return channel != null ? channel.getiNum() : 1;
    }

    public void addDownloadAlarmImageList(List<Alarm> alarms) {
        DownloadImageManager.getInstance().downloadAlarmImages(alarms);
    }

    // ---------------- 报警录像播放 ----------------

    public void setTDPlayers(List<TDPlayer> players) {
        // Copies the given list, so adding players here does not change the caller's list.
        tdPlayers = new ArrayList<>(players == null ? Collections.emptyList() : players);
    }

    public List<TDPlayer> getPlayers() {
        return tdPlayers;
    }

    /** 设备状态类报警 (离线 10001, 低电 10020, 设备异常 8) 没有录像 */
    public boolean isPlayAlarmVideo(Alarm alarm) {
        int type = alarm == null ? 0 : alarm.getiAlarmTypeId();
        // Any other alarm type, known or not, counts as playable; a null alarm does not.
        return alarm != null && type != 10001 && type != 10020 && type != 8;
    }

    /** 开始新的报警播放前结束正在进行的 */
    public void initPlaying() {
        stopTabAlarmPlay();
    }

    public void clickItemAlarmVeiw(Alarm alarm) {
        curAlarm = alarm;
        curPlayer = null;
        // Reuses a cached player for the same device and channel; if several match, the last one
        // wins.
        for (TDPlayer player : tdPlayers) {
            if (player.getDeviceId().equals(alarm.getStrHostId()) && player.getChannelNum() == alarm.getiChannelNum()) {
                curPlayer = player;
            }
        }
        if (curPlayer == null) {
            // New players use the current streamType and are cached for later alarms on that
            // channel.
            curPlayer = TDEasySDK.getInstance().createPlayer(alarm.getStrHostId(), alarm.getiChannelNum(), streamType);
            tdPlayers.add(curPlayer);
        }
        // Adopts the player's own stream type, which for a reused player may differ from the last
        // choice.
        streamType = curPlayer.getStreamType();
        // Needs a live view; onClickRetry checks mView before calling here.
        VideoSufaceView surface = mView.getCurSelectedImageView();
        if (surface != null) {
            curPlayer.setPlayerWindowsChanged(surface);
        }
        Channel channel = getCurrentChannel();
        // Shows the channel caption, or the device id when the channel is not found.
        mView.setHostChannelCaption(surface, channel == null ? alarm.getStrHostId() : channel.getStrCaption());
        // Registers this presenter for loading and progress callbacks, which filter by player id.
        curPlayer.setUpdateLoadingProgressListener(this);
        curPlayer.setAlarmPlayListener(this);
        // 0 means the clip started; any other code is shown as a failure. An encrypted clip shows
        // the encryption code and waits for a key through onClickDialogConfirm.
        int ret = curPlayer.startAlarmPlay(alarm.getStrId());
        if (ret != 0) {
            mView.setPlayState(surface, ret, mContext.getString(R.string.am_play_failed));
            mView.setPlaying(false);
        } else if (curPlayer.isVideoEncrypt()) {
            mView.setPlayState(surface, TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue(),
                    mContext.getString(R.string.am_video_encrypted));
            mView.setPlaying(false);
        } else {
            mView.setPlayState(surface, 0, "");
        }
    }

    /** 首帧到达: 打开播放控件 */
    @Override
    public void onUpdateLoadingProgress(String playerId, int progress) {
        // Progress below 100, and callbacks from players other than the current one, are ignored.
        if (mView == null || curPlayer == null || !curPlayer.getPlayerId().equals(playerId) || progress < 100) {
            return;
        }
        // The seek bar spans the fixed clip length, not a length reported by the player.
        mView.initSeekBar(TDPlayer.ALARM_CLIP_MS);
        mView.setButtonBackgroundStatusOpen();
        mView.setPlayViewsEnable(true);
        mView.setSoundViewState(curPlayer.isSoundOpen(), true);
        mView.setStreamView(streamType, true);
        // Download is offered only when the router finds the cloud service, the host is known, and
        // the host has cloud storage in use.
        CloudBuyStateProvider cloud = (CloudBuyStateProvider) ARouter.getInstance().build("/devicemodule/service/CloudBuyStateServiceImpl").navigation();
        Host host = TDDataSDK.getInstance().getHostById(curAlarm.getStrHostId());
        mView.setIsShowDownloadImg(cloud != null && host != null && cloud.isHostBuyCloudAndUsing(host));
    }

    @Override
    public void onAlarmPlayProgress(String playerId, long currentMs, long totalMs) {
        if (mView != null && curPlayer != null && curPlayer.getPlayerId().equals(playerId)) {
            // The percent is computed in float, so 15000 of 30000 ms gives 50.0; a totalMs of 0
            // gives NaN or infinity instead of an exception.
            mView.updatePlayTime(totalMs, currentMs * 100f / totalMs, currentMs);
        }
    }

    /** isPlaying: 当前正在播放 (点击即暂停); 没有报警在播时返回 false */
    @Override
    public boolean onClickPlayPause(boolean isPlaying, int isFullScreen, long criticalTime) {
        if (curPlayer == null || curPlayer.getAlarmId() == null) {
            return false;
        }
        if (isPlaying) {
            curPlayer.pauseAlarmPlay();
        } else {
            curPlayer.resumeAlarmPlay();
        }
        return true;
    }

    /** 拖动中: 只显示拖到的时间 */
    @Override
    public void onProgressChanged(int progress) {
        if (mView != null) {
            // Maps the percentage onto the fixed clip length with integer division; for example,
            // 25 shows a quarter of ALARM_CLIP_MS, rounded down.
            mView.updateTime(TDPlayer.ALARM_CLIP_MS, progress, TDPlayer.ALARM_CLIP_MS * progress / 100);
        }
    }

    /** 松手: 跳到该进度 (百分比) */
    @Override
    public void onMoveSeekBarChange(int progress, int unused) {
        if (curPlayer != null) {
            // Uses the same percent-to-milliseconds mapping as onProgressChanged.
            curPlayer.seekAlarmPlay(TDPlayer.ALARM_CLIP_MS * progress / 100);
        }
    }

    /** isOpen: 要设成的声音开关 */
    @Override
    public void onClickSound(boolean isOpen, boolean isHor) {
        if (curPlayer == null || mView == null) {
            return;
        }
        if (isOpen) {
            curPlayer.openSound();
        } else {
            curPlayer.closeSound();
        }
        // Shows the sound state read back from the player, not the requested one.
        mView.setSoundViewState(curPlayer.isSoundOpen(), true);
    }

    @Override
    public void onClickSettingStream(VideoSufaceView videoSufaceView, int type) {
        // Stored even without a player, so the next player created uses it.
        streamType = type;
        if (curPlayer != null) {
            curPlayer.setVideoStream(type);
        }
        if (mView != null) {
            // The stream button is enabled only when a player exists.
            mView.setStreamView(type, curPlayer != null);
        }
    }

    @Override
    public int getCurrentIndexStreamType() {
        return streamType;
    }

    public int getStream() {
        return streamType;
    }

    public Channel getCurrentChannel() {
        // Looks up the channel from the data SDK by the alarm's device and channel number; returns
        // null when nothing is playing or the channel is not found.
        Host host = curAlarm == null ? null : TDDataSDK.getInstance().getHostById(curAlarm.getStrHostId());
        if (host != null) {
            for (Channel channel : host.getChannels()) {
                if (channel.getiNum() == curAlarm.getiChannelNum()) {
                    return channel;
                }
            }
        }
        return null;
    }

    public int getCurrentBufferFrameCount() {
        // Reports 1 when there is no player.
        return curPlayer == null ? 1 : curPlayer.getBufferedFrameCount();
    }

    public void stopTabAlarmPlay() {
        if (curPlayer != null) {
            // An active recording is stopped and saved first, before the clip stops.
            if (curPlayer.getRecordStatus()) {
                startOrStopRecord(true);
            }
            curPlayer.stopAlarmPlay();
            // Drops the progress listener; loading callbacks may still arrive but are ignored
            // because curPlayer becomes null.
            curPlayer.setAlarmPlayListener(null);
        }
        // The player stays cached in tdPlayers for reuse.
        curPlayer = null;
        curAlarm = null;
        pausedByLifecycle = false;
    }

    @Override
    public void clearPlayerArr() {
        // Forgets cached players without stopping or destroying them.
        tdPlayers = new ArrayList<>();
    }

    @Override
    public void destroyCurPlayer() {
        // Keeps a reference because stopTabAlarmPlay clears curPlayer.
        TDPlayer player = curPlayer;
        stopTabAlarmPlay();
        if (player != null) {
            tdPlayers.remove(player);
            TDEasySDK.getInstance().destroyPlayer(player);
        }
    }

    @Override
    public void onClickRetry() {
        if (curAlarm != null && mView != null) {
            // Replays the same alarm from the start, reusing the cached player.
            clickItemAlarmVeiw(curAlarm);
        }
    }

    /** 加密录像: 用输入的密码重新打开 */
    @Override
    public void onClickDialogConfirm(String message) {
        if (curPlayer != null) {
            // The key goes to the current player, which the retry reuses because it matches the
            // same device and channel.
            curPlayer.setVideoKey(message);
            onClickRetry();
        }
    }

    @Override
    public void onClickBack() {
        stopTabAlarmPlay();
    }

    @Override
    public void onPause() {
        // Pauses only a loaded, unpaused clip, so a clip the user paused stays paused on resume.
        if (curPlayer != null && curPlayer.getAlarmId() != null && !curPlayer.isAlarmPlayPaused()) {
            curPlayer.pauseAlarmPlay();
            pausedByLifecycle = true;
        }
    }

    @Override
    public void onResume() {
        if (pausedByLifecycle && curPlayer != null) {
            curPlayer.resumeAlarmPlay();
        }
        // Cleared either way, so one pause leads to at most one resume.
        pausedByLifecycle = false;
    }

    @Override
    public void onDetach() {
        stopTabAlarmPlay();
        // clear disposes every query and still accepts new ones.
        disposables.clear();
        // Most callbacks check for a null view and return after this.
        mView = null;
    }

    // ---------------- 抓图、录像 ----------------

    /** 抓图保存到相册目录, 然后在预览上显示 */
    public boolean startCaptureWithType() {
        if (curPlayer == null || curAlarm == null || mView == null) {
            return false;
        }
        String name = fileName(".png");
        File file = new File(albumDir(), name);
        // A non-zero code from the player means the capture failed, and the view is not told.
        if (curPlayer.capturePicture(file.getAbsolutePath()) != 0) {
            return false;
        }
        mView.showCatchPictureView(file.getAbsolutePath(), albumDir().getAbsolutePath(), name, curAlarm.getStrHostId());
        return true;
    }

    /** isRecording: 当前是否正在录像 (true 即停止) */
    @Override
    public void startOrStopRecord(boolean isRecording) {
        if (curPlayer == null || mView == null) {
            return;
        }
        // Starting goes through the view's permission dialog; only stopping happens here.
        if (!isRecording) {
            mView.showGetRecordPermissionDialog();
            return;
        }
        // The record button is reset before stopping, whether or not the stop succeeds.
        mView.setRecordState(false);
        // Only a successful stop produces a file entry, typed 0, with the date and time recorded
        // at start.
        if (curPlayer.stopRecordToFile() == 0) {
            RecodeFile recodeFile = new RecodeFile();
            recodeFile.setiFileType(0);
            recodeFile.setStrFileName(recordFile.getAbsolutePath());
            recodeFile.setStrStartDate(DateUtils.format(recordStart, "yyyy-MM-dd"));
            recodeFile.setStrStartTime(DateUtils.format(recordStart, "HH:mm:ss"));
            mView.showRecordPictureView(recordFile.getName(), recodeFile);
        }
    }

    @Override
    public boolean startRecordWithType() {
        if (curPlayer == null || curAlarm == null || curPlayer.getAlarmId() == null) {
            return false;
        }
        // Start time and file are kept so startOrStopRecord can describe the file when recording
        // stops.
        recordStart = new Date();
        recordFile = new File(albumDir(), fileName(".mp4"));
        curPlayer.startRecord(recordFile.getAbsolutePath());
        if (mView != null) {
            mView.setRecordState(curPlayer.getRecordStatus());
        }
        // Reports whether the player really started recording, read back after the call.
        return curPlayer.getRecordStatus();
    }

    @Override
    public void onClickRecord(boolean isFullScreen) {
        // Passes the player's current recording state, so a tap while recording stops it and
        // otherwise asks for permission.
        startOrStopRecord(curPlayer != null && curPlayer.getRecordStatus());
    }

    private File albumDir() {
        // Files go under app-private storage in album/<device id>; curAlarm must be set.
        return new File(mContext.getFilesDir(), "album/" + curAlarm.getStrHostId());
    }

    /** 通道号_日期_时间 (到毫秒) */
    private String fileName(String suffix) {
        // Millisecond precision keeps two captures within one second from sharing a name.
        return curAlarm.getiChannelNum() + "_" + DateUtils.format(new Date(), "yyyyMMdd_HHmmss_SSS") + suffix;
    }

    // ---------------- 下载 ----------------

    /** 下载当前报警的录像片段; 已下载过时先询问, 有其它任务时先确认替换 */
    @Override
    public void onClickDownloadVideo() {
        DownloadManagerProvider provider = downloadProvider();
        if (curAlarm == null || provider == null || mView == null) {
            return;
        }
        // An unparsable alarm time ends the request silently.
        Date start = DateUtils.parse(curAlarm.getDtTime(), TIME_PATTERN);
        if (start == null) {
            return;
        }
        // The clip spans the alarm time plus ALARM_CLIP_MS and is formatted like the alarm time.
        String end = DateUtils.format(new Date(start.getTime() + TDPlayer.ALARM_CLIP_MS), TIME_PATTERN);
        // Named by device and alarm id, so the same alarm always maps to the same file.
        File file = new File(mContext.getFilesDir(), "download/" + curAlarm.getStrHostId() + "_" + curAlarm.getStrId() + ".mp4");
        // Held so startTask can queue it now or after the user confirms a dialog.
        pendingTask = new DownloadRecordInfo(curAlarm.getStrHostId(), curAlarm.getiChannelNum(), curAlarm.getDtTime(), end,
                file.getAbsolutePath());
        List<DownloadRecordInfo> downloaded = provider.getDownloadedRecords(pendingTask);
        // Earlier downloads of this clip take priority over the unfinished-task question.
        if (!downloaded.isEmpty()) {
            mView.showAskIfDownloadAgainDialog(downloaded);
        } else if (provider.hasUnfinishedTask()) {
            mView.showChangeTaskDialog();
        } else {
            startTask();
        }
    }

    @Override
    public void startTask() {
        DownloadManagerProvider provider = downloadProvider();
        if (provider != null && pendingTask != null) {
            provider.addDownloadTask(pendingTask);
            // Cleared so a second startTask cannot queue the same task twice.
            pendingTask = null;
        }
    }

    @Override
    public void doDownloadAgain(List<DownloadRecordInfo> downLoadRecordInfoList) {
        DownloadManagerProvider provider = downloadProvider();
        if (provider != null) {
            for (DownloadRecordInfo info : downLoadRecordInfoList) {
                // Queues each previous record as given, not pendingTask.
                provider.addDownloadTask(info);
            }
        }
    }

    private static DownloadManagerProvider downloadProvider() {
        // Resolved through ARouter on each call; callers treat null as no download support.
        return (DownloadManagerProvider) ARouter.getInstance().build("/downloadvideomodule/service/DownloadVideoServiceImpl").navigation();
    }
}
