/*
 * Preview tab page. It takes the playback screen from the shell, attaches it to the shell's
 * content frame and makes itself the screen's gesture delegate. The constructor builds the page's
 * own vertical stack: split picker, spinner, progress text and service cards. It also creates the
 * horizontal menu and the presenter. Until setParamView supplies the screen, methods that need it
 * do nothing or return defaults (1 pane, page 0, 1 page). Menu choices go to the presenter, which
 * reports back through the contract methods at the end. Screen gestures go out through mDelegate.
 */
package com.garsavia.realplay.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.commonwiget.captureview.ShowCapturePopupWindow;
import com.commonwiget.captureview.ShowRecordCapturePopupWindow;
import com.commonwiget.channelmanager.bean.ChannelBean;
import com.commonwiget.videoscreen.view.VideoScreen;
import com.commonwiget.videoscreen.view.VideoSufaceView;
import com.garsavia.R;
import com.garsavia.menu.hormenu.RPMNewHorMenu;
import com.garsavia.menu.vermenu.RPMNewVerMenu;
import com.garsavia.realplay.contract.RPMRealPlayTabContract;
import com.garsavia.realplay.presenter.RPMRealPlayTabPresenter;
import com.garsavia.realply.common.util.RPMLocalConfigUtil;
import com.mobile.basesdk.bean.CGIDefinition;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.business.realPlayModule.bean.PlayState;
import com.mobile.commonlibrary.business.realPlayModule.callback.RPMNewRealPlayViewDelegate;
import com.mobile.commonlibrary.common.utils.SavePlayStatusUtils;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tdalisdk.eventbus.DeviceIsEncryptMessage;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览 tab (CustomTabView 的第 0 页): 持有播放屏 (放在外壳的 rpm_item_rl_content 里) 和 RPMRealPlayTabPresenter,
 * 页面里是分屏选择和加载提示. 播放屏的手势经 ViewTransferDelegate 回到外壳, 再由 CustomTabView 分给正在播放的页面.
 */
