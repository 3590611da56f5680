/*
 * A popup that shows alarm types in a grid for single selection and slides in from the right. The
 * constructor takes the orientation flag and a RecordTypeDelegate, and showRecordTypePopup
 * supplies the list that the adapter shares. Item taps change the isSelect flags in that same
 * list, and the confirm button hands the changed list to the delegate. The close icon dismisses
 * and notifies the delegate, while a tap on the empty area only dismisses.
 */
package com.ixmedex.alarmtab.menu.hormenu;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.R;
import com.ixmedex.alarmtab.bean.AlarmTypeCountBean;
import com.ixmedex.alarmtab.listener.AMAlarmTypeCountListener;
import com.ixmedex.alarmtab.view.AlarmTypeCountAdapter;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.mobile.commonlibrary.common.utils.AppUtils;

import java.util.ArrayList;

public class AMAlarmHorRecordTypePopupView extends BasePopupView {
    /**
     * Picks the grid width: 2 columns when true, 3 otherwise.
     */
    private final boolean isHor;
    RecordTypeDelegate delegate;
    private RecyclerView rvRecodeType;
    private AlarmTypeCountAdapter recodeTypeAdapter;
    private ArrayList<AlarmTypeCountBean> mAlarmTypeList;

    public AMAlarmHorRecordTypePopupView(Context context, boolean isHor ,RecordTypeDelegate delegate) {
        super(context);
        this.isHor = isHor;
        this.delegate = delegate;

    }

    /**
     * Returns the same layout as getImplLayoutId, so both lookups stay in step.
     */
    @Override
    protected int getPopupLayoutId() {
        return getImplLayoutId();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.am_hor_timeline_record_type;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        rvRecodeType = findViewById(R.id.rc_list);
        initRecodeTypeLayout();
        findViewById(R.id.iv_time_close).setOnClickListener(v -> {
            if (AppUtils.isContinuousClick()) {
                return;
            }
            dismiss();
            if (delegate != null) {
                delegate.onClickClose();
            }

        });
        findViewById(R.id.v_empty).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.tv_make_sure).setOnClickListener(v -> {
            if (AppUtils.isContinuousClick()) {
                return;
            }
            if (delegate != null) {
                delegate.onClickRecordType(mAlarmTypeList);
            }
        });
    }

    private void initRecodeTypeLayout() {
        rvRecodeType.setLayoutManager(new GridLayoutManager(getContext(), isHor ? 2 : 3));
        // The list is still null here unless showRecordTypePopup ran before initialization; the
        // adapter gets whatever reference is current.
        recodeTypeAdapter = new AlarmTypeCountAdapter(getContext(), true, mAlarmTypeList);
        recodeTypeAdapter.setAlarmTypeCountDelegate(new AMAlarmTypeCountListener() {
            @Override
            public void onClickItemAlarmTypeCountViewListener(AlarmTypeCountBean item) {
                // Single-select toggle: the tapped type flips and all others are cleared. Tapping
                // a selected A leaves nothing selected, while tapping B when A is selected selects
                // only B.
                if (item == null) return;
                if (mAlarmTypeList == null) return;
                for (int i = 0; i < mAlarmTypeList.size(); i++) {
                    AlarmTypeCountBean typeBean = mAlarmTypeList.get(i);
                    if (typeBean != null) {
                        if (typeBean.alarmType == item.alarmType) {
                            typeBean.setSelect(!item.isSelect);
                        }else {
                            typeBean.setSelect(false);
                        }
                    }
                }
                recodeTypeAdapter.setNewData(mAlarmTypeList);
            }
        });
        rvRecodeType.setAdapter(recodeTypeAdapter);
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new TranslateAnimator(getPopupImplView(), PopupAnimation.TranslateFromRight);
    }

    /**
     * Can be called before or after the popup is shown; before, the stored list feeds the
     * adapter's creation, and after, the adapter is refreshed directly.
     */
    public void showRecordTypePopup(ArrayList<AlarmTypeCountBean> mAlarmTypeList) {
        this.mAlarmTypeList = mAlarmTypeList;
        if (recodeTypeAdapter != null){
            recodeTypeAdapter.setNewData(mAlarmTypeList);
        }
    }

    public interface RecordTypeDelegate {
        void onClickClose();

        void onClickRecordType(ArrayList<AlarmTypeCountBean> mAlarmTypeList);
    }
}
