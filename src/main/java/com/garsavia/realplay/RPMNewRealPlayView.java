/*
 * Hosts a video player screen that shows live, playback or alarm video, with a portrait top menu,
 * a portrait bottom menu and a landscape menu container. Most calls are forwarded to CustomTabView
 * or to its real-play tab view, and each forward is skipped while that view is absent. initView
 * registers with EventBus, inflates the layout, creates the presenter, and then wires the screen,
 * the portrait menus and the tab view, in that order. Orientation changes and the full-screen flag
 * decide which menus a tap toggles. The delegate supplies the Activity for finishing, results and
 * screen direction. onDestroy, which onDetach also reaches, cancels the menu auto-hide timer and
 * unregisters from EventBus.
 */
package com.garsavia.realplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.commonwiget.videoscreen.view.VideoScreen;
import com.commonwiget.videoscreen.view.VideoSufaceView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.mobile.basesdk.bean.CGIDefinition;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.business.deviceConfigModule.provider.CheckUpdateProvider;
import com.mobile.commonlibrary.business.realPlayModule.callback.RPMNewRealPlayViewDelegate;
import com.mobile.commonlibrary.business.realPlayModule.provider.RealPlayProvider;
import com.mobile.commonlibrary.common.eventbus.CLRefreshDeviceShareStatus;
import com.mobile.commonlibrary.common.eventbus.CLStopPlayMessage;
import com.mobile.commonlibrary.common.mvp.dialog.LoadingDialog;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tdalisdk.eventbus.DeviceIsEncryptMessage;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.garsavia.R;
import com.garsavia.menu.hormenu.RPMNewHorMenu;
import com.garsavia.menu.vermenu.RPMNewVerMenu;
import com.garsavia.menu.vermenu.RPMNewVerMenuDelegate;
import com.garsavia.realplay.contract.RPMNewRealPlayViewContract;
import com.garsavia.realplay.presenter.RPMNewRealPlayPresenter;
import com.garsavia.realplay.view.CustomTabView;
import com.garsavia.realplay.view.RPMRealPlayTabView;
import com.garsavia.realplay.view.menu.RPMNewStreamTypeView;
import com.garsavia.realplay.view.menu.RPMNewTopMenu;
import com.garsavia.realplay.view.menu.VideoController;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.bclstring.StringTextView;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view side of the presenter contract, as the bottom menu's click delegate (the vm_
 * callbacks) and as the tab view's transfer delegate, so screen, menu and tab events all pass
 * through this one object.
 */
