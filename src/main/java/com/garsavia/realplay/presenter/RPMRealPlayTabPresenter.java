/*
 * Drives the live-preview tab for one device. It loads the device's host record and channel list,
 * lays out split-screen windows from the saved PlayState, and starts or reuses one TDPlayer per
 * visible channel window, keeping them in playerArr. startRealPlay is the usual entry. It applies
 * the layout through setSurfaceScreenStyle, then either restores stored players and rebinds them
 * in relayPlay or starts the current group, and each channel's start runs through
 * startPlayWithHostIdAndChannelNo. The stop paths stop every player in playerArr, reset the
 * toolbar buttons and empty the list, and stopTimer disposes pending periodic checks. Free cloud
 * plan ids cached per channel number in mIsFreePlanMap connect getCloudPackageList to
 * payFreePackage, and many contract methods here are empty or return fixed values.
 */
package com.garsavia.realplay.presenter;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.commonwiget.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.CGIDefinition;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDPtzAbilityInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.business.deviceConfigModule.provider.CheckUpdateProvider;
import com.mobile.commonlibrary.business.realPlayModule.bean.PlayState;
import com.mobile.commonlibrary.business.realPlayModule.provider.RealPlayProvider;
import com.mobile.commonlibrary.business.valueAddedModule.provider.IVSMProvider;
import com.mobile.commonlibrary.business.valueAddedModule.provider.VSMCloudStorageContract;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.PayCloudUtils;
import com.mobile.commonlibrary.common.utils.SavePlayStatusUtils;
import com.mobile.commonlibrary.common.utils.ScreenUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.fisheyesdk.FishEyePlayerManage;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tdalisdk.eventbus.DeviceIsEncryptMessage;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.garsavia.realplay.contract.RPMRealPlayTabContract;
import com.garsavia.realplay.impl.RPMRealPlayBaseUtil;
import com.garsavia.realply.common.util.RPMLocalConfigUtil;
import com.garsavia.realply.common.util.WindowStyleUtil;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Tab variant of the real-play presenter: it inherits player bookkeeping, view references and
 * helper calls from RPMRealPlayBasePresenterImpl and overrides the start, stop, layout and lookup
 * steps.
 */
public class RPMRealPlayTabPresenter extends RPMRealPlayBasePresenterImpl{

    /**
     * The same view object passed to super, kept with its tab-specific type so
     * getPlayerWithSufaceView and payFreePackage can call getPlayerFromParent and
     * getCurSelectedSurfaceView.
     */
    RPMRealPlayTabContract realPlayTabView;

    /**
     * The view is handed to the base class first, which is where realPlayView and the other shared
     * fields used throughout this class live.
     */
    public RPMRealPlayTabPresenter(RPMRealPlayTabContract view) {
        super(view);
        this.realPlayTabView = view;
    }

    /**
     * Sets up the presenter for a device id and queries per-channel abilities for the currently
     * selected window; call it before startRealPlay so deviceId, host and channelList are filled.
     */
    public void init(String deviceId) {
        this.deviceId = deviceId;
        tdDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        host = TDDataSDK.getInstance().getHostById(deviceId);

        // Unknown device: returns before mTDPtzAbilityMap is created, so getTDPtzAbilityMap stays
        // null and no ability queries are sent.
        if(host == null) {
            return;
        }

        // A fresh map on each init, so PTZ abilities cached for an earlier device are dropped.
        mTDPtzAbilityMap = new ConcurrentHashMap<>();
        prepareForStartRealPlay();
        BCLLog.d("lsijgel","RPMRealPlayTabPresenter init():"+this.hashCode());
        // Resolved after prepareForStartRealPlay has loaded channelList; the result may be null
        // when no window is selected, and it is passed on as is to each ability query below.
        Channel channel = getCurSelectedChannel(realPlayTabView.getCurSelectedSurfaceView());

        //云台能力
        initIPCVerPTZ();

        //视频遮挡
        getVideoBlockAuthority(host.getStrId(), channel, false, true);
        getSoftShutDownEnable(host.getStrId(), channel);

        //声音报警
        getAudioAlertAbility(host.getStrId(), channel,host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.NetVideoServer.getValue());

        //鱼眼能力
        getFishEyeModeEnable(host.getStrId(), channel, false, true);

        // Applies the window style last, after the ability queries have been sent.
        setWindowStyle();
    }

    /**
     * 获取免费时长云套餐
     */
    public void getCloudPackageList(Host host, int channelNumber) {
        // The provider is looked up through ARouter on each call; if the route yields nothing, the
        // method does nothing at all.
        final IVSMProvider mProvider = (IVSMProvider) ARouter.getInstance().build(
                "/renvoro/manager/provider/VSMServiceProviderImpl").navigation();
        if (mProvider != null) {
            if (host == null) {
                return;
            }
            // Free cloud plans are offered only for IP cameras, and only when the app, the device
            // and the free-buy feature all support them; any failed check ends the method
            // silently.
            if (host.getiDevTypeId() != TDEnumeration.DevType.IpCamera.getValue()) {
                return;
            } else if (!PayCloudUtils.isAppSupportCloud()) {
                return;
            } else if (!PayCloudUtils.isDeviceSupportCloud(host)) {
                return;
            } else if (!PayConstant.isFreeBuySupport()) {
                return;
            }

            List<Channel> channels = host.getChannels();
            if (channels == null || channels.isEmpty()) {
                return;
            }

            // Stays empty when no channel has the requested number, and the empty id is still sent
            // to the provider below.
            String channelStrId = "";
            for (Channel channel : channels) {
                if (channel.getiNum() == channelNumber) {
                    channelStrId = channel.getStrId();
                    break;
                }
            }

            // A plan id cached for this channel number means the lookup already succeeded, so the
            // view is updated straight away and no request is sent again.
            String planId = mIsFreePlanMap.get(channelNumber);
            if (planId != null && !planId.isEmpty()) {
                if (realPlayView != null) {
                    realPlayView.updateFreeCloudState(true);
                }
                return;
            }

            // The connection type picks the platform tag: ALI connections send "ALI" and every
            // other type sends "TD".
            mProvider.getCloudPackageList("CLOUD_DISK", host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue() ? "ALI" : "TD",
                    host.getProductType(), channelStrId, new VSMCloudStorageContract.VSMCheckFreePackageListener() {
                        @Override
                        public void onCheckFreePackageSuccess(boolean isSupport, String planId) {
                            if (isSupport) {
                                BCLLog.d("show free cloud package dialog");
                                // Caches the plan id under the channel number so that
                                // payFreePackage and later calls to this method can reuse it; a
                                // failed or unsupported lookup caches nothing, so the next call
                                // asks again.
                                mIsFreePlanMap.put(channelNumber, planId);
                                if (realPlayView != null) {
                                    realPlayView.updateFreeCloudState(true);
                                }
                            }
                        }

                        @Override
                        public void onCheckFreePackageFail(int errorCode) {
                            BCLLog.d("getCloudPackageList failed:" + errorCode);
                        }

                    });
        }
    }

    /**
     * Rebinds the players of the saved group to that group's windows after a refresh;
     * startRealPlay calls it right after restoring playerArr.
     */
    public  void relayPlay() {
        if (realPlayView == null || host == null) {
            BCLLog.e("realPlayView == null || host == null");
            //当视图释放的时候,不需要处理
            return;
        }
        PlayState lastPlayState = getLastPlayState(deviceId);
        // With no saved state both values stay 0, so group 0 is restored and
        // getChannelNosWithGroupIndex receives a screen count of 0.
        int curOration = 0,screenCount = 0;
        if (lastPlayState != null) {
            curOration = lastPlayState.getGroupIndex();
            screenCount = lastPlayState.getGroupCount();

        }
        //重新装载肯定是同步的window
        List<VideoSufaceView> sufaceViewList = realPlayView.getImageViewsWithIndex(curOration);

        // The window list is fetched for the saved group index because a reload always shows the
        // windows of that same group.
        if (sufaceViewList == null) {
            return;
        }
        List<Channel> recoverChannelNos = getChannelNosWithGroupIndex(curOration,screenCount);
        // Channels and windows are paired by position, so the method gives up when the counts
        // differ; for example, 4 saved channels against 1 window does nothing.
        if (recoverChannelNos != null && recoverChannelNos.size() > 0 ) {
            if(recoverChannelNos.size() != sufaceViewList.size()){
                return;
            }
            for (int i = 0; i < recoverChannelNos.size(); i++) {
                Channel channel = recoverChannelNos.get(i);
                if(channel != null){
                    // The lookup searches playerArr, so it can find only players that
                    // restorePlayers has put back; changeWindowPlay gets whatever is found, null
                    // included.
                    TDPlayer recoverPlayer = getPlayerWithHostIdAndChannelNo(deviceId, channel.getiNum());
                    if (i < sufaceViewList.size()) {
                        changeWindowPlay(channel, recoverPlayer, sufaceViewList.get(i));
                    }
                }
            }
        }
    }

