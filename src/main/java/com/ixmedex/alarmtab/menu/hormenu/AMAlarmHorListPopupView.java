/*
 * A popup that shows an alarm list in a SmartRefreshLayout-wrapped RecyclerView, together with
 * date arrows, a date label and a record-type row, built on XPopup's BasePopupView. Views are
 * bound in initPopupContent, and each click, pull-to-refresh, load-more and back-key event is
 * forwarded to an AlarmHorListViewDelegate, if one is set. The owner installs the adapter with
 * setAlarmHorListAdapter after the content is initialized. It feeds results back through
 * delayedFinishRefresh or finishRefresh, setEmptyLayoutType, showSelectAlarmType, upDate and
 * setRecordTypeName.
 */
package com.ixmedex.alarmtab.menu.hormenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.R;
import com.ixmedex.alarmtab.bean.AlarmListDataModel;
import com.ixmedex.alarmtab.bean.AlarmTypeCountBean;
import com.ixmedex.alarmtab.view.AlarmHorListAdapter;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.mobile.commonlibrary.business.alarmModule.bean.Alarm;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.bclstring.StringTextView;

import java.util.ArrayList;
import java.util.List;

public class AMAlarmHorListPopupView extends BasePopupView implements OnRefreshListener, OnLoadMoreListener {

    private Context mContext;

    private SmartRefreshLayout smartRefreshLayout;
    private View clNoData;
    private View llError;
    private TextView tvEmptyTip;
    private View emptyView;
    private RecyclerView rvAlarmList;
    private ImageView dateAddView;
    private ImageView dateSubView;
    private ImageView recordTypeRightIV;
    private ImageView mIvMore;
    private StringTextView recordTypeTV;
    private StringTextView dateTV;
    /**
     * Receives all user events; every forward checks it for null, so events that arrive before
     * setAlarmHorListViewDelegate are silently dropped.
     */
    AlarmHorListViewDelegate delegate;

    public AMAlarmHorListPopupView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getPopupLayoutId() {
        return R.layout.am_hor_alarm_list_menu;
    }

    /**
     * Every view field is assigned only here, so setRightBtnEnable and setAlarmHorListAdapter,
     * which do no null checks, must not run before the popup content is initialized.
     */
    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        rvAlarmList = findViewById(R.id.rv_alarm_list);

        dateAddView = findViewById(R.id.iv_right_arrow);
        dateSubView = findViewById(R.id.iv_left_arrow);
        recordTypeRightIV = findViewById(R.id.iv_record_type);

        dateTV = findViewById(R.id.v_date);

        recordTypeTV = findViewById(R.id.v_record_type);
        // Passes the popup itself as the root, so the empty-state views are found inside this
        // popup's own layout.
        initEmptyView(this);