public class RPMNewRealPlayView extends LinearLayout implements RPMNewRealPlayViewContract, RPMNewVerMenuDelegate,
        CustomTabView.ViewTransferDelegate
{

    //view
    private VideoScreen rpmRealplyScreen;
    /**
     * Taken from the layout in initScreen and exposed through both getRpmItemRlContent and
     * getItemContent.
     */
    private FrameLayout rpmItemRlContent;
    private StringTextView tvSeekPlayTime;//中间拖动条 时分显示
    private FrameLayout flHorMenuLayout;
    private StringTextView tvHorSeekPlayTime;//横屏拖动条中间Menu
    /**
     * Every landscape-menu request to customTabView receives this container: adding, toggling, the
     * playback timeline, the alarm list and leaving full screen.
     */
    private VideoController flHorMenuContainer;
    /**
     * Its content is replaced by initMiddleSeekBar; isAlarmSeekBarShow and
     * setAlarmSeekBarVisibility show or hide it.
     */
    private FrameLayout flAlarmSeekBarMenu; //报警视频SeekBar
    private ImageView rpmRealplyBg;
    private ImageView ivBack;
    private RPMNewStreamTypeView mRpmStreamTypeView;

    //rootView
    private ConstraintLayout clPlayRoot;
    /**
     * Set true by the landscape branch of onConfigurationChanged and by vm_onClickFullScreenBtn,
     * and false by the portrait branch and realPlayHorBack. It decides whether a centre tap
     * toggles the portrait or the landscape menus, and onClickTopBack does nothing while it is
     * true.
     */
    private boolean isFullScreen = false;

    private CustomTabView customTabView;
    public RPMNewRealPlayPresenter presenter;
    //menu
    RPMNewTopMenu rpmTopMenu;
    private RPMNewVerMenu rpmBottomMenu;
    private boolean isNeedRefreshDeviceList;
    /**
     * Used only as a fallback when no real-play tab view exists; setNeedReset keeps it in step
     * with the tab view's own flag.
     */
    private boolean isNeedReset = false;


    /**
     * Set by setDeviceId, initWithDeviceId and initCustomTabViewData. It is read for the top
     * menu's host lookup, the share and setting clicks, and the "hostId" result extra.
     */
    private String deviceId;
    private String groupId;
    /**
     * When non-null, initWindowTopMenu hides the share button; initWithGroupId sets it together
     * with groupId.
     */
    private GroupInfo groupInfo;

    private boolean isShowAlarmSeekBar;

    /**
     * Supplies the current Activity and performs finishing, portrait switching and progress
     * display. Several methods return early while it is null, but vm_onClickFullScreenBtn and the
     * portrait branch of onConfigurationChanged dereference it directly, so it must be set before
     * those run.
     */
    private RPMNewRealPlayViewDelegate rpmRealPlayViewDelegate;

    /**
     * In lite mode, saveRelayStatus stops real play before it records the playing state.
     */
    private boolean isLiteMode = false;
    /**
     * Only forwarded to customTabView.initWithDeviceId, so setisPlaying must run before
     * initWithDeviceId for the value to take effect.
     */
    private boolean isPlaying;
    /**
     * A cached copy. The getter refreshes it from the real-play tab view, and
     * vm_onClickStreamTypeBtn overwrites it with whether real play is the active mode.
     */
    private boolean isSupportStreamChild;
    /**
     * Set only by initCustomTabViewData; jumpToDevSetting, jumpShareSuccess and initWindowTopMenu
     * use local host variables of their own.
     */
    Host host;
    /**
     * At most one timer is pending at a time: setVerTopAndBottomMenuVisible disposes the old one
     * before it schedules a new one, and onDestroy disposes whatever remains.
     */
    private Disposable bottomMenuSubscribe;//5秒后不显示底部menu的任务

    /**
     * Kept because initView runs inside the constructor and needs the context for inflation, the
     * presenter, ARouter navigation and popups.
     */
    private Context mContext;

    public RPMNewRealPlayView(Context context)
    {
        super(context);
        this.mContext = context;
        // mContext must be assigned before initView, because inflation and presenter creation read
        // it.
        initView();
    }

    public RPMNewRealPlayView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.mContext = context;
        // Same order as the one-argument constructor: store the context, then build the view.
        initView();
    }

    public RPMNewRealPlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Same order as the other constructors, with the style attribute passed to the superclass.
        initView();
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    /**
     * Stores the flag locally and also pushes it to the real-play tab view when that view exists,
     * so the two stay aligned.
     */
    public void setSupportStreamChild(boolean mSupportStreamChild)
    {
        this.isSupportStreamChild = mSupportStreamChild;
        if(customTabView != null && customTabView.getRealPlayView() != null){
            customTabView.getRealPlayView().setSupportStreamChild(mSupportStreamChild);
        }
    }

    /**
     * When the tab view exists, its value wins and is cached here; otherwise the last cached value
     * is returned.
     */
    public boolean isSupportStreamChild()
    {
        if(customTabView != null && customTabView.getRealPlayView() != null){
            isSupportStreamChild = customTabView.getRealPlayView().isSupportStreamChild();
        }
        return isSupportStreamChild;
    }

    public boolean isFullScreen()
    {
        return isFullScreen;
    }

    public void setFullScreen(boolean fullScreen)
    {
        isFullScreen = fullScreen;
    }

    /**
     * The landscape menu belongs to the real-play tab view, so this returns null until that view
     * exists; setSpliteBtnState depends on this.
     */
    public RPMNewHorMenu getRpmRealplyHromenu(){
        if(customTabView != null && customTabView.getRealPlayView() != null){
            return customTabView.getRealPlayView().getRpmRealplyHromenu();
        }
        return null;
    }

    public RPMNewRealPlayPresenter getPresenter()
    {
        return presenter;
    }

    public void setPresenter(RPMNewRealPlayPresenter pm)
    {
        this.presenter = pm;
    }

    /**
     * Prefers the tab view's flag and falls back to the local copy only when the tab view is
     * absent.
     */
    public boolean isNeedReset()
    {
        if(customTabView != null && customTabView.getRealPlayView() != null){
            return customTabView.getRealPlayView().isNeedReset();
        }
        return this.isNeedReset;
    }

    /**
     * Writes both copies, so a later read still agrees whether or not the tab view is present
     * then.
     */
    public void setNeedReset(boolean need)
    {
        if(customTabView != null && customTabView.getRealPlayView() != null){
            customTabView.getRealPlayView().setNeedReset(need);
        }
        this.isNeedReset = need;
    }

    public void setDeviceId(String mDeviceId)
    {
        this.deviceId = mDeviceId;
    }

    /**
     * Order matters: inflation must come before any findViewById. The presenter exists before the
     * menu delegates are wired. initTabView runs last, while deviceId, groupId and groupInfo are
     * still null, so initWithDeviceId, initWithGroupId or initCustomTabViewData supply them later.
     */
    private void initView()
    {
        // Registration lets refresh_device_share_status receive CLRefreshDeviceShareStatus events
        // on the main thread; onDestroy undoes it.
        EventBus.getDefault().register(this);
        LayoutInflater.from(mContext).inflate(R.layout.rpm_new_realplay, this);
        rpmRealplyBg = findViewById(R.id.rpm_realply_bg);
        customTabView = findViewById(R.id.custom_tabView);
        BCLLog.d("lsijgel","RPMNewRealPlayView initView():" + RPMNewRealPlayView.this.hashCode());
        // The presenter gets this view as its contract implementation; setPresenter can replace it
        // afterwards.
        presenter = new RPMNewRealPlayPresenter(mContext, this);
        initScreen();
        initVerMenu();
        initTabView();
    }

    @Override
    public FrameLayout getRpmItemRlContent()
    {
        return rpmItemRlContent;
    }

    @Override
    public VideoScreen getRpmRealplyScreen()
    {
        return rpmRealplyScreen;
    }

    @Override
    public RPMNewVerMenu getRpmNewVerMenu()
    {
        return rpmBottomMenu;
    }

    /**
     * Returns 0 when the screen has not been created.
     */
    public int getSmallWindowFullIndex(){
        if(rpmRealplyScreen == null){
            return 0;
        }
        return rpmRealplyScreen.getSmallWindowFullIndex();
    }

    public void unregisterDevicceReceiver(){
        if(customTabView != null && customTabView.getRealPlayView() != null){
            customTabView.getRealPlayView().unregisterDevicceReceiver();
        }
    }

    public void dismissRecordPictureView(){
        if(customTabView != null && customTabView.getRealPlayView() != null){
            customTabView.getRealPlayView().dismissRecordPictureView();
        }
    }

    public void onDeviceEncrypt(DeviceIsEncryptMessage message){
        if(customTabView != null && customTabView.getRealPlayView() != null){
            customTabView.getRealPlayView().onDeviceEncrypt(message);
        }
    }

    /**
     * Ignored in landscape. Otherwise it first collapses any small-window layout, then saves the
     * play result into the Activity and finishes it. Without a delegate there is no Activity, so
     * nothing beyond the collapse happens.
     */
    private void onClickTopBack() {
        if (isFullScreen) {
            return;
        }
        checkAndFormUpDownToSmallWindow();
        if (rpmRealPlayViewDelegate == null) {
            return;
        }
        Activity activity = rpmRealPlayViewDelegate.getCurrentActivity();
        if (activity != null) {
            saveRelayStatus(activity);
            activity.finish();
        }
    }

    /**
     * Reports to the caller, through the Activity result, whether the existing player is still
     * playing and can be reused. Lite mode stops real play first. Idle players are destroyed and
     * the state is saved before isRealPlay is read. Example: real play running, no reset needed,
     * not lite mode gives isPlayUseOldPlayer=true and backStopPlaybackAndAlarm(false).
     */
    public void saveRelayStatus(Activity activity)
    {
        boolean mIsPlaying = false;
        if(customTabView != null
                && customTabView.getRealPlayView() !=null)
        {
            RPMRealPlayTabView rpmRealPlayTabView = customTabView.getRealPlayView();
            if(rpmRealPlayTabView !=null)
            {
                if (isLiteMode) {
                    rpmRealPlayTabView.stopRealPlay();
                }
                rpmRealPlayTabView.destroyNotPlayingRealPlayPlayer();
                rpmRealPlayTabView.saveRelayStatus();
                mIsPlaying = rpmRealPlayTabView.isRealPlay();
            }
        }

        if (customTabView != null) {
            // A pending screen reset overrides the earlier answer: all players are destroyed and
            // the result reports false, so backStopPlaybackAndAlarm receives true.
            if(customTabView.isNeedResetRealPlayScreen()){
                mIsPlaying = false;
                customTabView.resetRealPlayScreen();
                RPMRealPlayTabView rpmRealPlayTabView = customTabView.getRealPlayView();
                if(rpmRealPlayTabView !=null) {
                    rpmRealPlayTabView.destroyAllRealPlayPlayer();
                }
            }
            customTabView.backStopPlaybackAndAlarm(!mIsPlaying);
        }

        // The "hostId" and "isPlayUseOldPlayer" extras are the whole result; the Activity must be
        // non-null because setResult is called on it directly.
        Intent intent= new Intent();
        intent.putExtra("hostId",deviceId);
        intent.putExtra("isPlayUseOldPlayer", mIsPlaying);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Looks the host up by deviceId and hands it, possibly null, to the top menu together with
     * groupInfo. A group view hides the share button; a single device shows it and asks the
     * presenter to check the device's share status.
     */
    public void initWindowTopMenu() {
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if (rpmTopMenu != null) {
            rpmTopMenu.setData(host, groupInfo);
        }
        if (this.groupInfo != null) {
            isShowShareBtn(false);
        } else {
            isShowShareBtn(true);
            if(presenter != null){
                presenter.checkDeviceShareStatus(host);
            }
        }
    }

    @Override
    public void isShowShareBtn(boolean shouldShow) {
        if (rpmTopMenu != null) {
            rpmTopMenu.setShareBtnVisible(shouldShow);
        }
    }

    @Override
    public void setShareBtnState(String hostId,int userCount) {
        if (rpmTopMenu != null) {
            rpmTopMenu.setShareBtnState(hostId,userCount);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Landscape: hides the back button, the portrait menus and the tab view, shows the
        // landscape container, lets the tab view choose the menus for the current mode, and closes
        // the split view and stream popup.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            isFullScreen = true;
            if(rpmTopMenu != null){
                rpmTopMenu.setBackBtnVisible(false);
            }
            setVerTopAndBottomMenuVisible(false);
            customTabView.setVisibility(View.GONE);
            flHorMenuLayout.setVisibility(View.VISIBLE);

            if (customTabView != null) {
                customTabView.hidePlaybackVerMenus(true);
                customTabView.showHorMenuByPlayingWhat(flHorMenuContainer);
            }

            if(customTabView != null && customTabView.getRealPlayView() != null){
                customTabView.getRealPlayView().dismissSplitView();
            }

            if(mRpmStreamTypeView != null){
                mRpmStreamTypeView.dismiss();
            }

            // The root's new size is only known after layout, so a one-shot pre-draw listener
            // removes itself and then passes the longer side as the width. Example: a 1080×2340
            // root gives fullScreenWithDrrection(2340, 1080).
            clPlayRoot.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
            {
                @Override
                public boolean onPreDraw() {
                    clPlayRoot.getViewTreeObserver().removeOnPreDrawListener(this);
                    int width = clPlayRoot.getWidth();
                    int height = clPlayRoot.getHeight();
                    int maxWH = Math.max(width, height);
                    int minWH = Math.min(width, height);
                    fullScreenWithDrrection(maxWH, minWH);
                    return true;
                }
            });
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            // Portrait reverses the landscape steps and restores both screen directions with 1,
            // where the landscape path passes 0, then asks the tab view to show its real-play
            // bottom view.
            isFullScreen = false;
            if(rpmTopMenu != null){
                rpmTopMenu.setBackBtnVisible(true);
            }
            flHorMenuLayout.setVisibility(View.GONE);
            setVerTopAndBottomMenuVisible(true);
            customTabView.setVisibility(View.VISIBLE);
            customTabView.hidePlaybackVerMenus(false);
            rpmRealplyScreen.fullScreenWithDrrection(1, rpmRealPlayViewDelegate.getCurrentActivity());
            rpmRealplyScreen.playBackfullScreenWithDrrection(1);
            showRealPlayBottomView();
        }
    }
    /**
     * This overload takes two ints, so it does not override View.onSizeChanged and must be called
     * explicitly. It resizes the play root through its layout params, which must be
     * ConstraintLayout.LayoutParams for the cast to work.
     */
    public void onSizeChanged(int newWidth,int newHeight)
    {
        BCLLog.e("sizech","w:"+newWidth+" h:"+newHeight);

        if (clPlayRoot != null)
        {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) clPlayRoot.getLayoutParams();
            lp.width = newWidth;
            lp.height = newHeight;
            clPlayRoot.setLayoutParams(lp);
        }
    }

    /**
     * Needs the delegate for the Activity. It sets the screen's full-screen size and enters
     * direction 0. With a single pane, it then asks the tab view for its PTZ auto-open ability.
     */
    public void fullScreenWithDrrection(int width ,int height)
    {
        if (rpmRealPlayViewDelegate == null)
        {
            return;
        }

        if (rpmRealplyScreen != null)
        {
            rpmRealplyScreen.setFullScreenWidthAndHeight(width, height);
            rpmRealplyScreen.fullScreenWithDrrection(0,rpmRealPlayViewDelegate.getCurrentActivity());
        }
        if(presenter != null && rpmRealplyScreen != null && getScreenCount() == 1)
        {
            // The 200 ms timer delays the PTZ request until after the resize; completion is
            // delivered on the main thread because it touches views.
            Observable.timer(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            if(customTabView != null){
                                customTabView.getPTZAutoOpenAbility();
                            }
                        }
                    }).subscribe();
        }
    }

    /**
     * Treats a missing screen as one pane, so single-pane logic still applies.
     */
    public int getScreenCount()
    {
        if (rpmRealplyScreen == null)
        {
            return 1;
        }
        return rpmRealplyScreen.getScreenNum();
    }

    public void setSoundBtnState(boolean open)
    {
        if (rpmBottomMenu != null)
        {
            rpmBottomMenu.setSoundBtnState(open);
        }
    }

    /**
     * Does nothing while real play is active; only other modes update the bottom stream button
     * with the single-argument form.
     */
    public void setStreamTypeBtnState(int selectedItem)
    {
        int playingWhat = customTabView.isPlayingWhat();
        if (playingWhat == RealPlayProvider.PLAYING_WHAT_REALPLAY)//实时
        {
            return;
        }
        if (rpmBottomMenu != null)
        {
            rpmBottomMenu.setStreamTypeBtnState(selectedItem);
        }
    }

    public void catchEffectOnView(int width)
    {
        if(customTabView != null && customTabView.getRealPlayView() != null){
            customTabView.getRealPlayView().catchEffectOnView(width);
        }
    }

    public void showCatchPictureView(String filePath, String date, String time, String cName)
    {
        if(customTabView != null && customTabView.getRealPlayView() != null){
            customTabView.getRealPlayView().showCatchPictureView(filePath, date, time, cName);
        }
    }

    public void showRecordPictureView(String cName,RecodeFile recodeFile)
    {
        if(customTabView != null && customTabView.getRealPlayView() != null){
            customTabView.getRealPlayView().showRecordPictureView(cName, recodeFile);
        }
    }

    public void hideProgressBar()
    {
        if(customTabView != null && customTabView.getRealPlayView() != null){
            customTabView.getRealPlayView().hideProgressBar();
        }
    }

    public void setProgressContent(String str)
    {
        if(customTabView != null && customTabView.getRealPlayView() != null){
            customTabView.getRealPlayView().setProgressContent(str);
        }
    }

    public void showRealPlayBottomView()
    {
        if(customTabView != null){
            customTabView.showRealPlayBottomView();
        }
    }

    /**
     * Clears the flag here and passes false with the landscape container so the tab view leaves
     * full screen.
     */
    public void realPlayHorBack()
    {
        isFullScreen = false;
        if(customTabView != null){
            customTabView.onClickFullScreenBtn(flHorMenuContainer, false);
        }
    }

