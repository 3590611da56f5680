/*
 * Shows one channel's alarms for a chosen day as a custom view: a week or month calendar, a pie
 * chart of per-type counts, a list of alarms, landscape popups, and playback controls for a tapped
 * alarm's video. The calendar, the time filter and the landscape date popup lead to
 * confirmDateTime, which builds the startTime/endTime window and asks AMAlarmTabPresenter for
 * counts and list pages. The presenter answers through contract callbacks such as
 * setAlarmCountData and updateAlarmList. Most methods read whether rlPieChart is visible as the
 * mode switch: visible means statistics mode, where a separate list slides in over the counts, and
 * gone means a plain list shown in recyclerView. Video, the seek bar, and the stream and sound
 * buttons are shared with the real-play screen through a RealPlayProvider fetched from ARouter.
 * Construction registers with EventBus and the image download manager, which onDestroyAlarmTab
 * undoes.
 */
package com.ixmedex.alarmtab.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.R;
import com.ixmedex.alarmtab.AMAlarmTabModeDelegate;
import com.ixmedex.alarmtab.bean.AlarmListDataModel;
import com.ixmedex.alarmtab.bean.AlarmTypeBean;
import com.ixmedex.alarmtab.bean.AlarmTypeCountBean;
import com.ixmedex.alarmtab.contract.AMAlarmTabContract;
import com.ixmedex.alarmtab.listener.AMAlarmItemTabListener;
import com.ixmedex.alarmtab.listener.AMAlarmTypeCountListener;
import com.ixmedex.alarmtab.menu.AMSeekBarMenu;
import com.ixmedex.alarmtab.menu.hormenu.AMAlarmHorListPopupView;
import com.ixmedex.alarmtab.menu.hormenu.AMAlarmHorMidMenu;
import com.ixmedex.alarmtab.menu.hormenu.AMAlarmHorRecordTypePopupView;
import com.ixmedex.alarmtab.menu.hormenu.AMAlarmHorTimeDateSelectPopupView;
import com.ixmedex.alarmtab.menu.hormenu.AMAlarmHorTimeSelectPopupView;
import com.ixmedex.alarmtab.menu.vermenu.AMAlarmTimeSelectPopupView;
import com.ixmedex.alarmtab.menu.vermenu.AMMidMenu;
import com.ixmedex.alarmtab.presenter.AMAlarmTabPresenter;
import com.ixmedex.widget.CustomPieChart;
import com.ixmedex.widget.bean.TDP2PProAlarmType;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.commonwiget.calendarviewpager.CalendarLayout;
import com.commonwiget.calendarviewpager.CalendarLisenter;
import com.commonwiget.calendarviewpager.CalendarView;
import com.commonwiget.calendarviewpager.PersianCalenderUtil;
import com.commonwiget.calendarviewpager.TDCalendar;
import com.commonwiget.captureview.ShowCapturePopupWindow;
import com.commonwiget.captureview.ShowRecordCapturePopupWindow;
import com.commonwiget.videoscreen.view.VideoScreen;
import com.commonwiget.videoscreen.view.VideoSufaceView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.business.alarmModule.bean.Alarm;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.business.deviceModule.provider.CloudBuyStateProvider;
import com.mobile.commonlibrary.business.downloadVideoModule.provider.DownloadManagerProvider;
import com.mobile.commonlibrary.business.playBackModule.provider.PlayBackTabProvider;
import com.mobile.commonlibrary.business.realPlayModule.provider.RealPlayProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.bean.DownloadPic;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.ViewMap;
import com.mobile.commonlibrary.common.eventbus.CLStopPlayMessage;
import com.mobile.commonlibrary.common.eventbus.LogOutMessage;
import com.mobile.commonlibrary.common.mvp.dialog.LoadingDialog;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.zenbeto.push.util.CommonUtil;
import com.mobile.commonlibrary.common.utils.DateUtils;
import com.mobile.commonlibrary.common.utils.DownloadImageManager;
import com.mobile.commonlibrary.common.utils.IranDateConvertUtil;
import com.mobile.commonlibrary.common.widget.dialog.AssAlertDialog;
import com.mobile.commonlibrary.common.widget.dialog.PermissionGetDialog;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's contract view and is also the listener or delegate for the calendar,
 * both refresh layouts, the seek bar, both control menus, the list adapters and image downloads.
 * Nearly every callback therefore lands in this one class and reads or changes the same fields, so
 * a change to one field can affect many entry points.
 */
