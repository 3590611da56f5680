package com.garsavia.menu.vermenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsavia.R;
import com.mobile.basesdk.bean.CGIDefinition;

/**
 * 竖屏底部菜单: 声音、分屏、码流、全屏
 */
public class RPMNewVerMenu extends LinearLayout {
    private final TextView tvSound;
    private final TextView tvSplit;
    private final TextView tvStream;
    private RPMNewVerMenuDelegate delegate;
    private boolean soundOpen;
    private int streamType;
    private int bufferFrameCount = 5;
    private int splitNum = 1;

    public RPMNewVerMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        tvSound = addButton(R.string.rpm_mute, v -> {
            if (delegate != null) {
                delegate.vm_onClickSoundBtn(!soundOpen);
            }
        });
        tvSplit = addButton(R.string.rpm_split, v -> {
            if (delegate != null) {
                delegate.vm_onClickSplitBtn(splitNum);
            }
        });
        tvStream = addButton(R.string.rpm_device_remoteplay_hd, v -> {
            if (delegate != null) {
                delegate.vm_onClickStreamTypeBtn(streamType, bufferFrameCount);
            }
        });
        addButton(R.string.rpm_full_screen, v -> {
            if (delegate != null) {
                delegate.vm_onClickFullScreenBtn(true);
            }
        });
    }

    private TextView addButton(int textId, OnClickListener listener) {
        TextView tv = new TextView(getContext());
        tv.setText(textId);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 24, 0, 24);
        tv.setOnClickListener(listener);
        addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    public void setRPMNewVerMenuDelegate(RPMNewVerMenuDelegate delegate) {
        this.delegate = delegate;
    }

    public void setSoundBtnState(boolean isOpen) {
        soundOpen = isOpen;
        tvSound.setText(isOpen ? R.string.rpm_sound : R.string.rpm_mute);
    }

    public boolean isSoundOpen() {
        return soundOpen;
    }

    public void setSoundBtnEnable(boolean enable) {
        tvSound.setEnabled(enable);
    }

    public void setSplitBtnBtnEnable(boolean enable) {
        tvSplit.setEnabled(enable);
    }

    public void setSplitNum(int splitNum) {
        this.splitNum = splitNum;
        tvSplit.setText(getContext().getString(R.string.rpm_split) + " " + splitNum);
    }

    public void setStreamTypeBtnState(int streamType) {
        setStreamTypeBtnState(streamType, bufferFrameCount, null);
    }

    /** 0 高清 (缓冲 50 帧为高清流畅), 其它为标清 */
    public void setStreamTypeBtnState(int streamType, int bufferFrameCount, CGIDefinition.DefinitionPara para) {
        this.streamType = streamType;
        this.bufferFrameCount = bufferFrameCount;
        if (streamType != 0) {
            tvStream.setText(R.string.rpm_device_remoteplay_sd);
        } else {
            tvStream.setText(bufferFrameCount == 50 ? R.string.rpm_device_remoteplay_hd_high_fluent : R.string.rpm_device_remoteplay_hd);
        }
    }

    public void setStreamTypeBtnEnable(boolean enable) {
        tvStream.setEnabled(enable);
    }

    public View getTvStream() {
        return tvStream;
    }
}