//-----------------------------------------------视频部分-----------------------------------------------//

    private void initScreen()
    {
        // Collects the screen views from the inflated layout. The VideoScreen is constructed here,
        // not found in the layout, and the landscape back arrow is wired to exitFullScreen.
        clPlayRoot = findViewById(R.id.rl_play_container);
        rpmItemRlContent = findViewById(R.id.rpm_item_rl_content);
        rpmRealplyScreen = new VideoScreen(mContext);
        rpmRealplyBg = findViewById(R.id.rpm_realply_bg);
        flHorMenuLayout = findViewById(R.id.rpm_hor_menu_container);
        flHorMenuContainer = findViewById(R.id.rpm_hor_menu_container_real);
        ivBack = findViewById(R.id.rpm_hor_realply_back);
        ivBack.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //返回竖屏
                exitFullScreen();
            }
        });
        // Shows the portrait menus at start, which also schedules their 5 second auto-hide.
        BCLLog.i("lsijgel","initScreen() videoScreen:" + rpmRealplyScreen.hashCode());
        //竖屏topmenu和底部menu显示
        setVerTopAndBottomMenuVisible(true);
        tvSeekPlayTime = findViewById(R.id.tv_seekbar_progress);
    }

    public FrameLayout getItemContent()
    {
        return rpmItemRlContent;
    }

