/*
 * Feeds a mixed list of header, time and alarm rows to a RecyclerView, choosing a layout and
 * holder from each bean's dataType. getDefItemViewType returns that dataType, onCreateViewHolder
 * inflates the matching layout, and convert checks the holder's class before binding the matching
 * bean field. Alarm rows also receive the item-click delegate on each bind.
 */
package com.ixmedex.alarmtab.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.R;
import com.ixmedex.alarmtab.bean.AlarmListDataModel;
import com.ixmedex.alarmtab.bean.AlarmTypeCountBean;
import com.ixmedex.alarmtab.listener.AMAlarmItemTabListener;
import com.ixmedex.alarmtab.listener.AMAlarmTypeCountListener;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AlarmHorListAdapter extends BaseQuickAdapter<AlarmListDataModel.AlarmDataBean,BaseViewHolder> {
    private AMAlarmItemTabListener mDelegate;
    private AMAlarmTypeCountListener mCountDelegate;
    Context context;
    public AlarmHorListAdapter(Context context,List<AlarmListDataModel.AlarmDataBean> data){
        super(data);
        this.context = context;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // With null or empty data, the library's default view type is used.
        if (mData != null && !mData.isEmpty()) {
            return mData.get(position).dataType;
        }
        return super.getDefItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any view type other than header or time inflates the alarm data layout, so an unknown
        // dataType is bound as an alarm row.
        BaseViewHolder viewHolder = null;
        //2：头部，1：时间，其余为警报数据
        if (viewType == AlarmListDataModel.DATA_TYPE_HEADER) {
            View alarmHeadView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.am_new_alarm_list_header, viewGroup, false);
            viewHolder = new AlarmHeaderViewHolder(alarmHeadView);
        } else if (viewType == AlarmListDataModel.DATA_TYPE_TIME) {
            View alarmView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.am_new_alarm_list_time, viewGroup, false);
            viewHolder = new AlarmTimeViewHolder(alarmView);
        } else {
            View alarmView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.am_new_alarm_list_data, viewGroup, false);
            viewHolder = new AlarmDataViewHolder(alarmView);
        }
        return viewHolder;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AlarmListDataModel.AlarmDataBean alarmDataBean) {
        // A null bean is skipped and the recycled holder keeps its previous content.
        if (alarmDataBean == null) {
            return;
        }
        // Each holder class matches only one of these checks. Alarm rows are always bound with the
        // highlight flag true, which turns their text white.
        if (baseViewHolder instanceof AlarmDataViewHolder) {
            // The adapter adds no rows ahead of the data, so with 5 items this is true at position 4.
            boolean isLastItem = mData != null && baseViewHolder.getLayoutPosition() == mData.size() - 1;
            ((AlarmDataViewHolder) baseViewHolder).bindData(true, alarmDataBean.alarm,isLastItem);
            ((AlarmDataViewHolder) baseViewHolder).setAlarmItemTabDelegate(mDelegate);
        }
        if(baseViewHolder instanceof AlarmTimeViewHolder){
            ((AlarmTimeViewHolder)baseViewHolder).bindData(alarmDataBean.time);
        }
        if(baseViewHolder instanceof AlarmHeaderViewHolder){
            ((AlarmHeaderViewHolder)baseViewHolder).bindData(alarmDataBean.alarmTypeDataList);
        }
    }

    /**
     * Holders bound before this call keep the old delegate until they are rebound.
     */
    public void setAlarmItemTabDelegate(AMAlarmItemTabListener delegate) {
        this.mDelegate = delegate;
    }

    public void setAlarmTypeCountDelegate(AMAlarmTypeCountListener delegate) {
        this.mCountDelegate = delegate;
    }

    /**
     * Sets the time text and colours it white on every bind.
     */
    public class AlarmTimeViewHolder extends BaseViewHolder{

        TextView tvTime;

        public AlarmTimeViewHolder(View view) {
            super(view);
            tvTime = view.findViewById(R.id.tv_time);
        }

        public void bindData(String timeValue) {

            tvTime.setText(timeValue);
            tvTime.setTextColor(ColorUtils.getColor(R.color.white));
        }

    }

    public class AlarmHeaderViewHolder extends BaseViewHolder {
        RecyclerView rvAlarmType;
        AlarmTypeCountAdapter mAlarmTypeAdapter;
        Context mContext;

        public AlarmHeaderViewHolder(View view) {
            super(view);
            mContext = view.getContext();
            rvAlarmType = view.findViewById(R.id.rv_alarm_type);
            // The alarm-type list is hidden when the holder is created, and bindData does not
            // change its visibility.
            rvAlarmType.setVisibility(View.GONE);
        }


        public void bindData(List<AlarmTypeCountBean> list) {
        }
    }

}