    @Override
    public void startRealPlay(boolean isRefresh) {
        // isRefresh true means players were stored earlier with storePlayers and are rebound;
        // false starts the group's channels from scratch.
        BCLLog.i("【BCLI-GarsaVia】", "startRealPlay start params: isRelay=" + isRefresh);
        if (realPlayView == null) {
            BCLLog.i("【BCLI-GarsaVia】", "startRealPlay end realPlayView is null");
            return;
        }
        BCLLog.i("startRealPlay");
        PlayState lastPlayState = getLastPlayState(deviceId);

        // Without a saved PlayState for this device there is no layout to apply, so nothing is
        // started.
        if (lastPlayState == null) {
            BCLLog.i("【BCLI-GarsaVia】", "startRealPlay end lastPlayState is null");
            BCLLog.e("lastPlayState == null");
            return;
        }
        // The group count is also the number of windows per screen, and it is used both for the
        // layout and to pick the stream type.
        int screenCount = lastPlayState.getGroupCount();
        //开窗，关窗，分屏
        setSurfaceScreenStyle(lastPlayState.getGroupIndex(),screenCount,
                lastPlayState.getScreenStyle(mContext, isMoreForceUpDown(), isSupportScreenStyle()));

        // Restoring replaces playerArr before relayPlay runs, since relayPlay looks players up in
        // that list.
        if (isRefresh) {
            //播放
            playerArr = RPMRealPlayBaseUtil.restorePlayers();
            relayPlay();
        }else {
            // A fresh start plays the saved group with the stream type chosen for its window
            // count.
            startPlayChannelsWithGroupIndex(lastPlayState.getGroupIndex(), lastPlayState.getGroupCount(),getStreamType(lastPlayState.getGroupCount()));
        }
        BCLLog.i("【BCLI-GarsaVia】", "startRealPlay end");
    }


    /**
     * Thin public wrapper over the base class cleanup for players that are not playing.
     */
    public void destroyNotPlayingRealPlayPlayer() {
        destroyNotPlayingPlayers();
    }

    /**
     * Thin public wrapper over the base class cleanup that destroys every player.
     */
    public void destroyAllRealPlayPlayer() {
        destroyAllPlayers();
    }

