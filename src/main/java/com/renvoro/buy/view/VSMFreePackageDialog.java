/*
 * Shows a free-trial package prompt built from the dialog_free_trial layout and passes its trial
 * and close taps to an OnFreePackageDialogListener; the dialog does not dismiss itself on those
 * taps, so the listener decides what follows. A no-reminder row, shown only when
 * PayConstant.isFreeBuyShowNoReminderSupport() is true, toggles a checkbox image and a flag.
 * dismiss() then stores that flag with the host id through AppUtils.saveIgnoreUpgradeState, so
 * setHostId should be called before the dialog is dismissed. The views are built only by the
 * constructor that takes a theme, and setDeviceName needs them.
 */
package com.renvoro.buy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.dranonix.bclstring.BCLStringUtils;
import com.renvoro.R;
import com.renvoro.provider.OnFreePackageDialogListener;

/**
 * @description Free trial package popup box
 */
public class VSMFreePackageDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView tvDeviceName, tvFreeAvailable, tvFreePrompt;
    private ImageView cancelImg;
    private TextView btnFreeTrial;
    private LinearLayout llNotPrompt;
    private ImageView ivNotPtompState;
    private RelativeLayout updateViewRl, rlClose;
    private RelativeLayout rlBottom;
    private String fromType;
    private String hostId;
    /**
     * Starts unchecked and flips on each tap of the no-reminder row; dismiss() saves it, so it
     * stays false when the row is hidden.
     */
    private boolean isSelectNotPtompt = false;
    private OnFreePackageDialogListener listener;

    public VSMFreePackageDialog(Context context) {
        super(context);
    }

    public VSMFreePackageDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    protected void initViews() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_free_trial, null);
        tvDeviceName    = mView.findViewById(R.id.tv_device_name);
        tvFreeAvailable = mView.findViewById(R.id.tv_free_available);
        tvFreePrompt    = mView.findViewById(R.id.tv_free_prompt);
        btnFreeTrial    = mView.findViewById(R.id.btn_free_trial);
        llNotPrompt     = mView.findViewById(R.id.ll_not_ptompt);
        rlClose         = mView.findViewById(R.id.rl_close);
        ivNotPtompState = mView.findViewById(R.id.iv_not_ptompt_select_state);

        btnFreeTrial.setOnClickListener(this);
        llNotPrompt.setOnClickListener(this);
        rlClose.setOnClickListener(this);
        if(PayConstant.isFreeBuyShowNoReminderSupport()){
            llNotPrompt.setVisibility(View.VISIBLE);
        }else{
            llNotPrompt.setVisibility(View.GONE);
        }
        setContentView(mView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_free_trial) {
            if(null != listener){
                listener.onFreeTrial();
            }
        } else if (id == R.id.ll_not_ptompt) {
            // Picks the image for the new state before flipping the flag: unchecked becomes the
            // select drawable, checked becomes the normal one.
            if(!isSelectNotPtompt){
                ivNotPtompState.setImageResource(R.drawable.vsm_free_prompt_select);
            }else{
                ivNotPtompState.setImageResource(R.drawable.vsm_free_prompt_nomal);
            }
            isSelectNotPtompt = !isSelectNotPtompt;
        } else if (id == R.id.rl_close) {
            if(null != listener){
                listener.onClose();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the close branch so the listener's onClose runs just as for the close
        // button; super.onBackPressed is not called, so back alone does not dismiss.
        onClick(rlClose);
    }

    private void handleClose() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismissal, whoever starts it, and saves the current checkbox flag with
        // hostId, which is null if setHostId was never called.
        AppUtils.saveIgnoreUpgradeState(isSelectNotPtompt, hostId);
    }

    private void handleCancelRemind() {}

    public void setDeviceName(String name){
        // Joins the localized label and the name with a colon: a label L and name Cam1 give
        // L:Cam1.
        String displayName = String.format("%s:%s",
                BCLStringUtils.getString(R.string.cl_device_is_update1),name);
        tvDeviceName.setText(displayName);
    }

    public void setHostId(String hostId){
        this.hostId = hostId;
    }

    public void setListener(OnFreePackageDialogListener listener) {
        this.listener = listener;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }
}
