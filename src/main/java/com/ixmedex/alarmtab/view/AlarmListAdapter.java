/*
 * Adapts a flat list of alarm entries into three kinds of rows, where each entry's dataType picks
 * a header, time or alarm-data row. getDefItemViewType reads that type, onCreateViewHolder
 * inflates the matching layout and holder, and convert fills the holder by checking its class. The
 * header row holds a nested two-column grid of per-type alarm counts. Clicks are passed out
 * through two listener fields: the alarm-item listener goes to data rows and the type-count
 * listener is reached from the header grid.
 */
package com.ixmedex.alarmtab.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.R;
import com.ixmedex.alarmtab.bean.AlarmListDataModel;
import com.ixmedex.alarmtab.bean.AlarmTypeCountBean;
import com.ixmedex.alarmtab.listener.AMAlarmItemTabListener;
import com.ixmedex.alarmtab.listener.AMAlarmTypeCountListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 告警列表适配器：头部、时间、告警数据三种条目
 */
public class AlarmListAdapter extends BaseQuickAdapter<AlarmListDataModel.AlarmDataBean, BaseViewHolder> {

    /**
     * Kept from the constructor but not read by the shown code; holders take their context from
     * the inflated views instead.
     */
    Context context;
    /**
     * Passed to each alarm-data holder when it is bound, so replacing it only reaches rows bound
     * afterwards.
     */
    private AMAlarmItemTabListener mDelegate;
    /**
     * Read when a header grid cell is clicked, not when the header is bound, so a listener set
     * after binding is still used.
     */
    private AMAlarmTypeCountListener mCountDelegate;

    public AlarmListAdapter(Context context, List<AlarmListDataModel.AlarmDataBean> data) {
        super(data);
        this.context = context;
    }

    /**
     * Uses the entry's own dataType as the view type, for example an entry with dataType 2 gives a
     * header row; with no data the base adapter's default type is used.
     */
    @Override
    protected int getDefItemViewType(int position) {
        if (mData == null || mData.isEmpty()) {
            return super.getDefItemViewType(position);
        } else {
            return this.mData.get(position).dataType;
        }
    }

    /**
     * Every view type that reaches this method gets one of three layouts, and any type that is
     * neither header nor time falls through to the alarm-data layout.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // 2：头部，1：时间，其余：告警数据
        if (viewType == AlarmListDataModel.DATA_TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.am_new_alarm_list_header, parent, false);
            return new AlarmHeaderViewHolder(v);
        } else if (viewType == AlarmListDataModel.DATA_TYPE_TIME) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.am_new_alarm_list_time, parent, false);
            return new AlarmTimeViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.am_new_alarm_list_data, parent, false);
            return new AlarmDataViewHolder(v);
        }

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AlarmListDataModel.AlarmDataBean item) {
        // A null entry leaves the recycled holder showing its previous content.
        if (item == null) {
            return;
        }
        // The holder's class, not item.dataType, picks the bind path; the checks are separate ifs,
        // but a holder matches only one class.
        if (baseViewHolder instanceof AlarmDataViewHolder) {
            // The end-cell flag is recomputed on each bind, so it follows insertions and removals.
            // It holds for the last row.
            boolean isEndCell = (mData != null) && (baseViewHolder.getLayoutPosition() == mData.size() - 1);
            AlarmDataViewHolder viewHolder = (AlarmDataViewHolder) baseViewHolder;
            viewHolder.bindData(false, item.alarm, isEndCell);
            viewHolder.setAlarmItemTabDelegate(mDelegate);
        }
        if (baseViewHolder instanceof AlarmTimeViewHolder) {
            ((AlarmTimeViewHolder) baseViewHolder).bindData(item.time);
        }
        if (baseViewHolder instanceof AlarmHeaderViewHolder) {
            ((AlarmHeaderViewHolder) baseViewHolder).bindData(item.alarmTypeDataList);
        }
    }

    /**
     * Header row: the alarm-type counts are shown as a nested grid inside the outer list.
     */
    public class AlarmHeaderViewHolder extends BaseViewHolder {

        Context mContext;
        RecyclerView rvAlarmType;
        AlarmTypeCountAdapter mAlarmTypeAdapter;

        public AlarmHeaderViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            rvAlarmType = itemView.findViewById(R.id.rv_alarm_type);
        }

        /**
         * Builds a fresh vertical-mode count adapter on each bind, so the grid always shows the
         * list passed in.
         */
        public void bindData(List<AlarmTypeCountBean> dataList) {
            mAlarmTypeAdapter = new AlarmTypeCountAdapter(mContext,false, dataList);
            mAlarmTypeAdapter.setAlarmTypeCountDelegate(new AMAlarmTypeCountListener() {
                @Override
                public void onClickItemAlarmTypeCountViewListener(AlarmTypeCountBean data) {
                    if (mCountDelegate != null) {
                        mCountDelegate.onClickItemAlarmTypeCountViewListener(data);
                    }
                }
            });
            // Two columns; nested scrolling is turned off so the inner grid does not take part in
            // nested scrolling with the outer list.
            rvAlarmType.setLayoutManager(new GridLayoutManager(mContext, 2));
            rvAlarmType.setNestedScrollingEnabled(false);
            rvAlarmType.setAdapter(mAlarmTypeAdapter);
        }
    }

    /**
     * Time row: shows the entry's time string as given, with no formatting here.
     */
    public class AlarmTimeViewHolder extends BaseViewHolder {

        TextView tvTime;

        public AlarmTimeViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
        }

        public void bindData(String text) {
            tvTime.setText(text);
        }
    }

    public void setAlarmItemTabDelegate(AMAlarmItemTabListener delegate) {
        mDelegate = delegate;
    }

    public void setAlarmTypeCountDelegate(AMAlarmTypeCountListener delegate) {
        mCountDelegate = delegate;
    }
}