//-----------------------------------------------menu部分-----------------------------------------------//
    private void initVerMenu()
    {
        // This view is the bottom menu's delegate, so its clicks arrive as the vm_ methods below.
        // Share and setting pass deviceId, which is still null until one of the init methods sets
        // it.
        rpmBottomMenu = findViewById(R.id.rpm_realply_screenmenu);
        rpmBottomMenu.setRPMNewVerMenuDelegate(this);
        rpmTopMenu = findViewById(R.id.rpm_realply_topmenu);
        rpmTopMenu.setDelegate(new RPMNewTopMenu.RPMNewTopMenuDelegate() {
            @Override
            public void onClickBack() {
                onClickTopBack();
            }

            @Override
            public void onClickShare() {
                if(presenter != null){
                    presenter.jumpShare(deviceId);
                }
            }

            @Override
            public void onClickSetting() {
                if(presenter != null){
                    presenter.onClickSetting(deviceId);
                }
            }
        });
        flAlarmSeekBarMenu = findViewById(R.id.rpm_alarm_seekbarmenu);
    }
    /**
     * Returns early without a context. Otherwise it gives the tab view back-references to this
     * view, as both owner and parameter view, together with the current device and group values.
     */
    private void initTabView()
    {
        if(mContext == null){
            BCLLog.e("mContext == null");
            return;
        }
        customTabView = findViewById(R.id.custom_tabView);
        customTabView.setNewRealPlayView(this);
        customTabView.setDeviceInfo(deviceId,groupId,groupInfo);
        customTabView.setParamView(this);
    }

    public boolean isNeedRefreshDeviceList()
    {
        return this.isNeedRefreshDeviceList;
    }

    /**
     * groupInfo must be non-null because its group id is read at once; the stored value later
     * makes initWindowTopMenu hide the share button.
     */
    public void initWithGroupId(GroupInfo groupInfo)
    {
        this.groupId = groupInfo.getGroup_id();
        this.groupInfo = groupInfo;
        if(customTabView != null && customTabView.getRealPlayView() != null){
            customTabView.getRealPlayView().initWithGroupId(groupInfo);
        }
    }

    public void reLoadEditableBean(String hostId)
    {
        if(customTabView != null && customTabView.getRealPlayView() != null){
            customTabView.getRealPlayView().reLoadEditableBean(hostId);
        }
    }

    public void registDevStatusBroadcast()
    {
        if(customTabView != null && customTabView.getRealPlayView() != null){
            customTabView.getRealPlayView().registDevStatusBroadcast();
        }
    }

    /**
     * Shows or hides the middle time label used while dragging the seek bar.
     */
    public void setSeekPlayTimeIsShow(boolean isShow)
    {
        if(tvSeekPlayTime != null){
            tvSeekPlayTime.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setSeekPlayTimeTxt(String seekPlayTime)
    {
        if(tvSeekPlayTime != null){
            tvSeekPlayTime.setText(seekPlayTime);
        }
    }

    /**
     * Returns null until the real-play tab view exists.
     */
    @Override
    public TDPlayer getCurrentPlayer(String deviceId, int channelNo)//当前播放video
    {
        if(customTabView != null && customTabView.getRealPlayView() != null){
            return customTabView.getRealPlayView().getCurrentPlayer(deviceId,channelNo);
        }
        return null;
    }

    /**
     * Hides the placeholder background, shows the screen, and passes the earlier isPlaying flag to
     * the tab view.
     */
    public void initWithDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
        rpmRealplyBg.setVisibility(GONE);
        rpmRealplyScreen.setVisibility(VISIBLE);
        if(customTabView != null){
            customTabView.initWithDeviceId(deviceId,isPlaying);
        }
    }


    /**
     * Makes the same visibility switch as initWithDeviceId before real play starts, so the screen
     * is visible first.
     */
    public void startRealPlay(boolean isManualStart)
    {
        rpmRealplyBg.setVisibility(GONE);
        rpmRealplyScreen.setVisibility(VISIBLE);
        if(customTabView != null){
            customTabView.startRealPlay(isManualStart);
        }
    }


    /**
     * Posts a stop request on the default EventBus; it is used before navigating to settings or
     * sharing pages.
     */
    private void manualPause()
    {
        CLStopPlayMessage stop = new CLStopPlayMessage();
        EventBus.getDefault().post(stop);
    }

    /**
     * Any message with a non-empty host id finishes the Activity through the delegate; the id is
     * not compared with deviceId. Null messages, empty ids and a missing delegate are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh_device_share_status(CLRefreshDeviceShareStatus msg)
    {
        if (msg == null)
        {
            return;
        }
        String hostId = msg.getHostId();
        if (TextUtils.isEmpty(hostId))
        {
            return;
        }
        if (rpmRealPlayViewDelegate == null)
        {
            return;
        }
        rpmRealPlayViewDelegate.finishActivity();
    }

    public void stopRealPlay()
    {
        if(customTabView != null && customTabView.getRealPlayView() != null){
            customTabView.getRealPlayView().stopRealPlay();
        }
    }

    /**
     * Reports false when no real-play tab view exists.
     */
    public boolean getCurPlayStatus(String deviceId)
    {
        if (customTabView != null && customTabView.getRealPlayView() != null)
        {
            return customTabView.getRealPlayView().getCurPlayStatus(deviceId);
        }
        return false;
    }

    public void onDestroyPlayBackTab(){
        if(customTabView != null){
             customTabView.onDestroyPlayBackTab();
        }
    }

    public void onDestroyAlarmTab(){
        if(customTabView != null){
            customTabView.onDestroyAlarmTab();
        }
    }

    public void onResume()
    {
        if (customTabView != null)
        {
            customTabView.onResume();
        }
    }

    /**
     * Updates both the portrait and landscape split buttons together, and does nothing while
     * either menu is missing.
     */
    public void setSpliteBtnState(boolean enable)
    {
        if (rpmBottomMenu == null || getRpmRealplyHromenu() == null)
        {
            return;
        }
        rpmBottomMenu.setSplitBtnBtnEnable(enable);
        getRpmRealplyHromenu().setSplitBtnBtnEnable(enable);
    }

    private void stopCurrentPlay(String deviceId)
    {
        if (rpmRealPlayViewDelegate != null)
        {
            rpmRealPlayViewDelegate.stopCurrentPlay(deviceId);
        }
    }

    /**
     * Picks a settings route by device type and connection type: IP cameras and network video
     * servers have a P2PPRO route and a default route, smart cameras have one route, type -1 opens
     * an offline page, and type 4 opens the Wi-Fi AP page. An empty id or an unknown host returns
     * before anything happens.
     */
    @Override
    public void jumpToDevSetting(int deviceType, String deviceId, String deviceVersionInfo)
    {
        if(TextUtils.isEmpty(deviceId)){
            return;
        }
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if(host == null){
            return;
        }
        if (deviceType == TDEnumeration.DevType.IpCamera.getValue())
        {
            if(host.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue()){
                ARouter.getInstance().build("/p2pv3deviceconfigmodule/P2PV3DCMIPCConfig")
                        .withString("StrProductId",deviceId).navigation(mContext);

            }else {
                ARouter.getInstance().build("/deviceconfigmodule/DCMIPCConfig")
                        .withString("StrProductId",deviceId).navigation(mContext);

            }
        }
        else if (deviceType == TDEnumeration.DevType.NetVideoServer.getValue())
        {
            if(host.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue()){
                ARouter.getInstance().build("/p2pv3deviceconfigmodule/P2PV3DCMNVRConfig")
                        .withString("StrProductId",deviceId).navigation(mContext);
            }else {
                ARouter.getInstance().build("/deviceconfigmodule/DCMNVRConfig")
                        .withString("StrProductId",deviceId).navigation(mContext);

            }
        }
        else if (deviceType == TDEnumeration.DevType.SmartCamera.getValue())
        {
            ARouter.getInstance().build("/deviceconfigmodule/DCMSmartCameraConfig")
                    .withString("StrProductId",deviceId).navigation(mContext);

        }
        else if (deviceType == -1)//未知
        {
            if(host.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue()) {
                // Example: a P2PPRO host with connect status 1 opens the P2PV3 offline page with
                // isOnLine=true and isNotActive=false.
                ARouter.getInstance().build("/p2pv3deviceconfigmodule/P2PV3DCMOfflineConfig")
                        .withBoolean("isOnLine", host.getConnectStatus() == 1) //设备是否在线
                        .withBoolean("isNotActive", host.getConnectStatus() == 4) //设备是否未激活
                        .withString("StrProductId",deviceId).navigation(mContext);
            }else {
                ARouter.getInstance().build("/deviceconfigmodule/DCMOfflineConfig")
                        .withBoolean("isOnLine", host.getConnectStatus() == 1) //设备是否在线
                        .withBoolean("isNotActive", host.getConnectStatus() == 4) //设备是否未激活
                        .withString("StrProductId",deviceId).navigation(mContext);
            }
        }
        else if (deviceType == 4)
        {
            // Receivers are unregistered only on this Wi-Fi AP route, before navigating.
            unregisterReceiver();
            ARouter.getInstance().build("/p2pv3deviceconfigmodule/P2PV3DCMWIFIAPConfig")
                    .withString("StrProductId",deviceId).navigation(mContext);
        }
        // Runs after any matched route, and also when the type matches none of them, because only
        // the empty-id and missing-host checks return early.
        manualPause();
    }


    /**
     * Shows a toast and stops if the host is unknown; otherwise it pauses play and then opens the
     * given route with the host id and flag.
     */
    @Override
    public void jumpShareSuccess(String path, String deviceId, boolean isFall)
    {
        Host host = TDDataSDK.getInstance().getHostById(deviceId);
        if(host == null){
            ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_get_host_failed));
            return;
        }
        manualPause();
        ARouter.getInstance().build(path)
                .withSerializable("hostId",deviceId)
                .withBoolean("flag",isFall)
                .navigation(mContext);
    }

    @Override
    public void showToastMsg( String message) {
        ToastUtils.showShort(message);
    }

    public void unregisterReceiver()
    {
        if(customTabView != null && customTabView.getRealPlayView() != null){
            customTabView.getRealPlayView().unregisterReceiver();
        }
    }

    /**
     * Forwards the detach to the real-play tab view first, then runs this view's own teardown.
     */
    public void onDetach()
    {
        if(customTabView != null){
            if(customTabView.getRealPlayView() != null){
                customTabView.getRealPlayView().onDetach();
             }
        }
        onDestroy();
    }

    public void hideAllPopView()
    {
        if(customTabView != null){
            if(customTabView.getRealPlayView()!=null){
                customTabView.getRealPlayView().hideAllPopView();
            }
        }
    }

    /*
    *剧中音频按钮
     */
    @Override
    public void vm_onClickSoundBtn(boolean isOpenSound)
    {
        if (customTabView != null)
        {
            customTabView.onClickSoundBtn(isOpenSound);
        }
    }

    //剧中分屏按钮
    @Override
    public void vm_onClickSplitBtn(int panesSize){
        if (customTabView != null)
        {
            customTabView.onClickScreensBtn(panesSize);
        }
    }

    /**
     * Hold the last stream choice; both the popup callback and the menu click overwrite them, and
     * currentPara is refreshed from the tab view before each popup.
     */
    int selectedType,selectedBufferFrameCount;
    CGIDefinition.DefinitionPara currentPara = null;
    /**
     * 显示码流选择弹窗
     */
    @Override
    public void vm_onClickStreamTypeBtn(int selectedType, int selectedBufferFrameCount) {

        // The stream popup is created once and reused. Its selection callback stores the choice,
        // forwards it to the tab view and closes the popup; its close callback goes to the
        // real-play tab view.
        mob("realplay_vm_onClickStreamTypeBtn");
        this.selectedType = selectedType;
        this.selectedBufferFrameCount = selectedBufferFrameCount;
        if(mRpmStreamTypeView == null)
        {
            BCLLog.e("rpmRealPlayView---"+this.isSupportStreamChild);
            mRpmStreamTypeView = new RPMNewStreamTypeView(getContext());
            mRpmStreamTypeView.setHor(false);
            mRpmStreamTypeView.setRPMStreamTypeDelegate(new RPMNewStreamTypeView.RPMStreamTypeDelegate()
            {
                @Override
                public void st_onClickStreamTypeBtn(int streamType, int count,CGIDefinition.DefinitionPara para) {
                    RPMNewRealPlayView.this.selectedType = streamType;
                    RPMNewRealPlayView.this.selectedBufferFrameCount = count;
                    currentPara = para;
                    if(customTabView != null){
                        customTabView.onClickStreamTypeBtn(streamType,count,para);
                    }
                    if(mRpmStreamTypeView != null){
                        mRpmStreamTypeView.dismiss();
                    }
                }

                @Override
                public void st_onClickCloseStreamType() {
                    if(customTabView != null && customTabView.getRealPlayView() != null){
                        customTabView.getRealPlayView().st_onClickCloseStreamType();
                    }
                }
            });
        }
        List<CGIDefinition.DefinitionPara> definitionParaList = null;

        String currentStr = BCLStringUtils.getString(R.string.rpm_device_remoteplay_sd);
        if (customTabView != null) {
            // Stream-child support is recomputed on every click and is true only while real play
            // is active, replacing whatever setSupportStreamChild stored.
            this.isSupportStreamChild = customTabView.isPlayingWhat() == RealPlayProvider.PLAYING_WHAT_REALPLAY;
            definitionParaList = customTabView.getDefinitionParaList();
            currentPara = customTabView.getCurrentDefinitionPara();
        }
        // Label choice. Without child support, type 1 gives SD and any other type gives HD. With
        // child support, (0,5) gives HD, (0,50) gives HD high fluent and (1,5) gives SD; any other
        // pair keeps the SD default set above.
        if (!isSupportStreamChild) {
            if (selectedType == 0) {
                currentStr = BCLStringUtils.getString(R.string.rpm_device_remoteplay_hd);
            } else if (selectedType == 1) {
                currentStr = BCLStringUtils.getString(R.string.rpm_device_remoteplay_sd);
            } else {
                currentStr = BCLStringUtils.getString(R.string.rpm_device_remoteplay_hd);
            }
        } else {
            if (selectedType == 0 && selectedBufferFrameCount == 5) {
                currentStr = BCLStringUtils.getString(R.string.rpm_device_remoteplay_hd);
            } else if (selectedType == 0 && selectedBufferFrameCount == 50) {
                currentStr = BCLStringUtils.getString(R.string.rpm_device_remoteplay_hd_high_fluent);
            } else if (selectedType == 1 && selectedBufferFrameCount == 5) {
                currentStr = BCLStringUtils.getString(R.string.rpm_device_remoteplay_sd);
            }
        }
        mRpmStreamTypeView.setSupportStreamChild(isSupportStreamChild);
        // Both branches anchor the popup above the bottom menu's stream text, centred and without
        // a shadow; only the supported case passes the current definition.
        if (isSupportStreamChild) {
            new XPopup.Builder(mContext)
                    .atView(rpmBottomMenu.getTvStream())
                    .popupPosition(PopupPosition.Top)
                    .isCenterHorizontal(true)
                    .hasShadowBg(false)
                    .asCustom(mRpmStreamTypeView.initData(definitionParaList,currentPara,currentStr))
                    .show();
        } else {
            new XPopup.Builder(mContext)
                    .atView(rpmBottomMenu.getTvStream())
                    .popupPosition(PopupPosition.Top)
                    .isCenterHorizontal(true)
                    .hasShadowBg(false)
                    .asCustom(mRpmStreamTypeView.initData(definitionParaList,null,currentStr))
                    .show();
        }
        BCLLog.e("rpmRealPlayView---show"+mRpmStreamTypeView.isSupportStreamChild());
    }

    /**
     * Routes a centre tap to the portrait or landscape menus according to isFullScreen.
     */
    @Override
    public void singleClickCenterScreen()
    {
        if (!isFullScreen) {
            //竖屏menu隐藏或显示
            toggleTopAndBottomMenu();
        }
        else {
            //横屏hormenu隐藏或显示
            toggleHorMenus();
        }
    }

    @Override
    public void toggleTopAndBottomMenu()
    {
        if (rpmBottomMenu == null || customTabView == null){
            return;
        }
        // Toggles from the bottom menu's visibility, and the top menu follows it; when shown, the
        // menus hide again after 5 seconds.
        boolean isShow = rpmBottomMenu.getVisibility() != View.VISIBLE;
        setVerTopAndBottomMenuVisible(isShow);

    }

    @Override
    public void toggleHorMenus()
    {
        if(customTabView != null){
            customTabView.toggleHorMenus(flHorMenuContainer);
        }
    }

    @Override
    public void gotoPlaybackHorTimeView()
    {
        if(customTabView != null){
            customTabView.gotoPlaybackHorTimeView(flHorMenuContainer);
        }
    }

    @Override
    public void gotoAlarmHorListView()
    {
        if(customTabView != null){
            customTabView.gotoAlarmHorListView(flHorMenuContainer);

        }
    }

    //设备视频解密
    @Override
    public void videoDecrypt(String pass)
    {
        if(customTabView != null){
            customTabView.videoDecrypt(pass);
        }
    }

    @Override
    public void retryStartPlay(VideoSufaceView currentView)
    {
        if(customTabView != null){
            customTabView.retryStartPlay(currentView);
        }
    }

    @Override
    public void updateStreamTypeBtnState()
    {
        if (rpmBottomMenu == null){
            return;
        }
        if (customTabView != null)
        {
            currentPara = customTabView.getCurrentDefinitionPara();
            int streamType = customTabView.getCurrentStreamType();
            int count = customTabView.getCurrentBufferFrameCount();
            rpmBottomMenu.setStreamTypeBtnState(streamType, count, currentPara);
        }
    }

    /**
     * After a page swipe in landscape, the landscape menus are toggled as well.
     */
    @Override
    public void screenDidSlip(int page, List<VideoSufaceView> newOnes, List<VideoSufaceView> oldOnes)
    {
        if (customTabView != null)
        {
            customTabView.screenDidSlip(page, newOnes, oldOnes);
            if(isFullScreen){
                //横屏
                customTabView.toggleHorMenus(flHorMenuContainer);
            }
        }
    }

    @Override
    public int getRlayingWhat()
    {
        // Reports 0 as the playing mode while the tab view is absent.
        if (customTabView == null)
        {
            return 0;
        }
        return customTabView.isPlayingWhat();
    }

    @Override
    public void screenDidSelected(int windowIndex, List<VideoSufaceView> selectedSomeOnes, List<VideoSufaceView> nonSelectedSomeOnes)
    {
        if (customTabView != null)
        {
            customTabView.screenDidSelected(windowIndex, selectedSomeOnes, nonSelectedSomeOnes);
        }
    }

    @Override
    public void selectedPanlChanged(VideoSufaceView oldOne, VideoSufaceView currentOne)
    {
        if (customTabView != null)
        {
            customTabView.selectedPanlChanged(oldOne, currentOne);
        }
    }

    @Override
    public boolean isRealPlayTab()
    {
        if (customTabView != null)
        {
           return customTabView.isRealPlayTab();
        }
        return false;
    }

    /**
     * Any pending auto-hide is cancelled first. When showing, a new 5 second timer hides both
     * menus again, by a recursive call with false that schedules nothing, and closes the split
     * view and stream popup. Example: shown at 0 s, hidden by tap at 3 s, shown at 4 s, then
     * hidden automatically at 9 s.
     */
    public void setVerTopAndBottomMenuVisible(boolean isShow)
    {
        if (rpmBottomMenu != null){
            rpmBottomMenu.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (rpmTopMenu != null){
            rpmTopMenu.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (bottomMenuSubscribe != null && !bottomMenuSubscribe.isDisposed()){
            bottomMenuSubscribe.dispose();
            bottomMenuSubscribe = null;
        }
        if (isShow){
            bottomMenuSubscribe = Observable.timer(5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            setVerTopAndBottomMenuVisible(false);

                            if(customTabView != null && customTabView.getRealPlayView() != null){
                                customTabView.getRealPlayView().dismissSplitView();
                            }
                            if(mRpmStreamTypeView != null){
                                mRpmStreamTypeView.dismiss();
                            }
                        }
                    }).subscribe();
        }
    }

    /**
     * Always marks this view as full screen; the argument is only forwarded to the delegate. The
     * landscape menus are added to the container before the tab view is told to enter full screen.
     */
    @Override
    public void vm_onClickFullScreenBtn(boolean isFullScreen)
    {
        mob("realplay_vm_onClickFullScreenBtn");
        this.isFullScreen = true;
        rpmRealPlayViewDelegate.onClickFullScreen(isFullScreen);
        if (customTabView != null)
        {
            //添加横屏播放menu
            customTabView.addHorMenus(flHorMenuContainer);
            customTabView.onClickFullScreenBtn(flHorMenuContainer, true);
        }
    }

    public void checkAndFormUpDownToSmallWindow(){
        if(customTabView != null && customTabView.getRealPlayView() != null){
            customTabView.getRealPlayView().checkAndFormUpDownToSmallWindow();
        }
    }

    public void checkAndFormSmallWindowToUpDown(){
        // The no-argument form passes 0 panes and no touch.
        checkAndFormSmallWindowToUpDown(0,false);
    }

    public void checkAndFormSmallWindowToUpDown(int screenCount, boolean touchScreen){
        if(customTabView != null && customTabView.getRealPlayView() != null){
            customTabView.getRealPlayView().checkAndFormSmallWindowToUpDown(screenCount,touchScreen);
        }
    }

    public void setNoScroll(boolean noScroll){
        if(rpmRealplyScreen != null){
            // The same value is applied to both scroll flags of the screen.
            rpmRealplyScreen.setNoScroll(noScroll,noScroll);
        }
    }

    /**
     * Also passes the delegate to the real-play tab view when it already exists.
     */
    public void setRPMRealPlayViewDelegate(RPMNewRealPlayViewDelegate rpmRealPlayViewDelegate) {
        this.rpmRealPlayViewDelegate = rpmRealPlayViewDelegate;
        if(customTabView != null && customTabView.getRealPlayView() != null){
            customTabView.getRealPlayView().setRPMRealPlayViewDelegate(rpmRealPlayViewDelegate);
        }
    }

    private void mob(String eventName){
        // Records a statistics event under the given name.
        StatisticManager.getInstance().onEvent(getContext(), eventName);
    }

    /**
     * Safe to run with no pending timer. After the EventBus unregister, it looks up the
     * update-check provider by route and closes its focus dialog when the lookup succeeds.
     */
    public void onDestroy() {
        if (bottomMenuSubscribe != null && !bottomMenuSubscribe.isDisposed()) {
            bottomMenuSubscribe.dispose();
            bottomMenuSubscribe = null;
        }
        EventBus.getDefault().unregister(this);
        CheckUpdateProvider provider = (CheckUpdateProvider) ARouter.getInstance().build("/deviceupdatemodule/checkupdate/provider/CheckUpdateProviderImpl").navigation();
        if (provider != null) {
            provider.destroyFocusDialog();
        }
    }

    public void shutDownSuccess(String hostId) {
        if(customTabView != null){
            customTabView.shutDownSuccess(hostId);
        }
    }

    public void removeShutDownMsg() {
        if(customTabView != null
        && customTabView.getRealPlayView() != null){
            customTabView.getRealPlayView().removeShutDownMsg();
        }
    }

    public void deviceWakeupReGetAbility(String hostId) {
        if(customTabView != null
                && customTabView.getRealPlayView() != null){
            customTabView.getRealPlayView().deviceWakeupReGetAbility(hostId);
        }
    }

    public void openChannelAndVideoGuide() {
    }
    public void changeSmallWindowFull(int changeSmallWindowCount) {
        if(rpmRealplyScreen != null){
            rpmRealplyScreen.changeSmallWindowFull(changeSmallWindowCount);
        }
    }

    public void setStreamVolume() {
        if(customTabView != null
                && customTabView.getRealPlayView() != null){
            customTabView.getRealPlayView().setStreamVolume();
        }
    }

    /**
     * currentHost must be non-null, because deviceId is taken from it before the tab view receives
     * the host, channel and start page.
     */
    public void initCustomTabViewData(Host currentHost, Channel channel, int defaultPageIndex) {
        this.host = currentHost;
        this.deviceId = currentHost.getStrId();
        if(customTabView != null){
           customTabView.initViewData(currentHost,channel,defaultPageIndex);
        }
    }

    public void stopNewRealPlay(boolean destroyPlay) {
        if(customTabView != null
                && customTabView.getRealPlayView() != null){
            customTabView.getRealPlayView().stopNewRealPlay(destroyPlay);
        }
    }

    public void showMyProgressDialog() {
        if(rpmRealPlayViewDelegate != null){
            // Shows the progress bar through the delegate, passing false.
            rpmRealPlayViewDelegate.showProgressBar(false);
        }
    }

    public LoadingDialog getMyLoadingDialog() {
        if(rpmRealPlayViewDelegate != null){
            return rpmRealPlayViewDelegate.getMyLoadingDialog();
        }
        return null;
    }

    public void setIsPlayingWhat(int playingWhat) {
        if(customTabView != null){
           customTabView.setIsPlayingWhat(playingWhat);
        }
    }

    /**
     * Hides the landscape container at once and asks the delegate for portrait; isFullScreen is
     * reset later by the portrait branch of onConfigurationChanged.
     */
    public void exitFullScreen() {
        flHorMenuLayout.setVisibility(GONE);
        if(rpmRealPlayViewDelegate != null){
            rpmRealPlayViewDelegate.gotoPortView();
        }
    }

    /**
     * Shows the landscape back arrow and asks the tab view to switch to real play inside the
     * landscape container.
     */
    public void gotoRealPlayView() {
        if(ivBack != null){
            ivBack.setVisibility(View.VISIBLE);
        }
        if(customTabView != null){
            customTabView.gotoRealPlayView(flHorMenuContainer);
        }
    }

    /**
     * A View can have only one parent, and addView throws if it already has one, so the seek bar
     * is first detached from any old parent; the container is also cleared so it holds just this
     * seek bar.
     */
    public void initMiddleSeekBar(View alamSeekBar) {
        if(flAlarmSeekBarMenu != null){
            ViewGroup parent = (ViewGroup) alamSeekBar.getParent();
            if(parent != null){
                parent.removeView(alamSeekBar);
            }
            flAlarmSeekBarMenu.removeAllViews();
            flAlarmSeekBarMenu.addView(alamSeekBar);
        }
    }

    /**
     * Marks alarm video as the current playing mode in the tab view.
     */
    public void onStartPlayAlarmVideo() {
        setIsPlayingWhat(RealPlayProvider.PLAYING_WHAT_ALARM);
    }

    /**
     * Shows or hides the alarm seek bar and, in either case, hides the portrait menus and cancels
     * their timer.
     */
    public void isAlarmSeekBarShow(boolean isShow) {
        isShowAlarmSeekBar = isShow;
        setAlarmSeekBarVisibility(isShow ? View.VISIBLE : View.GONE);
        setVerTopAndBottomMenuVisible(false);
    }

    /**
     * Sums the tab view and bottom menu heights, or returns 0 if either is missing.
     */
    public int getBottomTabViewHeight() {
        if(customTabView != null && rpmBottomMenu != null){
            return customTabView.getHeight() + rpmBottomMenu.getHeight();
        }
        return 0;
    }

    public void onPause() {
        if(customTabView != null){
            customTabView.onPause();
        }
    }

    public void setStreamTypeBtnEnable(boolean isEnable)
    {
        if(rpmBottomMenu != null){
            rpmBottomMenu.setStreamTypeBtnEnable(isEnable);
        }
    }

    public void setSoundEnable(boolean isEnable)
    {
        if(rpmBottomMenu != null){
            rpmBottomMenu.setSoundBtnEnable(isEnable);
        }
    }

    public void showPlayBackHorMenus() {
        if(customTabView != null){
            customTabView.showPlayBackHorMenus(flHorMenuContainer);
        }
    }

    public void showHorTimeline() {
        if(customTabView != null){
            customTabView.showHorTimeline(flHorMenuContainer);
        }
    }

    public void setAlarmSeekBarVisibility(int visibility) {
        if(flAlarmSeekBarMenu != null){
            flAlarmSeekBarMenu.setVisibility(visibility);
        }
    }

    public void onDismissAlarmHorListMenu() {
        if(customTabView != null){
            customTabView.onDismissAlarmHorListMenu(flHorMenuContainer);

        }
    }

    public void stopAlarmPlay() {
        if(customTabView != null){
            customTabView.stopAlarmPlay();
        }
    }


    /**
     * Returns 0 as the playing mode when the tab view is absent.
     */
    public int getPlayingWhat() {
        if(customTabView != null){
            return customTabView.isPlayingWhat();
        }
        return 0;
    }

    /**
     * Finishes the Activity through the delegate without saving a result, unlike the top-menu
     * back.
     */
    public void onClickBack() {
        if(rpmRealPlayViewDelegate != null){
            rpmRealPlayViewDelegate.finishActivity();
        }
    }

    public void setIsLiteMode(boolean mLiteMode) {
        this.isLiteMode = mLiteMode;
    }
    public void setisPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    /**
     * Returns 0 when the tab view is missing.
     */
    public int getBottomTabHeight() {
        if(this.customTabView == null){
            return 0;
        }
        return customTabView.getTabHeight();
    }
}
