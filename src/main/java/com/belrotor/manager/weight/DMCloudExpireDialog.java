/*
 * Shows a dialog listing HostPayState entries through ExpireDeviceAdapter, with one buy button per
 * row, a close control and an optional "do not remind again for N days" toggle. A tap on a row's
 * buy button comes from the adapter, dismisses the dialog, looks up the Host for that entry in
 * TDDataSDK and passes it to the caller's buyCloudClickListener. The isRecordMob and
 * isSelectNotPtompt flags are shared between the click handlers and dismiss(), which reads them
 * after the window closes to log statistics events and save the time of the no-reminder choice.
 * Only the constructors that take a theme build the views.
 */
package com.belrotor.manager.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.R;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.List;

public class DMCloudExpireDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private List<HostPayState> expireDeviceInfos;

    private RecyclerView recyclerView;
    private ExpireDeviceAdapter adapter;

    private RelativeLayout rlClose;
    private LinearLayout llNotPtompt;
    private ImageView ivNotPtompState;
    private TextView tvNotPromptAgain;

    /**
     * Flipped by each tap on the no-reminder row and read in dismiss(); it is never reset, so
     * every later dismiss while it is on logs the event again.
     */
    private boolean isSelectNotPtompt = false;

    private String hostId;
    // whether closing the dialog should be reported as a close event
    private boolean isRecordMob=true;

    /**
     * Builds no views and leaves context and the list unset; adapter stays null, so updateData
     * does nothing for a dialog made this way.
     */
    public DMCloudExpireDialog(Context context) {
        super(context);
    }

    /**
     * The adapter gets a null list here and reports zero rows until updateData supplies one.
     */
    public DMCloudExpireDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    /**
     * The adapter keeps this same list reference, so the rows reflect the caller's list.
     */
    public DMCloudExpireDialog(Context context, List<HostPayState> expireDevice, int themeResId) {
        super(context, themeResId);
        this.context = context;
        expireDeviceInfos = expireDevice;
        initViews();
    }

    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent; setContentView at the end of this method attaches it to the
        // dialog window.
        View contentView = inflater.inflate(R.layout.dm_dialog_cloud_expire, null);

        recyclerView = contentView.findViewById(R.id.rv_device_list);
        adapter = new ExpireDeviceAdapter(context, expireDeviceInfos);

        setCanceledOnTouchOutside(false);
        // The override supplies MATCH_PARENT width and height for any item view that reaches the
        // layout manager without LayoutParams of its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        rlClose = contentView.findViewById(R.id.rl_close);
        rlClose.setOnClickListener(this);
        llNotPtompt = contentView.findViewById(R.id.ll_not_ptompt);
        tvNotPromptAgain = contentView.findViewById(R.id.tv_not_prompt_again_days);
        ivNotPtompState = contentView.findViewById(R.id.iv_not_ptompt_select_state);

        // The day count falls back to 7 when the configured value is zero or negative; for
        // example, a config value of 0 puts 7 into the formatted string.
        if (PayConstant.isExpireGuideNoReminderSupport()) {
            llNotPtompt.setVisibility(View.VISIBLE);
            int deviceListNoReminderDay = PayConstant.getDeviceListNoReminderDay();
            deviceListNoReminderDay = deviceListNoReminderDay <= 0 ? 7 : deviceListNoReminderDay;
            tvNotPromptAgain.setText(BCLStringUtils.format(BCLStringUtils.getString(R.string.dm_not_prompt_again_days), deviceListNoReminderDay));
        }
        else {
            llNotPtompt.setVisibility(View.GONE);
        }
        // The listener is attached even when the row is GONE, but a gone view gets no taps.
        llNotPtompt.setOnClickListener(this);
        // isRecordMob is cleared before dismiss() so the close event is not logged for a purchase;
        // dismiss() still logs and saves the no-reminder choice if it is selected. The lookup
        // result is passed on unchecked, so the listener can receive null.
        adapter.setOnBuyCloudClickListener((hostPayState, position) -> {
            isRecordMob=false;
            dismiss();
            Host host= TDDataSDK.getInstance().getHostById(hostPayState.hostId);
            if (buyCloudClickListener!=null){
                buyCloudClickListener.onBuyCloudClick(host);
            }
        });
        setContentView(contentView);
    }

    /**
     * Replaces the adapter's list and redraws every row.
     */
    public void updateData(List<HostPayState> devices){
        if (adapter!=null){
            adapter.updateData(devices);
        }
    }

    /**
     * The buy lambda reads this field at tap time, so the listener may be set at any point after
     * construction.
     */
    public void setBuyCloudClickListener(OnBuyCloudClickListener cloudClickListener){
        buyCloudClickListener=cloudClickListener;
    }

    private OnBuyCloudClickListener buyCloudClickListener;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        // Both branches set isRecordMob to true, which re-arms the close event after a buy tap has
        // cleared it.
        int id = v.getId();
        if (id == R.id.rl_close) {
            //关闭
            isRecordMob=true;
            dismiss();
        } else if (id == R.id.ll_not_ptompt) {
            isRecordMob=true;
            // The image is chosen from the state before the flip, so after the flip it matches the
            // new state.
            if (!isSelectNotPtompt) {
                ivNotPtompState.setImageResource(R.drawable.dm_free_prompt_select);
            }
            else {
                ivNotPtompState.setImageResource(R.drawable.dm_free_prompt_nomal);
            }
            isSelectNotPtompt = !isSelectNotPtompt;
        }
    }

    @Override
    public void dismiss() {
        // The window closes first, then events are logged. Resetting isRecordMob makes repeated
        // dismiss calls log the close event once, until a click sets it again.
        super.dismiss();
        if (isSelectNotPtompt){
            StatisticManager.getInstance().onEvent(context, "VSM_expireGuide_no_reminder");
            AppUtils.saveIgnoreExpireTime(System.currentTimeMillis());
        }
        if (isRecordMob){
            isRecordMob=false;
            StatisticManager.getInstance().onEvent(context,"VSM_expireGuide_close_dialog");
        }
    }

    public interface OnBuyCloudClickListener{
        void onBuyCloudClick(Host host);
    }
}