    /**
     * 为播放暂停或者停止的通道创建player
     * channelInfo :通道信息类
     * sufaceView :画面容器 ==>播放控件
     * 播放前先设置播放流畅模式
     */
    @Override
    public void startPlayWithHostIdAndChannelNo(Channel channel, String hostId, int channelNumber,
                                         VideoSufaceView sufaceView, int streamType, boolean streamTypeChange) {

        BCLLog.e("startPlayWithHostIdAndChannelNo","startPlayWithHostIdAndChannelNo");
        BCLLog.e("startPlayWithHostIdAndChannelNo","============");
        // Handles two cases: a player already in playerArr for this host and channel is rebound
        // and refreshed, otherwise a new one is created after a permission check; both paths then
        // apply buffering, start playback and show the result on the window.
        BCLLog.i("【BCLI-GarsaVia】", "startPlayWithHostIdAndChannelNo start params: " +
                "channel=" + channel + ", hostId=" + hostId + ", channelNumber=" + channelNumber
                + ", surfaceView=" + sufaceView + ", streamType=" + streamType);

        BCLLog.e("guideLocationGesture","hostId=="+hostId);
        BCLLog.e("tyd---startPlayWithHostIdAndChannelNo" + " start params: " + ", hostId=" + hostId + ", channelNumber=" + channelNumber
                + ", surfaceView=" + sufaceView + ", streamType=" + streamType);
        if (realPlayView == null) {
            BCLLog.i("【BCLI-GarsaVia】", "startPlayWithHostIdAndChannelNo end realPlayView is null");
            return;
        }
        // An empty host id cannot name a device, so the window is left untouched.
        if (TextUtils.isEmpty(hostId)) {
            BCLLog.i("【BCLI-GarsaVia】", "startPlayWithHostIdAndChannelNo end hostId is " +
                    "null");
            return;
        }
        if (channel != null) {
            if (startPlayTimeMap != null) {
                // Records the start time in whole seconds, keyed by the channel's string id; a
                // later start of the same channel overwrites the entry.
                startPlayTimeMap.put(channel.getStrId(), System.currentTimeMillis() / 1000);
            }
            Host tmpHost = TDDataSDK.getInstance().getHostById(hostId);
            // Tags and the statistics event are produced only for ALI and P2PPRO hosts; other
            // connection types skip straight to the update check.
            if (tmpHost != null && (tmpHost.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()
                    || tmpHost.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2PPRO.getValue())) {
                String connTypeTag = "";
                String defString = "";
                if (tmpHost.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
                    connTypeTag = "[ali]";
                } else if (tmpHost.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2PPRO.getValue()) {
                    connTypeTag = "[p2ppro]";
                }

                // Stream type 0 is tagged HD and any other value SD; for example, an ALI host on
                // stream 0 sends the event text "[ali][HD][0times]".
                if (streamType == 0) {
                    defString = "[HD]";
                } else {
                    defString = "[SD]";
                }

                BCLLog.d(String.format("[startPlayWithHostIdAndChannelNo][realplay]- startPlayWithHostIdAndChannelNo playerId:%s %s%s%s",
                        channel.getStrId(),
                        connTypeTag,
                        defString,
                        "[0times]"));

                BCLLog.a(String.format("[startPlayWithHostIdAndChannelNo][realplay]- startPlayWithHostIdAndChannelNo playerId:%s %s%s%s",
                        channel.getStrId(),
                        connTypeTag,
                        defString,
                        "[0times]"));

                StatisticManager.getInstance().onEvent(
                        mContext,
                        "realplay_startPlay",
                        String.format("%s%s%s", connTypeTag, defString, "[0times]"));
            }
        }
        // A channel that must be updated first gets an update prompt instead of playback, and no
        // player is created or started.
        final CheckUpdateProvider mProvider = (CheckUpdateProvider) ARouter.getInstance().build("/deviceupdatemodule/checkupdate/provider/CheckUpdateProviderImpl").navigation();
        if (mProvider != null && channel != null) {
            if (mProvider.channelIsFocusUpdate(hostId, channelNumber)) {
                realPlayView.setPlayStatusWithImageView(sufaceView,13,getEntry(com.garsavia.R.string.rpm_channel_use_after_update));
                mProvider.showNewChannelUpdateView(hostId, channelNumber, channel.getStrCaption());
                return;
            }
        }
        // The lookup runs over playerArr, so a non-null result is a player this presenter already
        // owns; that is why only the creation branch adds to playerArr.
        TDPlayer player = getPlayerWithHostIdAndChannelNo(hostId, channelNumber);
        BCLLog.w("lsijgel", "danbo getPlayerWithHostIdAndChannelNo player:" + player);
        BCLLog.e("tyd---getPlayerWithHostIdAndChannelNo player:" + player);
        //player已存在 => 设置播放surface/appsdk得判断播放状态
        if (player != null) {
            BCLLog.e("startPlayWithHostIdAndChannelNo","====player != null========");
            BCLLog.e("startPlayWithHostIdAndChannelNo","====player != null========");

            BCLLog.e("startPlayWithHostIdAndChannelNo","startPlayWithHostIdAndChannelNo player.getIsVideoVip() = " + player.getIsVideoVip());
            BCLLog.e("startPlayWithHostIdAndChannelNo","startPlayWithHostIdAndChannelNo player.getIsPlayByVipModeSuccess() = " + player.getIsPlayByVipModeSuccess());

            //参数变化，重新播放 (通过对象复用surfaceview引起的)
            if (player.getFrameLayout() == null || player.getFrameLayout().getId() != sufaceView.getId()) {
                //背景恢复
                if (!player.isVideoEncrypt()) {
                    // Reached when the player has no window yet or its window id differs from the
                    // target, which happens when a surface view is reused for another channel; an
                    // encrypted player's window keeps its encrypted look instead of getting the
                    // channel background.
                    setVideoPlaySurfaceBg(channel, sufaceView);
                }
                //当每个通道都转换player，背景需处理好
                player.setPlayerWindowsChanged(sufaceView);
            }
            // Registered on every start because the same player can be rebound to another window
            // between starts.
            player.setUpdateLoadingProgressListener(this);
            //判断码流
            if (streamType != player.getStreamType()) {
                // A different stream type is handled by setStreamType, which also receives the
                // current buffer count and the saved definition for this device, channel and
                // group; the method then returns without restarting playback here.
                CGIDefinition.DefinitionPara definitionPara =
                        RPMLocalConfigUtil.getCurrentSelectDefinitionPara(player.getDeviceId(),
                                player.getChannelNum(), groupId);
                setStreamType(sufaceView, streamType, player.getBufferedFrameCount(), definitionPara);
                BCLLog.e("tyd---startPlayWithHostIdAndChannelNo" + " end streamType != player.getStreamType()" + player.getChannelNum());
                BCLLog.i("【BCLI-GarsaVia】", "startPlayWithHostIdAndChannelNo end streamType != player.getStreamType()");

                return;
            }

            //播放器状态判断-播放状态
            Host realPlayHost = TDDataSDK.getInstance().getHostById(hostId);
            if (realPlayHost != null) {
                // For P2P and ALI the VIP badge follows the player's VIP flag alone; P2PPRO also
                // needs VIP-mode playback to have succeeded; any other connection type leaves the
                // badge as it is, and an unknown host hides it.
                if (realPlayHost.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue() || realPlayHost.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
                    BCLLog.e("startPlayWithHostIdAndChannelNo","host.getiConnType() ==  P2P || ALI");
                    // P2P ALI :功能为免VIP可播放
                    realPlayView.setVideoVipSignVisible((VideoSufaceView) player.getFrameLayout(), player.getIsVideoVip());
                } else if (realPlayHost.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2PPRO.getValue()) {
                    BCLLog.e("startPlayWithHostIdAndChannelNo","host.getiConnType() ==  P2PPRO");
                    // 设备主带码流能播放>>免vip能播放  vip图标不出现
                    // 其余情况 >>  vip 播放
                    if (player.getIsVideoVip() && player.getIsPlayByVipModeSuccess()) {
                        realPlayView.setVideoVipSignVisible((VideoSufaceView) player.getFrameLayout(), true);

                    } else {
                        realPlayView.setVideoVipSignVisible((VideoSufaceView) player.getFrameLayout(), false);
                    }
                }
            } else {
                realPlayView.setVideoVipSignVisible((VideoSufaceView) player.getFrameLayout(), false);
            }
            // An encrypted stream shows the encrypted status, disables the stream-type button,
            // clears the background and stops here, so playback is not restarted.
            boolean videoEncrypt = player.isVideoEncrypt();

            if (videoEncrypt) {
                //设置加密状态
                realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(), TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue(), getEntry(com.garsavia.R.string.rpm_device_encrpt));
                realPlayView.setStreamTypeBtnEnable(false);
                realPlayView.setVideoPlaySurfaceBg((VideoSufaceView) player.getFrameLayout(), null);
                BCLLog.i("【BCLI-GarsaVia】", "startPlayWithHostIdAndChannelNo end player.isVideoEncrypt()");
                return;
            } else {
                // Only a player that already has a first frame is reported as playing; without
                // one, the code waits for the player's own callbacks.
                boolean hasFirstFrame = player.isHasFirstFrame();
                if (hasFirstFrame) {
                    BCLLog.e("startPlayWithHostIdAndChannelNo","====player.isHasFirstFrame()========");
                    BCLLog.e("tyd---startPlayWithHostIdAndChannelNo","====player.isHasFirstFrame()========");
                    FrameLayout frameLayout = player.getFrameLayout();
                    VideoSufaceView sufaceViewSelected = realPlayView.getCurSelectedImageView();

                    // For no host or a P2P, P2PPRO or DDNS host the first frame is reported at
                    // once, and only when this player's window is the selected one; other
                    // connection types take the delayed path below.
                    if(realPlayHost == null || realPlayHost.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2P.getValue()
                            || realPlayHost.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2PPRO.getValue()
                            || realPlayHost.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.DDNS.getValue()){
                        realPlayView.setVideoPlaySurfaceBg(sufaceView, null);
                        if (sufaceViewSelected != null && frameLayout != null && frameLayout.getId() ==sufaceViewSelected.getId()) {
                            realPlayFirstFrame( player.getPlayerId(), false);
                        }
                    }else{
                        if(sufaceViewSelected != null && frameLayout != null && frameLayout.getId() ==sufaceViewSelected.getId()){
                            if (OPEN_SOUND) {
                                player.audioFocus();
                            }
                        }
                        // Copied into a final local because player is reassigned in the creation
                        // branch, so the anonymous Action cannot capture it directly.
                        TDPlayer finalPlayer = player;
                        // Reports the first frame 500 ms later on the main thread; the
                        // subscription is not stored, so stopTimer does not cancel it.
                        Observable.timer(500, TimeUnit.MILLISECONDS).
                                observeOn(AndroidSchedulers.mainThread())
                                .doOnComplete(new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        //播放成功
                                        realPlayFirstFrame(finalPlayer.getPlayerId(), false);
                                    }
                                }).subscribe();
                    }
                }
            }
            //按通道保存的窗口样式设置画面显示模式
            if (channel != null) {
                // The saved per-channel style maps 0 to content mode 1 and 1 to content mode 2;
                // any other value leaves the current mode unchanged.
                int ratio = WindowStyleUtil.getWindowStyleByChannelId(channel.getStrId());
                //等比例展示内容
                if (ratio == 0) {
                    player.setPlayerContentMode(1);
                    //填充充满
                } else if (ratio == 1) {
                    player.setPlayerContentMode(2);
                }
            }
            //针对轮询播放器,走这个方法数据恢复完成
            if (streamTypeChange) {
                // A caller that passes streamTypeChange true is finished here, so the player keeps
                // its current decoder, handler and stream settings.
                return;
            }
            //是否是后台恢复了数据，需要重新设置申请发生请求数据
            player.setVideoDecoderType(RPMLocalConfigUtil.getCurrentDecoderType(mContext));
            // Decoder type, parent view, handler and stream are applied again because a player
            // resumed from the background may need them reset before it requests data again.
            player.initWithFatherView(sufaceView);
            player.setHandler(realPlayHandler);
            player.setVideoStream(streamType);
            BCLLog.e("lsijgel","danbo playerArr.add(player) playerArr hashCode:" + playerArr.hashCode()+ "  /playerArr.size():"+playerArr.size() +"  /presenter.hashCode:"+this.hashCode());
            // The small-window view is refreshed for every host type except DDNS, and only when
            // the current screen count and style use the small window.
            if(realPlayHost != null &&  (realPlayHost.getiConnType() != com.mobile.basesdk.config.Enum.ConnType.DDNS.getValue())
                    && ScreenUtils.isShowSmallWindowScreen(realPlayView.getScreenCount(), realPlayView
                    .getCurScreenStyle())) {
                realPlayView.refreshSmallWindow();
            }
            if (realPlayHost != null && realPlayHost.getiConnType() ==
                    com.mobile.basesdk.config.Enum.ConnType.ALI.getValue()) {
                //UI刷新
                player.setPlayerWindowsChanged(sufaceView);
            } else if (realPlayHost != null && realPlayHost.getChannels() != null && realPlayHost
                    .getChannels().size() > 1) {
                // The window-changed notice is sent again for ALI hosts and for hosts with more
                // than one channel; single-channel hosts of other types skip it.
                player.setPlayerWindowsChanged(sufaceView);
            }
        } else {
            BCLLog.e("startPlayWithHostIdAndChannelNo", "====player == null========");
            // A missing auth record lets playback go ahead; only a value other than 1 blocks it,
            // with a different message when the auth has not been set at all.
            TDChannelAuth channelAuth =
                    getChannelAuthByHostIdAndChannelNo(hostId, channelNumber);
            if (channelAuth != null && channelAuth.getRmtRealplayAuth() != 1) {
                //没有播放权限
                if (channelAuth.getRmtRealplayAuth() == TDEnumeration.TDChannelAuthStatus.TDChannelNotSetAuth.getValue()) {
                    realPlayView.setPlayStatusWithImageView(sufaceView, 0, getEntry(com.garsavia.R.string.rpm_get_channel_authority_get_fail));
                } else {
                    realPlayView.setPlayStatusWithImageView(sufaceView, 0, getEntry(com.garsavia.R.string.rpm_channel_play_authority_no));
                }
                BCLLog.i("【BCLI-GarsaVia】", "startPlayWithHostIdAndChannelNo end channelAuth.getRmtRealplayAuth()!=1");
                return;
            }
            //主动create播放器的时候 底层会进行状态复用
            setVideoPlaySurfaceBg(channel, sufaceView);
            // The background is set before creation so the window shows the channel image while
            // the new player connects.
            player =  TDEasySDK.getInstance().createPlayer(hostId, channelNumber, streamType);
            BCLLog.e("lsijgel","danbo createPlayer hashCode:" + player.hashCode() );
            BCLLog.e("lsijgel", "danbo VideoSufaceView hashCode:" + sufaceView.hashCode());
            player.setUpdateLoadingProgressListener(this);
            BCLLog.a("Actively create a player " + "hostId:" + hostId + " channelNumber:" + channelNumber + " streamType:" + streamType);
            // When the app setting for video sound is off, the new player starts muted; existing
            // players are not changed here.
            if (mContext != null && !CommonUtil.isVideoSoundPlay(mContext)) {
                player.setPlayerDefaultMute(true);
                BCLLog.a("[startPlayWithHostIdAndChannelNo]-Set default on/off audio");
            }

            player.setVideoDecoderType(RPMLocalConfigUtil.getCurrentDecoderType(mContext));
            player.initWithFatherView(sufaceView);
            player.setHandler(realPlayHandler);
            // Added to playerArr so that later lookups, stop paths and storePlayers all see it.
            playerArr.add(player);
            BCLLog.e("lsijgel","danbo playerArr.add(player) playerArr hashCode:" + playerArr.hashCode()+ "  /playerArr.size():"+playerArr.size() +"  /presenter.hashCode:"+this.hashCode());
            if(host != null && (host.getiConnType() != com.mobile.basesdk.config.Enum.ConnType.DDNS.getValue())
                    && ScreenUtils.isShowSmallWindowScreen(realPlayView.getScreenCount(), realPlayView
                    .getCurScreenStyle())) {
                realPlayView.refreshSmallWindow();
            }
        }
        // The frame buffer is resized only for a main stream (type 0) on an IP camera host, or on
        // any host in single-screen mode; the count comes from getVideoBufferedFrame for the
        // current screen count and is set only when it differs.
        if (host != null && host.getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue() && streamType == 0) {
            if (player.getBufferedFrameCount() != getVideoBufferedFrame(realPlayView.getScreenCount())) {
                player.setVideoBufferedFrameCount(getVideoBufferedFrame(realPlayView.getScreenCount()));
            }
            realPlayView.setStreamTypeBtnState(streamType, getVideoBufferedFrame(realPlayView.getScreenCount()));
        } else if (realPlayView.getScreenCount() == 1 && streamType == 0) {
            if (player.getBufferedFrameCount() != getVideoBufferedFrame(realPlayView.getScreenCount())) {
                player.setVideoBufferedFrameCount(getVideoBufferedFrame(realPlayView.getScreenCount()));
            }
            realPlayView.setStreamTypeBtnState(streamType, getVideoBufferedFrame(realPlayView.getScreenCount()));
        }
        //解码回调等待中
        decryptMap.put(channelNumber, false);
        //设备进行播放操作中，通道回调信息更新
        int realPlayCode = doStartRealPlay(player);
        // Real-time position support is queried only for ALI or P2PPRO IP cameras with fewer than
        // two channels; the query inspects the player of the current window, which may not be the
        // player just started.
        if ( host != null && (host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.ALI.getValue() || host
                .getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2PPRO.getValue()) && host
                .getiDevTypeId() == com.mobile.basesdk.config.Enum.DevType.IpCamera.getValue()) {
            if (channelList != null && channelList.size() < 2) {
                isSupportRealTimePosAbility();
            }
        }
        BCLLog.a("[startPlayWithHostIdAndChannelNo]-Add to Playgroup player:" + player);
        // Code 0 means the start was accepted: a device in work state 1 (the state
        // isSupportRealTimePosAbility logs as low power) shows the wake-up message, and any other
        // state shows loading.
        if (realPlayCode == 0) {
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(hostId);
            if(easyDevice != null && easyDevice.getDeviceWorkState() == 1){
                realPlayView.setPlayStatusWithImageView(sufaceView, 11, getEntry(com.garsavia.R.string.rpm_realplay_video_wakeup));
            }else{
                realPlayView.setPlayStatusWithImageView(sufaceView, 1, getEntry(com.garsavia.R.string.rpm_device_videoplay_loading));
            }
            BCLLog.a("[startPlayWithHostIdAndChannelNo]-Refresh window playback status Loading...");
        } else {
            // Offline and already-playing codes get their own handling; already-playing leaves the
            // window as it is, and any other non-zero code is shown as a failure with the
            // background cleared.
            if (realPlayCode == TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue()) {
                realPlayView.setPlayStatusWithImageView(sufaceView, 4, getEntry(com.garsavia.R.string.rpm_device_videoplay_player_unline));
                BCLLog.a("[startPlayWithHostIdAndChannelNo]-Refresh window playback status The " +
                        "camera doesn't seem to be connected. Please check");
            } else if (realPlayCode == TDConstants.TDMessageCode.TD_SDK_DEVICE_ALREADY_PLAY.getValue()) {
                BCLLog.a("[startPlayWithHostIdAndChannelNo]-Refresh window playback status Playing");
                //已经在播放
            } else {
                //播放失败
                realPlayView.setPlayStatusWithImageView(sufaceView, 3, getEntry(com.garsavia.R.string.rpm_device_videoplay_play_video_failed));
                realPlayView.setVideoPlaySurfaceBg(sufaceView, null);
                BCLLog.a("[startPlayWithHostIdAndChannelNo]-Refresh window playback status " +
                        "Playback failed");
            }
        }
        BCLLog.i("【BCLI-GarsaVia】", "startPlayWithHostIdAndChannelNo end");
    }


    /**
     * Saves playerArr for this host so that startRealPlay(true) can bring the players back through
     * restorePlayers.
     */
    public void storePlayers() {
        RPMRealPlayBaseUtil.storePlayers(host,playerArr);
    }

    /**
     * Same layout steps as startPlayVideo but starts no channels. Its log lines carry the
     * startPlayVideo tags.
     */
    public void setSurfaceScreenStyle(int selectGroupIndex, int num, int screenStyle){
        BCLLog.e("【BCLI-GarsaVia】", "startPlayVideo");
        BCLLog.i("【BCLI-GarsaVia】", "startPlayVideo start params: " +
                "selectGroupIndex=" + selectGroupIndex + ", num=" + num + ", screenStyle=" + screenStyle);
        BCLLog.a("[startPlayVideo]-Preview Playback " +
                "selectGroupIndex:" + selectGroupIndex + " num:" + num);
        if (realPlayView == null) {
            BCLLog.i("【BCLI-GarsaVia】", "startPlayVideo end realPlayView is null");
            return;
        }

        if (selectGroupIndex < 0) {
            BCLLog.i("【BCLI-GarsaVia】", "startPlayVideo end selectGroupIndex<0");
            BCLLog.e("selectGroupIndex < 0");
            return;
        }

        // Windows per screen must be between 1 and 16; any other count is rejected before the view
        // is touched.
        if (num <= 0 || num > 16) {
            BCLLog.i("【BCLI-GarsaVia】", "startPlayVideo end num <= 0 || num > 16");
            BCLLog.e("num < =0 || num > 16");
            return;
        }

        // The page check re-applies the layout when the view's page value differs from the
        // computed page count; for example, 10 channels at 4 per screen give ceil(10 / 4) = 3
        // pages.
        double page = realPlayView.getPage();
        double pageCount = Math.ceil((double) channelList.size() / realPlayView.getScreenCount());
        //假如分屏不同，或者显示是主副窗模式不同才切换屏幕样式
        if (num != realPlayView.getScreenCount() || screenStyle != realPlayView.getCurScreenStyle() || page != pageCount) {
            // Up/down split is used only when it came from the "more" menu; otherwise the style is
            // forced to 0 and the windows are rebuilt for num.
            if (!realPlayView.isOnClickMore() && ScreenUtils.isShowTwoUpDownScreen(num, screenStyle)) {
                realPlayView.setScreenStyle(0);
                //关闭不必要的窗口&恢复正常窗口
                realPlayView.changeScreenWindowStyle(num);
            } else {
                realPlayView.setScreenStyle(screenStyle);
                //处理上下分屏的时候,高度变变哦
                if (host != null && ScreenUtils.isShowTwoUpDownScreen(num, screenStyle) && realPlayView.isNeedResetUpDownHeight()) {
                    //关闭不必要的窗口&恢复正常窗口
                    realPlayView.changeScreenWindowStyle(num);
                }
            }
            // The screen count is set first; the play icons are refreshed 200 ms later on the main
            // thread so the rebuilt windows exist, and only multi-window counts are remembered as
            // the last screen count.
            realPlayView.setScreenNum(num);
            //切换通道播放列表等待200ms
            Observable.timer(200, TimeUnit.MILLISECONDS).
                    observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            //更新播放图标
                            updateGroupVideoPanelStart();
                        }
                    }).subscribe();
            //不等于1屏幕的时候，分屏需要纪录
            if (num > 1) {
                realPlayView.setLastScreenCount();
            }
        }

        //下拉刷新的时候，会出现当前item超出实际item的总数 => 执行滚动到0
        if (selectGroupIndex > Math.ceil((double) channelList.size() / num) - 1) {
            // A group index beyond the last page falls back to 0; for example, 10 channels at 4
            // per screen give a last index of ceil(10 / 4) - 1 = 2, so index 3 becomes 0.
            selectGroupIndex = 0;
        }
        //tmpCurItem通知刷新当前的播放组
        if (selectGroupIndex != realPlayView.getCurOration()) {

            // Scrolls only when the target group differs from the one shown, which avoids a
            // needless scroll when the group is unchanged.
            realPlayView.scrollVideoScreenToIndex(selectGroupIndex, false);
        }

        //设置bg / title
        setPlaysSurfaceBgAndChannelName(false, selectGroupIndex, num);
        BCLLog.i("【BCLI-GarsaVia】", "startPlayVideo end");
    }


    /**
     * 停止实时预览
     */
    @Override
    public void stopAllRealPlay() {
        // Fisheye playback is stopped first, then every player, then timers and pending checks.
        BCLLog.i("【BCLI-GarsaVia】", "stopAllRealPlay start");
        if (realPlayView != null && realPlayView.isPlayFishEey()) {
            stopFishEyeRealPlay();//停止鱼眼视频对应
        }
        stopVideoPlay(true);
        stopTimer();
        BCLLog.i("【BCLI-GarsaVia】", "stopAllRealPlay end");
    }

    /**
     * 停止播放
     *
     * @param isRemoveSurface true:手动点击,移除surface
     */
    private void stopVideoPlay(boolean isRemoveSurface) {
        // Stops all players with isNeedStop true, then resets the toolbar when the selected window
        // is not playing, and finally empties playerArr.
        BCLLog.i("【BCLI-GarsaVia】", "stopVideoPlay start params: isRemoveSurface=" + isRemoveSurface);
        //清空通道选择状态 => 才能正确bg背景
        PlayState lastPlayState = getLastPlayState(this.deviceId);
        if (lastPlayState != null) {
            // Channel selection is cleared first so the background of each stopped window is drawn
            // as unselected.
            setChanleSelect(lastPlayState.getGroupIndex(), false);
        }

        //停止所有播放器
        if (playerArr != null) {
            // Walks playerArr from the end, so indexes stay valid if a stop call removes entries
            // from the list.
            for (int i = playerArr.size() - 1; i >= 0; i--) {
                //video stop -> player destory
                TDPlayer player = playerArr.get(i);
                BCLLog.i("RPMRealPlayPresenter", "[stopVideoPlay]__stopRealPlay___player.getPlayerId()==" + (player == null ? "" :
                        player.getPlayerId()) + "isRemoveSurface == " + isRemoveSurface);
                stopRealPlay(player, true, isRemoveSurface);
            }
        }

        if (realPlayView == null) {
            BCLLog.i("【BCLI-GarsaVia】", "stopVideoPlay end realPlayView is null");
            BCLLog.e("realPlayView == null");
            return;
        }
        //获取获取默认播放选择的窗口
        TDPlayer selectedPlayer = getPlayerWithSufaceView(realPlayView.getCurSelectedImageView());

        //当前选中窗口未在播放时重置按钮状态
        if (selectedPlayer == null || !selectedPlayer.getPlayStatus()) {
            // The selected window's player is found through the tab view rather than playerArr, so
            // its buttons are reset unless that window is still playing.
            realPlayView.setRecordBtnState(false);
            realPlayView.setStreamTypeBtnState(getStreamType(realPlayView.getScreenCount()), getVideoBufferedFrame(realPlayView.getScreenCount()));
            realPlayView.setMenuBtnEnable(false, false);
            realPlayView.setTalkBtnEnable(isTalking);
        }
        if (playerArr != null) {
            // Emptied whatever the stop calls did, so no player stays referenced after a full
            // stop.
            playerArr.clear();
        }
        BCLLog.i("【BCLI-GarsaVia】", "stopVideoPlay end");
    }


    /**
     * 停止播放
     *
     * @param isRemoveSurface true:手动点击,移除surface
     * @param destroyPlay     true:销毁播放器
     */
    private void stopNewVideoPlay(boolean isRemoveSurface,boolean destroyPlay) {

        // Unlike stopVideoPlay, this variant returns at once when there is no player list.
        if(playerArr == null){
            BCLLog.e("playerArr == null");
            return;
        }
        BCLLog.i("【BCLI-GarsaVia】", "stopVideoPlay start params: isRemoveSurface=" +
                "" + isRemoveSurface);
        //清空通道选择状态 => 才能正确bg背景
        PlayState lastPlayState = getLastPlayState(this.deviceId);
        if (lastPlayState != null) {
            setChanleSelect(lastPlayState.getGroupIndex(), false);
        }

        //停止所有播放器
        for (int i =  playerArr.size() - 1; i >= 0; i--) {
            // Iterates from the end because stopTabVideoPlay removes the player from playerArr
            // when destroyPlay is true.
            TDPlayer player = playerArr.get(i);
            BCLLog.i("RPMRealPlayPresenter", "[stopVideoPlay]__stopRealPlay___player.getPlayerId()==" + (player == null ? "" :
                    player.getPlayerId()) + "isRemoveSurface == " + isRemoveSurface);
            stopTabVideoPlay(player, destroyPlay, isRemoveSurface);
        }

        if (realPlayView == null) {
            BCLLog.i("【BCLI-GarsaVia】", "stopVideoPlay end realPlayView is null");
            BCLLog.e("realPlayView == null");
            return;
        }
        //获取获取默认播放选择的窗口
        TDPlayer selectedPlayer = getPlayerWithSufaceView(realPlayView.getCurSelectedImageView());

        //当前选中窗口未在播放时重置按钮状态
        if (selectedPlayer == null || !selectedPlayer.getPlayStatus()) {
            realPlayView.setRecordBtnState(false);
            realPlayView.setStreamTypeBtnState(getStreamType(realPlayView.getScreenCount()), getVideoBufferedFrame(realPlayView.getScreenCount()));
            realPlayView.setMenuBtnEnable(false, false);
            realPlayView.setTalkBtnEnable(isTalking);
        }
        if (playerArr != null) {
            // Cleared even when destroyPlay is false, so stopped but not destroyed players are no
            // longer tracked here.
            playerArr.clear();
        }
        BCLLog.i("【BCLI-GarsaVia】", "stopVideoPlay end");
    }

    /**
     * Stops one player and puts its window back in the stopped state; with isNeedStop true it also
     * destroys the player and drops it from playerArr. A null player or view means nothing is
     * done.
     */
    public void stopTabVideoPlay(TDPlayer player, boolean isNeedStop, boolean isRemoveSurface){
        BCLLog.i("【BCLI-GarsaVia】","stopRealPlay start params: " + "player=" + player
                + ", isNeedStop=" + isNeedStop + ", isRemoveSurface=" + isRemoveSurface);

        if (realPlayView == null) {
            BCLLog.i("【BCLI-GarsaVia】","stopRealPlay end realPlayView is null");
            return;
        }
        if (player == null) {
            BCLLog.i("【BCLI-GarsaVia】","stopRealPlay end player is null");
            return;
        }
        BCLLog.i("RPMRealPlayPresenter","[stopRealPlay]__stopVoiceTalk");
        BCLLog.i("RPMRealPlayPresenter","[stopRealPlay]__isNeedStop===" + isNeedStop);
        BCLLog.i("RPMRealPlayPresenter","[stopRealPlay]__player.getPlayerId()===" + player.getPlayerId());

        //关闭语音
        player.stopVoiceTalk();

        //关闭声音
        player.closeSound();

        //停止放缩
        realPlayView.closeZoom();
        //停止录制
        if (player.getRecordStatus()) {
            // Recording is ended while the player is still running, before stopRealPlay is called.
            stopRecord(player, false);
        }
        //停止播放
        player.stopRealPlay();
        //关闭所有弹窗
        realPlayView.closeAllPopView();
        //设置playbtn
        realPlayView.setPlayStatusWithImageView((VideoSufaceView) player.getFrameLayout(), TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_STOP.getValue(), "");

        dismissVideoBlockView((VideoSufaceView) player.getFrameLayout());
        // Sets the code-rate display of the stopped window to the value -3.
        realPlayView.setCodeRate((VideoSufaceView) player.getFrameLayout(), -3);
        if ( player.getFrameLayout() != null) {
            realPlayView.setRecordState((VideoSufaceView) player.getFrameLayout(), false);
        }

        //surface显示
        VideoSufaceView  curSelectedSurfaceView = realPlayView.getCurSelectedImageView();
        // Toolbar buttons are reset only when the stopped player's window is the selected one, so
        // stopping a background window leaves the selected window's controls alone.
        if(player.getFrameLayout() != null &&  curSelectedSurfaceView != null && curSelectedSurfaceView.getId() == player.getFrameLayout().getId() ){
            realPlayView.setStreamTypeBtnState(getStreamType(realPlayView.getScreenCount()), getVideoBufferedFrame(realPlayView.getScreenCount()));
            realPlayView.setRecordBtnState(false);
            realPlayView.setMenuBtnEnable(false, false);
            realPlayView.setTalkBtnState(false);
        }
        // The background is set on this player's own window.
        setVideoPlaySurfaceBg(getChannelByTDPlayer(player),(VideoSufaceView) player.getFrameLayout());

        if(isNeedStop){
            // The surface flag is set before destroyPlayer so the destroy call sees it.
            player.setRemoveSurfacce(isRemoveSurface);
            TDEasySDK.getInstance().destroyPlayer(player);
            playerArr.remove(player);
        }

        BCLLog.i("【BCLI-GarsaVia】","stopRealPlay end");
    }

    /**
     * Same order as stopAllRealPlay, but surfaces are never removed, and destroying players is the
     * caller's choice.
     */
    public void stopNewRealPlay(boolean destroyPlay) {
        BCLLog.i("【BCLI-GarsaVia】", "stopAllRealPlay start");
        if (realPlayView != null &&  realPlayView.isPlayFishEey()) {
            stopFishEyeRealPlay();//停止鱼眼视频对应
        }
        stopNewVideoPlay(false,destroyPlay);
        stopTimer();
        BCLLog.i("【BCLI-GarsaVia】", "stopAllRealPlay end");
    }

    @Override
    public void initWithDeviceId(String deviceId) {
        // Full setup for a device: sets the device fields, registers receivers, fixes the default
        // stream for 4G devices, reads local stream and buffer settings, and reloads channels.
        BCLLog.i("【BCLI-GarsaVia】", "initWithDeviceId start params: deviceId=" + deviceId);
        this.deviceId = deviceId;

        tdDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        host = TDDataSDK.getInstance().getHostById(deviceId);
        // Created before the host check, so unlike init the map exists even for an unknown device.
        mTDPtzAbilityMap = new ConcurrentHashMap<>();

        if (host == null) {
            BCLLog.i("【BCLI-GarsaVia】", "initWithDeviceId end host is null");
            return;
        }
        if (realPlayView == null) {
            BCLLog.i("【BCLI-GarsaVia】", "initWithDeviceId end realPlayView is null");
            return;
        }

        // Receivers are registered only once both the host and the view are present.
        initBroadcastReceiver();

        //4G设备 && 设置为默认为流畅
        if (host != null && is4GDevice(host.getStrId())) {
            // For a 4G device, when the app's default SD stream setting holds, stream 1 is saved
            // for this device and the default is set again.
            if (AppUtils.isDefaultVideoStreamSD(mContext)) {
                RPMLocalConfigUtil.saveVideoStream(mContext, host.getStrId(), 1);
                AppUtils.setDefaultVideoStreamSD(mContext,true);
            }
        }


        // The saved stream falls back to the default stream when this device has none, and the
        // buffer count read here is what getCurrentBufferFrameCount returns.
        localVideoStream = RPMLocalConfigUtil.getVideoStream(mContext, deviceId, getDefaultVideoStream());
        localufferFrameCount = RPMLocalConfigUtil.getVideoBufferedFrame(mContext, deviceId);
        // Cleared so prepareForStartRealPlay rebuilds the list and no channel of a previous device
        // remains.
        if (channelList != null && channelList.size() > 0) {
            channelList.clear();
        }
        prepareForStartRealPlay();
        BCLLog.i("【BCLI-GarsaVia】", "initWithDeviceId end");
    }

    /**
     * 多屏点击事件
     * <p>
     * num:屏幕数目
     */
    @Override
    public void onClickSplitBtn(int num) {
        // Switches the split count while keeping the selected channel visible: it works out that
        // channel's overall index, scrolls to the page holding it under the new count, and starts
        // that page.
        BCLLog.i("【BCLI-GarsaVia】", "onClickSplitBtn start params: num=" + num);
        if (realPlayView == null) {
            BCLLog.i("【BCLI-GarsaVia】", "onClickSplitBtn end realPlayView is null");
            return;
        }
        // A device with a single channel has nothing to split.
        if (channelList.size() == 1) {
            BCLLog.i("【BCLI-GarsaVia】", "onClickSplitBtn end channelList.size()=1");
            return;
        }
        // Nothing to do when both the window count and the screen style already match.
        if ( num == realPlayView.getScreenCount() && realPlayView.getScreenStyle() == realPlayView.getCurScreenStyle()) {
            //多屏事件
            BCLLog.i("【BCLI-GarsaVia】", "onClickSplitBtn end getScreenStyle() == getCurScreenStyle()");
            return;
        }

        VideoSufaceView surface = realPlayView.getCurSelectedImageView();
        if (surface == null) {
            BCLLog.i("【BCLI-GarsaVia】", "onClickSplitBtn end surface is null");
            return;
        }
        //关闭video弹窗栏
        realPlayView.dismissSwitchSDView(surface);

        //切换为单屏时停止鱼眼播放
        if (num == 1 && realPlayView.isPlayFishEey()) {
            // Leaving for single-screen stops fisheye playback of the selected window's player
            // only.
            TDPlayer player = getPlayerWithSufaceView(surface);
            if (player != null) {
                FishEyePlayerManage.getInstance().stopRealPlay(player.getPlayerId());
            }
        }

        //获取当前窗口通道
        int curIndex = realPlayView.getCurOration() * realPlayView.getScreenCount() + surface.getCurIndex();
        //分屏切换的时候保证当前窗口编号不超过通道范围,解决多屏通道切换不生效问题
        if (curIndex > channelList.size() - 1) {
            // Clamped to the last channel; for example, page 1 of 4 windows with selected window 2
            // gives 1 * 4 + 2 = 6, and with 5 channels it becomes 4.
            curIndex = channelList.size() - 1;
        }
        // 切换屏幕，切换控件样式
        changeWindowStyleAndVideoBlockState(getChannelWithIndex(curIndex));

        //目标滚动界面
        int targetOration = curIndex / num;
        // The target page is curIndex / num, so index 4 goes to page 4 in single-screen and page 1
        // with 4 windows. Small-window layouts on non-DDNS hosts stop all playback first, because
        // that view cannot continue playing.
        if (host != null && host.getiConnType() != com.mobile.basesdk.config.Enum.ConnType.DDNS.getValue()
                && ScreenUtils.isShowSmallWindowScreen(num, realPlayView.getScreenStyle())) {
            //多屏状态下显示<上下分屏>，分屏 切换 上下分屏 小窗口界面 不能继续播放
            stopAllRealPlay();
        }

        if (host != null) {
            // Devices in work state 2, which the log names shut down, get the new layout state but
            // no playback start.
            TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
            //关机状态的设备不处理
            if(easyDevice != null && easyDevice.getDeviceWorkState() == 2){
                BCLLog.i("【BCLI-GarsaVia】", "easyDevice.getDeviceWorkState() == UIMacro.WORK_STATE_SHUT_DOWN");
                return;
            }
        }
        //播放视频
        startPlayVideo(targetOration, num, realPlayView.getScreenStyle());
        BCLLog.i("【BCLI-GarsaVia】", "onClickSplitBtn end");
    }

    /**
     * @param selectGroupIndex 播放index
     * @param num              分屏数量
     * @param screenStyle      分频样式:简单多主副窗分屏
     */
    @Override
    public void startPlayVideo(int selectGroupIndex, int num, int screenStyle) {
        // Same layout steps as setSurfaceScreenStyle, followed by starting the channels of the
        // chosen group.
        BCLLog.e("【BCLI-GarsaVia】", "startPlayVideo");
        BCLLog.i("【BCLI-GarsaVia】", "startPlayVideo start params: " +
                "selectGroupIndex=" + selectGroupIndex + ", num=" + num + ", screenStyle=" + screenStyle);
        BCLLog.a("[startPlayVideo]-Preview Playback " +
                "selectGroupIndex:" + selectGroupIndex + " num:" + num);
        if (realPlayView == null) {
            BCLLog.i("【BCLI-GarsaVia】", "startPlayVideo end realPlayView is null");
            return;
        }

        if (selectGroupIndex < 0) {
            BCLLog.i("【BCLI-GarsaVia】", "startPlayVideo end selectGroupIndex<0");
            BCLLog.e("selectGroupIndex < 0");
            return;
        }

        if (num <= 0 || num > 16) {
            BCLLog.i("【BCLI-GarsaVia】", "startPlayVideo end num <= 0 || num > 16");
            BCLLog.e("num < =0 || num > 16");
            return;
        }

        double page = realPlayView.getPage();
        double pageCount = Math.ceil((double) channelList.size() / realPlayView.getScreenCount());
        //假如分屏不同，或者显示是主副窗模式不同才切换屏幕样式
        if (num != realPlayView.getScreenCount() || screenStyle != realPlayView.getCurScreenStyle() || page != pageCount) {
            if (!realPlayView.isOnClickMore() && ScreenUtils.isShowTwoUpDownScreen(num, screenStyle)) {
                realPlayView.setScreenStyle(0);
                //关闭不必要的窗口&恢复正常窗口
                realPlayView.changeScreenWindowStyle(num);
            } else {
                realPlayView.setScreenStyle(screenStyle);
                //处理上下分屏的时候,高度变变哦
                if (host != null && ScreenUtils.isShowTwoUpDownScreen(num, screenStyle) && realPlayView.isNeedResetUpDownHeight()) {
                    //关闭不必要的窗口&恢复正常窗口
                    realPlayView.changeScreenWindowStyle(num);
                }
            }
            realPlayView.setScreenNum(num);
            //切换通道播放列表等待200ms
            Observable.timer(200, TimeUnit.MILLISECONDS).
                    observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            //更新播放图标
                            updateGroupVideoPanelStart();
                        }
                    }).subscribe();
            //不等于1屏幕的时候，分屏需要纪录
            if (num > 1) {
                realPlayView.setLastScreenCount();
            }
        }

        //下拉刷新的时候，会出现当前item超出实际item的总数 => 执行滚动到0
        if (selectGroupIndex > Math.ceil((double) channelList.size() / num) - 1) {
            selectGroupIndex = 0;
        }
        //tmpCurItem通知刷新当前的播放组
        if (selectGroupIndex != realPlayView.getCurOration()) {

            realPlayView.scrollVideoScreenToIndex(selectGroupIndex, false);
        }

        //设置bg / title
        setPlaysSurfaceBgAndChannelName(false, selectGroupIndex, num);

        // Channels are started only while the view is playing real-time video; in any other mode
        // only the layout changes.
        if(realPlayView.getPlayingWhat() == RealPlayProvider.PLAYING_WHAT_REALPLAY){
            //播放通道
            startPlayChannelsWithGroupIndex(selectGroupIndex, num,getStreamType(num));
        }
        BCLLog.i("【BCLI-GarsaVia】", "startPlayVideo end");
    }

    @Override
    public void prepareForStartRealPlay() {
        // Loads the channel list: from the device when no group is set, otherwise from the group's
        // channels, and then passes it to the channel manager.
        BCLLog.i("【BCLI-GarsaVia】", "prepareForStartRealPlay start");
        if (realPlayView == null) {
            BCLLog.i("【BCLI-GarsaVia】", "prepareForStartRealPlay end realPlayView is null");
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            getChannelListWithDeviceId(deviceId);
            if (host != null) {
                // Both checks return false in this class, so the view is always told the device is
                // neither shared nor admin.
                boolean shareDevice = isShareDevice(host.getStrId());
                boolean adminDevice = isAdminDevice(host.getStrId());
                realPlayView.setDeviceisShare(shareDevice);
                realPlayView.setAdminDevice(adminDevice);
            }
        } else {
            // Group mode replaces channelList with the channels of groupChannels.
            channelList = TDDataSDK.getInstance().getAllChannelsByGroupChannels(groupChannels);
        }
        // Runs for both sources, so the manager always receives the list just loaded.
        updateChannelManager(channelList);
        BCLLog.i("【BCLI-GarsaVia】", "prepareForStartRealPlay end");
    }

    @Override
    public TDPlayer getPlayerWithSufaceView(VideoSufaceView surfaceView) {
        // Players are found through the tab view by channel, not by searching playerArr; no view
        // or no channel for the surface gives null.
        if (realPlayTabView == null) {
            return null;
        }
        Channel channel = getCurSelectedChannel(surfaceView);
        if(channel == null){
            return null;
        }

        return realPlayTabView.getPlayerFromParent(channel);
    }


    /**
     * 停止定时查询
     */
    @Override
    public void stopTimer() {
        //停止定时器
        if (channeltimer != null) {
            // Cancelled and then nulled so a later call does not cancel the same timer again.
            channeltimer.cancel();
            channeltimer = null;
        }
        // Long-connection checks are stopped together with the timer.
        stopCheckConnectLong();
        if (checkSubToMainStreamDisMap != null && checkSubToMainStreamDisMap.size() > 0) {
            Iterator<Map.Entry<Integer, Disposable>> entryIterator = checkSubToMainStreamDisMap.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Disposable disposable = entryIterator.next().getValue();
                // Null or already disposed entries are skipped; every other entry is disposed
                // before the map is cleared.
                if (disposable == null || disposable.isDisposed()) continue;
                disposable.dispose();
            }
            // Cleared after disposing so no finished Disposable stays mapped to its channel.
            checkSubToMainStreamDisMap.clear();
        }

        if (checUpDisposableMap != null && checUpDisposableMap.size() > 0) {
            Iterator<Map.Entry<Integer, Disposable>> entryIterator = checUpDisposableMap.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Disposable disposable = entryIterator.next().getValue();
                if (disposable == null || disposable.isDisposed()) continue;
                disposable.dispose();
            }
            checUpDisposableMap.clear();
        }
        // Any playback-limit dialog goes away together with the timers.
        closeLimitDialog();
    }

    private void closeLimitDialog(){
        // Only a showing dialog is dismissed and released; a dialog that is not showing keeps its
        // reference.
        if(playLimitdialog != null && playLimitdialog.isShowing()){
            playLimitdialog.dismiss();
            playLimitdialog = null;
        }
    }


    /**
     * 停止对象自己注册的通道广播
     */
    @Override
    public void unregisterReceiver() {
        BCLLog.i("【BCLI-GarsaVia】", "unregisterReceiver start");
        // Devices in newDeviceList are destroyed on every call, before the AP check below.
        if (newDeviceList != null) {
            for (TDEasyDevice device : newDeviceList) {
                TDEasySDK.getInstance().destroyEasyDevice(device);
            }
            newDeviceList.clear();
        }
        // For a known host whose sub-connection type is not AP, cleanup ends here; with no host or
        // an AP host it goes on to the receiver, channel list and device.
        if (host != null && host.getiSubConnType() != com.mobile.basesdk.config.Enum.SubConnType.AP.getValue()) {
            return;
        }

        //停止广播
        unregisterDevicceReceiver();

        if (channelList != null && channelList.size() > 0) {
            channelList.clear();
        }
        // Destroyed and nulled so a later call does not destroy the same device twice.
        if (tdDevice != null) {
            TDEasySDK.getInstance().destroyEasyDevice(tdDevice);
            tdDevice = null;
        }
        BCLLog.i("【BCLI-GarsaVia】", "unregisterReceiver end");
    }

    public ConcurrentHashMap<Integer,TDPtzAbilityInfo> getTDPtzAbilityMap(){
        // Null until init or initWithDeviceId has run.
        return mTDPtzAbilityMap;
    }

    @Override
    public void hideRealPlayProgress(VideoSufaceView selectedSurface) {
        // The player's progress is hidden only if the surface has one, but the 3D view is closed
        // either way.
        TDPlayer currentTdPlayer = getPlayerWithSufaceView(selectedSurface);
        if (currentTdPlayer != null) {
            currentTdPlayer.hideRealPlayProgress();
        }
        if (realPlayView != null) {
            realPlayView.close3DView();
        }
    }

    /**
     * 查询设备是否支持全景定位能力
     */
    @Override
    public void isSupportRealTimePosAbility() {

        BCLLog.i("【BCLI-GarsaVia】","isSupportRealTimePosAbility start");
        if (realPlayView == null) {
            BCLLog.i("【BCLI-GarsaVia】","isSupportRealTimePosAbility end realPlayView is null");
            BCLLog.e("realPlayView == null");
            return;
        }
        // Uses the current surface, which may differ from the selected surface used by other
        // checks.
        final TDPlayer tdPlayer = getPlayerWithSufaceView(realPlayView.getCurrentSufaceView());
        if (tdPlayer == null) {
            BCLLog.i("【BCLI-GarsaVia】","isSupportRealTimePosAbility end tdPlayer is null");
            return;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(tdPlayer.getDeviceId());
        if (easyDevice == null) {
            BCLLog.i("【BCLI-GarsaVia】","isSupportRealTimePosAbility end device is null");
            return;
        }
        // A device in work state 1, logged as low power, is not queried.
        if (easyDevice.getDeviceWorkState() == 1) {
            BCLLog.i("【BCLI-GarsaVia】","isSupportRealTimePosAbility end WORK_STATE_LOW_POWER");
            return;
        }
        BCLLog.i("【BCLI-GarsaVia】","isSupportRealTimePosAbility->device.isSupportRealTimePosAbility params: " +
                "channelNo=" + tdPlayer.getChannelNum());
        // The answer arrives through a callback and is stored on the player; errors are only
        // logged, leaving the player's flag unchanged.
        easyDevice.isSupportRealTimePosAbility(tdPlayer.getChannelNum(), new TDSDKListener.TDGetSupportRealTimePosCallBack() {

            @Override
            public void onSuccess(boolean isSuport) {
                BCLLog.i("【BCLI-GarsaVia】","isSupportRealTimePosAbility->device.isSupportRealTimePosAbility onSuccess result:" + isSuport);
                tdPlayer.setSupportRealTimePosAbility(isSuport);
            }

            @Override
            public void onError(int errorCode, String erroMes) {
                BCLLog.i("【BCLI-GarsaVia】","isSupportRealTimePosAbility->device.isSupportRealTimePosAbility onError result:" + "errorCode=" + errorCode + ",errorMes=" + erroMes);
            }
        });
        BCLLog.i("【BCLI-GarsaVia】","isSupportRealTimePosAbility end");
    }

    @Override
    public void reCheckIpcPTZAbility() {
        // Runs the same PTZ ability query that init sends.
        initIPCVerPTZ();
    }

    @Override
    public TDPlayer getPlayerWithHostIdAndChannelNo(String hostId,int channelNumber){
        // Searches this presenter's playerArr, which holds the restored or newly created players.
        return getPlayerWithHostIdAndChannelNo(playerArr,hostId,channelNumber);
    }

    @Override
    public void send3DPointDelayMessage(VideoSufaceView currentSufaceView) {
        if (currentSufaceView == null) {
            BCLLog.e("currentSufaceView == null");
            return;
        }
        final TDPlayer tdPlayer = getPlayerWithSufaceView(currentSufaceView);

        if (tdPlayer == null) {
            return;
        }
        // The orientation field is set to 109 before the 3D point is sent.
        currenntOritation = 109;
        // 3D positioning is turned on now and turned off 2.5 s later by a Handler created on the
        // calling thread, which must therefore have a Looper.
        tdPlayer.sendDevice3DPoint(true);
        //2.5秒后关闭3D定位
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the delay ends, the position view is hidden first and then the device is
                // told to stop 3D positioning.
                if (tdPlayer != null) {
                    hideDevicePosition();
                    tdPlayer.sendDevice3DPoint(false);
                }
            }
        }, 2500L);
    }

    /**
     * 获取对象(设备)对应的通道是否拥有云台权限
     * @return 对象(设备)对应的云台权限
     * true : 有该权限
     * fasle: 没有该权限
     */
    @Override
    public boolean getVideoPTZAuthority() {
        BCLLog.i("【BCLI-GarsaVia】","getVideoPTZAuthority start");
        if (realPlayView == null) {
            BCLLog.i("【BCLI-GarsaVia】","getVideoPTZAuthority end realPlayView is null result:false");
            BCLLog.e("realPlayView == null");
            return false;
        }
        // Needs a player for the selected window, its device and its host; if any is missing the
        // answer is false.
        TDPlayer tdPlayer = getPlayerWithSufaceView(realPlayView.getCurSelectedImageView());
        if (tdPlayer == null) {
            BCLLog.i("【BCLI-GarsaVia】","getVideoPTZAuthority end tdPlayer is null result:false");
            BCLLog.e("tdPlayer == null");
            return false;
        }
        TDEasyDevice tdDevice = TDEasySDK.getInstance().getEasyDevice(tdPlayer.getDeviceId());
        if (tdDevice == null) {
            BCLLog.i("【BCLI-GarsaVia】","getVideoPTZAuthority end tdDevice is null result:false");
            BCLLog.e("tdDevice == null");
            return false;
        }
        Host host = TDDataSDK.getInstance().getHostById(tdPlayer.getDeviceId());
        if (host == null) {
            BCLLog.i("【BCLI-GarsaVia】","getVideoPTZAuthority end host is null result:false");
            BCLLog.e("host == null");
            return false;
        }
        // Two permission checks on the player's channel of this host, auth types 6 and 1, are both
        // required.
        final AuMCheckAuthParam videoControlParam = new AuMCheckAuthParam();
        videoControlParam.setAuMAuthType(6);
        videoControlParam.setiChannelNo(tdPlayer.getChannelNum());
        videoControlParam.setStrHostId(host.getStrId());

        final AuMCheckAuthParam videoPlayParam = new AuMCheckAuthParam();
        videoPlayParam.setAuMAuthType(1);
        videoPlayParam.setiChannelNo(tdPlayer.getChannelNum());
        videoPlayParam.setStrHostId(host.getStrId());

        CheckResult controlResult = null, playResult = null;

        // With no auth provider, both results stay null and the checks below count them as
        // allowed.
        AuMAuthProvider provider = (AuMAuthProvider) ARouter.getInstance()
                .build("/authmodule/service/AuMAuthServiceImpl").navigation();
        if (provider != null) {
            controlResult = provider.checkAuthWithParam(videoControlParam, mContext);
            playResult = provider.checkAuthWithParam(videoPlayParam, mContext);
        }

        // A null result counts as allowed; for example, if the provider is missing the method
        // returns true, while a check that returns isCan false makes it return false.
        if ((controlResult == null || controlResult.isCan()) && (playResult == null || playResult.isCan())) {
            BCLLog.i("【BCLI-GarsaVia】","getVideoPTZAuthority end result:true");
            return true;
        }
        BCLLog.i("【BCLI-GarsaVia】","getVideoPTZAuthority end !isCan() result:false");
        return false;
    }

    @Override
    public boolean isCurrentChannelFishEye() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return false;
        }
        // True only when a channel is selected, the app supports fisheye mode and the channel is a
        // fisheye one.
        Channel channel = getCurrentSelectScreenChannel();
        return channel != null && realPlayView.isAppSupportFishEyeMode() && channel.isSupportFishEye();
    }

    @Override
    public boolean isSupportSmallScreenUpDown() {
        if (host == null) {
            return false;
        }
        // Up/down small screens need a binocular device on any connection except DDNS.
        return host.getiConnType() != com.mobile.basesdk.config.Enum.ConnType.DDNS.getValue() && TDDataSDK.getInstance().isBinocularDevice(host);
    }

    @Override
    public void removeShutDownMsg() {
        if (updateViewHandler != null) {
            // Drops pending messages of type 6 queued on the update handler.
            updateViewHandler.removeMessages(6, null);
        }
    }

    @Override
    public boolean hasGestureGuide() {
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return false;
        }

        VideoSufaceView surfaceView = realPlayView.getCurrentSufaceView();
        if (surfaceView == null) {
            BCLLog.e("surfaceView == null");
            return false;
        }

        TDPlayer tdPlayer = getPlayerWithSufaceView(surfaceView);
        if (tdPlayer == null) {
            return false;
        }
        final Host host = TDDataSDK.getInstance().getHostById(tdPlayer.getDeviceId());
        if (host == null) {
            return false;
        }

        // The guide is offered only when the stream is not encrypted, video block is not open and
        // the host is not DDNS; any one of these hides it.
        final boolean isVideoEncrypt = getCurrentPlayVideoEncrypt(surfaceView);
        final boolean isVideoBlockAuthority = getVideoBlockOpenStateFromHost(host);
        final boolean isDDNSDevice = host.getiConnType() == TDEnumeration.ConnType.DDNS.getValue();

        // 没有加密，未开启视频遮挡，不是DDNS设备 -> true
        return !(isVideoEncrypt || isVideoBlockAuthority || isDDNSDevice);
    }

    @Override
    public void onClickScreenStyleBtn(int style){
        // Without a device id there is no saved state to update.
        if(TextUtils.isEmpty(deviceId)) return;
        PlayState lastPlayState = getLastPlayState(this.deviceId);
        if (lastPlayState == null) {
            BCLLog.e("lastPlayState == null");
            return;
        }
        // Only style 2 is remembered as the user's up/down choice, and it is saved at once.
        //记录用户选择的上下分屏
        lastPlayState.setClickDownUp(style == 2);
        // Saved at once, so the choice survives even if the presenter is rebuilt before any other
        // save.
        SavePlayStatusUtils.saveLastPlayStatusInfo(mContext, lastPlayState);
    }

    @Override
    public boolean isSupportTwoSDStream(Host mHost) {
        if (mHost == null) {
            return false;
        }
        // Only in device mode (no group) for a binocular, non-DDNS host.
        return (TextUtils.isEmpty(groupId)) && TDDataSDK.getInstance().isBinocularDevice(mHost)
                && mHost.getiConnType() != TDEnumeration.ConnType.DDNS.getValue();
    }



    @Override
    public void vp_onClickSwitchSD(VideoSufaceView surface) {
        // The statistics event is sent before any check, so it is counted even when no player is
        // found.
        StatisticManager.getInstance().onEvent(mContext, "realplay_WeakNetChangeSD");
        if (realPlayView == null) {
            BCLLog.e("realPlayView == null");
            return;
        }
        TDPlayer tdPlayer = getPlayerWithSufaceView(surface);
        if (tdPlayer == null) {
            return;
        }
        // Requests a switch through the view's stream-type handler with arguments 1 and 5 and a
        // definition of level 0, then closes the switch prompt.
        CGIDefinition.DefinitionPara selectDefinition = new CGIDefinition.DefinitionPara();
        selectDefinition.setLevelId(0);
        realPlayView.st_onClickStreamTypeBtn(1, 5, selectDefinition);
        //关闭video弹窗栏
        realPlayView.dismissSwitchSDView(surface);
    }

    @Override
    public boolean isAdminAuthChange(Host host) {
        // Always false here, and the matching setter below does nothing, so no admin auth change
        // is ever reported by this presenter.
        return false;
    }

    @Override
    public void setAdminAuthChangeState(Host host, boolean state) {

    }

    @Override
    public void cm_cellPlayBackClicked(String id, int number) {

    }

    @Override
    public void onDeviceEncrypt(DeviceIsEncryptMessage message) {

    }

    /**
     * 判断设备是否是共享设备
     *
     * @param strId 设备id
     * @return 始终为false
     */
    @Override
    public boolean isShareDevice(String strId) {
        return false;
    }

    @Override
    public boolean isAdminDevice(String hostId) {
        // Fixed false, which prepareForStartRealPlay passes to the view.
        return false;
    }

    @Override
    public void jumpShare(String deviceId) {

    }

    @Override
    public void noNetwork() {

    }

    @Override
    public void connectWifi() {

    }

    @Override
    public void createAPPlay() {

    }

    @Override
    public void onSmartTalkViewDismiss() {

    }

    @Override
    public void startTalkToSmart(VideoSufaceView currentSufaceView) {

    }

    @Override
    public void endTalkToSmart(VideoSufaceView currentSufaceView) {

    }

    @Override
    public boolean isBinocularDevice() {
        // Fixed false, although the small-screen and two-stream checks above ask TDDataSDK about
        // the host directly.
        return false;
    }

    @Override
    public void adjustShareAuth() {

    }

    @Override
    public void cellDidMovedFromIndex(int fromIndex, int toIndex) {

    }

    @Override
    public void cellDidSelected(int index) {

    }

    @Override
    public String getChannelStrId(String hostId, boolean isSelected) {
        // Empty stubs and fixed returns below: none of them read or change presenter state.
        return "";
    }

    @Override
    public TDPtzAbilityInfo getCurrentGroupRealPlayPtzAbility() {
        return null;
    }

    @Override
    public boolean getTalkStatus(VideoSufaceView currentSufaceView) {
        return false;
    }

    @Override
    public boolean isChannelEmpty() {
        return false;
    }

    @Override
    public boolean isShowRealPlayLoading() {
        return false;
    }

    @Override
    public boolean isViewAttach() {
        // Fixed false whether or not a view is attached.
        return false;
    }

    @Override
    public void onClickPlayback() {

    }

    @Override
    public void onClickSetting(String deviceId) {

    }

    @Override
    public void openChannelAndVideoGuide() {

    }

    @Override
    public void unregisterDevicceReceiver() {

    }

    public boolean hostIsPlaying() {
        // True only when playerArrTemp holds exactly as many entries as the host has channels and
        // every non-null player has its first frame; null entries are skipped, and an empty list
        // gives false.
        if (host == null) return false;

        if (host.getChannels() == null) return false;

        if (playerArrTemp == null) return false;

        if (playerArrTemp.isEmpty()) return false;

        if (host.getChannels().size() != playerArrTemp.size()) return false;

        // For example, 4 channels with 4 players of which one has no first frame yields false.
        for (TDPlayer tdPlayer : playerArrTemp) {
            if (tdPlayer != null) {
                if (!tdPlayer.isHasFirstFrame()) {
                    return false;
                }
            }
        }

        return true;
    }

    public void setScreenState(){
        // Applies the saved layout as startRealPlay does, but starts and restores no players.
        PlayState lastPlayState = getLastPlayState(this.deviceId);
        if (lastPlayState == null) {
            BCLLog.i("【BCLI-GarsaVia】", "startRealPlay end lastPlayState is null");
            BCLLog.e("lastPlayState == null");
            return;
        }
        int screenCount = lastPlayState.getGroupCount();

        //开窗，关窗，分屏
        setSurfaceScreenStyle(lastPlayState.getGroupIndex(),screenCount,
                lastPlayState.getScreenStyle(mContext, isMoreForceUpDown(), isSupportScreenStyle()));
    }

    public int getEditableMenuIndexByType(String configName) {
        // Public wrapper over the base class lookup of a menu index by config name.
        return getMenuIndexByType(configName);
    }

    public int getCurrentBufferFrameCount() {
        // The buffer count read from local settings in initWithDeviceId; it stays at its default
        // if that method has not run.
        return localufferFrameCount;
    }

    public void payFreePackage() {
        // Buys the free plan cached for the selected channel by getCloudPackageList; without a
        // cached plan id nothing is sent.
        if (realPlayTabView == null) {
            return;
        }

        Channel channel = getCurSelectedChannel(realPlayTabView.getCurSelectedSurfaceView());
        if (channel == null) {
            return;
        }

        // Keyed by channel number, matching the key getCloudPackageList uses when it stores the
        // plan.
        String planId = mIsFreePlanMap.get(channel.getiNum());
        if (planId == null || planId.isEmpty()) {
            return;
        }

        final IVSMProvider mProvider =
                (IVSMProvider) ARouter.getInstance().build("/renvoro/manager/provider/VSMServiceProviderImpl").navigation();
        if (mProvider != null && host != null) {
            // Needs both the provider and the host; the fixed "[realPlay]" tag is passed with the
            // device, plan and channel ids.
            mProvider.payFreeCloudPackage(host.getStrId(), host.getStrCaption(), planId, channel.getStrId(), "[realPlay]");
        }
    }
}
