/*
 * Shows one cell per alarm type, with an icon, a localized label and a count, in either a
 * horizontal or a vertical style chosen at construction. convert maps the numeric alarmType to its
 * icon and label, marks the selected cell, and attaches a click handler. On click it records a
 * statistics event, through statisEvent, keyed by style and type, and then passes the bean to the
 * registered listener. With no listener set, a click does nothing, not even the statistics event.
 * isHor is fixed once the adapter is built, because it also picks the item layout passed to the
 * base class.
 */
package com.ixmedex.alarmtab.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.ixmedex.R;
import com.ixmedex.alarmtab.bean.AlarmTypeCountBean;
import com.ixmedex.alarmtab.listener.AMAlarmTypeCountListener;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.commonlibrary.common.common.ViewMap;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.List;

/**
 * 注释：告警分组列表
 */
public class AlarmTypeCountAdapter extends BaseQuickAdapter<AlarmTypeCountBean, AlarmTypeCountAdapter.AlarmTypeCountViewHolder> {

    /**
     * Chooses both the item layout and the selection styling; the nested grid in AlarmListAdapter
     * always passes false.
     */
    private boolean isHor;
    private AMAlarmTypeCountListener mDelegate;

    public AlarmTypeCountAdapter(Context mContext, boolean isHor, List<AlarmTypeCountBean> dataList) {
        super(isHor ? R.layout.am_tabview_hor_statistics_item : R.layout.am_tabview_statistics_item, dataList);
        this.isHor = isHor;
        // Assigns the base adapter's context field, which convert and statisEvent use for
        // drawables, theme colors and statistics.
        this.mContext = mContext;
    }

