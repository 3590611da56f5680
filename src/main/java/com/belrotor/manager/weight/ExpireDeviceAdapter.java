/*
 * Binds a list of HostPayState entries to rows that show the device caption looked up in
 * TDDataSDK, plus a buy button. A tap on that button forwards the entry and its current adapter
 * position to the registered listener. A null list counts as zero rows. updateData swaps the list
 * reference and redraws every row.
 */
package com.belrotor.manager.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.R;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import java.util.List;

public class ExpireDeviceAdapter extends RecyclerView.Adapter<ExpireDeviceAdapter.CloudDeviceViewHolder> {
    private Context context;
    private List<HostPayState> deviceList;

    public ExpireDeviceAdapter(Context context,List<HostPayState> devices){
        this.context=context;
        this.deviceList=devices;
    }

    public void setOnBuyCloudClickListener(OnBuyCloudClickListener listener){
        buyCloudClickListener=listener;
    }
    private OnBuyCloudClickListener buyCloudClickListener;
    public interface OnBuyCloudClickListener{
        void onBuyCloudClick(HostPayState deviceBean,int position);
    }
    @NonNull
    @Override
    public CloudDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.dm_item_cloud_expire,parent,false);
        return new CloudDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CloudDeviceViewHolder holder, int position) {
        // get() is only reached when getItemCount is above zero, which requires a non-null list.
        holder.bind(deviceList.get(position));
    }

    @Override
    public int getItemCount() {
        return deviceList!=null?deviceList.size():0;
    }

    class CloudDeviceViewHolder extends RecyclerView.ViewHolder{
        private TextView tvDeviceName;
        private TextView tvBuyCloud;

        public CloudDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDeviceName=itemView.findViewById(R.id.tv_device_name);
            tvBuyCloud=itemView.findViewById(R.id.tv_buy_cloud);
        }

        /**
         * A null entry returns before anything is set, so a recycled holder keeps the previous
         * row's text and click listener; the same holds for the name when the host is not found.
         */
        public void bind(HostPayState deviceBean){
            if (deviceBean==null){
                return;
            }
            Host host= TDDataSDK.getInstance().getHostById(deviceBean.hostId);
            if (host !=null){
                tvDeviceName.setText(host.getStrCaption());
            }
            // The listener field is read at tap time, and getAdapterPosition gives the row's
            // current position, which can be RecyclerView.NO_POSITION if the row is being removed.
            tvBuyCloud.setOnClickListener(v -> {
                if (buyCloudClickListener!=null){
                    buyCloudClickListener.onBuyCloudClick(deviceBean,getAdapterPosition());
                }
            });
        }
    }

    /**
     * The adapter keeps the caller's list reference rather than copying it, and
     * notifyDataSetChanged redraws every row.
     */
    public void updateData(List<HostPayState> devices){
        deviceList=devices;
        notifyDataSetChanged();
    }
}