        addListener();
    }

    private void addListener() {
        // Each click handler returns early whenever AppUtils.isContinuousClick() is true, and
        // otherwise forwards to the delegate if one is set.
        dateAddView.setOnClickListener(v -> {
            if(AppUtils.isContinuousClick()){
                return;
            }

            if (delegate != null) {
                delegate.onClickDateAdd();
            }
        });
        dateSubView.setOnClickListener(v -> {
            if(AppUtils.isContinuousClick()){
                return;
            }

            if (delegate != null) {
                delegate.onClickDateSub();
            }
        });
        findViewById(R.id.cl_record_type).setOnClickListener(v -> {
            if(AppUtils.isContinuousClick()){
                return;
            }

            if (delegate != null) {
                delegate.onClickShowRecordType();
            }
        });

        dateTV.setOnClickListener(v -> {
            if(AppUtils.isContinuousClick()){
                return;
            }
            if (delegate != null) {
                delegate.onClickShowDatePopView();
            }
        });

        // The popup listens for both gestures itself and relays them through onRefresh and
        // onLoadMore, which lets the retry button reuse the same path.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
    }
    /**
     * Sets up the empty-state overlay: translucent backgrounds, white message text and a hidden
     * retry button, with the overlay left hidden until setEmptyLayoutType decides.
     */
    private void initEmptyView(View view) {
        if (view == null)
            return;
        emptyView = view.findViewById(R.id.cl_empty);
        emptyView.setBackgroundColor(getResources().getColor(R.color.translucent));
        clNoData = emptyView.findViewById(R.id.cl_nodata);
        llError = emptyView.findViewById(R.id.ll_refresh_failed);
        llError.setBackgroundColor(getResources().getColor(R.color.translucent));
        tvEmptyTip = emptyView.findViewById(R.id.tv_message);
        tvEmptyTip.setTextColor(getResources().getColor(R.color.white));
        // The retry button is hidden here, although its click is still wired to onRefresh below.
        emptyView.findViewById(R.id.ll_refresh_btn).setVisibility(View.GONE);
        emptyView.findViewById(R.id.ll_refresh_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh(smartRefreshLayout);
            }
        });
        emptyView.setVisibility(View.GONE);
    }


        /**
         * Besides blocking clicks, disabling also swaps in the disabled arrow icon; enabling
         * restores the horizontal arrow icon.
         */
        public void setRightBtnEnable(boolean enable) {
        dateAddView.setEnabled(enable);
        if (enable) {
            dateAddView.setImageResource(R.drawable.cw_hor_right_arrow);
        } else {
            dateAddView.setImageResource(R.drawable.cw_right_arrow_disable);
        }
    }

    /**
     * Null or empty text is ignored, as are calls made before dateTV is bound, so the previous
     * label stays in place.
     */
    public void upDate(String dateText){
        if (!TextUtils.isEmpty(dateText) && dateTV != null){
            dateTV.setText(dateText);
        }
    }

    /**
     * Follows the same rule as upDate: empty text, or a label that is not yet bound, leaves the
     * current text unchanged.
     */
    public void setRecordTypeName(String recordTypeStr){
        if (!TextUtils.isEmpty(recordTypeStr) && recordTypeTV != null){
            recordTypeTV.setText(recordTypeStr);
        }
    }

    public void setAlarmHorListViewDelegate(AlarmHorListViewDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Consumes every touch by returning true; it dismisses when popupInfo asks for
     * dismiss-on-outside-touch, and it hands the event to dialog.passClick when a dialog exists.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (popupInfo != null && popupInfo.isDismissOnTouchOutside) {
            dismiss();
        }
        if (dialog != null) {
            dialog.passClick(event);
        }
        return true;
    }

    /**
     * On the back key, the delegate hears rm_onClickCloseMore first, and then the default
     * BasePopupView handling still runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (delegate != null) {
                delegate.rm_onClickCloseMore();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Pairs the translate animator with PopupAnimation.NoAnimation, so no slide direction is
     * requested.
     */
    @Override
    protected PopupAnimator getPopupAnimator() {
        return new TranslateAnimator(getPopupContentView(), PopupAnimation.NoAnimation);
    }

    @Override
    public int getAnimationDuration() {
        return 180;
    }

    /**
     * Callbacks the owner implements; onHorLoadMore and onRefresh receive the RefreshLayout so the
     * owner can close the indicators itself.
     */
    public interface AlarmHorListViewDelegate {
        void onClickShowRecordType();
        void onClickDateAdd();
        void onClickDateSub();
        void onClickShowDatePopView();
        void onHorLoadMore(RefreshLayout refreshLayout);
        void onRefresh(RefreshLayout refreshLayout);
        void rm_onClickCloseMore();

    }


    /**
     * Installs a new LinearLayoutManager on every call; rvAlarmList is bound only in
     * initPopupContent.
     */
    public void setAlarmHorListAdapter(AlarmHorListAdapter alarmHorListAdapter) {
        rvAlarmList.setLayoutManager(new LinearLayoutManager(mContext));
        rvAlarmList.setAdapter(alarmHorListAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (delegate != null){
            delegate.onRefresh(refreshLayout);
        }
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (delegate != null){
            delegate.onHorLoadMore(refreshLayout);
        }
    }

    /**
     * Stops both indicators at once without changing the no-more-data state.
     */
    public void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
    }


    /**
     * Nothing happens when alarms is null. Both indicators close after a 200 ms delay; load-more
     * reports the success flag, while refresh always reports success. No-more-data is set when
     * fewer than 20 alarms arrive: 12 alarms stops further load-more, and exactly 20 keeps it
     * enabled.
     */
    public void delayedFinishRefresh(boolean success, List<Alarm> alarms) {
        if (smartRefreshLayout != null && alarms != null) {
            smartRefreshLayout.finishLoadMore(200, success, alarms.size() == 0);
            smartRefreshLayout.finishRefresh(200, true, alarms.size() == 0);
            smartRefreshLayout.setNoMoreData(alarms.size() < 20);
        }
    }


    /**
     * The record-type row is shown only for a list of two or more entries; a null list or a single
     * entry hides it.
     */
    public void showSelectAlarmType(ArrayList<AlarmTypeCountBean> mAlarmTypeList) {
        if (mAlarmTypeList != null) {
            if (mAlarmTypeList.size() > 1) {
                findViewById(R.id.cl_record_type).setVisibility(VISIBLE);
                AlarmTypeCountBean curAlarmTypeCountBean = null;
                // Takes the first non-null entry with isSelect set; for example, in a list of
                // three whose second entry has alarmType 2, the label becomes
                // am_detection_vehicle.
                for (int i = 0; i < mAlarmTypeList.size(); i++) {
                    AlarmTypeCountBean item = mAlarmTypeList.get(i);
                    if (item != null && item.isSelect) {
                        curAlarmTypeCountBean = item;
                        break;
                    }
                }
                // Types 1, 2, 3, 4, 7, 8 and 5 each map to their own string, and any other type
                // falls back to am_remote_setting_alarm_enable_type_adv_move.
                if (curAlarmTypeCountBean != null) {
                    if (curAlarmTypeCountBean.alarmType == 1){//人形
                        recordTypeTV.setText(BCLStringUtils.getString(R.string.am_detection_human));
                    }else if (curAlarmTypeCountBean.alarmType == 2){//车辆
                        recordTypeTV.setText(BCLStringUtils.getString(R.string.am_detection_vehicle));
                    }else if (curAlarmTypeCountBean.alarmType == 3){//画面
                        recordTypeTV.setText(BCLStringUtils.getString(R.string.am_detection_screen_change));
                    }else if (curAlarmTypeCountBean.alarmType == 4){//声音
                        recordTypeTV.setText(BCLStringUtils.getString(R.string.am_detection_cry));
                    }else if (curAlarmTypeCountBean.alarmType == 7){//宠物
                        recordTypeTV.setText(BCLStringUtils.getString(R.string.am_detection_pet));
                    }else if (curAlarmTypeCountBean.alarmType == 8){
                        recordTypeTV.setText(BCLStringUtils.getString(R.string.am_detection_person_car));
                    } else if(curAlarmTypeCountBean.alarmType == 5){
                        recordTypeTV.setText(BCLStringUtils.getString(R.string.am_alarm_device_call));
                    }else {
                        recordTypeTV.setText(BCLStringUtils.getString(R.string.am_remote_setting_alarm_enable_type_adv_move));
                    }
                }else {
                    // When no entry is selected, the label reads am_record_type_all.
                    recordTypeTV.setText(BCLStringUtils.getString(R.string.am_record_type_all));
                }
            }else {
                findViewById(R.id.cl_record_type).setVisibility(GONE);
            }
        }else {
            findViewById(R.id.cl_record_type).setVisibility(GONE);
        }


    }


    /**
     * dataList must not be null. The overlay shows when the list is empty or holds one entry that
     * is null or a DATA_TYPE_HEADER row; for example, a list with only a header counts as no data.
     * result then chooses the message: cl_public_no_data on success, cl_get_failed_1 otherwise.
     */
    public void setEmptyLayoutType( boolean result , ArrayList<AlarmListDataModel.AlarmDataBean> dataList) {
        if (emptyView == null) return;
        boolean isNoData = dataList.isEmpty();
        if (dataList.size() == 1){
            AlarmListDataModel.AlarmDataBean alarmDataBean = dataList.get(0);
            if (alarmDataBean == null) isNoData = true;
            if (alarmDataBean != null && alarmDataBean.dataType == AlarmListDataModel.DATA_TYPE_HEADER) isNoData = true;
        }
        if (isNoData) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        if (result) {
            clNoData.setVisibility(View.VISIBLE);
            tvEmptyTip.setText(BCLStringUtils.getString(R.string.cl_public_no_data));
        } else {
            clNoData.setVisibility(View.VISIBLE);
            tvEmptyTip.setText(BCLStringUtils.getString(R.string.cl_get_failed_1));
        }
    }

}
