/*
 * Hosts three pages (live view, playback and alarm) in a ViewPager2 linked to a TabLayout. The
 * live page is built directly, while the playback and alarm pages and their providers are looked
 * up through ARouter routes, and each provider call takes its page view as a handle. The field
 * isPlayingWhat records which page currently owns the video players; it can differ from the page
 * the pager shows, and most button, lifecycle and decrypt calls are routed by it. The expected
 * order is constructor, then setParamView and setDeviceInfo, then initViewData, which attaches the
 * adapter and tab mediator through loadData. dispatchTouchEvent switches pager swiping on and off
 * per gesture so the timeline, the calendar and the split screens keep their own drags.
 */
package com.garsavia.realplay.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.commonwiget.calendarviewpager.CalendarView;
import com.commonwiget.calendarviewpager.MonthViewPager;
import com.commonwiget.channelmanager.bean.ChannelBean;
import com.commonwiget.common.util.CWLocalConfigUtil;
import com.commonwiget.timeline.widget.PlayBackTimeLineView;
import com.commonwiget.videoscreen.view.VideoScreen;
import com.commonwiget.videoscreen.view.VideoSufaceView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mobile.basesdk.bean.CGIDefinition;
import com.mobile.commonlibrary.business.alarmModule.provider.AlarmTabProvider;
import com.mobile.commonlibrary.business.playBackModule.callback.SwitchModeCallback;
import com.mobile.commonlibrary.business.playBackModule.provider.PlayBackTabProvider;
import com.mobile.commonlibrary.common.common.ViewMap;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.garsavia.R;
import com.garsavia.menu.vermenu.RPMNewVerMenu;
import com.garsavia.realplay.RPMNewRealPlayView;
import com.garsavia.realplay.view.menu.VideoController;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The position constants serve as tab indices, pager item indices and values of isPlayingWhat, so
 * they must match the order in which initViews fills the views list.
 */
public class CustomTabView extends FrameLayout {

    private static final int POSITION_REALPLAY = 0;
    private static final int POSITION_PLAYBACK = 1;
    private static final int POSITION_ALARM = 2;
    Context mContext;
    /**
     * The live page is created directly in initViews; the other two pages exist only if their
     * ARouter provider lookup returned non-null.
     */
    private RPMRealPlayTabView realPlayView;
    /**
     * Both providers stay null when the ARouter lookup fails, and most calls below check them
     * before use.
     */
    PlayBackTabProvider playbackTabProvider;
    AlarmTabProvider alarmTabProvider;
    /**
     * These views are produced by the providers and passed back into every provider call, so a
     * provider is useless without its matching view.
     */
    private View playBackView, alarmView;

    /**
     * Starts at live view, is changed by setIsPlayingWhat and by the direct-playback branches, and
     * selects which page receives sound, stream, decrypt, retry and lifecycle calls.
     */
    int isPlayingWhat = POSITION_REALPLAY;

    /**
     * Filled in initViews with one entry per page in live, playback, alarm order; an entry can be
     * null when a provider lookup failed, but the slot is still added so indices stay aligned.
     */
    List<View> views = new ArrayList<>();
    ViewTransferDelegate mDelegate;

    private TabLayout tabLayout;
    private ViewPager2 viewPager2;

    /**
     * True from construction until a non-live page is first selected, so the first
     * onPageSelected(0) only records the live state instead of running onSwitchToRealPlay.
     */
    boolean isInit = false;
    /**
     * Last orientation flag passed to onClickFullScreenBtn; true means landscape, and the
     * landscape menu methods check it.
     */
    boolean isHor = false;
    private int curPageIndex = 0;

    /**
     * Set once a gesture's move has been settled (a pinch on the timeline, a touch on the
     * calendar, or a near-horizontal swipe given to the pager); reset on ACTION_DOWN so each
     * gesture is judged afresh.
     */
    private boolean isIntercepted = false;

    //触发滑动的最小距离
    private static final int TOUCH_SLOP = SizeUtils.dp2px(20);

    /**
     * View-local coordinates of ACTION_DOWN; every later ACTION_MOVE in the same gesture measures
     * its drag distance from them.
     */
    private float downX;
    private float downY;

    /**
     * Host and channel are null until initViewData or getPlayBackFistList sets them; a null host
     * makes both device-state checks return false, so the device then counts as offline.
     */
    private Host host;
    private Channel channel;

