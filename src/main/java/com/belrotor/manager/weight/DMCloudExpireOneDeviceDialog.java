/*
 * Shows a dialog for a single HostPayState: the device caption from TDDataSDK, the end time of its
 * first channel entry cut down to the date, a buy button, a close control and an optional
 * no-reminder toggle. Taps go to onClick. A buy tap clears isRecordMob, dismisses the dialog, then
 * passes the looked-up Host to buyCloudClickListener. dismiss() reads isRecordMob and
 * isSelectNotPtompt to log statistics events and to save the time of the no-reminder choice. Views
 * are built only by the constructors that take a theme, and the device must be stored before
 * initViews runs because initViews fills the name and the tip from it.
 */
package com.belrotor.manager.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotor.R;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.bclstring.StringTextView;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DMCloudExpireOneDeviceDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private HostPayState hostPayState;

    private RelativeLayout rlClose;
    private StringTextView tvDeviceName;
    private StringTextView tvBuy;
    private LinearLayout llNotPtompt;
    private ImageView ivNotPtompState;
    private TextView tvNotPromptAgain;
    private StringTextView tvExpireTip;

    /**
     * Flipped on each tap of the no-reminder row and read in dismiss(); it is never reset.
     */
    private boolean isSelectNotPtompt = false;

    private String hostId;
    // whether closing the dialog should be reported as a close event
    private boolean isRecordMob=true;

    /**
     * Builds no views and sets no context or device, so the text setters would find no views to
     * write to.
     */
    public DMCloudExpireOneDeviceDialog(Context context) {
        super(context);
    }

    public DMCloudExpireOneDeviceDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    /**
     * hostPayState is assigned before initViews because that method reads it to fill the name and
     * the expiry text.
     */
    public DMCloudExpireOneDeviceDialog(Context context, HostPayState device, int themeResId) {
        super(context, themeResId);
        this.context = context;
        hostPayState = device;
        initViews();
    }

    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.dm_dialog_cloud_expire_one_device, null);

        tvBuy = contentView.findViewById(R.id.tv_buy);
        tvDeviceName = contentView.findViewById(R.id.tv_device_name);

        setCanceledOnTouchOutside(false);

        rlClose = contentView.findViewById(R.id.rl_close);
        rlClose.setOnClickListener(this);
        llNotPtompt = contentView.findViewById(R.id.ll_not_ptompt);
        ivNotPtompState = contentView.findViewById(R.id.iv_not_ptompt_select_state);
        tvNotPromptAgain = contentView.findViewById(R.id.tv_not_prompt_again_days);
        tvExpireTip = contentView.findViewById(R.id.tv_expire_tip);

        if (PayConstant.isExpireGuideNoReminderSupport()) {
            llNotPtompt.setVisibility(View.VISIBLE);
            int deviceListNoReminderDay = PayConstant.getDeviceListNoReminderDay();
            // Falls back to 7 days when the configured value is zero or negative.
            deviceListNoReminderDay = deviceListNoReminderDay <= 0 ? 7 : deviceListNoReminderDay;
            tvNotPromptAgain.setText(BCLStringUtils.format(BCLStringUtils.getString(R.string.dm_not_prompt_again_days), deviceListNoReminderDay));
        }
        else {
            llNotPtompt.setVisibility(View.GONE);
        }
        tvBuy.setOnClickListener(this);
        llNotPtompt.setOnClickListener(this);

        // The name is set only if the host is found. The tip uses just the first ChannelPayState;
        // if the list is null or empty, or that entry is null, the tip keeps its layout text.
        if (hostPayState != null) {
            Host host= TDDataSDK.getInstance().getHostById(hostPayState.hostId);
            if (host!=null) {
                setDeviceName(host.getStrCaption());
            }
            List<HostPayState.ChannelPayState> chPayDatas = hostPayState.cPayDataList;
            if (chPayDatas != null && !chPayDatas.isEmpty()) {
                HostPayState.ChannelPayState expireData = chPayDatas.get(0);
                if (expireData != null) {
                    tvExpireTip.setText(BCLStringUtils.format(BCLStringUtils.getString(R.string.dm_cloud_storage_expire_time), convertDateFormat(expireData.getEndTime())));
                }
            }
        }

        setContentView(contentView);
    }

    /**
     * Parses the "yyyy-MM-dd HH:mm:ss" form and re-formats only the year, month and day, dropping
     * the time. If parsing fails, the input string is returned unchanged, so the tip still shows
     * something.
     */
    public String convertDateFormat(String inputDate) {
        try {

            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");

            Date date = inputFormat.parse(inputDate);

            return outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return inputDate;
        }
    }

    public void updateData(HostPayState device) {
    }

    /**
     * Joins the label resource and the name with a colon, so label L and name N give "L:N"; a null
     * name is printed as "null" by String.format.
     */
    public void setDeviceName(String name) {
        String deviceName = String.format("%s:%s", BCLStringUtils.getString(R.string.cl_device_is_update1), name);
        tvDeviceName.setText(deviceName);
    }

    public void setBuyCloudClickListener(OnBuyCloudClickListener cloudClickListener) {
        buyCloudClickListener = cloudClickListener;
    }

    private OnBuyCloudClickListener buyCloudClickListener;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_close) {
            //关闭
            isRecordMob = true;
            dismiss();
        } else if (id == R.id.ll_not_ptompt) {
            isRecordMob = true;
            if (!isSelectNotPtompt) {
                ivNotPtompState.setImageResource(R.drawable.dm_free_prompt_select);
            } else {
                ivNotPtompState.setImageResource(R.drawable.dm_free_prompt_nomal);
            }
            isSelectNotPtompt = !isSelectNotPtompt;
        } else if (id == R.id.tv_buy) {
            //购买
            isRecordMob = false;
            dismiss();
            // Built without a device (context-and-theme constructor), the listener gets no host.
            Host host = hostPayState == null ? null : TDDataSDK.getInstance().getHostById(hostPayState.hostId);
            if (buyCloudClickListener != null) {
                buyCloudClickListener.onBuyCloudClick(host);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (isSelectNotPtompt) {
            StatisticManager.getInstance().onEvent(context, "VSM_expireGuide_no_reminder");
            AppUtils.saveIgnoreExpireTime(System.currentTimeMillis());
        }
        if (isRecordMob) {
            isRecordMob = false;
            StatisticManager.getInstance().onEvent(context, "VSM_expireGuide_close_dialog");
        }
    }

    public interface OnBuyCloudClickListener {
        void onBuyCloudClick(Host host);
    }
}