public class AMAlarmTabView extends ConstraintLayout implements AMAlarmTabContract.AlarmTabView,
        View.OnClickListener, CalendarLisenter.OnViewChangeListener, CalendarLisenter.OnYearChangeListener, CalendarLisenter.OnCalendarSelectListener,
        CalendarLisenter.OnMonthChangeListener, OnRefreshListener, OnLoadMoreListener, CalendarLayout.CalendarScrollTranslationDelegate,
        AMAlarmItemTabListener, ShowRecordCapturePopupWindow.ShowPictureViewDelegate, AMMidMenu.AMMidMenuDelegate,
        ShowCapturePopupWindow.ShowPictureViewDelegate,
        SeekBar.OnSeekBarChangeListener, AMAlarmTypeCountListener, AMAlarmHorListPopupView.AlarmHorListViewDelegate,
        AMAlarmHorMidMenu.AlarmHorMidMenuDelegate, DownloadImageManager.DownloadDelegate, CalendarLisenter.OnWeekTitleClickListener {

    private static final String TAG = "AMAlarmStatisticsTabModeView";

    private Context mContext;
    private CalendarLayout calendarLayout;
    private CalendarView mCalendarView;
    private TextView titleCurrentMonth;
    private ImageView leftArrowIv;
    private ImageView rightArrowIv;
    private ImageView imgExpand;
    private ImageView imgSwitch;
    private TextView alarmTimeSelect;
    private ImageView alarmTimeSelectIv;
    private ImageView alarmTimeClearIv;
    private NestedScrollView scrollView;
    private AMMidMenu mAMMidMenu;
    private AMAlarmHorListPopupView mAlarmHorListView;
    private AMAlarmHorMidMenu mAlarmHorMidMenu;

    /**
     * Block that is visible only while the calendar is expanded. Its height is also subtracted in
     * isScrollViewAtBottom, so the bottom is detected earlier by that amount.
     */
    private ConstraintLayout clDataShow;
    /**
     * The visibility of this chart container is the mode flag read throughout the class. VISIBLE
     * means statistics mode, with counts and a separate sliding list. GONE means plain list mode,
     * which gestureDisabledMode sets up.
     */
    private RelativeLayout rlPieChart;
    private CustomPieChart piechart;
    private TextView tvPieChartTop;
    private TextView tvPieChartBottom;
    /**
     * Holds the two-column type-count grid in statistics mode. gestureDisabledMode reuses it for
     * alarmListAdapter in plain list mode, so its adapter depends on the current mode.
     */
    private RecyclerView recyclerView;
    /**
     * Alarm list inside llListModle. It is given an adapter only when setAlarmCountData switches
     * to statistics mode.
     */
    private RecyclerView rvAlarmList;
    /**
     * Wraps the sliding list. Its pull-down refresh is switched on only once the list is in front
     * and switched off again when the list slides away.
     */
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Outer refresh layout around the statistics. In statistics mode its load-more gesture slides
     * the list in; in plain mode it fetches the next page.
     */
    private SmartRefreshLayout srlCalendar;
    /**
     * clStatistics and llListModle swap places through the slide animations; llListModle being
     * GONE means the list is out of view.
     */
    private ConstraintLayout clStatistics;
    private LinearLayout llListModle;
    private ConstraintLayout clNoDataBottom;
    private ConstraintLayout clNoAlarmPermission;
    private ConstraintLayout clAlarmContent;

    private AlarmTypeCountAdapter mAlarmTypeAdapter;
    private AlarmListAdapter alarmListAdapter;
    private AlarmHorListAdapter alarmHorListAdapter;
    private View view;
    private AMAlarmTabPresenter presenter;
    /**
     * Set by the host through setCurrentViewShow and returned from the contract method isShow.
     */
    private boolean isCurrentViewShow;
    /**
     * Day pattern used to build the default window and to parse queryAlarmDate.
     */
    public final String DEFAULT_ALAM_QUERY_TEMPLATE_DAY = "yyyy-MM-dd";
    /**
     * Start of the query window in yyyy-MM-dd HH:mm:ss, set to midnight today when the view is
     * built. onCalendarSelect and onClickTimeSure overwrite it, and logout resets it.
     */
    public String startTime = DateUtils.format(new Date(), DEFAULT_ALAM_QUERY_TEMPLATE_DAY) + " 00:00:00";
    /**
     * Last second of the same day. It is passed with startTime to the count, list and load-more
     * queries.
     */
    public String endTime = DateUtils.format(new Date(), DEFAULT_ALAM_QUERY_TEMPLATE_DAY) + " 23:59:59";
    /**
     * Selected day as year-month-day without zero padding, for example 2024-3-5. confirmDateTime
     * builds it, and it stays null until the calendar has a selected day.
     */
    private String queryAlarmDate;
    /**
     * Time filter applied to the current query, copied from queryAlarmTimeTemp in confirmDateTime.
     * An empty value means the whole day.
     */
    private String queryAlarmTime;
    /**
     * Time filter being edited. updateAlarmTime assigns it only for non-empty input, so code that
     * clears it sets it to an empty string directly first.
     */
    private String queryAlarmTimeTemp;
    /**
     * Shared backing list of both list adapters. updateAlarmList replaces its contents or appends
     * to it in place.
     */
    ArrayList<AlarmListDataModel.AlarmDataBean> mAlarmList = new ArrayList<>();
    /**
     * Per-type counts from the last non-empty setAlarmCountData call. Each bean's isSelect flag is
     * carried over when the counts reload.
     */
    private ArrayList<AlarmTypeCountBean> mAlarmTypeList = new ArrayList<>();
    /**
     * Optional type filter read by refreshListData; logout resets it to null.
     */
    private MultiItemEntity queryAlarmType;
    /**
     * Reused buffer returned by getDataList; each call clears and refills the same instance.
     */
    private ArrayList<Alarm> alarms = new ArrayList<>();
    /**
     * Every type code the device supports, rebuilt by refreshAlarmTypeAbility from the capability
     * bean.
     */
    private ArrayList<Integer> alarmTypes = new ArrayList<>();
    /**
     * Types the user filtered on. An empty list stands for all types and is filled from alarmTypes
     * just before a query.
     */
    private ArrayList<Integer> alarmSelectTypes = new ArrayList<>();
    /**
     * While true, the next toggleHorMenus call only resets it and leaves the landscape menu as it
     * is.
     */
    private boolean isShowHorMidMenuRecord;

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch.
     */
    private boolean isSeekBarTouch;
    private PermissionGetDialog recordAlertDialog;

    private AssAlertDialog askIfDownloadAgainDialog;
    private PermissionGetDialog pictureAlertDialog;
    private AssAlertDialog mAssAlertDialog;
    /**
     * Set when the sliding list's pull-down header hides the list, so the following onRefresh only
     * closes the indicator and does not query.
     */
    boolean isHideAnimating = false;
    /**
     * Capability bean last passed to refreshAlarmTypeAbility; it stays null until one arrives, and
     * onClickTimeSure and onRefresh reuse it.
     */
    private AlarmTypeBean mAlarmTypeBean;
    /**
     * Chooses which widget updateAlarmList finishes: the landscape list popup when true, otherwise
     * the portrait refresh layouts.
     */
    private boolean isRefreshHorLoadMore;
    /**
     * Rebuilt by refreshListData to hold only the current host; the load-more paths read its first
     * entry.
     */
    private List<Host> targetHostList = new ArrayList<>();
    /**
     * Seek bar with start and end times, created in setRealPlayView. It moves between the
     * landscape menu container and the real-play screen.
     */
    private AMSeekBarMenu amSeekBarMenu;
    /**
     * Landscape state from onClickFullScreen or setFullScreen. It decides where the seek bar goes
     * when playback starts and whether the portrait seek bar is shown.
     */
    private boolean isFullScreen;
    /**
     * True while a storage permission request is pending; exposed through isRunPermission.
     */
    private boolean isRunPermission;
    /**
     * Blocks a second alarm tap while a start is pending; setPlayViewsEnable or setPlaying clears
     * it.
     */
    private boolean isPlaying;
    /**
     * Sound button enable state, pushed together with isSoundState to both the real-play screen
     * and the landscape menu by setSoundBtnState.
     */
    private boolean soundBtnEnable;
    private boolean isSoundState;
    private View playBackView;
    private View emptyView;
    private View clNoData;
    private View llError;

    /**
     * Pending debounce timer of autoRefresh, kept so a newer call can dispose it.
     */
    private Disposable mAutoRefreshDisposable;
    private TextView startSeekTime;
    private TextView endSeekTime;
    private SeekBar seekBar;
    private VideoScreen mVideoScreen;
    private AMAlarmHorTimeDateSelectPopupView horDateSelectPopupView;
    private AMAlarmHorTimeSelectPopupView horTimeSelectPopupView;
    private AMAlarmHorRecordTypePopupView horRecordTypePopupView;
    /**
     * Last progress in whole percent, from the seek bar or updatePlayTime. It is passed to the
     * presenter with play and pause.
     */
    private int percentage;

    private AMAlarmTimeSelectPopupView amAlarmTimeSelectPopupView;
    /**
     * Must be set through setModeSwitchDelegate before onClickShowRecordType does anything.
     */
    private AMAlarmTabModeDelegate delegate;

    Channel channel;
    Host host;
    /**
     * Real-play screen passed as the target of the RealPlayProvider calls; it is null until
     * setRealPlayView runs.
     */
    private View realPlayView;
    /**
     * Provider fetched once in initView and used by the seek-bar callbacks and updateTime. Other
     * methods fetch the service again from ARouter on each call.
     */
    RealPlayProvider realPlayProvider;
    /**
     * Id of the highlighted alarm, kept so that updateAlarmList can mark the same row again after
     * a reload.
     */
    String selectedAlarmId;

    public AMAlarmTabView(Context context, Host host, Channel channel) {
        super(context);
        init(context, host, channel);
    }

    private void init(Context context, Host host, Channel channel) {
        // The order is required: initView creates the widgets and the presenter that addListener
        // and loadData use. The EventBus registration below is undone in onDestroyAlarmTab.
        mContext = context;
        this.host = host;
        this.channel = channel;
        EventBus.getDefault().register(this);
        initView();
        addListener();
        loadData();
    }

    private void resetDateTime() {
        // Cleared here first because updateAlarmTime ignores empty input for this field; the call
        // then resets the label and re-runs the query.
        queryAlarmTimeTemp = "";

        updateAlarmTime(queryAlarmTimeTemp);
    }

    public void setModeSwitchDelegate(AMAlarmTabModeDelegate delegate) {
        this.delegate = delegate;
    }

    private void initView() {
        // Inflating with this view as the root attaches the layout's views as children of this
        // ConstraintLayout, so the lookups below search inside it.
        view = LayoutInflater.from(mContext).inflate(R.layout.am_tabview_statistics, this);
        mAMMidMenu = view.findViewById(R.id.am_mid_menu);
        calendarLayout = view.findViewById(R.id.calendarLayout);
        mCalendarView = view.findViewById(R.id.calendarView);
        clDataShow = view.findViewById(R.id.cl_data_show);
        imgExpand = view.findViewById(R.id.img_expand);

        rlPieChart = view.findViewById(R.id.rl_piechart);
        piechart = view.findViewById(R.id.piechart);
        tvPieChartTop = view.findViewById(R.id.tv_piechart_top);
        tvPieChartBottom = view.findViewById(R.id.tv_piechart_bottom);
        recyclerView = view.findViewById(R.id.recyclerView);
        rvAlarmList = view.findViewById(R.id.rv_alarm_list);
        titleCurrentMonth = view.findViewById(R.id.tv_current_month);
        leftArrowIv = view.findViewById(R.id.iv_left_arrow);
        rightArrowIv = view.findViewById(R.id.iv_right_arrow);
        clStatistics = view.findViewById(R.id.cl_statistics);
        llListModle = view.findViewById(R.id.ll_list_modle);
        imgSwitch = view.findViewById(R.id.img_switch);
        alarmTimeSelect = view.findViewById(R.id.tv_select_time);
        scrollView = view.findViewById(R.id.scrollView);
        alarmTimeSelectIv = view.findViewById(R.id.iv_select_time);
        alarmTimeClearIv = view.findViewById(R.id.iv_clear_select_time);

        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        clNoAlarmPermission = view.findViewById(R.id.cl_no_alarm_permission);
        clAlarmContent = view.findViewById(R.id.cl_alarm_content);

        // The list's pull-down refresh starts off; slideUpAndHide turns it on once the list is in
        // front.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);

        srlCalendar = view.findViewById(R.id.srl_calendar);
        srlCalendar.setOnRefreshListener(this);
        srlCalendar.setOnLoadMoreListener(this);
        // The calendar layout starts with both gestures off. gestureDisabledMode and the scroll
        // listener turn them on later, depending on the mode.
        srlCalendar.setEnableRefresh(false);
        srlCalendar.setEnableLoadMore(false);
        if (AppUtils.getIranTimeSwitch(getContext())) {
            //伊朗时间开关打开时，周历从周六开始
            mCalendarView.setWeekStarWithSat();
        } else {
            mCalendarView.setWeekStarWithSun();
        }

        initPicChart();
        initRecyclerView();

        initHorMenu();
        initHorMidMenu();

        //加载空页面
        initEmptyView(view);

        // The presenter is given this view as its contract target.
        presenter = new AMAlarmTabPresenter(mContext, this);
        // Cached for the seek-bar callbacks and updateTime, which check it for null before each
        // use.
        realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
    }

    private void initEmptyView(View view) {
        if (null == view) return;
        emptyView = view.findViewById(R.id.cl_empty);
        emptyView.setBackgroundColor(getResources().getColor(R.color.translucent));
        clNoData = emptyView.findViewById(R.id.cl_nodata);
        llError = emptyView.findViewById(R.id.ll_refresh_failed);
        // The refresh button is hidden but still wired to onClick, where it reloads the list.
        emptyView.findViewById(R.id.ll_refresh_btn).setVisibility(GONE);
        emptyView.findViewById(R.id.ll_refresh_btn).setOnClickListener(this);

        // clNoDataBottom sits outside emptyView and marks an empty sliding list, while emptyView
        // covers plain list mode.
        clNoDataBottom = view.findViewById(R.id.cl_no_data_bottom);
    }

    private void initHorMenu() {
        // Builds the landscape list popup once; later calls keep the existing instance and its
        // delegate.
        if (null == mAlarmHorListView) {
            mAlarmHorListView = (AMAlarmHorListPopupView) new XPopup.Builder(mContext)
                    .dismissOnTouchOutside(true)
                    .hasShadowBg(false)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                            // Each show hands the popup the shared landscape adapter, the current
                            // type counts and the day label, so it reflects changes made while it
                            // was hidden.
                            if (null == mAlarmHorListView || null == mCalendarView) return;
                            mAlarmHorListView.setAlarmHorListAdapter(alarmHorListAdapter);
                            mAlarmHorListView.showSelectAlarmType(mAlarmTypeList);
                            updateAmAlarmSelectTime(queryAlarmDate);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            // The date and record-type popups close this list when they appear.
                            // While any landscape sub-popup reports isShow, the dismissal is not
                            // passed on to the real-play provider.
                            if (isShowHorMidMenu()) return;
                            RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
                            if (null != realPlayProvider) {
                                realPlayProvider.onDismissAlarmHorListMenu(realPlayView);
                            }
                        }
                    })
                    .asCustom(new AMAlarmHorListPopupView(mContext));
            mAlarmHorListView.setAlarmHorListViewDelegate(this);

        }

    }

    private boolean isShowHorMidMenu() {
        // True when any of the three landscape sub-popups exists and is showing; a popup that was
        // never built counts as hidden.
        boolean isShow = false;
        if (null != horRecordTypePopupView && horRecordTypePopupView.isShow()) {
            isShow = true;
        }
        if (null != horDateSelectPopupView && horDateSelectPopupView.isShow()) {
            isShow = true;
        }

        if (null != horTimeSelectPopupView && horTimeSelectPopupView.isShow()) {
            isShow = true;
        }

        return isShow;
    }

    public void initHorMidMenu() {

        // Builds the landscape control menu once. It stays open on outside touches, and
        // toggleHorMenus, the real-play and playback buttons, and onClickFullScreen close it.
        if (null == mAlarmHorMidMenu) {
            mAlarmHorMidMenu = (AMAlarmHorMidMenu) new XPopup.Builder(mContext)
                    .dismissOnTouchOutside(false)
                    .hasShadowBg(false)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                            if (null != mAlarmHorMidMenu) {

                                mAlarmHorMidMenu.refreshBtnEnable();

                                // A view can have only one parent, and addView on a view that
                                // still has one throws, so the shared seek bar is detached from
                                // wherever it sits before it joins this menu's container.
                                FrameLayout frameLayout = mAlarmHorMidMenu.getHorSeekBarMidMenu();
                                if (null != frameLayout && null != amSeekBarMenu) {
                                    ViewGroup parent = (ViewGroup) amSeekBarMenu.getParent();
                                    if (null != parent) {
                                        parent.removeView(amSeekBarMenu);
                                    }
                                    // The landscape copy shows the elapsed and total time that the
                                    // portrait placement hides.
                                    amSeekBarMenu.setAlarmVideoTimeVisibility(VISIBLE);
                                    frameLayout.removeAllViews();
                                    frameLayout.addView(amSeekBarMenu);
                                }
                            }

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new AMAlarmHorMidMenu(mContext))


            ;
            mAlarmHorMidMenu.setAMMidMenuDelegate(this);
        }
    }

    public void showHorMidMenu() {
        // Guarded so that show is not called on a popup that is already visible.
        if (null != mAlarmHorMidMenu && !mAlarmHorMidMenu.isShow()) {
            mAlarmHorMidMenu.show();
        }
    }

    private void dismissHorMidMenu() {
        if (null != mAlarmHorMidMenu && mAlarmHorMidMenu.isShow()) {
            mAlarmHorMidMenu.dismiss();
        }
    }

    private void initMiddleSeekBarView() {
        // Creates the seek bar shared by portrait and landscape and keeps its child views in
        // fields for updateTime and updateProgress. initSeekBar later replaces the placeholder end
        // time.
        amSeekBarMenu = new AMSeekBarMenu(mContext);
        amSeekBarMenu.setAlarmVideoTimeVisibility(GONE);
        seekBar = amSeekBarMenu.getSeekBarView();
        startSeekTime = amSeekBarMenu.getStartTimeView();
        endSeekTime = amSeekBarMenu.getEndTimeView();
        seekBar.setOnSeekBarChangeListener(this);
        startSeekTime.setText("00:00:00");
        endSeekTime.setText("00:01:00");
    }

    private void loadData() {
        // Starts in the collapsed week view on today's date. After 100 ms it syncs the arrow and
        // the data block, reading isExpand at that point and not straight after shrink.
        calendarLayout.shrink();
        if (null != mCalendarView) mCalendarView.scrollToCurrent(true);
        if (null != view) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupDynamicBackgroundBetweenViews(calendarLayout.isExpand(), false);
                }
            }, 100);
        }
    }

    /**
     * 刷新报警数据
     *
     * @param host
     * @param channel
     */
    public void refreshAlarmPageData(Host host, final Channel channel) {
        this.host = host;
        this.channel = channel;
        CloudBuyStateProvider cloudBuyStateProvider = (CloudBuyStateProvider)
                ARouter.getInstance().build("/devicemodule/service/CloudBuyStateServiceImpl").navigation();
        // Download buttons in both menus follow the host's cloud state; when the provider or host
        // is missing, they keep their current visibility.
        if (null != cloudBuyStateProvider && null != host) {
            boolean showDownload = cloudBuyStateProvider.isHostBuyCloudAndUsing(host);
            if (null != mAMMidMenu) {
                mAMMidMenu.setDownloadVisibility(showDownload);
            }
            if (null != mAlarmHorMidMenu) {
                mAlarmHorMidMenu.setDownloadVisibility(showDownload);
            }
        }

        // Only an auth result that says no shows the no-permission panel and stops here. A missing
        // host, channel, provider or result falls through to normal loading.
        if (null != host && null != channel) {
            AuMCheckAuthParam auMCheckAuthParam = new AuMCheckAuthParam();
            auMCheckAuthParam.setAuMAuthType(7);
            auMCheckAuthParam.setiChannelNo(channel.getiNum());
            auMCheckAuthParam.setStrHostId(host.getStrId());
            AuMAuthProvider auMAuthProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();

            CheckResult checkResult = null;

            if (null != auMAuthProvider) {
                checkResult = auMAuthProvider.checkAuthWithParam(auMCheckAuthParam, mContext);
            }
            if (null != checkResult && !checkResult.isCan()) {
                clNoAlarmPermission.setVisibility(View.VISIBLE);
                clAlarmContent.setVisibility(GONE);
                return;

            }
        }

        clNoAlarmPermission.setVisibility(GONE);
        clAlarmContent.setVisibility(View.VISIBLE);
        if (null != view) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupDynamicBackgroundBetweenViews(calendarLayout.isExpand(), false);
                }
            }, 100);
        }
        // P2PPRO hosts first fetch their type capabilities, which lead to counts and the list
        // through refreshAlarmTypeAbility. Other hosts switch to plain list mode and load the list
        // directly, without progress or loading indicators.
        if (null != presenter) {
            if (null != host && host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2PPRO.getValue()) {
                presenter.getAlarmTypeData(host, channel);
            } else {
                gestureDisabledMode();
                refreshListData(false, false, false);
            }
        }

    }

    private void initRecyclerView() {
        // Both list adapters are built on the same mAlarmList, so a position means the same alarm
        // in the portrait and landscape lists. The type-count adapter shares mAlarmTypeList.
        mAlarmTypeList = new ArrayList<>();
        mAlarmTypeAdapter = new AlarmTypeCountAdapter(mContext, false, mAlarmTypeList);
        mAlarmTypeAdapter.setAlarmTypeCountDelegate(this);
        mAlarmList = new ArrayList<>();
        alarmListAdapter = new AlarmListAdapter(mContext, mAlarmList);
        alarmListAdapter.setAlarmTypeCountDelegate(this);
        alarmListAdapter.setAlarmItemTabDelegate(this);
        alarmHorListAdapter = new AlarmHorListAdapter(mContext, mAlarmList);
        alarmHorListAdapter.setAlarmItemTabDelegate(this);
        // Pulling the sliding list down hides it again. isHideAnimating is set so the matching
        // onRefresh skips the query.
        smartRefreshLayout.setRefreshHeader(new PullOrRefreshClassicsHeader(mContext, new PullOrRefreshClassicsHeader.OnPerformPullDownListener() {
            @Override
            public void onPerformPullDown() {
                isHideAnimating = true;
                hideListModle();
                BCLLog.d(TAG, "RefreshHeader -- onPerformPullDown() ");
            }
        }));

    }

    private boolean isScrollViewAtBottom(NestedScrollView scrollView) {
        // The view counts as at the bottom once it is within clDataShow's height of the end. For
        // example, content 1500, viewport 800 and clDataShow 300 give true from scrollY 400, since
        // 400 + 800 >= 1500 - 300. The scroll view must have a child.
        int scrollViewHeight = scrollView.getChildAt(0).getHeight(); // 获取 ScrollView 的子视图的高度
        int scrollViewMeasuredHeight = scrollView.getHeight(); // 获取 ScrollView 的高度
        int scrollViewScrollY = scrollView.getScrollY(); // 获取 ScrollView 的滚动距离

        // 判断 ScrollView 是否滑动到最底部
        return scrollViewScrollY + scrollViewMeasuredHeight >= scrollViewHeight - clDataShow.getHeight();
    }

    public void setupDynamicBackgroundBetweenViews(boolean expand, boolean isRotate) {
        // The arrow points up and the data block shows only when expand is true.
        if (null != imgExpand) {
            imgExpand.setImageResource(expand ? R.drawable.am_arrow_to_up : R.drawable.am_arrow_to_down);
        }
        if (expand) {
            clDataShow.setVisibility(VISIBLE);
        } else {
            clDataShow.setVisibility(GONE);
        }
    }

    @Override
    public void setCalendarTranslationY(float translationY) {
        BCLLog.d(TAG, "setCalendarTranslationY  --- translationY = " + translationY);
    }

    private void initPicChart() {
        // Configures a donut chart without entry labels, legend, rotation, tap highlight or centre
        // text. The total is drawn by tvPieChartTop over the white hole instead.
        piechart.setDrawEntryLabels(false);
        piechart.setUsePercentValues(false);

        Description description = piechart.getDescription();
        description.setEnabled(false);
        piechart.setExtraOffsets(5, 10, 5, 5);

        piechart.setDragDecelerationFrictionCoef(0.95f);
        piechart.setDrawHoleEnabled(true);
        piechart.setHoleColor(Color.WHITE);
        piechart.setTransparentCircleColor(Color.WHITE);
        piechart.setTransparentCircleAlpha(110);

        piechart.setHoleRadius(70);
        piechart.setTransparentCircleRadius(61);
        piechart.setDrawCenterText(false);
        piechart.setRotationAngle(0);
        piechart.setRotationEnabled(false);
        piechart.setHighlightPerTapEnabled(false);

        // Sets up a 1.4-second Y-axis entry animation with ease-in-out.
        piechart.animateY(1400, Easing.EaseInOutQuad);
        Legend legend = piechart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setEnabled(false);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(0f);
        piechart.setEntryLabelColor(Color.TRANSPARENT);
        piechart.setEntryLabelTextSize(12f);
    }

    private void addListener() {
        // Routes clicks, calendar events and image download results to this class. The
        // DownloadImageManager delegate set here is cleared in onDestroyAlarmTab.
        mAMMidMenu.setAMMidMenuDelegate(this);
        imgExpand.setOnClickListener(this);
        alarmTimeSelect.setOnClickListener(this);
        alarmTimeSelectIv.setOnClickListener(this);
        alarmTimeClearIv.setOnClickListener(this);

        leftArrowIv.setOnClickListener(this);
        rightArrowIv.setOnClickListener(this);
        mCalendarView.setOnViewChangeListener(this);
        calendarLayout.setCalendarScrollTranslationDelegate(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnWeekTitleClickListener(this);
        imgSwitch.setOnClickListener(this);
        DownloadImageManager.getInstance().setDownloadDelegate(this);

        // Acts only in statistics mode. At the bottom, a collapsed calendar lets srlCalendar's
        // load-more fire, which onLoadMore turns into sliding the list in. Away from the bottom,
        // the calendar gesture mode is 0 at the very top and 2 otherwise.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //处理饼图视图隐藏滑动。
                if (rlPieChart.getVisibility() == GONE) {
                    return;
                }

                // 判断 ScrollView 是否滑动到最底部
                if (isScrollViewAtBottom(v)) {
                    //饼图展开后,打开calender刷新
                    srlCalendar.setEnableLoadMore(!calendarLayout.isExpand());
                } else {
                    if (scrollY == 0) {
                        calendarLayout.setmGestureMode(0);
                    } else {
                        calendarLayout.setmGestureMode(2);
                    }
                }
            }

        });

    }

    @Override
    public void onClick(View v) {
        // One handler for every clickable view, switched on view id.
        int id = v.getId();
        if (id == R.id.img_expand) {
            if (calendarLayout.isExpand()) {
                calendarLayout.shrink();
            } else {
                calendarLayout.expand();
            }
        } else if (id == R.id.iv_left_arrow) {
            if (null != mCalendarView) mCalendarView.scrollToPre(true);
        } else if (id == R.id.iv_right_arrow) {
            if (null != mCalendarView) mCalendarView.scrollToNext(true);
        } else if (id == R.id.img_switch) {
            // The switch button returns from the list to the statistics and re-syncs the arrow
            // with the calendar state.
            hideListModle();
            setupDynamicBackgroundBetweenViews(calendarLayout.isExpand(), false);
        } else if (id == R.id.tv_select_time || id == R.id.iv_select_time) {
            //选择报警时间
            showAlarmTimeSelectPop(queryAlarmTimeTemp);
        } else if (id == R.id.iv_clear_select_time) {
            // Clears the field directly because updateAlarmTime keeps the old value for empty
            // input; the call then resets the label and re-queries.
            queryAlarmTimeTemp = "";
            updateAlarmTime(queryAlarmTimeTemp);

        } else if (id == R.id.ll_refresh_btn) {
            // The retry button in the error view reloads the list without progress or loading
            // indicators.
            refreshListData(false, false, false);
        }
    }

    @Override
    public void setAlarmCountData(ArrayList<AlarmTypeCountBean> list) {
        if (null == mAlarmTypeList) {
            mAlarmTypeList = new ArrayList<>();
        }
        int nonEmptyTypeCount = 0;
        // A new non-empty list replaces the stored one, but first takes isSelect from old beans
        // with the same alarmType, so a tapped filter survives a reload. Null or empty input keeps
        // the previous counts and redraws them.
        if (null != list && !list.isEmpty()) {
            for (int i = 0; i < mAlarmTypeList.size(); i++) {
                AlarmTypeCountBean bean = mAlarmTypeList.get(i);
                if (null == bean) continue;
                for (int j = 0; j < list.size(); j++) {
                    AlarmTypeCountBean tempBean = list.get(j);
                    if (null == tempBean) continue;
                    if (bean.alarmType == tempBean.alarmType) {
                        tempBean.setSelect(bean.isSelect);
                        break;
                    }

                }

            }
            mAlarmTypeList.clear();
            mAlarmTypeList.addAll(list);
        }
        int alarmCountTotal = 0;
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < mAlarmTypeList.size(); i++) {
            AlarmTypeCountBean bean = mAlarmTypeList.get(i);
            if (null != bean) {
                int alarmCount = bean.getAlarmCount();
                int alarmType = bean.getAlarmType();
                // nonEmptyTypeCount counts the types with at least one alarm, and the total sums all counts.
                // For example, counts 3, 0, 5 give nonEmptyTypeCount 2 and a centre total of 8.
                if (alarmCount > 0) {
                    nonEmptyTypeCount++;
                }
                alarmCountTotal += alarmCount;
                // Colors are added in entry order, so each slice lines up with its type. Codes
                // without a case here use the human color.
                if (alarmType == 1) {
                    colors.add(ColorUtils.getColor(R.color.am_detection_human));
                } else if (alarmType == 2) {
                    colors.add(ColorUtils.getColor(R.color.am_detection_vehicle));
                } else if (alarmType == 3) {
                    colors.add(ColorUtils.getColor(R.color.am_detection_screen_change));
                } else if (alarmType == 4) {
                    colors.add(ColorUtils.getColor(R.color.am_detection_cry));
                } else if (alarmType == 7) {
                    colors.add(ColorUtils.getColor(R.color.am_detection_pet));
                } else if (alarmType == 8) {
                    colors.add(ColorUtils.getColor(R.color.am_detection_person_car));
                } else if (alarmType == 5) {
                    colors.add(ColorUtils.getColor(R.color.am_detection_call));
                } else {
                    colors.add(ColorUtils.getColor(R.color.am_detection_human));
                }
                // Entry values are the raw counts; a zero count still adds an entry and a color.
                entries.add(new PieEntry(alarmCount));
            }
        }

        // With no alarms at all, the chart shows one gray slice of value 1 instead of an empty
        // ring, while the centre still reads 0.
        if (nonEmptyTypeCount == 0) {
            colors.clear();
            entries.clear();
            entries.add(new PieEntry(1));
            colors.add(Color.GRAY);
        }


        // More than one type switches to statistics mode with a two-column grid that cannot scroll
        // itself, leaving scrolling to the NestedScrollView. One type or none falls back to plain
        // list mode.
        if (mAlarmTypeList.size() > 1) {
            rlPieChart.setVisibility(VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(mAlarmTypeAdapter);
            mAlarmTypeAdapter.setNewData(mAlarmTypeList);
            rvAlarmList.setLayoutManager(new LinearLayoutManager(mContext));
            rvAlarmList.setAdapter(alarmListAdapter);

        } else {
            gestureDisabledMode();
        }
        // The chart is filled in both modes, even when plain list mode hides it.
        setPieChartData(entries, colors, alarmCountTotal);
    }

    /**
     * 禁用手势模式
     */
    private void gestureDisabledMode() {
        // Plain list mode hides the chart and reuses recyclerView for the alarm list. Afterwards
        // getAlarmTypeList returns an empty list and onLoadMore fetches pages directly.
        rlPieChart.setVisibility(GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(alarmListAdapter);
        srlCalendar.setEnableRefresh(true);
        srlCalendar.setEnableLoadMore(true);
        // Gesture mode 2 is the same mode the scroll listener sets while the view is scrolled away
        // from the top.
        calendarLayout.setmGestureMode(2);
    }

    public void setPieChartData(ArrayList<PieEntry> entries, ArrayList<Integer> colors, int allCount) {
        // The data-set label never shows because initPicChart disables the legend. Values are not
        // drawn either, so only the colored slices and the total appear.
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setDrawIcons(false);
        dataSet.setDrawValues(false);

        //颜色之间的间距。
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        //当被选中时该切片外移的距离
        dataSet.setSelectionShift(5f);

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        tvPieChartTop.setText(String.valueOf(allCount));
        tvPieChartBottom.setText(BCLStringUtils.getString(R.string.am_detection_total));
        piechart.setDashColor(Color.parseColor("#e9ebf0"));
        piechart.setData(data);
        // Clears any highlight before redrawing, so no slice keeps the selection shift from
        // earlier data.
        piechart.highlightValues(null);
        piechart.invalidate();
    }

    @Override
    public void onViewChange(boolean isMonthView) {
        setupDynamicBackgroundBetweenViews(isMonthView, false);

        //处理滑动和CalendarView的刷新冲突
        if (isMonthView) {
            // In plain list mode, month view leaves load-more as it is. In statistics mode, month
            // view turns it off so the calendar's swipe and the load-more gesture do not collide.
            if (rlPieChart.getVisibility() == GONE) {
                return;
            }
            //月模式关闭加载更多
            srlCalendar.setEnableLoadMore(false);
        } else {
            // Week view turns load-more back on only when the statistics are scrolled to the
            // bottom.
            if (isScrollViewAtBottom(scrollView)) {
                srlCalendar.setEnableLoadMore(true);
            }
        }

    }

    @Override
    public void onCalendarSelect(TDCalendar calendar, boolean isClick) {
        if (null == calendar) return;
        // The title shows the year and a zero-padded month, for example 2024-03 for March 2024.
        titleCurrentMonth.setText(calendar.getYear() + "-" + (calendar.getMonth() >= 10 ? calendar.getMonth() : ("0" + calendar.getMonth())));


        // 构建日期字符串
        String dateStr = calendar.getYear() + "-" +
                (calendar.getMonth() >= 10 ? calendar.getMonth() : ("0" + calendar.getMonth())) + "-" +
                (calendar.getDay() >= 10 ? calendar.getDay() : ("0" + calendar.getDay()));

        // These padded bounds are overwritten by confirmDateTime through onClickTimeSure; they
        // remain only if that step throws before the fields are set.
        endTime = dateStr + " 23:59:59";
        startTime = dateStr + " 00:00:00";
        confirmDateTime();

    }


    private void confirmDateTime() {
        // Unlike onCalendarSelect, this builds the day without zero padding, for example 2024-3-5.
        // updateAmAlarmSelectTime compares the converted today in that same unpadded form.
        if (null != mCalendarView && null != mCalendarView.getSelectedCalendar()) {
            TDCalendar calendar = mCalendarView.getSelectedCalendar();
            String dateStr = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
            if (!TextUtils.isEmpty(dateStr)) {
                queryAlarmDate = dateStr;
                updateAmAlarmSelectTime(queryAlarmDate);
            }
        }

        // Commits the edited time filter. The landscape date popup reads queryAlarmTime when it is
        // shown.
        queryAlarmTime = queryAlarmTimeTemp;

        // With a time set, the window runs from one hour before to one hour after it, at minute
        // precision. For example, 2024-3-5 with 10:30 gives 2024-03-05 09:30:00 to 2024-03-05
        // 11:30:59, and 00:30 gives a start on the previous day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            String startTime;
            String endTime;
            if (TextUtils.isEmpty(queryAlarmTime)) {
                startTime = queryAlarmDate + " 00:00:00";
                endTime = queryAlarmDate + " 23:59:59";
            } else {
                Date time = format.parse(queryAlarmDate + " " + queryAlarmTime);
                startTime = format.format(beforeOneHourToNowDate(time)) + ":00";
                endTime = format.format(afterOneHourToNowDate(time)) + ":59";
            }
            onClickTimeSure(startTime, endTime, queryAlarmDate, queryAlarmTime);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds the landscape day label: the today string for the current day, otherwise month-day
     * such as 03-05. The result is pushed into the list popup.
     */
    private void updateAmAlarmSelectTime(String queryAlarmDate) {
        String selectDate = BCLStringUtils.getString(R.string.am_filemanage_today);
        if (TextUtils.isEmpty(queryAlarmDate)) {
            selectDate = BCLStringUtils.getString(R.string.am_filemanage_today);
        } else {
            Calendar today = Calendar.getInstance();
            Calendar calendar = Calendar.getInstance();
            Date queryDate = DateUtils.parse(queryAlarmDate, DEFAULT_ALAM_QUERY_TEMPLATE_DAY);
            calendar.setTime(queryDate);

            // With the Iran switch on, queryAlarmDate is compared as unpadded text with today
            // converted through PersianCalenderUtil.
            if (AppUtils.getIranTimeSwitch(getContext())) {
                TDCalendar iranCal = PersianCalenderUtil.gregorianToPersian(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
                String iranDate = iranCal.getYear() + "-" + iranCal.getMonth() + "-" + iranCal.getDay();
                if (TextUtils.equals(queryAlarmDate, iranDate)) {
                    selectDate = BCLStringUtils.getString(R.string.am_filemanage_today);

                } else {

                    // Other days go through the day pattern and are cut to their month and day
                    // parts.
                    Date yearDate = DateUtils.parse(queryAlarmDate, DEFAULT_ALAM_QUERY_TEMPLATE_DAY);

                    String date = DateUtils.format(yearDate, DEFAULT_ALAM_QUERY_TEMPLATE_DAY);
                    String[] split = date.split("-");
                    if (split.length == 3) {
                        selectDate = split[1] + "-" + split[2];
                    }
                }
            } else {
                if (DateUtils.isSameDay(today, calendar)) {
                    selectDate = BCLStringUtils.getString(R.string.am_filemanage_today);
                } else {
                    selectDate = DateUtils.format(calendar.getTime(), "MM-dd");
                }
            }
        }
        if (null != mAlarmHorListView) {
            mAlarmHorListView.upDate(selectDate);
        }
    }

    /**
     * Commits the new window and resets the type filter: selected types, the record-type label and
     * every count bean's isSelect are cleared before the reload.
     */
    private void onClickTimeSure(String queryStartTime, String queryEndTime, String date, String time) {
        mob("AM_alarm_select_time");
        BCLLog.e("widget_alarm_query_start_time：" + queryStartTime + "alarm_query_end_time：" + queryEndTime);

        // With the Iran switch on, only the clock parts of the computed bounds are kept. The day
        // is replaced by the padded queryAlarmDate passed through
        // IranDateConvertUtil.iRANDateToDate.
        if (AppUtils.getIranTimeSwitch(getContext())) {
            String queryDate = DateUtils.format(DateUtils.parse(date, DEFAULT_ALAM_QUERY_TEMPLATE_DAY), DEFAULT_ALAM_QUERY_TEMPLATE_DAY);
            queryDate = IranDateConvertUtil.iRANDateToDate(queryDate);
            String[] queryStartTimeSplit = queryStartTime.split(" ");
            String[] queryEndTimeSplit = queryEndTime.split(" ");

            // If either bound does not split into exactly two parts on a space, the fields keep
            // their previous values.
            if (null != queryStartTimeSplit && queryStartTimeSplit.length == 2 && null != queryEndTimeSplit && queryEndTimeSplit.length == 2) {
                endTime = queryDate + " " + queryEndTimeSplit[1];
                startTime = queryDate + " " + queryStartTimeSplit[1];
            }
        } else {
            endTime = queryEndTime;
            startTime = queryStartTime;
        }

        if (null != alarmSelectTypes) {
            alarmSelectTypes.clear();
        }
        if (null != mAlarmHorListView) {
            mAlarmHorListView.setRecordTypeName(BCLStringUtils.getString(R.string.am_record_type_all));
        }
        if (null != mAlarmTypeList) {
            for (int i = 0; i < mAlarmTypeList.size(); i++) {
                AlarmTypeCountBean alarmTypeCountBean = mAlarmTypeList.get(i);
                if (null != alarmTypeCountBean) {
                    alarmTypeCountBean.setSelect(false);
                }
            }
        }

        BCLLog.e("final_alarm_query_start_time：" + startTime + "alarm_query_end_time：" + endTime);
        // P2PPRO hosts reload counts and list through refreshAlarmTypeAbility with the loading
        // indicator. Other hosts only reload the list after the debounce.
        if (null != host && host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2PPRO.getValue()) {
            refreshAlarmTypeAbility(mAlarmTypeBean, true);
        } else {
            autoRefresh(true);
        }
    }


    @Override
    public void autoRefresh(boolean isShowLoading) {
        // Open refresh indicators are closed at once, before the delayed reload starts.
        finishRefresh();
        if (null != mAutoRefreshDisposable && !mAutoRefreshDisposable.isDisposed()) {
            mAutoRefreshDisposable.dispose();
        }
        // Any pending timer is disposed first, so calls within 500 ms collapse into one
        // refreshListData. Only the last call's isShowLoading value is used.
        mAutoRefreshDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        refreshListData(false, false, isShowLoading);
                    }
                }).subscribe();

    }

    /**
     * 获取指定时间的小时后的时间
     */
    public static Date afterOneHourToNowDate(Date date) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        // Calendar.add rolls over into the next day or month, so 23:30 becomes 00:30 of the
        // following day.
        ca.add(Calendar.HOUR_OF_DAY, +1);// +1 加一小时
        return ca.getTime();
    }

    /**
     * 获取指定时间的小时前的时间
     */
    public static Date beforeOneHourToNowDate(Date date) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        // The same rollover works backwards, so 00:30 becomes 23:30 of the previous day.
        ca.add(Calendar.HOUR_OF_DAY, -1);// -1 减一小时
        return ca.getTime();
    }


    @Override
    public void onMonthChange(int year, int month, int monthFirstDay) {
        titleCurrentMonth.setText(year + "-" + ((month >= 10) ? month : ("0" + month)));
    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onCalendarOutOfRange(TDCalendar calendar) {

    }

    private void showAlarmTimeSelectPop(String queryAlarmTimeTemp) {
        // The portrait time picker is built once, with the time passed on first use, and reused
        // afterwards. A confirmed time goes through updateAlarmTime, which re-queries.
        if (null == amAlarmTimeSelectPopupView) {
            amAlarmTimeSelectPopupView = new AMAlarmTimeSelectPopupView(mContext, queryAlarmTimeTemp)
                    .setDelegate(new AMAlarmTimeSelectPopupView.AMAlarmTimeSelectDelegate() {
                        @Override
                        public void onClickTimeSure(String selectTime) {
                            updateAlarmTime(selectTime);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }

        // Each call wraps the same popup view in a new XPopup builder before showing it.
        new XPopup.Builder(mContext)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(amAlarmTimeSelectPopupView)
                .show();
    }

    private void showHorTimeSelectPop(String queryAlarmTimeTemp) {
        if (null == horTimeSelectPopupView) {
            Context context = getContext();
            // Needs an Activity context and returns silently otherwise. Unlike the portrait
            // picker, it loads the preselected time on every call.
            if (!(context instanceof Activity)) return;
            horTimeSelectPopupView = new AMAlarmHorTimeSelectPopupView(context, queryAlarmTimeTemp)
                    .setDelegate(new AMAlarmHorTimeSelectPopupView.AMAlarmTimeSelectDelegate() {
                        @Override
                        public void onClickTimeSure(String selectTime) {
                            // A confirmed time only updates the date popup's field; the query
                            // waits for that popup's own confirm.
                            if (horDateSelectPopupView != null)
                                horDateSelectPopupView.updateTime(selectTime);
                        }

                        @Override
                        public void onCancel() {
                            // Cancel goes back to the date popup.
                            if (horDateSelectPopupView != null)
                                horDateSelectPopupView.show();
                        }
                    });
        }

        horTimeSelectPopupView.updateQueryTime(queryAlarmTimeTemp);
        new XPopup.Builder(getContext())
                .popupAnimation(PopupAnimation.TranslateFromRight)
                .hasShadowBg(true)
                .isClickThrough(false)
                .enableDrag(false)
                .asCustom(horTimeSelectPopupView)
                .show();
    }

    public void updateAlarmTime(String queryAlarmTimeTemp) {
        // Keeps the landscape date popup, the portrait label and the clear button in step with the
        // time filter, then re-runs confirmDateTime. Empty input resets the label but leaves
        // this.queryAlarmTimeTemp as it was.
        if (null != horDateSelectPopupView) {
            horDateSelectPopupView.updateTime(queryAlarmTimeTemp);
        }
        if (!TextUtils.isEmpty(queryAlarmTimeTemp)) {
            this.queryAlarmTimeTemp = queryAlarmTimeTemp;
            alarmTimeSelect.setText(queryAlarmTimeTemp);
            alarmTimeClearIv.setVisibility(VISIBLE);
        } else {
            alarmTimeSelect.setText(BCLStringUtils.getString(R.string.am_device_alarm_time_not_set));
            alarmTimeClearIv.setVisibility(GONE);
        }
        confirmDateTime();

    }

    private void showListModle() {
        // Acts only in statistics mode. It scrolls the list to the top, slides the counts up and
        // the list in, and shows the bottom no-data panel when the list is empty or holds only a
        // header row.
        if (rlPieChart.getVisibility() == GONE) {
            return;
        }
        rvAlarmList.scrollToPosition(0);
        finishRefresh();
        slideUpAndHide(clStatistics, 300);
        slideDownAndShow(llListModle, 300);

        if (null == mAlarmList) return;
        boolean isEmptyList = mAlarmList.isEmpty();
        if (mAlarmList.size() == 1) {
            AlarmListDataModel.AlarmDataBean alarmDataBean = mAlarmList.get(0);
            if (alarmDataBean == null) {
                isEmptyList = true;
            }
            if (alarmDataBean != null && alarmDataBean.dataType == AlarmListDataModel.DATA_TYPE_HEADER) {
                isEmptyList = true;
            }
        }

        if (isEmptyList) {
            clNoDataBottom.setVisibility(VISIBLE);
        } else {
            clNoDataBottom.setVisibility(GONE);
        }
    }

    private void hideListModle() {
        // The reverse slide; in plain list mode it does nothing.
        if (rlPieChart.getVisibility() == GONE) {
            return;
        }
        finishRefresh();
        slideDownAndHide(llListModle, 300);
        slideUpAndShow(clStatistics, 300);
    }

    private void slideUpAndShow(View view, long duration) {
        // The view starts one full height above its place and slides down into it.
        view.setTranslationY(-view.getHeight());
        view.setVisibility(View.VISIBLE);
        view.animate()
                .translationY(0)
                .setDuration(duration)

        ;
    }

    private void slideDownAndHide(View view, long duration) {
        // When the slide ends, the list is gone and its pull refresh is off. At the bottom of the
        // scroll view, calendar load-more follows the collapsed state again, as the scroll
        // listener does.
        view.setVisibility(View.VISIBLE);
        view.animate()
                .translationY(view.getHeight())
                .setDuration(duration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                        smartRefreshLayout.setEnableRefresh(false);
                        //关闭列表后，滑动到底部时按日历展开状态开启加载更多
                        if (isScrollViewAtBottom(scrollView)) {
                            srlCalendar.setEnableLoadMore(!calendarLayout.isExpand());
                        }
                    }
                });
    }

    private void slideUpAndHide(View view, long duration) {
        // When the slide ends, the counts are gone, the list's pull-down refresh is on so the list
        // can be pulled away, and calendar load-more is off.
        view.animate()
                .translationY(-view.getHeight())
                .setDuration(duration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                        smartRefreshLayout.setEnableRefresh(true);
                        srlCalendar.setEnableLoadMore(false);
                    }
                });
    }

    private void slideDownAndShow(View view, long duration) {
        // The view starts below both the counts block and its own height, so it rises in from
        // beyond the bottom edge.
        view.setTranslationY(clStatistics.getHeight() + view.getHeight());
        view.setVisibility(View.VISIBLE);
        view.animate()
                .translationY(0)
                .setDuration(duration);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-attaching while the shared screen plays something other than an alarm drops the
        // highlighted row and its id.
        if (getPlayingWhat() != RealPlayProvider.PLAYING_WHAT_ALARM) {
            clearSelectedAlarmData();
            selectedAlarmId = null;

        }
    }


    @Override
    public void hideProgressDialog() {
        // Progress is shown on the real-play screen, not in this view.
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (null != realPlayProvider) {
            realPlayProvider.hiddenProgress(realPlayView);
        }
    }

    @Override
    public void showProgressDialog() {
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (null != realPlayProvider) {
            realPlayProvider.showMyProgressDialog(realPlayView);
        }

    }

    @Override
    public void scrollVideoScreenToIndex(int curPlayIndex) {
        if (null != mVideoScreen) {
            mVideoScreen.setmCurrentIndex(curPlayIndex);
        }
    }

    @Override
    public void onClickBack() {
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (null != realPlayProvider) {
            realPlayProvider.onClickBack(realPlayView);
        }
    }

    @Override
    public void refreshAlarmTypeAbility(AlarmTypeBean alarmTypeBean) {
        // Contract entry that reloads without a loading indicator; onRefresh uses it too.
        refreshAlarmTypeAbility(alarmTypeBean, false);
    }

    /**
     * Rebuilds the supported type codes from the capability bean; setAlarmCountData maps the same
     * codes to colors. 8 is added only when both person and car are supported. 6 is added only
     * when none of person, car or all is supported and isEnableIntelAlarm() is true. Before the
     * presenter has answered getAlarmTypeData the bean is null and nothing loads yet; the answer
     * loads the window set meanwhile.
     */
    public void refreshAlarmTypeAbility(AlarmTypeBean alarmTypeBean, boolean reSelect) {
        if (null == alarmTypeBean) return;
        this.mAlarmTypeBean = alarmTypeBean;
        if (null == alarmTypes) {
            alarmTypes = new ArrayList<>();
        }
        alarmTypes.clear();
        if (alarmTypeBean.isPersonSupport()) {
            alarmTypes.add(1);
        }
        if (alarmTypeBean.isCarSupport()) {
            alarmTypes.add(2);
        }
        if (alarmTypeBean.isPersonSupport() && alarmTypeBean.isCarSupport()) {
            alarmTypes.add(8);
        }
        if (alarmTypeBean.isAllSupport()) {
            alarmTypes.add(3);
        }
        if (alarmTypeBean.isCrySupport()) {
            alarmTypes.add(4);
        }
        if (alarmTypeBean.isPetSupport()) {
            alarmTypes.add(7);
        }
        if (alarmTypeBean.isCallSupport()) {
            alarmTypes.add(5);
        }
        if (!alarmTypeBean.isPersonSupport() && !alarmTypeBean.isCarSupport() && !alarmTypeBean.isAllSupport() && alarmTypeBean.isEnableIntelAlarm()) {
            alarmTypes.add(6);
        }
        // Counts and list are requested together. The presenter gets the full supported type set
        // for counts, while autoRefresh reloads the list with the current filter.
        if (null != presenter) {
            presenter.getAlarmCount(host, startTime, endTime, mAlarmTypeBean, alarmTypes);
        }

        autoRefresh(reSelect);
    }

    @Override
    public ArrayList<AlarmTypeCountBean> getAlarmTypeList() {
        // Plain list mode hides the counts, so callers get a new empty list there.
        if (rlPieChart.getVisibility() == VISIBLE) {
            return mAlarmTypeList;
        } else {
            return new ArrayList<>();
        }
    }


    @Override
    public List<Channel> getSelectedChannels(String strHostId) {
        // Returns only the channel this view was built or refreshed with, whatever host id is
        // passed.
        List<Channel> selectedChannelList = new ArrayList<Channel>();
        selectedChannelList.add(channel);
        return selectedChannelList;
    }

    @Override
    public void updateAlarmList(boolean isLoadMore, List<AlarmListDataModel.AlarmDataBean> list, List<Alarm> alarmList, boolean isSuccess, boolean isP2p, int act) {
        if (alarmList == null) {
            alarmList = new ArrayList<>();
        }
        // Finishes only the widget that started the request: the landscape popup after its
        // load-more, srlCalendar in plain list mode with the list hidden, and smartRefreshLayout
        // otherwise.
        if (isRefreshHorLoadMore) {
            if (null != mAlarmHorListView) {
                mAlarmHorListView.delayedFinishRefresh(isSuccess, alarmList);
            }
        } else {
            if (llListModle.getVisibility() == GONE && rlPieChart.getVisibility() == GONE) {
                // A failed load finishes without setting no-more-data. A successful batch of fewer
                // than 20 alarms marks no more data, so for example 13 rows stop further
                // load-more.
                srlCalendar.finishLoadMore(200, isSuccess, alarmList.size() == 0);
                srlCalendar.finishRefresh(200, true, alarmList.size() == 0);
                if (isSuccess) {
                    srlCalendar.setNoMoreData(alarmList.size() < 20);//全部加载完毕
                }
            } else {
                smartRefreshLayout.finishLoadMore(200, isSuccess, alarmList.size() == 0);
                smartRefreshLayout.finishRefresh(200, true, alarmList.size() == 0);
                if (isSuccess) {
                    smartRefreshLayout.setNoMoreData(alarmList.size() < 20);//全部加载完毕
                }
            }
        }

        // Load-more appends and any other load replaces; both adapters then get the same
        // mAlarmList.
        if (isLoadMore) {
            mAlarmList.addAll(list);
            if (null != alarmListAdapter) {
                alarmListAdapter.setNewData(mAlarmList);
            }
            if (null != alarmHorListAdapter) {
                alarmHorListAdapter.setNewData(mAlarmList);
            }
        } else {
            mAlarmList.clear();
            mAlarmList.addAll(list);
            if (null != alarmListAdapter) {
                alarmListAdapter.setNewData(mAlarmList);
            }
            if (null != alarmHorListAdapter) {
                alarmHorListAdapter.setNewData(mAlarmList);
            }
        }
        // Once the data is in, the progress on the real-play screen is hidden, empty states are
        // set, the new alarms are queued for image download and the highlighted alarm is restored.
        hideProgressDialog();
        setEmptyLayoutType(isSuccess);

        if (null != mAlarmHorListView) {
            mAlarmHorListView.setEmptyLayoutType(isSuccess, mAlarmList);
        }
        if (null != presenter) {
            presenter.addDownloadAlarmImageList(alarmList);
        }
        updateSelectedAlarmData();

    }

    private void setEmptyLayoutType(boolean isSuccess) {
        if (null == mAlarmList) return;
        // A list holding only a header row counts as empty, the same as a truly empty one.
        boolean isEmpty = mAlarmList.isEmpty();
        if (mAlarmList.size() == 1) {
            AlarmListDataModel.AlarmDataBean alarmDataBean = mAlarmList.get(0);
            if (alarmDataBean == null) {
                isEmpty = true;
            }
            if (alarmDataBean != null && alarmDataBean.dataType == AlarmListDataModel.DATA_TYPE_HEADER) {
                isEmpty = true;
            }
        }

        // Only the sliding list's own bottom panel applies while it is visible. With the list
        // hidden and more than one type, statistics mode keeps the chart visible and returns
        // early, leaving clNoData and llError unchanged.
        if (isEmpty) {
            if (llListModle.getVisibility() == VISIBLE) {
                clNoDataBottom.setVisibility(VISIBLE);
            } else {
                clNoDataBottom.setVisibility(GONE);
                if (null != mAlarmTypeList && mAlarmTypeList.size() > 1) {
                    emptyView.setVisibility(GONE);
                    clAlarmContent.setBackgroundColor(ColorUtils.getColor(R.color.translucent));
                    return;
                } else {
                    emptyView.setVisibility(VISIBLE);
                    clAlarmContent.setBackgroundColor(ColorUtils.getColor(R.color.white));
                }
            }
        } else {
            clNoDataBottom.setVisibility(GONE);
            emptyView.setVisibility(GONE);
            clAlarmContent.setBackgroundColor(ColorUtils.getColor(R.color.translucent));
        }

        // Outside the sliding list, the empty view shows the no-data panel on success and the
        // retry panel on failure.
        if (llListModle.getVisibility() == GONE) {
            if (isSuccess) {
                clNoData.setVisibility(VISIBLE);
                llError.setVisibility(GONE);
            } else {
                clNoData.setVisibility(GONE);
                llError.setVisibility(VISIBLE);
            }
        }

    }

    @Override
    public void finishRefresh() {
        // Closes the indicators on all three refresh widgets, including the landscape popup. It is
        // called before new queries and list slides.
        BCLLog.d(TAG, "finishRefresh : ");
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
        if (null != srlCalendar) {
            srlCalendar.finishLoadMore();
            srlCalendar.finishRefresh();
        }
        if (null != mAlarmHorListView) {
            mAlarmHorListView.finishRefresh();
        }
    }


    @Override
    public boolean isShow() {
        return isCurrentViewShow;
    }

    public void setCurrentViewShow(boolean currentViewShow) {
        isCurrentViewShow = currentViewShow;
    }


    @Override
    public void showToast(String toast) {
        if (!TextUtils.isEmpty(toast)) {
            ToastUtils.showShort(toast);
        }
    }

    @Override
    public List<Alarm> getDataList() {
        // Returns only alarm rows, skipping headers, from the portrait adapter's data. The same
        // list instance is cleared and refilled on each call, so a caller's earlier result changes
        // too.
        List<AlarmListDataModel.AlarmDataBean> datas = alarmListAdapter.getData();
        if (null == alarms) {
            alarms =
                    new ArrayList<>();
        }
        alarms.clear();

        for (int i = 0; i < datas.size(); i++) {
            AlarmListDataModel.AlarmDataBean bean = datas.get(i);
            if (null != bean && bean.dataType == AlarmListDataModel.DATA_TYPE_ALARM) {
                alarms.add(bean.alarm);
            }
        }
        return alarms;
    }


    @Override
    public void updateAlarmItem(String strID, String filePath) {
        // Stores a downloaded image path on the first alarm row with that id and redraws that
        // index in both adapters, since both are given mAlarmList.
        if (TextUtils.isEmpty(strID)) {
            BCLLog.e("alarm == null");
            return;
        }
        if (null == alarmListAdapter) {
            BCLLog.e("alarmManageAdapter == null");
            return;
        }
        List<AlarmListDataModel.AlarmDataBean> data = alarmListAdapter.getData();
        if (null == data || data.isEmpty()) {
            BCLLog.e("list == null || list.isEmpty()");
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            AlarmListDataModel.AlarmDataBean bean = data.get(i);
            if (null != bean && bean.dataType == AlarmListDataModel.DATA_TYPE_ALARM && null != bean.alarm &&
                    TextUtils.equals(bean.alarm.getStrId(), strID)
            ) {
                bean.alarm.setStrImage(filePath);
                BCLLog.i("updateAlarmItem", "---" + i);
                alarmListAdapter.notifyItemChanged(i);
                alarmHorListAdapter.notifyItemChanged(i);
                break;
            }
        }

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefreshHorLoadMore = false;
        // In statistics mode with the list hidden, a load-more gesture slides the list in and
        // fetches nothing. Otherwise it fetches the next page for the current host and window.
        if (llListModle.getVisibility() == GONE) {
            if (rlPieChart.getVisibility() == VISIBLE) {
                showListModle();
                finishRefresh();
                // Also clears the flag that the pull-down header set.
                isHideAnimating = false;
            } else {
                if (null != targetHostList && targetHostList.size() > 0) {
                    Host host = targetHostList.get(0);
                    if (null != presenter && null != host) {
                        // An empty filter means all types, so it is filled from alarmTypes. It
                        // then stays filled until onClickTimeSure or a type choice clears it.
                        if (null != alarmSelectTypes && alarmSelectTypes.isEmpty()) {
                            alarmSelectTypes.addAll(alarmTypes);
                        }
                        presenter.onMoveUpRefresh(targetHostList, host.getChannels(), queryAlarmType, startTime, endTime, host.getiConnType(), alarmSelectTypes);
                    }
                }
            }
        } else {
            if (null != targetHostList && targetHostList.size() > 0) {
                Host host = targetHostList.get(0);
                if (null != presenter && null != host) {
                    if (null != alarmSelectTypes && alarmSelectTypes.isEmpty()) {
                        alarmSelectTypes.addAll(alarmTypes);
                    }
                    presenter.onMoveUpRefresh(targetHostList, host.getChannels(), queryAlarmType, startTime, endTime, host.getiConnType(), alarmSelectTypes);
                }
            }
        }
    }

    @Override
    public void onHorLoadMore(RefreshLayout refreshLayout) {
        // Marks the request as coming from the landscape popup, so updateAlarmList finishes that
        // popup's refresh.
        isRefreshHorLoadMore = true;
        if (null != targetHostList && targetHostList.size() > 0) {
            Host host = targetHostList.get(0);
            if (null != presenter && null != host) {
                if (null != alarmSelectTypes && alarmSelectTypes.isEmpty()) {
                    alarmSelectTypes.addAll(alarmTypes);
                }
                presenter.onMoveUpRefresh(targetHostList, host.getChannels(), queryAlarmType, startTime, endTime, host.getiConnType(), alarmSelectTypes);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        BCLLog.d(TAG, "onRefresh - isHideAnimating : " + isHideAnimating);
        // A refresh that follows the pull-down header hiding the list only closes the indicator.
        if (!isHideAnimating) {
            if (null != host && host.getiConnType() == com.mobile.basesdk.config.Enum.ConnType.P2PPRO.getValue()) {
                refreshAlarmTypeAbility(mAlarmTypeBean);
            } else {
                autoRefresh(false);
            }
        } else {
            finishRefresh();
        }
    }


    public void refreshListData(boolean isLoadMore, boolean showProgressBar, boolean showLoadingDialog) {
        // Reloads the first page. It resolves the optional type filter, resets the host list to
        // the current host, and clears the presenter's port data and the image cache before asking
        // the presenter.
        finishRefresh();
        int alarmType = -1;
        String uuidCode = "";
        if (null != queryAlarmType) {
            // A TDP2PProAlarmType filter sends its type, which must be decimal text or parseInt
            // throws. A child type sends its search parameter as uuidCode. Without a filter,
            // alarmType stays -1 and uuidCode stays empty.
            if (queryAlarmType instanceof TDP2PProAlarmType) {
                TDP2PProAlarmType tdp2PProAlarmType = (TDP2PProAlarmType) queryAlarmType;
                if (null != tdp2PProAlarmType) {
                    alarmType = Integer.parseInt(tdp2PProAlarmType.getAlarmType());
                }
            } else if (queryAlarmType instanceof TDP2PProAlarmType.TDP2PProAlarmChildrenType) {
                TDP2PProAlarmType.TDP2PProAlarmChildrenType tdp2PProAlarmChildrenType = (TDP2PProAlarmType.TDP2PProAlarmChildrenType)
                        queryAlarmType;
                if (null != tdp2PProAlarmChildrenType) {
                    uuidCode = tdp2PProAlarmChildrenType.getSearchParam();
                }
            }
        }

        if (null != presenter) {
            presenter.clearHostPortAlarm();
        }
        targetHostList.clear();
        targetHostList.add(host);
        DownloadImageManager.getInstance().clearDownloadPicCache();
        if (null != targetHostList && !targetHostList.isEmpty()) {
            Host host = targetHostList.get(0);
            if (null != presenter && null != host) {
                if (null != alarmSelectTypes && alarmSelectTypes.isEmpty()) {
                    alarmSelectTypes.addAll(alarmTypes);
                }

                presenter.refreshListData(targetHostList, host.getChannels(), alarmType, uuidCode, startTime, endTime,
                        isLoadMore, host.getiConnType(), showProgressBar, alarmSelectTypes, showLoadingDialog);
            }
        } else {
            updateAlarmList(isLoadMore, Collections.<AlarmListDataModel.AlarmDataBean>emptyList(),
                    Collections.<Alarm>emptyList(), true, showProgressBar, TDEnumeration.ConnType.P2P.getValue());
        }
    }

    public void setPlayers(List<TDPlayer> tdPlayer) {
        if (null != presenter) {
            presenter.setTDPlayers(tdPlayer);
        }

    }

    public void setRealPlayView(View view) {
        // Must run before playback callbacks arrive. It binds the real-play screen and creates the
        // seek bar that initSeekBar, updateTime and updateProgress use without a null check.
        this.realPlayView = view;
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (null != realPlayProvider) {
            mVideoScreen = (VideoScreen) realPlayProvider.getRpmRealplyScreen(view);
        }

        initMiddleSeekBarView();
    }

    public void setPlayBackView(View playbackView) {
        this.playBackView = playbackView;
    }

    @Override
    public VideoSufaceView getCurSelectedImageView() {
        if (null == mVideoScreen) return null;
        return mVideoScreen.getCurSurfaceView();
    }

    @Override
    public void stopRealPlay() {
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (null != realPlayProvider) {
            realPlayProvider.stopNewRealPlay(realPlayView, false);
        }
    }

    @Override
    public void stopPlayBack() {
        PlayBackTabProvider playBackTabProvider = (PlayBackTabProvider) ARouter.getInstance().build("/playbackmodule/service/PlayBackServiceImpl").navigation();
        if (null != playBackTabProvider) {
            playBackTabProvider.stopPlayback(playBackView);
        }

    }

    @Override
    public void stopAlarmPlay() {
        // Stops the presenter's alarm players and hides the real-play seek bar. Both menus are
        // then left disabled, with play-pause set to state true.
        if (null != presenter) {
            presenter.stopTabAlarmPlay();
            presenter.clearPlayerArr();
        }

        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (null != realPlayProvider) {
            realPlayProvider.setAlarmSeekBarVisibility(realPlayView, GONE);
        }

        if (null != mAMMidMenu) {
            mAMMidMenu.setAllBtnEnable(false);
            mAMMidMenu.setDownloadBtnEnable(false);
            mAMMidMenu.setPlayPauseBtnState(true);
            mAMMidMenu.setPlayPauseBtnEnable(false);
        }
        if (null != mAlarmHorMidMenu) {
            mAlarmHorMidMenu.setDownloadBtnEnable(false);
            mAlarmHorMidMenu.setPlayPauseBtnState(true);
            mAlarmHorMidMenu.setPlayPauseBtnEnable(false);
            mAlarmHorMidMenu.setAllBtnEnable(false);
            mAlarmHorMidMenu.setAlarmSeekBarShow(false);
        }
    }

    private void setSelectedAlarmData(Alarm alarm) {
        // Moves the highlight to alarm. Tapping the already selected alarm does nothing; otherwise
        // the old row is cleared and the new one set in one pass, and both adapters redraw the
        // changed rows.
        if (null == alarmListAdapter || null == alarmHorListAdapter) return;
        BCLLog.e("selectedAlarmData", "start");

        List<AlarmListDataModel.AlarmDataBean> list = alarmListAdapter.getData();

        if (null == alarm || null == list || list.isEmpty()) {
            return;
        }
        if (!TextUtils.isEmpty(selectedAlarmId)) {
            if (selectedAlarmId.equals(alarm.getStrId())) {
                return;
            }

            for (int i = 0; i < list.size(); i++) {
                AlarmListDataModel.AlarmDataBean bean = list.get(i);
                if (null != bean && bean.dataType == AlarmListDataModel.DATA_TYPE_ALARM && null != bean.alarm) {
                    if (bean.alarm.getStrId().equals(selectedAlarmId)) { // 取消选择
                        BCLLog.e("selectedAlarmData", "not select:" + bean.alarm.getStrId());
                        bean.alarm.setIsSelect(0);
                        alarmListAdapter.notifyItemChanged(i);
                        alarmHorListAdapter.notifyItemChanged(i);
                    } else if (bean.alarm.getStrId().equals(alarm.getStrId())) { // 设置选择
                        BCLLog.e("selectedAlarmData", "select:" + bean.alarm.getStrId());
                        bean.alarm.setIsSelect(1);
                        alarmListAdapter.notifyItemChanged(i);
                        alarmHorListAdapter.notifyItemChanged(i);
                    }
                }
            }
        } else {
            // 设置选择
            for (int i = 0; i < list.size(); i++) {
                AlarmListDataModel.AlarmDataBean bean = list.get(i);
                if (null != bean && bean.dataType == AlarmListDataModel.DATA_TYPE_ALARM && null != bean.alarm && bean.alarm.getStrId().equals(alarm.getStrId())) { // 设置选择
                    BCLLog.e("selectedAlarmData", "select:" + bean.alarm.getStrId());
                    bean.alarm.setIsSelect(1);
                    alarmListAdapter.notifyItemChanged(i);
                    alarmHorListAdapter.notifyItemChanged(i);
                }
            }
        }
        selectedAlarmId = alarm.getStrId();
    }

    private void updateSelectedAlarmData() {
        // Marks the row whose id matches selectedAlarmId in freshly loaded data. Rows are only set
        // here, never cleared.
        if (null == alarmListAdapter || null == alarmHorListAdapter) return;
        List<AlarmListDataModel.AlarmDataBean> list = alarmListAdapter.getData();

        if (null != list && !list.isEmpty()) {
            // 设置选择
            for (int i = 0; i < list.size(); i++) { // 更新选中状态
                AlarmListDataModel.AlarmDataBean bean = list.get(i);
                if (null != bean && bean.dataType == AlarmListDataModel.DATA_TYPE_ALARM && null != bean.alarm && bean.alarm.getStrId().equals(selectedAlarmId)) { // 设置选择
                    BCLLog.e("selectedAlarmData", "select:" + bean.alarm.getStrId());
                    bean.alarm.setIsSelect(1);
                    alarmListAdapter.notifyItemChanged(i);
                    alarmHorListAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    private void clearSelectedAlarmData() {
        // Clears the mark on the selected row but keeps selectedAlarmId; callers set it to null
        // themselves where needed.
        if (null == alarmListAdapter || null == alarmHorListAdapter) return;
        BCLLog.e("clearSelectedAlarmData", "start");

        List<AlarmListDataModel.AlarmDataBean> list = alarmListAdapter.getData();

        if (null == list || list.isEmpty() || TextUtils.isEmpty(selectedAlarmId)) return;

        for (int i = 0; i < list.size(); i++) {
            AlarmListDataModel.AlarmDataBean bean = list.get(i);
            if (null != bean && bean.dataType == AlarmListDataModel.DATA_TYPE_ALARM && null != bean.alarm) {
                if (bean.alarm.getStrId().equals(selectedAlarmId)) { // 取消选择
                    BCLLog.e("selectedAlarmData", "select:" + bean.alarm.getStrId());
                    bean.alarm.setIsSelect(0);
                    alarmListAdapter.notifyItemChanged(i);
                    alarmHorListAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * A tapped count cell filters the list to its type (tapped again: all types), as the
     * landscape type popup does, and slides the list in.
     */
    @Override
    public void onClickItemAlarmTypeCountViewListener(AlarmTypeCountBean item) {
        if (null == item || null == alarmSelectTypes) return;
        // The tapped bean flips and every other bean is deselected, so at most one type is
        // filtered at a time.
        boolean select = !item.isSelect;
        alarmSelectTypes.clear();
        for (AlarmTypeCountBean bean : mAlarmTypeList) {
            if (null != bean) bean.setSelect(bean == item && select);
        }
        if (select) alarmSelectTypes.add(item.alarmType);
        mAlarmTypeAdapter.setNewData(mAlarmTypeList);
        refreshListData(false, false, false);
        showListModle();
    }

    @Override
    public void onClickItemAlarmDataViewListener(Alarm alarm) {
        BCLLog.e("selectedAlarmData", "onClickItemAlarmDataViewListener");
        // The tap is ignored on rapid repeats, when the presenter declines the alarm, or while an
        // earlier start is still pending.
        if (AppUtils.isContinuousClick()) return;
        if (null == presenter) return;
        if (!presenter.isPlayAlarmVideo(alarm)) return;

        if (isPlaying) return;

        // Set before the start and cleared by setPlayViewsEnable or setPlaying.
        isPlaying = true;
        if (null != presenter) {
            presenter.initPlaying();
        }

        setSelectedAlarmData(alarm);
        // Real-play and playback are stopped only when the shared screen is not already playing an
        // alarm.
        if (getPlayingWhat() != RealPlayProvider.PLAYING_WHAT_ALARM) {
            stopRealPlay();
            stopPlayBack();
        }
        onStartPlayAlarmVideo();
        // Controls stay disabled until setButtonBackgroundStatusOpen or setPlayViewsEnable enables
        // them again.
        if (null != mAMMidMenu) {

            mAMMidMenu.setAllBtnEnable(false);
            mAMMidMenu.setDownloadBtnEnable(false);
            mAMMidMenu.setPlayPauseBtnState(true);
            mAMMidMenu.setPlayPauseBtnEnable(false);
        }
        if (null != seekBar) {
            seekBar.setEnabled(false);
        }

        if (null != mAlarmHorMidMenu) {
            mAlarmHorMidMenu.setDownloadBtnEnable(false);
            mAlarmHorMidMenu.setPlayPauseBtnState(true);
            mAlarmHorMidMenu.setPlayPauseBtnEnable(false);
            mAlarmHorMidMenu.setAllBtnEnable(false);
        }
        soundBtnEnable = false;
        setSoundBtnState();

        if (null != presenter) {
            presenter.clickItemAlarmVeiw(alarm);
        }
    }

    public int getPlayingWhat() {
        // Falls back to 0 when the real-play service is unavailable.
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (null != realPlayProvider) {
            return realPlayProvider.getPlayingWhat(realPlayView);
        }
        return 0;
    }

    private void onStartPlayAlarmVideo() {
        // Prepares the real-play screen for an alarm clip and places the seek bar. In landscape it
        // goes into the mid menu's container with times shown; in portrait it goes through
        // initMiddleSeekBar and stays hidden.
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (null != realPlayProvider) {
            realPlayProvider.onStartPlayAlarmVideo(realPlayView);
            realPlayProvider.setAlarmSeekBarVisibility(realPlayView, GONE);
            realPlayProvider.setStreamTypeBtnEnable(realPlayView, true);
            if (null != presenter) {
                realPlayProvider.setStreamTypeBtnState(realPlayView, presenter.getStream());
            }
        }
        if (isFullScreen) {
            FrameLayout seekBarContainer = mAlarmHorMidMenu.getHorSeekBarMidMenu();
            if (null != seekBarContainer) {
                if (null != amSeekBarMenu) {
                    // Detached first because a view can have only one parent.
                    ViewGroup parent = (ViewGroup) amSeekBarMenu.getParent();
                    if (null != parent) {
                        parent.removeView(amSeekBarMenu);
                    }
                    amSeekBarMenu.setAlarmVideoTimeVisibility(VISIBLE);
                    seekBarContainer.removeAllViews();
                    seekBarContainer.addView(amSeekBarMenu);
                }
            }
        } else {
            if (null != realPlayProvider) {

                realPlayProvider.initMiddleSeekBar(realPlayView, amSeekBarMenu);
                realPlayProvider.isAlarmSeekBarShow(realPlayView, false);
            }
        }

        if (null != mAMMidMenu) {
            mAMMidMenu.setPlayPauseBtnEnable(false);


        }
        if (null != mAlarmHorMidMenu) {
            mAlarmHorMidMenu.setPlayPauseBtnEnable(false);
            mAlarmHorMidMenu.setStreamTypeBtnEnable(true);
        }
    }

    @Override
    public void updateState(VideoSufaceView surfaceView, int state, String tip) {
        // Status updates are dropped unless the shared screen is playing an alarm, so they do not
        // overwrite real-play or playback status.
        if (getPlayingWhat() != RealPlayProvider.PLAYING_WHAT_ALARM) return;
        if (null != mVideoScreen) {
            mVideoScreen.setPlayStatus(getCurSelectedImageView(), state, tip);
        }
    }

    @Override
    public void initSeekBar(long time) {
        // Resets the bar for a clip of the given length; the end text comes from
        // CommonUtil.timeToData and progress returns to 0.
        startSeekTime.setText("00:00:00");
        endSeekTime.setText(CommonUtil.timeToData(time));
        updateProgress(0);
    }

    @Override
    public void setIsShowDownloadImg(boolean isShow) {
        // Posted to the main thread, so callers on other threads can use it.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != mAMMidMenu) {
                    mAMMidMenu.setDownloadBtnEnable(isShow);
                    mAMMidMenu.setDownloadVisibility(isShow);

                }
                if (null != mAlarmHorMidMenu) {
                    mAlarmHorMidMenu.setDownloadBtnEnable(isShow);
                    mAlarmHorMidMenu.setDownloadVisibility(isShow);

                }
            }
        });
    }

    @Override
    public void setButtonBackgroundStatusClose() {
        if (null != mAMMidMenu) {

            mAMMidMenu.setAllBtnEnable(false);
            mAMMidMenu.setPlayPauseBtnState(false);
        }
        if (null != mAlarmHorMidMenu) {
            mAlarmHorMidMenu.setPlayPauseBtnState(false);
            mAlarmHorMidMenu.setAllBtnEnable(false);
        }
    }


    @Override
    public void setAlarmSeekBarEnabled() {
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (null != realPlayProvider) {
            realPlayProvider.isAlarmSeekBarShow(realPlayView, false);
        }
        if (null != seekBar) {
            seekBar.setEnabled(false);
        }

    }


    @Override
    public void setStreamView(int playStream, boolean isEnable) {
        // The same stream state goes to the landscape menu and the real-play screen.
        if (null != mAlarmHorMidMenu) {
            mAlarmHorMidMenu.setStreamTypeBtnState(playStream);
            mAlarmHorMidMenu.setStreamTypeBtnEnable(isEnable);
        }
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (null != realPlayProvider) {
            realPlayProvider.setStreamTypeBtnState(realPlayView, playStream);
            realPlayProvider.setStreamTypeBtnEnable(realPlayView, isEnable);
        }
    }


    @Override
    public void setRecordState(boolean isStarted) {
        if (null != mAMMidMenu) mAMMidMenu.setRecordBtnState(isStarted);
        if (null != mAlarmHorMidMenu) mAlarmHorMidMenu.setRecordBtnState(isStarted);

        if (null != mVideoScreen) {
            mVideoScreen.setRecordState(getCurSelectedImageView(), isStarted);
        }

    }

    @Override
    public void updatePlayTime(long totalTime, float percent, long currentTime) {
        // Progress is the percent truncated to an int, so 42.9 gives 42. At 100 or more, the
        // buttons close and the presenter gets onClickPlayPause(true, 0, percentage).
        int progress = (int) percent;
        percentage = progress;
        updateTime(totalTime, percent, currentTime);
        updateProgress(progress);


        if (percent >= 100f) {
            setButtonBackgroundStatusClose();
            if (null != presenter) {
                presenter.onClickPlayPause(true, 0, percentage);
            }
        }
    }

    /**
     * 更新开启音频与关闭状态按钮
     */
    @Override
    public void setSoundViewState(boolean isOnSoundState, boolean openSoundBtnEnable) {
        isSoundState = isOnSoundState;
        soundBtnEnable = openSoundBtnEnable;
        setSoundBtnState();
    }

    private void setSoundBtnState() {
        // Pushes the cached enable and on states to both places in one step.
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (null != realPlayProvider) {
            realPlayProvider.setSoundEnable(realPlayView, soundBtnEnable);

            realPlayProvider.setSoundBtnState(realPlayView, isSoundState);

        }
        if (null != mAlarmHorMidMenu) {
            mAlarmHorMidMenu.setSoundBtnState(soundBtnEnable, isSoundState);
        }
    }


    @Override
    public void setButtonBackgroundStatusOpen() {
        // When the real-play service exists, the portrait seek bar is shown unless in landscape,
        // and the landscape menu's seek-bar flag is set. Both menus and the seek bar are then
        // enabled.
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (null != realPlayProvider) {
            if (!isFullScreen) {
                realPlayProvider.isAlarmSeekBarShow(realPlayView, true);
            }
            if (null != mAlarmHorMidMenu) {
                mAlarmHorMidMenu.setAlarmSeekBarShow(true);
            }

        }
        if (null != mAMMidMenu) {
            mAMMidMenu.setAllBtnEnable(true);
            mAMMidMenu.setPlayPauseBtnEnable(true);
            mAMMidMenu.setPlayPauseBtnState(true);
        }
        if (null != mAlarmHorMidMenu) {
            mAlarmHorMidMenu.setPlayPauseBtnEnable(true);
            mAlarmHorMidMenu.setPlayPauseBtnState(true);
            mAlarmHorMidMenu.setAllBtnEnable(true);
        }
        if (null != seekBar) {
            seekBar.setEnabled(true);
        }
    }

    @Override
    public void setPlayViewsEnable(boolean isEnable) {
        if (null != mAMMidMenu) {
            mAMMidMenu.setPlayPauseBtnEnable(isEnable);
        }
        if (null != mAlarmHorMidMenu) {
            mAlarmHorMidMenu.setPlayPauseBtnEnable(isEnable);
        }
        if (null != seekBar) {
            seekBar.setEnabled(isEnable);
        }
        // Also ends the pending-start guard for alarm taps.
        isPlaying = false;
    }

    @Override
    public void registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        if(null == mContext){
            return;
        }
        // RECEIVER_EXPORTED exists from API 33, so older platforms use the overload without flags.
        if(Build.VERSION.SDK_INT>=33){
            mContext.registerReceiver(broadcastReceiver,intentFilter,Context.RECEIVER_EXPORTED);
        }else{
            mContext.registerReceiver(broadcastReceiver, intentFilter);
        }

    }

    @Override
    public void showRecordPictureView(String strStartDate, RecodeFile recodeFile) {
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (null != realPlayProvider) {
            realPlayProvider.showRecordPictureView(realPlayView, strStartDate, recodeFile);
        }
    }

    public static boolean isNeedTurn(final Context context) {
        if (null == context) {
            BCLLog.e("context == null");
            return false;
        }
        // True for a device locale whose country is IR or AE; a null context gives false.
        String country = context.getResources().getConfiguration().locale.getCountry();
        if (country.equals("IR")) {
            return true;
        }
        if (context.getResources().getConfiguration().locale.getCountry().equals("AE")) {
            return true;
        }
        return false;
    }

    @Override
    public void onClickToShowRecord(RecodeFile recodeFile) {
        // Opens the shared image-details screen on this single record at index 0.
        ArrayList<RecodeFile> mFileList = new ArrayList<>();
        mFileList.add(recodeFile);
        ARouter.getInstance().build("/minemodule/album/img/MMImageDetailsActivity")
                .withBoolean("isFromCatch", true)
                .withSerializable("RecordFiles", mFileList)
                .withInt("index", 0)
                .withInt("tag", 0)
                .navigation();
    }

    @Override
    public void showGetRecordPermissionDialog() {
        if (null == mContext) return;
        // Record has three paths. With both the target and the device at API 33 or higher, the
        // storage check is skipped. With storage granted, recording starts. Otherwise an explainer
        // dialog leads to the permission request. The first two paths check free space first and
        // stop with a toast when it is short.
        if (mContext.getApplicationInfo().targetSdkVersion >= 33 && Build.VERSION.SDK_INT >= 33) {
            boolean canSave = TDDataSDK.getInstance().checkRecordSizeCanSave();
            if (!canSave) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.am_transcoder_not_enough));
                return;
            }
            if(null != presenter){
                presenter.startRecordWithType();
            }
            return;
        }

        boolean storage = PermissionUtils.isGranted("STORAGE");
        if (storage) {
            boolean canSave = TDDataSDK.getInstance().checkRecordSizeCanSave();
            if (!canSave) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.am_transcoder_not_enough));
                return;
            }
            if(null != presenter){
                presenter.startRecordWithType();
            }
            return;
        }


        // The dialog text joins the record notice, with the project name substituted, to the
        // agreement and privacy texts.
        String content = AppMacro.replaceProjectName(BCLStringUtils.getString(R.string.cl_tip_record_permission_content)) + "\n"
                + BCLStringUtils.getString(R.string.cl_tip_argment_and_privacy) +
                BCLStringUtils.getString(R.string.cl_tips_content_user_argment)
                + BCLStringUtils.getString(R.string.cl_tips_content_five) +
                BCLStringUtils.getString(R.string.cl_tips_content_privacy);



        // The dialog is built once; the text from the first call is reused afterwards.
        if (null == recordAlertDialog) {
            recordAlertDialog = new PermissionGetDialog(mContext, new PermissionGetDialog.DialogListener() {
                @Override
                public void onOk() {
                    // The agreement is saved before the system request is made.
                    AppUtils.saveStoragePermission(mContext, true);
                    requestRecordPermission();

                }

                @Override
                public void onClickPrivate() {
                    BCLLog.a("[showGetRecordPermissionDialog]-onClickPrivate");

                    ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                            .withInt("tag", 1)
                            .navigation();

                }

                @Override
                public void onClickUserArgment() {
                    BCLLog.a("[showGetRecordPermissionDialog]-onClickUserArgment");

                    ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                            .withInt("tag", 2)
                            .navigation();
                }

            }, content);
        }
        recordAlertDialog.show();


    }

    /**
     * 请求录像权限
     */
    private void requestRecordPermission() {
        if (null == mContext) return;
        PermissionUtils.SimpleCallback simpleCallback = new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                if(null != presenter){
                    presenter.startRecordWithType();
                }
                isRunPermission = false;
            }

            @Override
            public void onDenied() {
                if(null != presenter){
                    presenter.startRecordWithType();
                }
                isRunPermission = false;
            }
        };
        String[] permissions = {"STORAGE"};

        // Set before the request; both callbacks clear it.
        isRunPermission = true;
        PermissionUtils.permission(permissions)
                .callback(simpleCallback)
                .request();
    }

    @Override
    public void setVideoPlayState(boolean isStop, boolean isPlaying) {
        // Each button shows the opposite of isPlaying.
        if (null != mAMMidMenu) mAMMidMenu.setPlayPauseBtnState(!isPlaying);
        if (null != mAlarmHorMidMenu) mAlarmHorMidMenu.setPlayPauseBtnState(!isPlaying);
    }

    @Override
    public void setVideoPlayEnable(boolean isEnable) {
        if (null != mAMMidMenu) mAMMidMenu.setPlayPauseBtnEnable(isEnable);
        if (null != mAlarmHorMidMenu) mAlarmHorMidMenu.setPlayPauseBtnEnable(isEnable);
    }


    @Override
    public void mm_onClickCatchPictureBtn() {
        mob("AM_remote_capture_btn_click");
        showGetPicturePermissionDialog();
    }

    @Override
    public void mm_onClickRecordBtn(boolean isRecording) {
        mob("AM_remote_record_btn_click");
        if (null == presenter) {
            BCLLog.e("presenter == null");
            return;
        }

        // The portrait menu passes its own recording state for the presenter to toggle.
        presenter.startOrStopRecord(isRecording);
    }

    @Override
    public void rm_onClickCloseMore() {

    }


    @Override
    public void mm_onClickPlayPauseBtn(boolean isPlaying) {
        if (AppUtils.isContinuousClick()) return;
        // The menus change only when the presenter accepts the toggle. The other buttons are
        // enabled while paused and disabled while playing.
        if (null != presenter && presenter.onClickPlayPause(isPlaying, 0, percentage)) {
            setVideoPlayState(true, isPlaying);
            if (null != mAMMidMenu) mAMMidMenu.setAllBtnEnable(!isPlaying);
            if (null != mAlarmHorMidMenu) mAlarmHorMidMenu.setAllBtnEnable(!isPlaying);
        }
    }

    @Override
    public void mm_onClickDownloadBtn() {
        StatisticManager.getInstance().onEvent(mContext, "AM_alarm_detail_video_downloadVideoBtn");
        if (null != presenter) {
            presenter.onClickDownloadVideo();
        }
    }

    /**
     * 获取抓拍权限
     */
    public void showGetPicturePermissionDialog() {
        if (null == mContext) return;
        if (null == presenter) return;
        // Same three paths as the record flow, ending in startCaptureWithType; without a presenter
        // this returns first.
        if (mContext.getApplicationInfo().targetSdkVersion >= 33 && Build.VERSION.SDK_INT >= 33) {
            boolean canSave = TDDataSDK.getInstance().checkRecordSizeCanSave();
            if (!canSave) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.am_transcoder_not_enough));
                return;
            }
            presenter.startCaptureWithType();
            return;
        }

        boolean storage = PermissionUtils.isGranted("STORAGE");
        if (storage) {
            boolean canSave = TDDataSDK.getInstance().checkRecordSizeCanSave();
            if (!canSave) {
                ToastUtils.showShort(BCLStringUtils.getString(R.string.am_transcoder_not_enough));
                return;
            }
            presenter.startCaptureWithType();
            return;
        }

        String content = AppMacro.replaceProjectName(BCLStringUtils.getString(R.string.cl_tip_capture_permission_content)) + "\n" +
                BCLStringUtils.getString(R.string.cl_tip_argment_and_privacy) + BCLStringUtils.getString(R.string.cl_tips_content_user_argment) + BCLStringUtils.getString(R.string.cl_tips_content_five)
                + BCLStringUtils.getString(R.string.cl_tips_content_privacy)
        ;

        if (null == pictureAlertDialog) {
            pictureAlertDialog = new PermissionGetDialog(mContext, new PermissionGetDialog.DialogListener() {
                @Override
                public void onOk() {
                    AppUtils.saveStoragePermission(mContext, true);
                    requestPicturePermission();

                }

                @Override
                public void onClickPrivate() {
                    BCLLog.a("[showGetPicturePermissionDialog]-onClickPrivate");

                    ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                            .withInt("tag", 1)
                            .navigation();

                }

                @Override
                public void onClickUserArgment() {
                    BCLLog.a("[showGetPicturePermissionDialog]-onClickUserArgment");

                    ARouter.getInstance().build("/lunchmodule/protocol/LoadHtmlActivity")
                            .withInt("tag", 2)
                            .navigation();
                }

            }, content);
        }
        pictureAlertDialog.show();


    }

    /**
     * 请求拍照权限
     */
    private void requestPicturePermission() {
        // Mirrors requestRecordPermission for capture.
        if (null == mContext) return;
        if (null == presenter) return;
        PermissionUtils.SimpleCallback simpleCallback = new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                presenter.startCaptureWithType();
                isRunPermission = false;
            }

            @Override
            public void onDenied() {
                presenter.startCaptureWithType();
                isRunPermission = false;

            }
        };
        String[] permissions = {"STORAGE"};

        isRunPermission = true;
        PermissionUtils.permission(permissions)
                .callback(simpleCallback)
                .request();
    }

    @Override
    public void showCatchPictureView(String pictureUri, String pictureDir, String pictureName, String deviceId) {
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (null != realPlayProvider) {
            realPlayProvider.showCatchPictureView(realPlayView, pictureUri, pictureDir, pictureName, deviceId);
        }
    }

    @Override
    public void onClickToShowImageView(String imagePath, String fileName, String startDate, String startTime) {
        ArrayList<RecodeFile> mFileList = new ArrayList<>();
        RecodeFile recodeFile = new RecodeFile();
        recodeFile.setStrImage(imagePath);
        recodeFile.setiFileType(1);
        recodeFile.setStrFileName(fileName);
        recodeFile.setStrStartDate(startDate);
        recodeFile.setStrStartTime(startTime);
        mFileList.add(recodeFile);
        ARouter.getInstance().build("/minemodule/album/img/MMImageDetailsActivity")
                .withBoolean("isFromCatch", true)
                .withSerializable("RecordFiles", mFileList)
                .withInt("index", 0)
                .withInt("tag", 0)
                .navigation();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean isHuman) {
        // Only user drags reach the presenter. updateProgress calls setProgress, which reports
        // isHuman false, so playback updates do not echo back as seeks.
        percentage = progress;
        if (isHuman) {
            if (null != presenter) {
                presenter.onProgressChanged(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // While dragging, the real-play screen shows the seek time text.
        if (null != realPlayProvider) {
            realPlayProvider.setSeekPlayTimeIsShow(realPlayView, true);
        }
        isSeekBarTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek is sent once, on release, with the final progress.
        if (null == seekBar) {
            BCLLog.e("seekBar == null");
            return;
        }
        if (null != realPlayProvider) {
            realPlayProvider.setSeekPlayTimeIsShow(realPlayView, false);
        }
        updateProgress(seekBar.getProgress());
        if (null != presenter) {
            presenter.onMoveSeekBarChange(seekBar.getProgress(), 0);
        }
        isSeekBarTouch = false;
    }

    @Override
    public void updateTime(long total, float percent, long currTime) {

        // At 100 percent, the start label shows the total length. The real-play text joins the
        // current time and the end label with a slash.
        if (percent >= 100) {
            startSeekTime.setText(CommonUtil.timeToData(total));
        } else {
            startSeekTime.setText(CommonUtil.timeToData(currTime));
        }

        String seekBarTotalTime = endSeekTime.getText().toString();
        String currentTimeText = CommonUtil.timeToData(currTime);
        if (null != realPlayProvider) {
            realPlayProvider.setSeekPlayTimeTxt(realPlayView, currentTimeText + "/" + seekBarTotalTime);
        }
    }

    public void updateProgress(int progress) {
        // Requires setRealPlayView to have created the seek bar.
        seekBar.setProgress(progress);
    }

    @Override
    public void setTDRequestedOrientation(int tdOrientation) {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (null == topActivity) return;

        topActivity.setRequestedOrientation(tdOrientation);
    }

    @Override
    public void showChangeTaskDialog() {
        // Confirm pauses and clears the download manager's tasks before the presenter starts its
        // own task; cancel only closes. The dialog is created once and shown again on later calls.
        if (null == mAssAlertDialog) {
            mAssAlertDialog = new AssAlertDialog(mContext, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    //暂停并清空当前下载任务
                    DownloadManagerProvider downloadManagerProvider = (DownloadManagerProvider) ARouter.getInstance().build("/downloadvideomodule/service/DownloadVideoServiceImpl").navigation();
                    if (null != downloadManagerProvider) {
                        downloadManagerProvider.pauseDownload();
                        downloadManagerProvider.clearDownloadTask();
                    }
                    //启动下载
                    if (null != presenter) {
                        presenter.startTask();
                    }
                }

                @Override
                public void onCancel() {
                    mAssAlertDialog.dismiss();
                }
            }, BCLStringUtils.getString(R.string.cl_tips),
                    BCLStringUtils.getString(R.string.am_info_change_task_worn),
                    BCLStringUtils.getString(R.string.cl_cancel),
                    BCLStringUtils.getString(R.string.cl_sure));
            mAssAlertDialog.show();
        } else {
            mAssAlertDialog.show();
        }
    }

    @Override
    public void showAskIfDownloadAgainDialog(List<DownloadRecordInfo> recordInfos) {
        if (null == presenter) return;
        // The listener is replaced on each later call, so confirm downloads the records of the
        // latest request and not those captured when the dialog was first built.
        if (null == askIfDownloadAgainDialog) {
            askIfDownloadAgainDialog = new AssAlertDialog(mContext, new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    presenter.doDownloadAgain(recordInfos);
                }

                @Override
                public void onCancel() {

                }
            }, BCLStringUtils.getString(R.string.am_rm_public_file_haved));
        } else {
            askIfDownloadAgainDialog.setListener(new AssAlertDialog.DialogListener() {
                @Override
                public void onOk() {
                    presenter.doDownloadAgain(recordInfos);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        askIfDownloadAgainDialog.show();
    }

    @Override
    public void setProgressDialogContent(String content) {

    }

    @Override
    public void setPlayState(VideoSufaceView surfaceView, int state, String tip) {
        if (getPlayingWhat() != RealPlayProvider.PLAYING_WHAT_ALARM) return;
        if (null != mVideoScreen) {
            mVideoScreen.setPlayStatus(getCurSelectedImageView(), state, tip);
        }
    }

    @Override
    public int getPlayState(VideoSufaceView videoSufaceView) {
        // Returns -1 when there is no surface or no screen.
        if (null != videoSufaceView && null != mVideoScreen) {
            return mVideoScreen.getPlayStatus(videoSufaceView);
        }
        return -1;
    }

    @Override
    public void manualPause() {
        // Asks other players to stop through EventBus.
        EventBus.getDefault().post(new CLStopPlayMessage());
    }


    @Override
    public void onResourceReady(DownloadPic downloadPic) {
        //更新报警图片路径
        if (null == downloadPic || null == mAlarmList) return;
        // Picks the RecyclerView that currently shows alarmListAdapter: rvAlarmList in statistics
        // mode, recyclerView in plain mode. RecyclerView throws when items change while it
        // computes layout, so the update is deferred by 50 ms in that case.
        if (rlPieChart.getVisibility() == VISIBLE) {
            if (rvAlarmList.isComputingLayout()) {
                rvAlarmList.postDelayed(() -> updateAlarmItem(downloadPic.getStrId(), downloadPic.getPath()), 50);
            } else {
                updateAlarmItem(downloadPic.getStrId(), downloadPic.getPath());
            }
        } else {
            if (recyclerView.isComputingLayout()) {
                recyclerView.postDelayed(() -> updateAlarmItem(downloadPic.getStrId(), downloadPic.getPath()), 50);
            } else {
                updateAlarmItem(downloadPic.getStrId(), downloadPic.getPath());
            }
        }

    }

    public void retryStartPlay(View view) {
        // Forwards a play retry to the presenter.
        if (null != presenter) {
            presenter.onClickRetry();
        }
    }

    @Override
    public void onWeekTitleClick(int index) {
        // Acts only in the collapsed week view. A tapped weekday title selects that day of the
        // current week, and out-of-range indexes are ignored.
        if (null == calendarLayout) return;
        if (null == mCalendarView) return;
        if (calendarLayout.isExpand()) return;
        List<TDCalendar> weekTdCalendarList = mCalendarView.getCurWeekCalendars();
        if (null == weekTdCalendarList) return;
        if (index < 0 || index >= weekTdCalendarList.size()) return;
        TDCalendar tdCalendar = weekTdCalendarList.get(index);

        mCalendarView.scrollToCalendar(tdCalendar.getYear(), tdCalendar.getMonth(), tdCalendar.getDay());
    }

    public Channel getCurrentChannel() {
        if (null == presenter) return null;
        return presenter.getCurrentChannel();
    }

    public int getCurrentBufferFrameCount() {
        // Defaults to 1 without a presenter.
        if (null == presenter) return 1;
        return presenter.getCurrentBufferFrameCount();
    }

    @Override
    public void setHostChannelCaption(VideoSufaceView videoSufaceView, String caption) {
        if (null != mVideoScreen) {
            mVideoScreen.setHostChannelCaption(videoSufaceView, caption);
        }
    }

    @Override
    public LoadingDialog getLoadingDialog() {
        // Returns null; progress is shown through the real-play screen instead.
        return null;
    }

    @Override
    public void hideDelSelectDevice() {

    }

    @Override
    public void hm_onClickCatchPictureBtn() {
        mob("AM_remote_capture_btn_click");
        showGetPicturePermissionDialog();
    }

    @Override
    public void hm_onClickRecordBtn() {
        mob("AM_remote_record_btn_click");

        if (null == presenter) {
            BCLLog.e("presenter == null");
            return;
        }
        if (null == mAMMidMenu) return;
        // The landscape button has no state of its own, so the portrait menu's isRecording is
        // passed.
        boolean isRecording = mAMMidMenu.isRecording();
        presenter.startOrStopRecord(isRecording);
    }

    @Override
    public void hm_onClickSoundBtn() {
        if (AppUtils.isContinuousClick()) return;
        if (null == presenter) return;
        // Flips the cached sound state first and sends the new value to the presenter.
        isSoundState = !isSoundState;
        presenter.onClickSound(isSoundState, true);
    }

    @Override
    public void hm_onClickStreamTypeBtn() {
        if (AppUtils.isContinuousClick()) return;
        if (null == presenter) return;
        int currIndex = presenter.getCurrentIndexStreamType();
        // Toggles between stream indexes 0 and 1; any other index does nothing.
        if (currIndex == 1) {
            presenter.onClickSettingStream(getCurSelectedImageView(), 0);
        } else if (currIndex == 0) {
            presenter.onClickSettingStream(getCurSelectedImageView(), 1);
        }
    }

    @Override
    public void hm_onClickRealPlayBtn() {
        // Closes the landscape menu, drops the alarm highlight and hands the screen back to
        // real-play.
        dismissHorMidMenu();
        StatisticManager.getInstance().onEvent(getContext(), "AM",
                ViewMap.param("key_alarm_hm_onclick", "value_alarm_onClickTabHorRealplayBtn"));
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (null != realPlayProvider) {
            clearSelectedAlarmData();
            selectedAlarmId = null;
            realPlayProvider.gotoRealPlayView(realPlayView);
        }

    }

    @Override
    public void hm_onClickPlayBackBtn() {
        dismissHorMidMenu();
        StatisticManager.getInstance()
                .onEvent(getContext(), "AM", ViewMap.param("key_alarm_hm_onclick", "value_alarm_onClickTabHorPlaybackBtn"));
        RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
        if (null != realPlayProvider) {
            realPlayProvider.gotoPlaybackHorTimeView(realPlayView);
        }

    }

    @Override
    public void hm_onClickAlarmBtn() {
        StatisticManager.getInstance()
                .onEvent(getContext(), "AM", ViewMap.param("key_alarm_hm_onclick", "value_alarm_onClickTabHorAlarmBtn"));
        alarmHorListViewShow();

    }

    @Override
    public void hm_onClickDownloadBtn() {
        StatisticManager.getInstance().onEvent(mContext, "AM_alarm_detail_video_downloadVideoBtn");
        if (null != presenter) {
            presenter.onClickDownloadVideo();
        }
    }

    public void gotoAlarmHorListView() {
        alarmHorListViewShow();
    }

    @Override
    public void onClickDateAdd() {
        // Moves the calendar one day on from queryAlarmDate. Calendar months count from 0, so 1 is
        // added; for example, 2024-1-31 gives scrollToCalendar(2024, 2, 1). It returns when the
        // date does not parse.
        Date date = DateUtils.parse(queryAlarmDate, DEFAULT_ALAM_QUERY_TEMPLATE_DAY);
        if (null == date) return;
        if (null == mCalendarView) return;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        mCalendarView.scrollToCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClickDateSub() {
        // Same as onClickDateAdd but one day back; for example, 2024-3-1 gives 2024, 2, 29.
        Date date = DateUtils.parse(queryAlarmDate, DEFAULT_ALAM_QUERY_TEMPLATE_DAY);
        if (null == date) return;
        if (null == mCalendarView) return;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        mCalendarView.scrollToCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClickShowDatePopView() {
        // The date popup is built once and primed with the selected day. On show it closes the
        // list and loads the committed time; on dismiss in landscape the list comes back.
        if (null == horDateSelectPopupView) {
            horDateSelectPopupView = new AMAlarmHorTimeDateSelectPopupView(getContext())
                    .setDelegate(horDateSelectDelegate);
        }
        horDateSelectPopupView.setQueryDate(queryAlarmDate);
        new XPopup.Builder(getContext())
                .hasShadowBg(true)
                .isClickThrough(false)
                .enableDrag(false)
                .popupAnimation(PopupAnimation.TranslateFromRight)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        dismissAlarmHorListMenu();
                        if (null != horDateSelectPopupView) {

                            horDateSelectPopupView.updateTime(queryAlarmTime);
                        }
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        if (isFullScreen) {
                            alarmHorListViewShow();
                        }
                    }
                })
                .asCustom(horDateSelectPopupView)
                .show();
    }

    @Override
    public void onClickShowRecordType() {
        // Does nothing until setModeSwitchDelegate has run. The record-type popup is built once;
        // on show it closes the list and mid menus and loads the current counts.
        if (null == delegate) return;

        if (null == horRecordTypePopupView) {
            horRecordTypePopupView = new AMAlarmHorRecordTypePopupView(getContext(), true, new AMAlarmHorRecordTypePopupView.RecordTypeDelegate() {
                @Override
                public void onClickClose() {
                    alarmHorListViewShow();
                }

                @Override
                public void onClickRecordType(ArrayList<AlarmTypeCountBean> selectRecordTypeList) {
                    // Reopens the list, rebuilds the filter from the beans marked selected, shows
                    // them in the count adapter and reloads the list. Counts are not fetched
                    // again.
                    alarmHorListViewShow();
                    if (null != horRecordTypePopupView) {
                        horRecordTypePopupView.dismiss();
                    }

                    if (null == alarmSelectTypes) return;
                    alarmSelectTypes.clear();
                    for (int i = 0; i < selectRecordTypeList.size(); i++) {
                        AlarmTypeCountBean bean = selectRecordTypeList.get(i);
                        if (null != bean && bean.isSelect) {
                            alarmSelectTypes.add(bean.alarmType);
                        }
                    }
                    mAlarmTypeAdapter.setNewData(selectRecordTypeList);
                    refreshListData(false, false, false);

                }
            });
        }

        new XPopup.Builder(getContext())
                .hasShadowBg(true)
                .isClickThrough(false)
                .popupAnimation(PopupAnimation.TranslateFromRight)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        dismissAlarmHorListMenu();
                        dismissHorMidMenu();
                        if (null != horRecordTypePopupView) {
                            horRecordTypePopupView.showRecordTypePopup(mAlarmTypeList);
                        }
                    }
                })
                .enableDrag(false)
                .asCustom(horRecordTypePopupView)
                .show();
    }


    private void alarmHorListViewShow() {
        if (null != mAlarmHorListView && !mAlarmHorListView.isShow()) {
            mAlarmHorListView.show();
        }
    }

    private void dismissAlarmHorListMenu() {
        if (null != mAlarmHorListView && mAlarmHorListView.isShow()) {
            mAlarmHorListView.dismiss();
        }
    }

    /**
     * 切换横屏菜单显示
     */
    public void toggleHorMenus() {
        // A pending isShowHorMidMenuRecord swallows exactly one toggle.
        if (isShowHorMidMenuRecord) {
            isShowHorMidMenuRecord = false;
            return;
        }
        if (null != mAlarmHorMidMenu && mAlarmHorMidMenu.isShow()) {
            dismissHorMidMenu();
        } else {
            showHorMidMenu();
        }

    }

    public void onClickSoundBtn() {
        if (AppUtils.isContinuousClick()) return;
        // Portrait counterpart of hm_onClickSoundBtn.
        if (null == presenter) return;
        isSoundState = !isSoundState;
        presenter.onClickSound(isSoundState, true);
    }

    public void onClickStreamTypeBtn(int selStreamType) {
        if (AppUtils.isContinuousClick()) return;
        if (null == presenter) return;
        presenter.onClickSettingStream(getCurSelectedImageView(), selStreamType);
    }

    public int getCurrentStreamType() {
        // Defaults to 1 without a presenter.
        if (null == presenter) return 1;
        return presenter.getCurrentIndexStreamType();
    }

    public int getCurrentBu() {
        if (null == presenter) return 1;
        return presenter.getCurrentIndexStreamType();
    }

    public void onClickFullScreen(boolean fullScreen) {
        // Leaving landscape closes its popups, returns the seek bar to the real-play screen with
        // the landscape shown state while an alarm plays, and closes the mid and list menus.
        // Entering landscape hides the portrait seek bar and time picker.
        isFullScreen = fullScreen;
        if (!isFullScreen) {
            if (null != horTimeSelectPopupView) horTimeSelectPopupView.dismiss();
            if (null != horDateSelectPopupView) horDateSelectPopupView.dismiss();
            if (null != horRecordTypePopupView) horRecordTypePopupView.dismiss();

            RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();

            if (null != realPlayProvider) {

                if (null != amSeekBarMenu) {
                    amSeekBarMenu.setAlarmVideoTimeVisibility(GONE);
                }
                if (getPlayingWhat() == RealPlayProvider.PLAYING_WHAT_ALARM) {

                    realPlayProvider.initMiddleSeekBar(realPlayView, amSeekBarMenu);
                    if (null != mAlarmHorMidMenu) {
                        realPlayProvider.isAlarmSeekBarShow(realPlayView, mAlarmHorMidMenu.isAlarmSeekBarShow());

                    }
                }
            }
            if (null != mAlarmHorListView && mAlarmHorListView.isShow()) {
                // With the list popup open, the mid menu closes 150 ms later on the main thread,
                // while the list itself is dismissed right away below.
                Observable.timer(150, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                if (null != mAlarmHorMidMenu) {

                                    mAlarmHorMidMenu.dismiss();
                                }
                            }
                        }).subscribe();


            } else {
                if (null != mAlarmHorMidMenu) {
                    mAlarmHorMidMenu.dismiss();
                }
            }

            if (null != mAlarmHorListView) {
                mAlarmHorListView.dismiss();
            }
        } else {
            RealPlayProvider realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();

            if (null != realPlayProvider) {
                realPlayProvider.setAlarmSeekBarVisibility(realPlayView, GONE);
            }
            if (null != amAlarmTimeSelectPopupView && amAlarmTimeSelectPopupView.isShow()) {
                amAlarmTimeSelectPopupView.dismiss();
            }
        }
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    public void onPause() {
        if (null != presenter) {
            presenter.onPause();
        }
    }

    public void onResume() {
        if (null != presenter) {
            presenter.onResume();
        }
    }


    @Override
    public boolean isRunPermission() {
        return isRunPermission;
    }

    @Override
    public void closeZoom() {
        if (null != mVideoScreen) {
            mVideoScreen.closeZoom();
        }
    }

    @Override
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(LogOutMessage logOutMessage) {
        // Runs on the main thread. It drops the type filter and resets the window to today,
        // without reloading.
        queryAlarmType = null;
        startTime = DateUtils.format(new Date(), DEFAULT_ALAM_QUERY_TEMPLATE_DAY) + " 00:00:00";
        endTime = DateUtils.format(new Date(), DEFAULT_ALAM_QUERY_TEMPLATE_DAY) + " 23:59:59";

    }

    public void mob(String event) {
        StatisticManager.getInstance().onEvent(mContext, event);
    }

    public void onDestroyAlarmTab() {
        // Balances the register in init and the download delegate set in addListener. Playback
        // is stopped only when a surface exists. Afterwards presenter is null, so guarded
        // presenter calls do nothing.
        EventBus.getDefault().unregister(this);
        DownloadImageManager.getInstance().setDownloadDelegate(null);
        if (null != presenter && null != mVideoScreen && null != mVideoScreen.getCurSurfaceView()) {
            presenter.onPause();
            presenter.onClickBack();
        }
        if (null != presenter) {
            presenter.onDetach();
        }
        presenter = null;

    }

    public void videoDecrypt(String password) {
        if (null != presenter) {
            // Passes the password from the dialog to the presenter.
            presenter.onClickDialogConfirm(password);
        }
    }

    public List<TDPlayer> getPlayers() {
        // Returns a new empty list without a presenter, for example after onDestroyAlarmTab.
        if (null != presenter) {
            return presenter.getPlayers();
        }
        return new ArrayList<>();
    }

    public View getCalendarView() {
        return mCalendarView;
    }


    /**
     * Landscape date popup callbacks. Confirm moves the calendar and applies the time, and close
     * returns to the list.
     */
    private AMAlarmHorTimeDateSelectPopupView.AMAlarmDateSelectDelegate horDateSelectDelegate = new AMAlarmHorTimeDateSelectPopupView.AMAlarmDateSelectDelegate() {


        @Override
        public void onMonthChange(int year, int month, int monthFirstDay) {

        }

        @Override
        public void onClickTimeSure(String date, String time) {
            // The date must be year-month-day digits joined by dashes. Fewer than three parts are
            // ignored, and non-numeric parts make parseInt throw.
            if (TextUtils.isEmpty(date)) {
                return;
            }
            String[] split = date.split("-");
            if (null != mCalendarView && split.length > 2) {
                mCalendarView.scrollToCalendar(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
                // updateAlarmTime re-runs confirmDateTime, which reads the calendar's selected
                // day.
                updateAlarmTime(time);
            }

        }

        @Override
        public void onClickSelectTime(String selectTime) {
            showHorTimeSelectPop(selectTime);
        }

        @Override
        public void onClickClose() {
            // Close drops the time shown in the popup and brings the list back.
            if (horDateSelectPopupView != null)
                horDateSelectPopupView.updateTime("");
            alarmHorListViewShow();
        }

        @Override
        public void clearSelectTime() {
            // Clears only the edited time; nothing re-queries until a confirm.
            queryAlarmTimeTemp = "";

        }
    };

}