public class RPMRealPlayTabView extends LinearLayout implements RPMRealPlayTabContract, RPMNewHorMenu.HorMenuDelegate,
        VipCardLayout.OnVipCardClickListener {
    /**
     * Split counts offered, in ascending order. The picker lists counts up to and including the
     * first one that reaches the channel count.
     */
    private static final int[] SPLITS = {1, 4, 9, 16};
    /** 云存储套餐页 (云存储模块) */
    public static final String PATH_CLOUD_PACKAGE = "/renvoro/buy/VSMSelectPackageActivity";
    /** 视频梯子开通页 */
    public static final String PATH_VIDEO_VIP = "/renvoro/videovip/VSMVideoVipActivity";
    private final RPMRealPlayTabPresenter presenter;
    private final LinearLayout llSplit;
    private final ProgressBar progressBar;
    private final TextView tvProgress;
    private final RPMNewHorMenu horMenu;
    private final VipCardLayout vipCardLayout;
    /**
     * Supplied by the shell in setParamView and null until then; most methods check for null
     * before using it.
     */
    private VideoScreen videoScreen;
    /**
     * Shell callbacks. When null, gesture forwarding, vertical menu updates and getPlayingWhat are
     * skipped or return defaults.
     */
    private CustomTabView.ViewTransferDelegate mDelegate;
    private Host host;
    private Channel channel;
    private String deviceId;
    /**
     * screenStyle is the requested window style and curScreenStyle is the style last applied. They
     * differ while an up/down layout change is pending, which isNeedResetUpDownHeight reports.
     */
    private int screenStyle;
    private int curScreenStyle;
    private boolean isSupportStreamChild;
    private boolean isNeedReset;
    /**
     * Talk state. setTalkBtnEnable can only clear it, and only setTalkBtnState sets it.
     */
    private boolean isTalking;
    private ShowRecordCapturePopupWindow recordPopup;
    /**
     * Non-null only while the split picker floats in a popup over the landscape menu.
     * dismissSplitView uses it to know that llSplit must be put back into this layout.
     */
    private PopupWindow splitPopup;

    /**
     * Children are added in this order: split picker, spinner, progress text, scrollable service
     * cards. horMenu is created here but never added to this layout; the shell gets it through
     * getRpmRealplyHromenu.
     */
    public RPMRealPlayTabView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        llSplit = new LinearLayout(context);
        // The picker's visibility is the toggle state that vm_onClickSplitBtn checks.
        llSplit.setVisibility(GONE);
        addView(llSplit);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar);
        tvProgress = new TextView(context);
        tvProgress.setGravity(Gravity.CENTER);
        addView(tvProgress);
        HorizontalScrollView cards = new HorizontalScrollView(context);
        vipCardLayout = new VipCardLayout(context);
        vipCardLayout.setOnVipCardClickListener(this);
        cards.addView(vipCardLayout);
        addView(cards);
        horMenu = new RPMNewHorMenu(context);
        horMenu.setDelegate(this);
        presenter = new RPMRealPlayTabPresenter(this);
    }

    public RPMRealPlayTabPresenter getPresenter() {
        return presenter;
    }

    // ---------------------------------------------- 外壳与 CustomTabView 的调用 ----------------------------------------------

    public void setParamView(CustomTabView.ViewTransferDelegate delegate) {
        // Stored even when null, which turns off gesture forwarding and vertical menu updates.
        mDelegate = delegate;
        if (delegate == null) {
            return;
        }
        videoScreen = delegate.getRpmRealplyScreen();
        FrameLayout content = delegate.getRpmItemRlContent();
        // The screen is attached only if it has no parent yet, so repeated calls do not add it
        // twice. If it already sits in some other parent, it is left there.
        if (videoScreen != null && content != null && videoScreen.getParent() == null) {
            content.addView(videoScreen, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (videoScreen != null) {
            // recover2ThisPage sets this delegate again, so this tab receives the screen's
            // gestures after returning.
            videoScreen.setDelegate(screenDelegate);
        }
    }

    public void setParamData(String deviceId, String devName, GroupInfo groupInfo) {
        this.deviceId = deviceId;
        // A null group clears the presenter's group id. devName is not used.
        presenter.setGroupId(groupInfo == null ? null : groupInfo.getGroup_id());
    }

    public void initWithGroupId(GroupInfo groupInfo) {
        // Unlike setParamData, this throws NullPointerException if groupInfo is null.
        presenter.setGroupId(groupInfo.getGroup_id());
    }

    public void initViewData(Host host, Channel channel) {
        this.host = host;
        this.channel = channel;
        // deviceId follows the host when one is given; a null host keeps the previous id.
        if (host != null) {
            deviceId = host.getStrId();
        }
        // The cards first load with the channel given here; loadData reloads them for the selected
        // window's channel.
        vipCardLayout.loadData(host, channel);
    }

    public void initWithDeviceId(String deviceId) {
        this.deviceId = deviceId;
        // The presenter is pointed at the device and initialised first. setSplitBtnVisible then
        // reads whatever channel list the presenter holds after these calls.
        presenter.initWithDeviceId(deviceId);
        presenter.init(deviceId);
        setSplitBtnVisible();
    }

    /** 设备还没有预览状态时, 按通道数定分屏 (多通道 4 分屏) */
    public void setLastScreenNum(String hostId) {
        // Saved state that already exists is kept. Without a host the channel count is unknown, so
        // nothing is saved.
        if (presenter.getLastPlayState(hostId) != null || host == null) {
            return;
        }
        // Example: a host with 3 channels saves 4 panes, and a host with 1 channel saves 1.
        SavePlayStatusUtils.saveLastPlayStatusInfo(getContext(), new PlayState(hostId, host.getChannels().size() > 1 ? 4 : 1));
    }

    /** 服务卡片按选中的通道刷新, 并查该通道有没有免费云存储 */
    public void loadData() {
        // Uses the selected window's channel, or the channel from initViewData if no window has
        // one.
        Channel current = getCurrentChannel();
        if (host == null || current == null) {
            return;
        }
        vipCardLayout.loadData(host, current);
        // The presenter checks this channel number for a free cloud package; the answer comes back
        // through updateFreeCloudState.
        presenter.getCloudPackageList(host, current.getiNum());
    }

    /** @param isRefresh true 接着用离开时留下的播放器, false 重新播放保存的组 */
    public void startRealPlay(boolean isRefresh) {
        presenter.startRealPlay(isRefresh);
    }

    /** 从别的页面切回来, 用交过来的播放器接着播 */
    public void startRealPlay() {
        presenter.startRealPlay(false);
    }

    public void stopRealPlay() {
        presenter.stopAllRealPlay();
    }

    public void stopNewRealPlay(boolean destroyPlay) {
        presenter.stopNewRealPlay(destroyPlay);
    }

    public void setTDPlayers(List<TDPlayer> players) {
        presenter.setPlayers(players);
    }

    public List<TDPlayer> getPlayers() {
        // Returns a new list, so callers can add or remove entries without changing the
        // presenter's list.
        return new ArrayList<>(presenter.getPlayers());
    }

    public void leave2OtherPage() {
        // Collapses the split picker (including its popup) and closes the record popup before
        // another page takes over.
        dismissSplitView();
        closeAllPopView();
    }

    public void recover2ThisPage() {
        if (videoScreen != null) {
            // Takes the screen's gestures back for this tab.
            videoScreen.setDelegate(screenDelegate);
        }
    }

    public void saveRelayStatus() {
        // Players are stored first. The saved state then records the screen's current page index
        // and pane count.
        presenter.storePlayers();
        if (videoScreen != null) {
            presenter.saveLastPlayState(videoScreen.getCurrentIndex(), videoScreen.getScreenNum());
        }
    }

    public boolean isRealPlay() {
        // Returns true at the first player that reports playing, and false for an empty list.
        for (TDPlayer player : presenter.getPlayers()) {
            if (player.getPlayStatus()) {
                return true;
            }
        }
        return false;
    }

    public void destroyNotPlayingRealPlayPlayer() {
        presenter.destroyNotPlayingRealPlayPlayer();
    }

    public void destroyAllRealPlayPlayer() {
        presenter.destroyAllRealPlayPlayer();
    }

    /** 播放屏不是保存的分屏 (回放时改成了单屏) 时, 离开前要按保存的状态复原 */
    public boolean isNeedResetRealPlayScreen() {
        PlayState state = presenter.getLastPlayState(deviceId);
        // Example: saved group count 4 while the screen shows 1 pane gives true. It is false when
        // nothing is saved or no screen is attached.
        return state != null && videoScreen != null && state.getGroupCount() != videoScreen.getScreenNum();
    }

    public void resetRealPlayScreen() {
        presenter.setScreenState();
    }

    public boolean isNeedReset() {
        return isNeedReset;
    }

    public void setNeedReset(boolean needReset) {
        isNeedReset = needReset;
    }

    public void setSupportStreamChild(boolean support) {
        isSupportStreamChild = support;
    }

    public boolean isSupportStreamChild() {
        return isSupportStreamChild;
    }

    public RPMNewHorMenu getRpmRealplyHromenu() {
        return horMenu;
    }

    public VideoScreen getRpmRealplyScreen() {
        return videoScreen;
    }

    public List<ChannelBean> getChannelBeanList() {
        return presenter.getChannelBeans();
    }

    public void setNoScroll(boolean noScroll) {
        if (videoScreen != null) {
            videoScreen.setNoScroll(noScroll, false);
        }
    }

    public void changeToOneScreenStyle() {
        // Goes through setScreenNum, so the vertical menu's split number also updates.
        setScreenNum(1);
    }

    public void onClickFullScreenBtn(boolean isHor) {
        // Only the split picker is closed; isHor is not used.
        dismissSplitView();
    }

    /** 选中窗口的声音开/关 */
    public void onClickSoundBtn() {
        // The window's player is looked up by the selected surface. A null surface or an unplayed
        // window gives no player.
        TDPlayer player = presenter.getPlayerWithSufaceView(getCurSelectedImageView());
        // Sound ends up open only if the player exists, is playing and currently has sound off.
        // Every other case, including a press while sound is on, resolves to closed.
        boolean open = player != null && player.getPlayStatus() && !player.isSoundOpen();
        if (player != null) {
            if (open) {
                player.openSound();
            } else {
                player.closeSound();
            }
        }
        // Stored even when there is no player, so the presenter's sound preference becomes false
        // in that case.
        presenter.setOpenSound(open);
        RPMNewVerMenu menu = getVerMenu();
        if (menu != null) {
            menu.setSoundBtnState(open);
        }
    }

    /** 分屏按钮: 显示/收起分屏选择, 只列出通道数用得上的分屏 */
    public void vm_onClickSplitBtn(int panesSize) {
        // A second press hides the picker.
        if (llSplit.getVisibility() == VISIBLE) {
            dismissSplitView();
            return;
        }
        // Rebuilt on every open, so it reflects the current channel count and highlights the
        // current pane count.
        llSplit.removeAllViews();
        int channels = presenter.getChannelBeans().size();
        // Example with 5 channels: 1 is always listed, 4 because 1 < 5, 9 because 4 < 5, then the
        // loop stops because 9 is not below 5. With 0 or 1 channel, only 1 is listed.
        for (int i = 0; i < SPLITS.length && (i == 0 || SPLITS[i - 1] < channels); i++) {
            final int num = SPLITS[i];
            TextView tv = new TextView(getContext());
            tv.setText(String.valueOf(num));
            tv.setPadding(32, 16, 32, 16);
            // The current pane count is drawn in blue and the others in dark gray.
            tv.setTextColor(num == panesSize ? Color.rgb(42, 123, 245) : Color.DKGRAY);
            // num is a fresh final local each pass, so each listener keeps its own count.
            tv.setOnClickListener(v -> sv_onClickSplitBtn(num));
            llSplit.addView(tv);
        }
        llSplit.setVisibility(VISIBLE);
    }

    public void sv_onClickSplitBtn(int num) {
        // The picker closes before the presenter rearranges the screen.
        dismissSplitView();
        presenter.onClickSplitBtn(num);
    }

    public void dismissSplitView() {
        // Hiding it covers the portrait case, where no popup exists.
        llSplit.setVisibility(GONE);
        if (splitPopup != null) {
            splitPopup.dismiss();
            splitPopup = null;
            // hm_onClickSplitBtn removed llSplit to host it in the popup, so it goes back to index
            // 0, the top slot where the constructor placed it.
            addView(llSplit, 0);
        }
    }

    public void setSplitBtnVisible() {
        // Splitting is enabled only with more than one channel, and both menus get the same state.
        boolean enable = presenter.getChannelBeans().size() > 1;
        RPMNewVerMenu menu = getVerMenu();
        if (menu != null) {
            menu.setSplitBtnBtnEnable(enable);
        }
        horMenu.setSplitBtnBtnEnable(enable);
    }

    public Channel getCurrentChannel() {
        Channel current = presenter.getCurrentSelectScreenChannel();
        // Falls back to the channel from initViewData when no window has one.
        return current == null ? channel : current;
    }

    public TDPlayer getCurrentPlayer(String deviceId, int channelNo) {
        return presenter.getPlayerWithHostIdAndChannelNo(deviceId, channelNo);
    }

    public boolean getCurPlayStatus(String deviceId) {
        for (TDPlayer player : presenter.getPlayers()) {
            // True if any player whose device id equals the given id is playing.
            if (player.getDeviceId().equals(deviceId) && player.getPlayStatus()) {
                return true;
            }
        }
        return false;
    }

    public int getCurrentStream() {
        TDPlayer player = presenter.getPlayerWithSufaceView(getCurSelectedImageView());
        // With no player on the selected window, the presenter picks the stream type for the
        // current pane count.
        return player != null ? player.getStreamType() : presenter.getStreamType(getScreenCount());
    }

    public int getCurrentBufferFrameCount() {
        return presenter.getCurrentBufferFrameCount();
    }

    /** 设备没有子码流清晰度列表 */
    public List<CGIDefinition.DefinitionPara> getDefinitionParaList() {
        return null;
    }

    public CGIDefinition.DefinitionPara getCurrentDefinitionPara() {
        Channel current = getCurrentChannel();
        // Null when no channel is known. Otherwise it is the locally stored definition for that
        // host id and channel number.
        return current == null ? null : RPMLocalConfigUtil.getCurrentSelectDefinitionPara(current.getHostId(), current.getiNum(), null);
    }

    /** 输入的密码交给选中窗口的播放器, 再播一次 */
    public void videoDecrypt(String pass) {
        // The key goes to the selected window's player, the running stream is stopped and the
        // window is restarted from its channel. With no player, nothing happens.
        VideoSufaceView surface = getCurSelectedImageView();
        TDPlayer player = presenter.getPlayerWithSufaceView(surface);
        if (player != null) {
            player.setVideoKey(pass);
            player.stopRealPlay();
            retryStartPlay(surface);
        }
    }

    public void retryStartPlay(VideoSufaceView surface) {
        // Nothing is retried if the surface has no channel. The retry uses the presenter's stream
        // type for the current pane count.
        Channel current = presenter.getCurSelectedChannel(surface);
        if (current != null) {
            presenter.startPlayWithHostIdAndChannelNo(current, current.getHostId(), current.getiNum(), surface,
                    presenter.getStreamType(getScreenCount()), false);
        }
    }

    /** 设备关机: 停止播放, 窗口显示已关机, 等设备开机 */
    public void shutDownSuccess(String hostId) {
        // All players stop first. Then only windows on the current page that have a channel get
        // the shut-down text with status 0. Watching for the device to come back starts last.
        presenter.stopAllRealPlay();
        if (videoScreen != null) {
            for (VideoSufaceView surface : videoScreen.getSurfacesWithIndex(videoScreen.getCurrentIndex())) {
                if (presenter.getCurSelectedChannel(surface) != null) {
                    surface.setPlayStatus(0, getContext().getString(R.string.rpm_device_has_shut_down));
                }
            }
        }
        presenter.watchShutDown();
    }

    public void removeShutDownMsg() {
        presenter.removeShutDownMsg();
    }

    public void deviceWakeupReGetAbility(String hostId) {
        // Re-runs presenter init for the host to reload its data.
        presenter.init(hostId);
    }

    public void reLoadEditableBean(String hostId) {
        // Same as deviceWakeupReGetAbility: it re-runs presenter init for the host.
        presenter.init(hostId);
    }

    public void registDevStatusBroadcast() {
        presenter.initBroadcastReceiver();
    }

    public void unregisterReceiver() {
        presenter.unregisterReceiver();
    }

    public void unregisterDevicceReceiver() {
        presenter.unregisterDevicceReceiver();
    }

    public void onDeviceEncrypt(DeviceIsEncryptMessage message) {
        presenter.onDeviceEncrypt(message);
    }

    public void onDetach() {
        // Stops the presenter's timer and drops any pending shutdown message when the view is
        // detached.
        presenter.stopTimer();
        presenter.removeShutDownMsg();
    }

    public void hideAllPopView() {
        // Same steps as leave2OtherPage.
        dismissSplitView();
        closeAllPopView();
    }

    public void st_onClickCloseStreamType() {
        // Only forwards to the shell, which updates the stream type button.
        if (mDelegate != null) {
            mDelegate.updateStreamTypeBtnState();
        }
    }

    /**
     * The argument is not used.
     */
    public void setRPMRealPlayViewDelegate(RPMNewRealPlayViewDelegate delegate) {
    }

    /** 音量键调节媒体音量 */
    public void setStreamVolume() {
        // Only an Activity can set the volume control stream; other contexts leave the volume keys
        // as they are.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    public void checkAndFormUpDownToSmallWindow() {
        // Runs only if the presenter supports small-screen up/down and the applied style is 2. It
        // reapplies the style with the current pane count.
        if (presenter.isSupportSmallScreenUpDown() && curScreenStyle == 2) {
            changeScreenWindowStyle(getScreenCount());
        }
    }

    public void checkAndFormSmallWindowToUpDown(int screenCount, boolean touchScreen) {
        // Switches to style 2 only for exactly 2 panes. touchScreen is not used.
        if (presenter.isSupportSmallScreenUpDown() && screenCount == 2) {
            setScreenStyle(2);
            changeScreenWindowStyle(screenCount);
        }
    }

    /** 抓拍的闪一下 */
    public void catchEffectOnView(int width) {
        if (videoScreen != null) {
            // Drops to 30% opacity, then fades back to full over 300 ms. width is not used.
            videoScreen.setAlpha(0.3f);
            videoScreen.animate().alpha(1f).setDuration(300).start();
        }
    }

    /** 抓图的缩略图显示在预览上 (相册页不在本应用中, 点击即关闭) */
    public void showCatchPictureView(String filePath, String date, String time, String cName) {
        // Arguments go in the popup's order: path, channel name, date, time.
        new ShowCapturePopupWindow(getContext(), null).showCatchPictureView(this, filePath, cName, date, time);
    }

    /** 录像文件显示在预览上 */
    public void showRecordPictureView(String cName, RecodeFile recodeFile) {
        // Any earlier record popup is closed first, so only one is open at a time.
        dismissRecordPictureView();
        recordPopup = new ShowRecordCapturePopupWindow(getContext(), null);
        recordPopup.showRecordPictureView(this, cName, recodeFile);
    }

    public void dismissRecordPictureView() {
        if (recordPopup != null) {
            recordPopup.dismiss();
            recordPopup = null;
        }
    }

    public void hideProgressBar() {
        progressBar.setVisibility(GONE);
        // The text is cleared as well, because tvProgress stays visible after the spinner hides.
        tvProgress.setText("");
    }

    public void setProgressContent(String content) {
        // Shows the spinner together with the text; hideProgressBar reverses both.
        progressBar.setVisibility(VISIBLE);
        tvProgress.setText(content);
    }

    public void showRealPlayBottomView() {
        setVisibility(VISIBLE);
    }

    /** 选中窗口有云台权限时检查云台能力 */
    public void getPTZAutoOpenAbility() {
        if (presenter.getVideoPTZAuthority()) {
            presenter.reCheckIpcPTZAbility();
        }
    }

    // ---------------------------------------------- 播放屏手势: 经外壳交给正在播放的页面 ----------------------------------------------
    private final VideoScreen.VideoScreenDelegate screenDelegate = new VideoScreen.VideoScreenDelegate() {
        // Each callback below forwards to the shell and is skipped when mDelegate is null. Only
        // videoDecrypt does work here: it asks for the key first.
        @Override
        public void singleClickCenterScreen() {
            if (mDelegate != null) {
                mDelegate.singleClickCenterScreen();
            }
        }

        @Override
        public void screenDidSlip(int page, List<VideoSufaceView> newOnes, List<VideoSufaceView> oldOnes) {
            if (mDelegate != null) {
                mDelegate.screenDidSlip(page, newOnes, oldOnes);
            }
        }

        @Override
        public void selectedPanlChanged(VideoSufaceView oldOne, VideoSufaceView currentOne) {
            if (mDelegate != null) {
                mDelegate.selectedPanlChanged(oldOne, currentOne);
            }
        }

        @Override
        public void retryStartPlay(VideoSufaceView surface) {
            if (mDelegate != null) {
                mDelegate.retryStartPlay(surface);
            }
        }

        /** 加密的窗口: 输入密码, 交给正在播放的页面解密 */
        @Override
        public void videoDecrypt(VideoSufaceView surface) {
            // The surface argument is not used. Pressing OK passes the typed text, possibly empty,
            // to mDelegate.videoDecrypt, and Cancel does nothing.
            EditText etKey = new EditText(getContext());
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.rpm_input_video_key)
                    .setView(etKey)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        if (mDelegate != null) {
                            mDelegate.videoDecrypt(etKey.getText().toString());
                        }
                    })
                    .show();
        }
    };

    /** 预览的翻页: 播放新的一页 (旧页的播放器随之停掉) */
    public void screenDidSlip(int page, List<VideoSufaceView> views, List<VideoSufaceView> oldViews) {
        // Backgrounds and channel names for the screen's current page are refreshed first, then
        // that page starts playing at the stream type for the pane count. The page and list
        // arguments are not used.
        presenter.setPlaysSurfaceBgAndChannelName(false, getCurOration(), getScreenCount());
        presenter.startPlayChannelsWithGroupIndex(getCurOration(), getScreenCount(), presenter.getStreamType(getScreenCount()));
    }

    public void screenDidSelected(int splitCount, List<VideoSufaceView> views, List<VideoSufaceView> otherViews) {
        // Selects the first window of the given set; an empty list is ignored.
        if (videoScreen != null && !views.isEmpty()) {
            videoScreen.setCurSurfaceView(views.get(0));
        }
    }

    /** 选中窗口换了: 菜单跟上该窗口的播放器 */
    public void selectedPanlChanged(VideoSufaceView scalablePanlView, VideoSufaceView realPlayPanl) {
        // The menus follow the new window. Sound shows on only if its player has sound open. The
        // stream button is enabled only after the first frame. The stream state is set only when a
        // player exists.
        TDPlayer player = presenter.getPlayerWithSufaceView(realPlayPanl);
        RPMNewVerMenu menu = getVerMenu();
        if (menu != null) {
            menu.setSoundBtnState(player != null && player.isSoundOpen());
        }
        setStreamTypeBtnEnable(player != null && player.isHasFirstFrame());
        if (player != null) {
            setStreamTypeBtnState(player.getStreamType(), player.getBufferedFrameCount());
        }
        Channel current = presenter.getCurSelectedChannel(realPlayPanl);
        // The presenter updates the window style and block state even for a null channel. Card
        // refresh and the cloud lookup need both a channel and a host.
        presenter.changeWindowStyleAndVideoBlockState(current);
        if (current != null && host != null) {
            vipCardLayout.onChannelChange(current);
            presenter.getCloudPackageList(host, current.getiNum());
        }
    }

    @Override
    public void onCloudStorageClick() {
        Channel current = getCurrentChannel();
        // Sends the tab's deviceId, and a null channel id when no channel is known.
        ARouter.getInstance().build(PATH_CLOUD_PACKAGE).withString("hostId", deviceId)
                .withString("channelId", current == null ? null : current.getStrId()).navigation(getContext());
    }

    @Override
    public void onFreeCloudStorageClick() {
        presenter.payFreePackage();
    }

    @Override
    public void onSimCardClick() {
    }

    @Override
    public void onVideoVipClick() {
        ARouter.getInstance().build(PATH_VIDEO_VIP).navigation(getContext());
    }

    @Override
    public void hm_onClickSoundBtn() {
        onClickSoundBtn();
    }

    @Override
    public void hm_onClickSplitBtn() {
        // Builds or toggles the picker with the current pane count. If that left it shown, the
        // picker moves into a popup.
        vm_onClickSplitBtn(getScreenCount());
        // 横屏时本页不显示, 分屏选择浮在横屏菜单上
        if (llSplit.getVisibility() == VISIBLE) {
            // llSplit must leave this layout before it can be the popup's content view.
            removeView(llSplit);
            splitPopup = new PopupWindow(llSplit, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            splitPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // measure(0, 0) passes UNSPECIFIED on both axes, so the popup uses the picker's
            // natural height.
            llSplit.measure(0, 0);
            // The negative y offset lifts the popup so its bottom meets the menu's top. Example:
            // menu 120 px and picker 80 px give an offset of -200 from the menu bottom, so the
            // popup spans the 80 px just above the menu.
            splitPopup.showAsDropDown(horMenu, 0, -horMenu.getHeight() - llSplit.getMeasuredHeight());
        }
    }

    private RPMNewVerMenu getVerMenu() {
        // Null when no shell is attached, and every caller checks for that.
        return mDelegate == null ? null : mDelegate.getRpmNewVerMenu();
    }

    // ---------------------------------------------- presenter 的视图接口 ----------------------------------------------

    @Override
    public VideoSufaceView getCurSelectedSurfaceView() {
        // Same as getCurSelectedImageView.
        return getCurSelectedImageView();
    }

    @Override
    public TDPlayer getPlayerFromParent(Channel channel) {
        // Looks the player up by the channel's host id and channel number; a null channel throws.
        return presenter.getPlayerWithHostIdAndChannelNo(channel.getHostId(), channel.getiNum());
    }

    @Override
    public void updateFreeCloudState(boolean isFree) {
        vipCardLayout.updateFreeCloudStorage(isFree);
    }

    @Override
    public List<VideoSufaceView> getImageViewsWithIndex(int index) {
        // Returns an empty list without a screen, so callers can always iterate.
        return videoScreen == null ? new ArrayList<>() : videoScreen.getSurfacesWithIndex(index);
    }

    @Override
    public void setPlayStatusWithImageView(VideoSufaceView surface, int status, String text) {
        if (videoScreen != null) {
            // Status drawing goes through the screen; nothing happens without one.
            videoScreen.setPlayStatus(surface, status, text);
        }
    }

    @Override
    public void setVideoVipSignVisible(VideoSufaceView surface, boolean visible) {
        if (surface != null) {
            surface.setVipSignVisible(visible);
        }
    }

    @Override
    public void setStreamTypeBtnEnable(boolean enable) {
        RPMNewVerMenu menu = getVerMenu();
        if (menu != null) {
            menu.setStreamTypeBtnEnable(enable);
        }
    }

    @Override
    public void setVideoPlaySurfaceBg(VideoSufaceView surface, Bitmap bitmap) {
        // A null surface is ignored. A null bitmap gives plain black.
        if (surface == null) {
            return;
        }
        if (bitmap == null) {
            surface.setBackgroundColor(Color.BLACK);
        } else {
            surface.setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }

    @Override
    public VideoSufaceView getCurSelectedImageView() {
        // Null without a screen; callers that look up players must handle that.
        return videoScreen == null ? null : videoScreen.getCurSurfaceView();
    }

    @Override
    public VideoSufaceView getCurrentSufaceView() {
        return getCurSelectedImageView();
    }

    @Override
    public int getScreenCount() {
        // 1 pane without a screen.
        return videoScreen == null ? 1 : videoScreen.getScreenNum();
    }

    @Override
    public int getCurScreenStyle() {
        return curScreenStyle;
    }

    @Override
    public int getScreenStyle() {
        return screenStyle;
    }

    @Override
    public void setScreenStyle(int screenStyle) {
        this.screenStyle = screenStyle;
    }

    @Override
    public void changeScreenWindowStyle(int num) {
        // Marks the requested style as applied and relays out the screen; num is not used.
        curScreenStyle = screenStyle;
        refreshSmallWindow();
    }

    @Override
    public void refreshSmallWindow() {
        if (videoScreen != null) {
            videoScreen.requestLayout();
        }
    }

    @Override
    public void setStreamTypeBtnState(int streamType, int bufferFrameCount) {
        RPMNewVerMenu menu = getVerMenu();
        if (menu != null) {
            menu.setStreamTypeBtnState(streamType, bufferFrameCount, getCurrentDefinitionPara());
        }
    }

    @Override
    public int getPage() {
        // 1 page without a screen.
        return videoScreen == null ? 1 : videoScreen.getPageCount();
    }

    @Override
    public boolean isOnClickMore() {
        return false;
    }

    @Override
    public boolean isNeedResetUpDownHeight() {
        // True while a requested style has not yet been applied by changeScreenWindowStyle or
        // setScreenNum.
        return curScreenStyle != screenStyle;
    }

    /** 按分屏数重排窗口, 通道数决定页数 */
    @Override
    public void setScreenNum(int num) {
        if (videoScreen == null) {
            return;
        }
        // The second argument is the channel count, floored at 1, so an empty channel list still
        // gets one page.
        videoScreen.initScreen(num, Math.max(1, presenter.getChannelBeans().size()));
        // Applying a split also makes the requested style current, which clears
        // isNeedResetUpDownHeight.
        curScreenStyle = screenStyle;
        RPMNewVerMenu menu = getVerMenu();
        if (menu != null) {
            menu.setSplitNum(num);
        }
    }

    /** 记下多分屏数, 下次从单屏切多屏时用 */
    @Override
    public void setLastScreenCount() {
        // Only existing saved state is updated; without it nothing is saved.
        PlayState state = presenter.getLastPlayState(deviceId);
        if (state != null) {
            state.setLastMoreCount(getScreenCount());
            SavePlayStatusUtils.saveLastPlayStatusInfo(getContext(), state);
        }
    }

    @Override
    public int getCurOration() {
        // Page index, 0 without a screen.
        return videoScreen == null ? 0 : videoScreen.getCurrentIndex();
    }

    @Override
    public void scrollVideoScreenToIndex(int index, boolean notify) {
        if (videoScreen != null) {
            videoScreen.scrollToIndex(index, notify);
        }
    }

    @Override
    public boolean isPlayFishEey() {
        return presenter.isFishEyeEnable();
    }

    @Override
    public boolean isAppSupportFishEyeMode() {
        return true;
    }

    @Override
    public void setRecordBtnState(boolean isRecording) {
    }

    @Override
    public void setMenuBtnEnable(boolean enable, boolean soundEnable) {
        RPMNewVerMenu menu = getVerMenu();
        if (menu != null) {
            // Sound and stream buttons are enabled separately; only the vertical menu is touched.
            menu.setSoundBtnEnable(soundEnable);
            menu.setStreamTypeBtnEnable(enable);
        }
    }

    @Override
    public void setTalkBtnEnable(boolean enable) {
        // Disabling clears the talk flag; enabling leaves it as it was.
        isTalking = isTalking && enable;
    }

    @Override
    public void setTalkBtnState(boolean isTalking) {
        this.isTalking = isTalking;
    }

    @Override
    public void closeZoom() {
        if (videoScreen != null) {
            videoScreen.closeZoom();
        }
    }

    @Override
    public void closeAllPopView() {
        // Only the record popup closes here; the split picker is handled by dismissSplitView.
        dismissRecordPictureView();
    }

    @Override
    public void setCodeRate(VideoSufaceView surface, int codeRate) {
        if (surface != null) {
            surface.setCodeRate(codeRate);
        }
    }

    @Override
    public void setRecordState(VideoSufaceView surface, boolean isRecording) {
        if (videoScreen != null) {
            videoScreen.setRecordState(surface, isRecording);
        }
    }

    @Override
    public void dismissSwitchSDView(VideoSufaceView surface) {
    }

    @Override
    public int getPlayingWhat() {
        // 0 without a shell.
        return mDelegate == null ? 0 : mDelegate.getRlayingWhat();
    }

    @Override
    public void setDeviceisShare(boolean isShare) {
    }

    @Override
    public void setAdminDevice(boolean isAdmin) {
    }

    @Override
    public void close3DView() {
        presenter.hideDevicePosition();
    }

    @Override
    public void st_onClickStreamTypeBtn(int streamType, int bufferFrameCount, CGIDefinition.DefinitionPara para) {
        // The stream change applies to the selected window, which is null without a screen.
        presenter.setStreamType(getCurSelectedImageView(), streamType, bufferFrameCount, para);
    }
}