    @Override
    protected void convert(AlarmTypeCountViewHolder holder, AlarmTypeCountBean item) {
        // Types 1, 2, 3, 4, 5, 7 and 8 each have their own icon and label; any other value, 6
        // included, gets the human icon with the generic motion label.
        if (item.alarmType == 1) { // 人形
            holder.ivAlarmType.setImageResource(R.drawable.am_icon_detection_human);
            holder.tvAlarmType.setText(BCLStringUtils.getString(R.string.am_detection_human));
        } else if (item.alarmType == 2) { // 车辆
            holder.ivAlarmType.setImageResource(R.drawable.am_icon_detection_vehicle);
            holder.tvAlarmType.setText(BCLStringUtils.getString(R.string.am_detection_vehicle));
        } else if (item.alarmType == 3) { // 画面变化
            holder.ivAlarmType.setImageResource(R.drawable.am_icon_detection_screen_change);
            holder.tvAlarmType.setText(BCLStringUtils.getString(R.string.am_detection_screen_change));
        } else if (item.alarmType == 4) { // 哭声告警
            holder.ivAlarmType.setImageResource(R.drawable.am_icon_detection_cry);
            holder.tvAlarmType.setText(BCLStringUtils.getString(R.string.am_detection_cry));
        } else if (item.alarmType == 7) {//宠物告警
            holder.ivAlarmType.setImageResource(R.drawable.am_icon_detection_pet);
            holder.tvAlarmType.setText(BCLStringUtils.getString(R.string.am_detection_pet));
        }else if (item.alarmType == 8) {//人车告警
            holder.ivAlarmType.setImageResource(R.drawable.am_icon_detection_person_car);
            holder.tvAlarmType.setText(BCLStringUtils.getString(R.string.am_detection_person_car));
        }
        else if (item.alarmType == 5) {
            holder.ivAlarmType.setImageResource(R.drawable.am_icon_detection_call);
            holder.tvAlarmType.setText(BCLStringUtils.getString(R.string.am_alarm_device_call));
        } else {
            holder.ivAlarmType.setImageResource(R.drawable.am_icon_detection_human);
            holder.tvAlarmType.setText(BCLStringUtils.getString(R.string.am_remote_setting_alarm_enable_type_adv_move));
        }
        // The count is the number followed by a localized suffix, for example 5 gives "5" plus the
        // am_alarm_count string.
        holder.tvAlarmTypeCount.setText(String.valueOf(item.alarmCount) + BCLStringUtils.getString(R.string.am_alarm_count));

        //横屏
        if (isHor) {
            // Horizontal style always sets both background and text color, so a recycled cell
            // cannot keep the previous item's selection look.
            if (item.isSelect()) {
                holder.llSelectType.setBackgroundResource(R.drawable.am_bg_alarm_type_selected);
                holder.tvAlarmType.setTextColor(ThemeUtils.getThemeColor(mContext, R.attr.Style_Color));
            } else {
                holder.llSelectType.setBackgroundResource(R.drawable.am_bg_alarm_type_unselect);
                holder.tvAlarmType.setTextColor(ColorUtils.getColor(R.color.white));
            }
        } else { // 竖屏
            // Vertical style changes only the background, using a selector drawable when selected
            // and no background otherwise.
            if (item.isSelect()) {
                holder.llSelectType.setBackground(ContextCompat.getDrawable(mContext, R.drawable.am_alarm_tab_type_selector));
            } else {
                holder.llSelectType.setBackground(null);
            }
        }

        // A new listener is attached on each bind and captures this item, so a recycled cell
        // reports its current bean.
        holder.llLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    if (item != null) {
                        // Statistics are sent before the listener runs, and both use the same
                        // isHor the adapter was built with.
                        statisEvent(isHor, item.getAlarmType());
                    }
                    mDelegate.onClickItemAlarmTypeCountViewListener(item);
                }
            }
        });

    }

    /**
     * Records one click event under a key that depends on the style, with a value chosen by alarm
     * type. Types 1 to 8 each have a value; any other type records nothing. Type 6 has its own
     * value here even though convert shows it with the default label.
     */
    private void statisEvent(boolean isHm, int alarmType) {
        if (mContext == null) {
            return;
        }
        String key = null;
        if (isHm) {
            key = "key_alarm_hm_onclick";
        } else {
            key = "key_alarm_onclick";
        }
        if (alarmType == 1) {
            StatisticManager.getInstance().onEvent(mContext, "AM", ViewMap.param(key, "value_alarm_onClickAlarmType_people"));
        } else if (alarmType == 2) {
            StatisticManager.getInstance().onEvent(mContext, "AM", ViewMap.param(key, "value_alarm_onClickAlarmType_car"));
        } else if (alarmType == 3) {
            StatisticManager.getInstance().onEvent(mContext, "AM", ViewMap.param(key, "value_alarm_onClickAlarmType_all"));
        } else if (alarmType == 4) {
            StatisticManager.getInstance().onEvent(mContext, "AM", ViewMap.param(key, "value_alarm_onClickAlarmType_kusheng"));
        } else if (alarmType == 7) {
            StatisticManager.getInstance().onEvent(mContext, "AM", ViewMap.param(key, "value_alarm_onClickAlarmType_pet"));
        }else if (alarmType == 8) {
            StatisticManager.getInstance().onEvent(mContext, "AM", ViewMap.param(key, "value_alarm_onClickAlarmType_person_car"));
        }
        else if (alarmType == 5) {
            StatisticManager.getInstance().onEvent(mContext, "AM", ViewMap.param(key, "value_alarm_onClickAlarmType_call"));
        }else if (alarmType == 6) {
            StatisticManager.getInstance().onEvent(mContext, "AM", ViewMap.param(key, "value_alarm_onClickAlarmType_smart"));
        }
    }

    /**
     * Looks up each child view once by id, so convert only sets values on the cached views.
     */
    public static class AlarmTypeCountViewHolder extends BaseViewHolder {
        LinearLayoutCompat llLayout;
        LinearLayoutCompat llSelectType;
        ImageView ivAlarmType;
        TextView tvAlarmType;
        TextView tvAlarmTypeCount;

        public AlarmTypeCountViewHolder(View itemView) {
            super(itemView);
            llLayout = itemView.findViewById(R.id.ll_layout);
            llSelectType = itemView.findViewById(R.id.ll_select_type);
            ivAlarmType = itemView.findViewById(R.id.icon);
            tvAlarmType = itemView.findViewById(R.id.title);
            tvAlarmTypeCount = itemView.findViewById(R.id.count);
        }
    }

    public void setAlarmTypeCountDelegate(AMAlarmTypeCountListener delegate) {
        mDelegate = delegate;
    }
}