    public CustomTabView(Context context) {
        this(context, null);
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, and initViews runs before host and channel are set, so the
     * provider factories receive null host and channel at creation.
     */
    public CustomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Must run after construction; it stores the default page, gives the live page its host and
     * channel, shares the live video screen with the playback page, and only then builds the
     * adapter and tab mediator in loadData.
     */
    public void initViewData(Host host, Channel channel, int defalutPageIndex) {
        this.host = host;
        this.channel =channel;
        this.defaultPageIndex = defalutPageIndex;
        if (realPlayView != null) {
            realPlayView.initViewData(host,channel);
        }
        // The playback page is handed the live page's video screen, so both pages draw into one
        // screen object.
        if (playBackView != null && playbackTabProvider != null && realPlayView != null) {
            playbackTabProvider.setVideoScreen(playBackView,realPlayView.getRpmRealplyScreen());
        }
        BCLLog.e("vp2lan","loadData: defaultPageIndex="+defaultPageIndex);
        loadData();
    }

    public RPMRealPlayTabView getRealPlayView() {
        return realPlayView;
    }

    public void setDeviceInfo(String deviceId, String devName, GroupInfo groupInfo) {
        this.deviceId = deviceId;
        if (realPlayView != null) {
            realPlayView.setParamData(deviceId, devName, groupInfo);
        }
    }

    /**
     * Besides forwarding the delegate to the live page, the delegate is kept so onPageSelected can
     * ask it to refresh the stream type button.
     */
    public void setParamView(ViewTransferDelegate delegate) {
        this.mDelegate = delegate;
        if (realPlayView != null) {
            realPlayView.setParamView(delegate);
        }
        if (delegate != null) {
            rpmNewVerMenu = delegate.getRpmNewVerMenu();
        }
    }

    /**
     * Cross-links the pages: playback receives both the given live view and the alarm view, and
     * alarm receives the live view and the playback view; it needs the views created in initViews.
     */
    public void setNewRealPlayView(RPMNewRealPlayView mRPMNewRealPlayView) {
        if (playBackView != null && playbackTabProvider !=null) {
            playbackTabProvider.setRealPlayAndAlarmView(playBackView,mRPMNewRealPlayView,alarmView);
        }
        if (alarmView != null && alarmTabProvider !=null) {
            alarmTabProvider.setRealPlayView(alarmView,mRPMNewRealPlayView);
            alarmTabProvider.setPlayBackView(alarmView,playBackView);
        }
    }

    /**
     * The previous tab is read before the field is overwritten so the animated icon can move from
     * the old tab to the new one; the new owner's icon is then tinted as selected.
     */
    public void setIsPlayingWhat(int isPlayingWhat) {
        if (tabLayout == null || viewPager2 == null) {
            return;
        }
        TabLayout.Tab prevTab = tabLayout.getTabAt(this.isPlayingWhat);
        TabLayout.Tab currentTab = tabLayout.getTabAt(isPlayingWhat);
        BCLLog.e("tab2lan", "setIsPlayingWhat: isPlayingWhat=" + this.isPlayingWhat+" newPlayingWhat="+isPlayingWhat);
        this.isPlayingWhat = isPlayingWhat;
        onPlayingTabChanged(prevTab, currentTab);
        onPlayingTabSelected(true);

        if (realPlayView != null) {
            List<ChannelBean> channelBeanList = realPlayView.getChannelBeanList();
            // Split-screen swiping on the live page is allowed only when alarm does not own
            // playback and the channel list is null or holds more than one entry; for example, a
            // single channel gives setNoScroll(true), while three channels with playback owning
            // give false.
            if (this.isPlayingWhat != POSITION_ALARM && (channelBeanList == null || channelBeanList.size() > 1)) {
                realPlayView.setNoScroll(false);
            } else {
                realPlayView.setNoScroll(true);
            }
        }
    }

    public int isPlayingWhat() {
        return isPlayingWhat;
    }

    /**
     * Creates the adapter from the views list, attaches a mediator that builds each custom tab,
     * jumps to the default page, and caches the timeline and calendar views used for touch hit
     * tests.
     */
    private void loadData() {
        if (viewPager2 == null) {
            return;
        }
        CustomViewPagerAdapter customViewPagerAdapter = getCustomViewPagerAdapter();
        viewPager2.setAdapter(customViewPagerAdapter);
        // The animated icon first shows on the default page's tab: on playback when the default is
        // playback, and otherwise on live, so a default of alarm (2) still shows it on the live
        // tab and never on alarm.
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> {
            tab.setCustomView(R.layout.custom_tab_layout);
            ImageView iconIv = tab.getCustomView().findViewById(R.id.tab_icon);
            TextView titleTv = tab.getCustomView().findViewById(R.id.tab_title);
            switch (position) {
                case POSITION_REALPLAY:
                    titleTv.setText(BCLStringUtils.getString(R.string.rpm_tab_realplay));
                    if (defaultPageIndex == POSITION_PLAYBACK) {
                        iconIv.setVisibility(View.GONE);
                    } else {
                        iconIv.setVisibility(View.VISIBLE);
                    }
                    break;
                case POSITION_PLAYBACK:
                    titleTv.setText(BCLStringUtils.getString(R.string.rpm_tab_playback));
                    if (defaultPageIndex == POSITION_PLAYBACK) {
                        iconIv.setVisibility(View.VISIBLE);
                    } else {
                        iconIv.setVisibility(View.GONE);
                    }
                    break;
                case POSITION_ALARM:
                    titleTv.setText(BCLStringUtils.getString(R.string.rpm_tab_alarm));
                    iconIv.setVisibility(View.GONE);
                    break;
            }
            // A click on the custom tab view selects the tab only when the checks pass: an offline
            // device blocks every tab except playback, and a shut-down device blocks only live;
            // the offline check runs first, so a device that is both offline and shut down shows
            // the offline message.
            tab.getCustomView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkDeviceIsOnLine(host) && tab.getPosition() != POSITION_PLAYBACK) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_had_offline));
                    } else if (checkDeviceIsShutDown(host) && tab.getPosition() == POSITION_REALPLAY) {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.rpm_device_has_shut_down));
                    } else {
                        tabLayout.selectTab(tab);
                    }
                }
            });
        }).attach();
        // host is dereferenced here, so initViewData must be given a non-null host whenever the
        // live page exists.
        if (realPlayView != null) {
            realPlayView.setLastScreenNum(host.getStrId());
        }
        // Jumps without animation; page 0 is skipped because the pager already starts there.
        if (defaultPageIndex != POSITION_REALPLAY) {
            viewPager2.setCurrentItem(defaultPageIndex, false);
        }
        // Opening straight into playback marks isDirectPlayBack and allows swiping only while the
        // device is online and not shut down, so the user cannot swipe into live or alarm on a
        // dead device.
        if (defaultPageIndex == POSITION_PLAYBACK) {
            isDirectPlayBack = true;
            if (checkDeviceIsOnLine(host) && !checkDeviceIsShutDown(host)) {
                viewPager2.setUserInputEnabled(true);
            } else {
                viewPager2.setUserInputEnabled(false);
            }
        }

        // The timeline view is cached for isTouchInPlayBackTimeLineView and fetched again after
        // each successful mode switch, so hit tests use whatever view the provider returns after
        // the switch.
        if (playbackTabProvider != null) {
            View playBackTimeLineView = playbackTabProvider.getPlayBackTimeLineView(playBackView);
            if (playBackTimeLineView != null && playBackTimeLineView instanceof PlayBackTimeLineView) {
                this.playBackTimeLineView = (PlayBackTimeLineView) playbackTabProvider.getPlayBackTimeLineView(playBackView);
            }
            playbackTabProvider.addSwitchModeCallback(playBackView, new SwitchModeCallback() {
                @Override
                public void onSwitchModeSuccess() {
                    CustomTabView.this.playBackTimeLineView = (PlayBackTimeLineView) playbackTabProvider.getPlayBackTimeLineView(playBackView);
                }
            });
        }
        // The calendar view is fetched once; if it is absent or not a CalendarView, the field
        // stays null and isTouchInCalendarView always returns false.
        if (alarmTabProvider != null) {
            View calendarView = alarmTabProvider.getCalendarView(alarmView);
            if (calendarView != null && calendarView instanceof CalendarView) {
                this.calendarView = (CalendarView) alarmTabProvider.getCalendarView(alarmView);
            }
        }
    }

    /**
     * Decides per gesture whether ViewPager2 may take the swipe by toggling user input, then
     * always passes the event to super so children still receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                isIntercepted = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            // Swiping is turned back on at the end of every gesture, but only for an online device
            // that is not shut down; otherwise it stays as the last move left it.
            case MotionEvent.ACTION_UP:
                if (checkDeviceIsOnLine(host) && !checkDeviceIsShutDown(host)) {
                    viewPager2.setUserInputEnabled(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Because && binds tighter than ||, this reads as (multi-finger touch on the
                // timeline) or (any touch on the calendar), and either case locks the pager for
                // the gesture.
                if (isTouchInPlayBackTimeLineView(ev) && ev.getPointerCount() > 1 || isTouchInCalendarView(ev)) {
                    viewPager2.setUserInputEnabled(false);
                    isIntercepted = true;
                } else if (ev.getPointerCount() == 1 && !isIntercepted) {
                    // Absolute distances in pixels from the down point, so dragging left or right
                    // is treated the same.
                    float dx = Math.abs(ev.getX() - downX);
                    float dy = Math.abs(ev.getY() - downY);
                    // While the horizontal drag stays under the slop, the pager is held off and
                    // isIntercepted stays false, so later moves are judged again; at density 3 the
                    // 20dp slop is 60px, so a 40px drag stays with the child.
                    if (dx < TOUCH_SLOP) {
                        // 水平滑动距离不足时，拦截滑动事件给子view处理
                        viewPager2.setUserInputEnabled(false);
                    } else {
                        // With dx and dy both non-negative, atan2 gives 0 to 90 degrees: dx 100
                        // and dy 60 give about 31 degrees and go to the child, while dx 100 and dy
                        // 50 give about 26.6 degrees and go to the pager.
                        double angle = Math.toDegrees(Math.atan2(dy, dx));
                        if (angle > 30) {
                            // 与水平方向超过一定角度时，拦截滑动事件给子view处理
                            viewPager2.setUserInputEnabled(false);
                        } else {
                            // 接近水平滑动时，交给ViewPager2切换页面
                            if (checkDeviceIsOnLine(host) && !checkDeviceIsShutDown(host)) {
                                viewPager2.setUserInputEnabled(true); // 子view不需要滑动事件时
                            }
                            // Only a near-horizontal swipe ends the evaluation; after a steep move
                            // isIntercepted stays false, so a later flatter move can still hand
                            // the gesture to the pager.
                            isIntercepted = true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Inflates the tab and pager layout, creates the three pages in position order, and registers
     * the tab and page listeners that drive the player handoff.
     */
    private void initViews(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_tab_view, this, true);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager2 = findViewById(R.id.tab_viewpager2);
        viewPager2.setNestedScrollingEnabled(true);

        if (realPlayView == null) {
            realPlayView = new RPMRealPlayTabView(mContext);
            views.add(realPlayView);
        }
        if (playBackView == null) {
            // The views.add below sits outside this null check, so a failed lookup still adds a
            // null entry at the playback index.
            playbackTabProvider = (PlayBackTabProvider) ARouter.getInstance().build("/playbackmodule/service/PlayBackServiceImpl").navigation();
            if (playbackTabProvider != null) {
                playBackView = playbackTabProvider.createPlaybackTabView(mContext, realPlayView,host,channel);
            }
            views.add(playBackView);
        }
        if (alarmView == null) {
            alarmTabProvider = (AlarmTabProvider) ARouter.getInstance().build("/ixmedex/service/AlarmServiceImpl").navigation();
            if (alarmTabProvider != null) {
                alarmView = alarmTabProvider.createAlarmTabView(mContext, realPlayView, host, channel);
            }
            views.add(alarmView);
        }
        isInit = true;

        // On selection, logs a statistics event for the tab, recolours its title, and tints the
        // playing icon as selected only when the selected tab is the one that owns playback.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == POSITION_REALPLAY) {
                    StatisticManager.getInstance().onEvent(mContext, "realplay", ViewMap.param("key_realplay_vm_onclick", "value_new_realplay_tab_realplay"));
                } else if (tab.getPosition() == POSITION_PLAYBACK) {
                    StatisticManager.getInstance().onEvent(mContext, "realplay", ViewMap.param("key_realplay_vm_onclick", "value_new_realplay_tab_playback"));
                } else if (tab.getPosition() == POSITION_ALARM) {
                    StatisticManager.getInstance().onEvent(mContext, "realplay", ViewMap.param("key_realplay_vm_onclick", "value_new_realplay_tab_alarm"));
                }
                CustomTabView.this.onTabSelected(tab, true);
                TabLayout.Tab playingTab = tabLayout.getTabAt(isPlayingWhat);
                if (playingTab != null && tab != null) {
                    onPlayingTabSelected(playingTab.getPosition() == tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                CustomTabView.this.onTabSelected(tab, false);
                TabLayout.Tab playingTab = tabLayout.getTabAt(isPlayingWhat);
                if (playingTab != null && tab != null) {
                    onPlayingTabSelected(playingTab.getPosition() == tab.getPosition());
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Runs on every page change: it refreshes the stream button through the delegate, clears
        // the direct-playback mark when leaving playback, moves players to the new page, and tells
        // the alarm page whether it is visible.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (mDelegate != null)
                    mDelegate.updateStreamTypeBtnState();
                if(position != POSITION_PLAYBACK){
                    isDirectPlayBack = false;
                }
                if (position == POSITION_REALPLAY) {
                    BCLLog.d("lsijgel","CustomTabView onPageSelected() position==0");
                    // The first arrival on page 0 after construction only records live as owner;
                    // any later arrival takes the players back and restarts live play through
                    // onSwitchToRealPlay.
                    if (!isInit) {
                        onSwitchToRealPlay();
                    } else {
                        setIsPlayingWhat(POSITION_REALPLAY);
                    }
                } else {
                    // Leaving for playback or alarm clears isInit and detaches the live page;
                    // playback then pulls timeline data with isForBack true, and alarm receives
                    // the current players.
                    isInit = false;
                    realPlayView.leave2OtherPage();
                    if (position == POSITION_PLAYBACK) {
                        updateTimeLineData(true);
                    } else if (position == POSITION_ALARM) {
                        transferPlayersToAlarm();
                    }
                }
                if (alarmView != null && alarmTabProvider != null) {
                    alarmTabProvider.setCurrentViewShow(alarmView, position == POSITION_ALARM);
                }
            }
        });
    }

    /**
     * The device counts as online only when the SDK knows the host's id and its logon status
     * equals 1; a null host or an unknown id gives false.
     */
    private boolean checkDeviceIsOnLine(Host host) {
        if (host == null) {
            return false;
        }
        TDEasyDevice item = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        return item != null && item.getDeviceLogonStatus() == 1;
    }

    /**
     * The device counts as shut down only when its work state equals 2; a null host or an unknown
     * id gives false, so such a device counts as neither online nor shut down.
     */
    private boolean checkDeviceIsShutDown(Host host) {
        if (host == null) {
            return false;
        }
        TDEasyDevice item = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        return item != null && item.getDeviceWorkState() == 2;
    }

    /**
     * 判断事件是否在CalendarView 内触摸
     *
     * @param event event
     * @return MotionEvent是否在CalendarView 内触摸
     */
    private boolean isTouchInCalendarView(MotionEvent event) {
        if (calendarView == null) {
            return false;
        }
        View view = calendarView.getWeekViewPager();
        MonthViewPager monthViewPager = calendarView.getMonthViewPager();
        if (monthViewPager != null && monthViewPager.getVisibility() == View.VISIBLE) {
            view = monthViewPager;
        }
        if (view == null) {
            return false;
        }
        int[] leftTop = {0, 0};
        //获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        view.getLocationOnScreen(leftTop);
        // The edges are inclusive, so with left 0 and width 1080 a raw x of exactly 1080 still
        // counts as inside.
        int left = leftTop[0];
        int top = leftTop[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // 这里表示点击的是CalendarView onTouch event
        return rawX >= left && rawX <= right
                && rawY >= top && rawY <= bottom;
    }

    /**
     * 判断事件是否在PlayBackTimeLineView内触摸
     *
     * @param event event
     * @return MotionEvent是否在PlayBackTimeLineView内触摸
     */
    private boolean isTouchInPlayBackTimeLineView(MotionEvent event) {
        // A null timeline view, as before loadData or without a playback provider, means no touch
        // counts as inside.
        if (event == null) {
            return false;
        }
        if (playBackTimeLineView == null) {
            return false;
        }
        int[] leftTop = {0, 0};
        //获取控件在屏幕中的位置，返回的数组分别为控件左顶点的 x、y 的值
        playBackTimeLineView.getLocationOnScreen(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int right = left + playBackTimeLineView.getWidth();
        int bottom = top + playBackTimeLineView.getHeight();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // 这里表示点击的是PlayBackTimeLineView onTouch event
        return rawX >= left && rawX <= right
                && rawY >= top && rawY <= bottom;
    }

    /**
     * The order matters: live collapses to one screen if playback or alarm owns the players, then
     * all three pages are told the orientation, the split-swipe rule is recomputed, and in
     * portrait the pager is moved back to the owning page.
     */
    public void onClickFullScreenBtn(VideoController videoController, boolean isHor) {
        this.isHor = isHor;
        if (isPlaybackOrAlarmPlaying() && realPlayView != null) {
            realPlayView.changeToOneScreenStyle();
        }
        if (realPlayView != null) {
            realPlayView.onClickFullScreenBtn(isHor);
        }
        if (playBackView != null && playbackTabProvider != null) {
            playbackTabProvider.onClickFullScreen(playBackView, isHor, isPlaybackOrAlarmPlaying());
        }
        if (alarmView != null && alarmTabProvider != null) {
            alarmTabProvider.onClickFullScreen(alarmView, isHor);
        }
        if (realPlayView != null) {
            List<ChannelBean> channelBeanList = realPlayView.getChannelBeanList();
            if (this.isPlayingWhat != POSITION_ALARM && (channelBeanList == null || channelBeanList.size() > 1)) {
                realPlayView.setNoScroll(false);
            } else {
                realPlayView.setNoScroll(true);
            }
        }
        // On return to portrait the pager shows the page named by isPlayingWhat, so the visible
        // tab matches the page holding the players; live goes through gotoRealPlayView, which also
        // restarts live play.
        if (!isHor) {
            if (viewPager2 == null) {
                return;
            }
            if (isPlayingWhat == POSITION_REALPLAY) {
                gotoRealPlayView(videoController);
            } else if (isPlayingWhat == POSITION_PLAYBACK) {
                viewPager2.setCurrentItem(POSITION_PLAYBACK);
            } else if (isPlayingWhat == POSITION_ALARM) {
                viewPager2.setCurrentItem(POSITION_ALARM);
            }
        }
    }

    private boolean isPlaybackOrAlarmPlaying() {
        return isPlayingWhat == POSITION_PLAYBACK || isPlayingWhat == POSITION_ALARM;
    }

    /**
     * Routed by owner; the live page toggles sound itself and ignores isOpenSound, while playback
     * receives the flag.
     */
    public void onClickSoundBtn(boolean isOpenSound) {
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null)
                realPlayView.onClickSoundBtn();
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            if (playbackTabProvider != null) {
                playbackTabProvider.onClickSoundBtn(playBackView, isOpenSound);
            }
        } else if (isPlayingWhat == POSITION_ALARM) {
            if (alarmTabProvider != null) {
                alarmTabProvider.onClickSoundBtn(alarmView);
            }
        }
    }

    private String deviceId;

    /**
     * Only the live page receives the channel id and definition parameters; playback and alarm get
     * the stream type alone.
     */
    public void onClickStreamTypeBtn(int strType, int chnId, CGIDefinition.DefinitionPara definitionPara) {
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null)
                realPlayView.st_onClickStreamTypeBtn(strType, chnId, definitionPara);
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            if (playbackTabProvider != null)
                playbackTabProvider.onClickStreamTypeBtn(playBackView, strType);
        } else if (isPlayingWhat == POSITION_ALARM) {
            if (alarmTabProvider != null)
                alarmTabProvider.onClickStreamTypeBtn(alarmView, strType);
        }
    }

    /**
     * Uses the pager's visible item, not isPlayingWhat, so split changes apply only while the live
     * tab is on screen.
     */
    public void onClickScreensBtn(int splitNum) {
        if (viewPager2.getCurrentItem() == POSITION_REALPLAY) {
            if (realPlayView != null) {
                realPlayView.vm_onClickSplitBtn(splitNum);
            }
        }
    }

    /**
     * Resets both landscape menu flags and stops the other pages before moving the pager; if the
     * pager was elsewhere and isInit is false, the resulting onPageSelected(0) runs
     * onSwitchToRealPlay again with live already the owner, so only the recover and start steps
     * repeat.
     */
    public void gotoRealPlayView(VideoController videoController) {
        if (realPlayView != null) {
            if (isHor) {
                if (videoController != null) {
                    videoController.showRealPlayHorMenu();
                }
            } else {
                realPlayView.setSplitBtnVisible();
            }
            timeLineMenuIsShow = false;
            alarmListMenuIsShow = false;
            onSwitchToRealPlay();// 切回预览时，先停止回放和报警
            viewPager2.setCurrentItem(POSITION_REALPLAY);
        }
    }

    /**
     * Whether the landscape timeline or alarm list is open; toggleHorMenus uses timeLineMenuIsShow
     * to decide whether a tap closes the timeline or toggles the menus.
     */
    boolean timeLineMenuIsShow = false;
    boolean alarmListMenuIsShow = false;

    /**
     * Enters playback in landscape without moving the pager: it takes the channel from the current
     * owner (live or alarm), shows the timeline, then loads the first playback list through
     * getPlayBackFistList.
     */
    public void gotoPlaybackHorTimeView(VideoController videoController) {
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                realPlayView.leave2OtherPage();
                channel = realPlayView.getCurrentChannel();
            }
        } else if (isPlayingWhat == POSITION_ALARM) {
            if (alarmTabProvider.getCurrentChannel(alarmView) != null) {
                channel = alarmTabProvider.getCurrentChannel(alarmView);
            }
        }
        if (videoController != null) {
            videoController.showTimeLineView();
        }
        timeLineMenuIsShow = true;
        getPlayBackFistList(host, channel);
    }

    /**
     * Opens the alarm list in landscape; the live page is detached and its current channel used,
     * but isPlayingWhat is not changed here.
     */
    public void gotoAlarmHorListView(VideoController videoController) {
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                realPlayView.leave2OtherPage();
                channel = realPlayView.getCurrentChannel();
            }
        }
        if (videoController != null)
            videoController.hidePlayBackHorMenu(!(AppUtils.isSupportNewProfessionPlayback() && CWLocalConfigUtil.getPlayBackStyle(mContext)));
        if (alarmTabProvider != null) {
            alarmTabProvider.refreshAlarmPageData(alarmView, host, channel);
            alarmTabProvider.gotoAlarmHorListView(alarmView);
            alarmListMenuIsShow = true;
        }
    }

    /**
     * eventCanceled swallows exactly one call after onDismissAlarmHorListMenu; otherwise the tap
     * is handled by whichever page owns playback.
     */
    public void toggleHorMenus(VideoController videoController) {
        if (eventCanceled) {
            eventCanceled = false;
            return;
        }
        if (isPlayingWhat == POSITION_REALPLAY) {
            // With live owning but the timeline open, a tap closes the timeline by returning to
            // live view and hiding the playback view.
            if (!timeLineMenuIsShow) {
                if (videoController != null) {
                    videoController.toggleMenus();
                }
            } else {
                gotoRealPlayView(videoController);
                if (playbackTabProvider != null && playBackView != null) {
                    playbackTabProvider.hidePlayBackView(playBackView);
                }
            }
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            // With playback owning, a tap on an open timeline swaps it for the playback menus; the
            // flag is cleared only when a controller was given.
            if (timeLineMenuIsShow) {
                if (videoController != null) {
                    videoController.showPlayBackHorMenus(!(AppUtils.isSupportNewProfessionPlayback() && CWLocalConfigUtil.getPlayBackStyle(mContext)));
                    timeLineMenuIsShow = false;
                }
            } else {
                if (videoController != null) {
                    videoController.toggleMenus();
                }
            }
        } else if (isPlayingWhat == POSITION_ALARM) {
            // With alarm owning, an open timeline and playback view are closed first, and then the
            // alarm page toggles its own landscape menus.
            if (timeLineMenuIsShow) {
                if (videoController != null) {
                    videoController.hideTimeLineView();// 隐藏时间轴
                }
                if (playbackTabProvider != null && playBackView != null) {
                    playbackTabProvider.hidePlayBackView(playBackView);
                }
                timeLineMenuIsShow = false;
            }
            if (alarmView != null && alarmTabProvider != null) {
                alarmTabProvider.toggleHorMenus(alarmView);
            }
        }
    }

    /**
     * When playback or alarm owns playback, its players are read and given to the live page before
     * both pages are stopped; the live page is then recovered and restarted and becomes owner in
     * every case.
     */
    private void onSwitchToRealPlay() {
        if (isPlayingWhat != POSITION_REALPLAY) {
            List<TDPlayer> players = new ArrayList<>();
            if (isPlayingWhat == POSITION_PLAYBACK) {
                players = playbackTabProvider.getPlayers(playBackView);
            } else if (isPlayingWhat == POSITION_ALARM) {
                players = alarmTabProvider.getPlayers(alarmView);
            }
            if (realPlayView != null)
                realPlayView.setTDPlayers(players);

            if (playbackTabProvider != null && playBackView != null) {
                playbackTabProvider.stopPlayback(playBackView);
            }
            if (alarmTabProvider != null) {
                alarmTabProvider.stopAlarmPlay(alarmView);
            }

        }
        if (realPlayView != null) {
            realPlayView.recover2ThisPage();
            realPlayView.startRealPlay();
        }
        setIsPlayingWhat(POSITION_REALPLAY);

    }

    /**
     * 停止或销毁回放和报警
     */
    public void backStopPlaybackAndAlarm(boolean isForBack) {
        // isForBack true destroys both tabs, false only stops them; either way both pages are left
        // with no players.
        if (playbackTabProvider != null && playBackView != null) {
            if (isForBack) {
                playbackTabProvider.onDestroyPlayBackTab(playBackView);
            } else {
                playbackTabProvider.stopPlayback(playBackView);
            }
            playbackTabProvider.clearPlayers(playBackView);
        }
        if (alarmTabProvider != null) {
            if (isForBack) {
                alarmTabProvider.onDestroyAlarmTab(alarmView);
            } else {
                alarmTabProvider.stopAlarmPlay(alarmView);
            }
            alarmTabProvider.setPlayers(alarmView, Collections.emptyList());
        }
    }

    /**
     * After destruction the provider and view are nulled and never rebuilt, because initViews runs
     * only from the constructor, so null-checked playback calls skip from then on.
     */
    public void onDestroyPlayBackTab() {
        if (playbackTabProvider != null && playBackView != null) {
            playbackTabProvider.onDestroyPlayBackTab(playBackView);
            playbackTabProvider = null;
            playBackView = null;
        }
    }

    /**
     * Stores host and channel even when it returns early, and returns early unless the live page,
     * both providers and the alarm view all exist.
     */
    public void getPlayBackFistList(Host device, Channel channel) {
        host = device;
        this.channel = channel;
        if (realPlayView == null || playbackTabProvider == null
                || alarmTabProvider == null || alarmView == null) {
            return;
        }
        // Players are handed over while isPlayingWhat still names the source page, as in
        // updateTimeLineData. The direct-playback branch below then overwrites it.
        transferPlayersToPlayback();
        // Direct playback forces the live page to a single split and makes playback the owner; the
        // provider is told it is in direct mode only when both the mark and the default page say
        // playback.
        if (defaultPageIndex == POSITION_PLAYBACK) {
            realPlayView.sv_onClickSplitBtn(1);
            isPlayingWhat = POSITION_PLAYBACK;
        }
        playbackTabProvider.setIsDirectPlayBack(playBackView,isDirectPlayBack && defaultPageIndex == POSITION_PLAYBACK);
        playbackTabProvider.getPlaybackFiles(playBackView,device, channel);
    }

    /**
     * Gives the playback page the current owner's players without changing isPlayingWhat; for
     * example, when alarm owns them, alarm's list is set on playback, and nothing happens when
     * playback already owns them.
     */
    private void transferPlayersToPlayback() {
        if (isPlayingWhat == POSITION_PLAYBACK) {
            return;
        }
        if (realPlayView == null || playbackTabProvider == null
                || alarmTabProvider == null || alarmView == null) {
            return;
        }
        List<TDPlayer> players = new ArrayList<>();
        if (isPlayingWhat == POSITION_REALPLAY) {
            players = realPlayView.getPlayers();
        } else if (isPlayingWhat == POSITION_ALARM) {
            players = alarmTabProvider.getPlayers(alarmView);
        }
        playbackTabProvider.setPlayers(playBackView, players);
    }

    /**
     * Mirror of transferPlayersToPlayback for the alarm page, which additionally requires the
     * playback view to exist.
     */
    private void transferPlayersToAlarm() {
        if (isPlayingWhat == POSITION_ALARM) {
            return;
        }
        if (realPlayView == null || playbackTabProvider == null
                || alarmTabProvider == null || alarmView == null || playBackView == null) {
            return;
        }
        List<TDPlayer> players = new ArrayList<>();
        if (isPlayingWhat == POSITION_REALPLAY) {
            players = realPlayView.getPlayers();
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            players = playbackTabProvider.getPlayers(playBackView);
        }
        alarmTabProvider.setPlayers(alarmView, players);
    }

    /**
     * 需在 Activity 生命周期 onResume 中调用
     */
    public void onResume() {
        // curPageIndex is recorded here; only the page that owns playback is resumed, and the live
        // page reloads its data before starting play.
        if (viewPager2 != null) {
            curPageIndex = viewPager2.getCurrentItem();
        }
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                realPlayView.loadData();
                realPlayView.startRealPlay(false);
            }
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            if (playbackTabProvider != null && playBackView != null) {
                playbackTabProvider.onResume(playBackView);
            }
        } else if (isPlayingWhat == POSITION_ALARM) {
            if (alarmTabProvider != null && alarmView != null) {
                alarmTabProvider.onResume(alarmView);
            }
        }
    }

    /**
     * Players move first while isPlayingWhat still names their source; direct playback then forces
     * a single split and the playback owner, so the channel refresh below is skipped and the
     * stored channel is used.
     */
    public void updateTimeLineData(boolean isForBack) {
        if (playBackView == null || realPlayView == null || playbackTabProvider == null || alarmTabProvider == null) {
            return;
        }
        transferPlayersToPlayback();
        if (isDirectPlayBack) {
            realPlayView.sv_onClickSplitBtn(1);
            isPlayingWhat = POSITION_PLAYBACK;
        }
        // Without direct playback, the channel comes from the source page: the live page's current
        // channel, or alarm's when it has one; otherwise the stored channel stays.
        if (isPlayingWhat == POSITION_REALPLAY) {
            channel = realPlayView.getCurrentChannel();
        } else if (isPlayingWhat == POSITION_ALARM) {
            if (alarmTabProvider.getCurrentChannel(alarmView) != null) {
                channel = alarmTabProvider.getCurrentChannel(alarmView);
            }
        }
        playbackTabProvider.setIsDirectPlayBack(playBackView,isDirectPlayBack && defaultPageIndex == POSITION_PLAYBACK);
        playbackTabProvider.updateTimeLineData(playBackView,host, channel, isForBack);
    }

    /**
     * @param device  刷新数据设备
     * @param channel 刷新数据通道
     */
    private void refreshAlarmPageData(Host device, Channel channel) {
        if (alarmView == null) {
            return;
        }
        // The alarm page is given the current owner's players before its data is refreshed.
        transferPlayersToAlarm();
        if (alarmTabProvider != null) {
            alarmTabProvider.refreshAlarmPageData(alarmView, device, channel);
        }
    }

    /**
     * The adapter calls bindData per position: live reloads its data, playback refreshes the
     * timeline with isForBack false, and alarm moves players and reloads alarm data.
     */
    private CustomViewPagerAdapter getCustomViewPagerAdapter() {
        CustomViewPagerAdapter customViewPagerAdapter = new CustomViewPagerAdapter(views);

        customViewPagerAdapter.setDelegate(new CustomViewDelegate() {
            @Override
            public void bindData(int position) {
                if (position == POSITION_REALPLAY) {
                    BCLLog.e("vp2lan", "bindData: yulan");
                    realPlayView.loadData();
                } else if (position == POSITION_PLAYBACK) {
                    BCLLog.e("vp2lan", "bindData: huifang");
                    updateTimeLineData(false);
                } else if (position == POSITION_ALARM) {
                    // 加载报警数据
                    refreshAlarmPageData(host, channel);
                    BCLLog.e("vp2lan", "bindData: baojing");
                }
            }
        });
        return customViewPagerAdapter;
    }

    /**
     * Selected titles take the theme colour and unselected ones the plain title colour; tabs
     * without a custom view, as before the mediator runs, are skipped.
     */
    private void onTabSelected(TabLayout.Tab customTab, boolean isSelected) {
        if (customTab == null || customTab.getCustomView() == null) {
            return;
        }
        TextView titleTv = customTab.getCustomView().findViewById(R.id.tab_title);
        if (titleTv != null) {
            int color = isSelected ? ThemeUtils.getThemeColor(mContext, R.attr.Style_Color) :
                    ContextCompat.getColor(mContext, R.color.colorTextTitle);
            titleTv.setTextColor(color);
        }
    }

    /**
     * The icon drawable must be an AnimationDrawable or null for these casts to succeed; when the
     * previous and current tab are the same, the icon is stopped and then started again.
     */
    private void onPlayingTabChanged(TabLayout.Tab prevTab, TabLayout.Tab currentTab) {
        if (tabLayout == null || viewPager2 == null) {
            return;
        }
        if (prevTab != null && prevTab.getCustomView() != null) {
            ImageView iconIv = prevTab.getCustomView().findViewById(R.id.tab_icon);
            if (iconIv != null) {
                iconIv.setVisibility(View.GONE);
                //停止动画
                AnimationDrawable animationDrawable = (AnimationDrawable) iconIv.getDrawable();
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            }
        }
        if (currentTab != null && currentTab.getCustomView() != null) {
            ImageView iconIv = currentTab.getCustomView().findViewById(R.id.tab_icon);

            if (iconIv != null) {
                iconIv.setVisibility(View.VISIBLE);
                //启动动画
                AnimationDrawable animationDrawable = (AnimationDrawable) iconIv.getDrawable();
                if (animationDrawable != null && !animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
            }
        }
    }

    /**
     * Only a visible playing icon is tinted: the theme colour when its tab is selected, otherwise
     * the plain title colour.
     */
    private void onPlayingTabSelected(boolean isSelected) {
        if(tabLayout == null){
            return;
        }
        TabLayout.Tab playingTab = tabLayout.getTabAt(isPlayingWhat);
        if (playingTab == null || playingTab.getCustomView() == null) {
            return;
        }
        ImageView iconIv = playingTab.getCustomView().findViewById(R.id.tab_icon);
        if (iconIv != null && iconIv.getVisibility() == View.VISIBLE) {
            iconIv.setImageTintList(isSelected ?
                    ColorStateList.valueOf(ThemeUtils.getThemeColor(mContext, R.attr.Style_Color)) :
                    ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.colorTextTitle))
            );
        }
    }

    /**
     * 供Activity的生命周期 onPause 时回调用
     */
    public void onPause() {
        // The final branch catches every value other than live and playback, so alarm, and any
        // other value, pauses the alarm page.
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                realPlayView.stopNewRealPlay(false);
                realPlayView.onDetach();
            }
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            if (playbackTabProvider != null && playBackView != null) {
                playbackTabProvider.onPause(playBackView);
            }
        } else {
            if (alarmTabProvider != null && alarmView != null) {
                alarmTabProvider.onPause(alarmView);
            }
        }
    }

    public void startRealPlay(boolean needChangeStreamType) {
        if (realPlayView != null) {
            realPlayView.startRealPlay(needChangeStreamType);
        }
    }

    /**
     * Clears the controller and adds the live menu, the playback timeline and the playback menus
     * in that order, but shows only the live menu and only when live owns playback.
     */
    public void addHorMenus(VideoController videoController) {
        if (videoController == null)
            return;
        videoController.removeAllViews();
        addRealPlayHorMenu(videoController);
        addPlayBackTimeLine(videoController);
        addPlayBackHorMenus(videoController);
        if (isPlayingWhat == POSITION_REALPLAY) {
            videoController.showRealPlayHorMenu();
        }
    }

    /**
     * Does nothing while playback owns playback, so its vertical menus cannot be hidden from
     * outside then.
     */
    public void hidePlaybackVerMenus(boolean hide) {
        if (isPlayingWhat == POSITION_PLAYBACK) {
            return;
        }
        if (playbackTabProvider != null) {
            playbackTabProvider.hidePlaybackVerMenus(playBackView, hide);
        }
    }

    public void addRealPlayHorMenu(VideoController videoController) {
        if (realPlayView != null && videoController != null) {
            videoController.addRealPlayHorMenu(realPlayView.getRpmRealplyHromenu());
        }
    }

    public void addPlayBackTimeLine(VideoController videoController) {
        if (videoController == null)
            return;
        if (playBackView != null && playbackTabProvider != null) {
            videoController.addPlayBackTimeLine(playbackTabProvider.getFirstShowMenu(playBackView), !(AppUtils.isSupportNewProfessionPlayback() && CWLocalConfigUtil.getPlayBackStyle(mContext)));
        }
    }

    private void addPlayBackHorMenus(VideoController videoController) {
        if (videoController == null)
            return;
        if (playBackView != null && playbackTabProvider != null) {
            videoController.addPlayBackHorMenus(playbackTabProvider.getHorMenus(playBackView));
        }
    }

    /**
     * Nothing is shown when new professional playback is supported and the local style setting is
     * on.
     */
    public void showPlayBackHorMenus(VideoController videoController) {
        if (videoController == null)
            return;
        boolean supportNewProfessionPlayback = AppUtils.isSupportNewProfessionPlayback() && CWLocalConfigUtil.getPlayBackStyle(mContext);
        if (supportNewProfessionPlayback) {
            return;
        }
        videoController.showPlayBackHorMenus(true);
    }

    public void showHorTimeline(VideoController videoController) {
        if (videoController == null)
            return;
        videoController.showTimeLineView();
        // Marks the timeline open so the next toggleHorMenus tap closes it instead of toggling
        // menus.
        timeLineMenuIsShow = true;
    }

    /**
     * Restores the menus for the owning page, then sets eventCanceled so the next toggleHorMenus
     * call returns without acting.
     */
    public void onDismissAlarmHorListMenu(VideoController videoController) {
        showHorMenuByPlayingWhat(videoController);
        eventCanceled = true;
    }

    boolean eventCanceled = false;

    /**
     * Only acts in landscape; for alarm, both the live and playback menus are hidden before the
     * alarm page shows its middle menu.
     */
    public void showHorMenuByPlayingWhat(VideoController videoController) {
        if (videoController == null)
            return;
        if (!isHor)
            return;
        if (isPlayingWhat == POSITION_REALPLAY) {
            videoController.showRealPlayHorMenu();
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            videoController.showPlayBackHorMenus(!(AppUtils.isSupportNewProfessionPlayback() && CWLocalConfigUtil.getPlayBackStyle(mContext)));
        } else if (isPlayingWhat == POSITION_ALARM) {
            videoController.hideRealPlayHorMenu();
            videoController.hidePlayBackHorMenu(!(AppUtils.isSupportNewProfessionPlayback() && CWLocalConfigUtil.getPlayBackStyle(mContext)));
            if (alarmTabProvider != null && alarmView != null) {
                alarmTabProvider.showHorMidMenu(alarmView);
            }
        }
    }

    public void stopAlarmPlay() {
        if (alarmTabProvider != null && alarmView != null) {
            alarmTabProvider.stopAlarmPlay(alarmView);
        }
    }

    /**
     * Like onDestroyPlayBackTab, nulls the provider and view, so the alarm page cannot be used
     * again in this instance.
     */
    public void onDestroyAlarmTab() {
        if (alarmTabProvider != null && alarmView != null) {
            alarmTabProvider.onDestroyAlarmTab(alarmView);
            alarmTabProvider = null;
            alarmView = null;
        }
    }

    public void videoDecrypt(String pass) {
        // Routed by owner; any value other than live and playback goes to the alarm page.
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null)
                realPlayView.videoDecrypt(pass);
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            if (playbackTabProvider != null && playBackView != null) {
                playbackTabProvider.videoDecrypt(playBackView, pass);
            }
        } else {
            if (alarmTabProvider != null && alarmView != null) {
                alarmTabProvider.videoDecrypt(alarmView, pass);
            }
        }
    }

    public void shutDownSuccess(String deviceId) {
        // Only the live page is told; the call is ignored while playback or alarm owns playback.
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null)
                realPlayView.shutDownSuccess(deviceId);
        }
    }

    public void retryStartPlay(VideoSufaceView sv) {
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null)
                realPlayView.retryStartPlay(sv);
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            if (playbackTabProvider != null && playBackView != null) {
                playbackTabProvider.retryStartPlay(playBackView);
            }
        } else if (isPlayingWhat == POSITION_ALARM) {
            if (alarmTabProvider != null && alarmView != null) {
                alarmTabProvider.retryStartPlay(alarmView, sv);
            }
        }
    }

    public List<CGIDefinition.DefinitionPara> getDefinitionParaList() {
        // Definition lists exist only for live; callers get null while another page owns playback
        // or the live page is absent.
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null)
                return realPlayView.getDefinitionParaList();
        }
        return null;
    }

    public CGIDefinition.DefinitionPara getCurrentDefinitionPara() {
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null)
                return realPlayView.getCurrentDefinitionPara();
        }
        return null;
    }

    /**
     * @param deviceId       设备ID
     * @param shouldPlayLive 初始化后是否需要自动播放
     */
    public void initWithDeviceId(String deviceId, boolean shouldPlayLive) {
        // defaultPageIndex is 0 until initViewData runs, so live play starts here only when the
        // default page is live or initViewData has not yet been called.
        if (realPlayView != null) {
            realPlayView.initWithDeviceId(deviceId);
            if (defaultPageIndex == POSITION_REALPLAY) {
                realPlayView.startRealPlay(shouldPlayLive);
            }
        }
    }

    public boolean isNeedResetRealPlayScreen() {
        // Reports false while the pager shows live; otherwise it asks the live page.
        if (viewPager2 != null && viewPager2.getCurrentItem() == POSITION_REALPLAY) {
            return false;
        }
        return (realPlayView != null && realPlayView.isNeedResetRealPlayScreen());
    }

    public boolean isRealPlayTab() {
        // Reflects the visible pager item, not which page owns the players.
        return viewPager2 != null && viewPager2.getCurrentItem() == POSITION_REALPLAY;
    }

    public void resetRealPlayScreen() {
        if (realPlayView != null) {
            realPlayView.resetRealPlayScreen();
        }
    }

    /**
     * The slip is forwarded to the owning page (playback receives copies of both lists, alarm
     * nothing); then the players are pushed again to whichever page the pager shows, so a visible
     * playback page picks up live's new players.
     */
    public void screenDidSlip(int page, List<VideoSufaceView> newOnes, List<VideoSufaceView> oldOnes) {
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                realPlayView.screenDidSlip(page, newOnes, oldOnes);
            }
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            if (playbackTabProvider != null && playBackView != null) {
                playbackTabProvider.screenDidSlip(playBackView, page, new ArrayList<>(newOnes), new ArrayList<>(oldOnes));
            }
        }
        int currentItem = viewPager2.getCurrentItem();
        if (currentItem == POSITION_ALARM) {
            transferPlayersToAlarm();
        } else if (currentItem == POSITION_PLAYBACK) {
            transferPlayersToPlayback();
        }
    }

    public void showRealPlayBottomView() {
        if (isPlayingWhat != POSITION_REALPLAY)
            return;
        if (realPlayView != null)
            realPlayView.showRealPlayBottomView();
    }

    public void getPTZAutoOpenAbility() {
        if (isPlayingWhat != POSITION_REALPLAY)
            return;
        if (realPlayView != null) {
            realPlayView.getPTZAutoOpenAbility();
        }
    }

    public void screenDidSelected(int splitCount, List<VideoSufaceView> views, List<VideoSufaceView> alarmLockViews) {
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                realPlayView.screenDidSelected(splitCount, views, alarmLockViews);
            }
        }
    }

    public void selectedPanlChanged(VideoSufaceView scalablePanlView, VideoSufaceView realPlayPlanl) {
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                realPlayView.selectedPanlChanged(scalablePanlView, realPlayPlanl);
            }
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            if (playbackTabProvider != null && playBackView != null) {
                playbackTabProvider.selectedPanlChanged(playBackView, scalablePanlView, realPlayPlanl);
            }
        }
    }

    public int getTabHeight() {
        // Returns 0 before the tab layout has been measured.
        return tabLayout != null ? tabLayout.getHeight() : 0;
    }

    public int getCurrentStreamType() {
        // Falls back to 0 when the owning page or its provider is missing.
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                return realPlayView.getCurrentStream();
            }
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            if (playbackTabProvider != null) {
                return playbackTabProvider.getCurrentStreamType(playBackView);
            }
        } else if (isPlayingWhat == POSITION_ALARM) {
            if (alarmTabProvider != null) {
                return alarmTabProvider.getCurrentStreamType(alarmView);
            }
        }
        return 0;
    }

    public int getCurrentBufferFrameCount() {
        // Only live asks its page for a count; playback and alarm return a fixed 5 whenever their
        // provider exists, and 0 is returned when nothing matches.
        if (isPlayingWhat == POSITION_REALPLAY) {
            if (realPlayView != null) {
                return realPlayView.getCurrentBufferFrameCount();
            }
        } else if (isPlayingWhat == POSITION_PLAYBACK) {
            if (playbackTabProvider != null) {
                return 5;
            }
        } else if (isPlayingWhat == POSITION_ALARM) {
            if (alarmTabProvider != null) {
                return 5;
            }
        }
        return 0;
    }

    /**
     * Supplied by the host screen and forwarded to the live page; within this class only
     * getRpmNewVerMenu and updateStreamTypeBtnState are called directly.
     */
    public interface ViewTransferDelegate {
        TDPlayer getCurrentPlayer(String deviceID, int channelId);

        void screenDidSlip(int page, List<VideoSufaceView> newOnes, List<VideoSufaceView> oldOnes);

        void videoDecrypt(String pass);

        void updateStreamTypeBtnState();

        void retryStartPlay(VideoSufaceView sv);

        void screenDidSelected(int splitCount, List<VideoSufaceView> views, List<VideoSufaceView> alarmLockViews);

        void selectedPanlChanged(VideoSufaceView scalablePanlView, VideoSufaceView realPlayPlanl);

        boolean isRealPlayTab();

        int getRlayingWhat();

        void singleClickCenterScreen();

        FrameLayout getRpmItemRlContent();

        VideoScreen getRpmRealplyScreen();

        RPMNewVerMenu getRpmNewVerMenu();

        void gotoPlaybackHorTimeView();

        void gotoAlarmHorListView();

        void toggleHorMenus();

        void toggleTopAndBottomMenu();
    }

    private ViewGroup horParentViewGroup;
    private RPMNewVerMenu rpmNewVerMenu;
    /**
     * Set by loadData and the switch-mode callback; while null, the timeline hit test always
     * returns false.
     */
    private PlayBackTimeLineView playBackTimeLineView;
    /**
     * Set once in loadData from the alarm provider; while null, the calendar hit test always
     * returns false.
     */
    private CalendarView calendarView;
    /**
     * Set by initViewData and 0 (live) until then; it picks the initial page, the tab icon
     * placement and the direct-playback rules.
     */
    private int defaultPageIndex;
    /**
     * True after loadData opens straight into playback, and cleared whenever the pager selects a
     * page other than playback.
     */
    boolean isDirectPlayBack = false;
}
