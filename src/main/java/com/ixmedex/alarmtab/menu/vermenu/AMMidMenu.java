/*
 * Portrait play menu built in code as four equal-width buttons that start disabled. It keeps the
 * recording and playing flags that the setters last set and passes them to the delegate on each
 * tap, so the delegate learns the state that was shown instead of reading it back from the player.
 */
package com.ixmedex.alarmtab.menu.vermenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmedex.R;

/**
 * 竖屏报警页的播放菜单: 抓图、录像、播放/暂停、下载; 点击时把按钮的当前状态交给代理
 */
public class AMMidMenu extends LinearLayout {
    private final TextView catchBtn;
    private final TextView recordBtn;
    private final TextView playPauseBtn;
    private final TextView downloadBtn;
    private AMMidMenuDelegate delegate;
    private boolean isRecording;
    /**
     * Starts true to match the initial pause label.
     */
    private boolean isPlaying = true;

    public AMMidMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        catchBtn = button(context, R.string.am_capture);
        recordBtn = button(context, R.string.am_record);
        playPauseBtn = button(context, R.string.am_pause);
        downloadBtn = button(context, R.string.am_download);
        catchBtn.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.mm_onClickCatchPictureBtn();
            }
        });
        recordBtn.setOnClickListener(v -> {
            if (delegate != null) {
                // Only setRecordBtnState changes this flag; a tap does not toggle it.
                delegate.mm_onClickRecordBtn(isRecording);
            }
        });
        playPauseBtn.setOnClickListener(v -> {
            if (delegate != null) {
                // Passes true while the button shows pause.
                delegate.mm_onClickPlayPauseBtn(isPlaying);
            }
        });
        downloadBtn.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.mm_onClickDownloadBtn();
            }
        });
        // All four buttons start disabled and dimmed until the owner enables them.
        setAllBtnEnable(false);
        setPlayPauseBtnEnable(false);
        setDownloadBtnEnable(false);
    }

    private TextView button(Context context, int text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // Padding is in pixels, not dp.
        view.setPadding(24, 16, 24, 16);
        // Zero width with weight 1 gives each button an equal share of the row.
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    public void setAMMidMenuDelegate(AMMidMenuDelegate delegate) {
        this.delegate = delegate;
    }

    public void setDownloadVisibility(boolean visible) {
        // GONE removes the button from the layout, so the remaining three share the row.
        downloadBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    /** 抓图与录像按钮 */
    public void setAllBtnEnable(boolean enable) {
        setEnable(catchBtn, enable);
        setEnable(recordBtn, enable);
    }

    public void setDownloadBtnEnable(boolean enable) {
        setEnable(downloadBtn, enable);
    }

    /** isPlaying: 正在播放 (按钮显示暂停) */
    public void setPlayPauseBtnState(boolean isPlaying) {
        this.isPlaying = isPlaying;
        // The label shows the action a tap would take.
        playPauseBtn.setText(isPlaying ? R.string.am_pause : R.string.am_play);
    }

    public void setPlayPauseBtnEnable(boolean enable) {
        setEnable(playPauseBtn, enable);
    }

    public void setRecordBtnState(boolean isRecording) {
        this.isRecording = isRecording;
        // Selected state and label both follow the flag: stop while recording, record otherwise.
        recordBtn.setSelected(isRecording);
        recordBtn.setText(isRecording ? R.string.am_record_stop : R.string.am_record);
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Package-private so other classes in this package can dim buttons the same way; disabled
     * views drop to 40% opacity.
     */
    static void setEnable(View view, boolean enable) {
        view.setEnabled(enable);
        view.setAlpha(enable ? 1f : 0.4f);
    }

    public interface AMMidMenuDelegate {
        void mm_onClickCatchPictureBtn();

        /** isRecording: 当前是否正在录像 */
        void mm_onClickRecordBtn(boolean isRecording);

        /** isPlaying: 当前是否正在播放 */
        void mm_onClickPlayPauseBtn(boolean isPlaying);

        void mm_onClickDownloadBtn();
    }
}
