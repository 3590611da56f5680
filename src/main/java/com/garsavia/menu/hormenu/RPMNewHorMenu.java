/*
 * Landscape overlay bar on a half-transparent black background with two text buttons, sound then
 * split, laid out left to right. Clicks go to the delegate set by setDelegate and are dropped
 * while none is set; only the split button is kept so its enabled state can be changed.
 */
package com.garsavia.menu.hormenu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsavia.R;

/**
 * 横屏预览菜单: 声音、分屏
 */
public class RPMNewHorMenu extends LinearLayout {
    private final TextView tvSplit;
    private HorMenuDelegate delegate;

    public RPMNewHorMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0x80000000);
        addButton(R.string.rpm_sound).setOnClickListener(v -> {
            if (delegate != null) {
                delegate.hm_onClickSoundBtn();
            }
        });
        tvSplit = addButton(R.string.rpm_split);
        tvSplit.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.hm_onClickSplitBtn();
            }
        });
    }

    private TextView addButton(int textId) {
        TextView tv = new TextView(getContext());
        tv.setText(textId);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        // Padding is in pixels, so the button size does not scale with screen density.
        tv.setPadding(32, 24, 32, 24);
        addView(tv);
        return tv;
    }

    public void setDelegate(HorMenuDelegate delegate) {
        this.delegate = delegate;
    }

    public void setSplitBtnBtnEnable(boolean enable) {
        tvSplit.setEnabled(enable);
    }

    public interface HorMenuDelegate {
        void hm_onClickSoundBtn();

        void hm_onClickSplitBtn();
    }
}
