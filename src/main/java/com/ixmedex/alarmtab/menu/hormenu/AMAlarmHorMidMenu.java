/*
 * Landscape bottom popup whose buttons forward taps to an AlarmHorMidMenuDelegate. The setters
 * only store flags in fields and then call refreshBtnEnable, which copies every flag onto the
 * buttons once initPopupContent has found them. State set before the popup is first shown is
 * therefore applied when the popup is built. Taps are ignored while no delegate is set.
 */
package com.ixmedex.alarmtab.menu.hormenu;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixmedex.R;
import com.ixmedex.alarmtab.menu.vermenu.AMMidMenu;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 横屏报警播放菜单 (底部): 进度条、播放/暂停、抓图、录像、声音、码流、下载, 以及去预览、回放、报警列表。
 * 按钮状态先记下, 菜单显示时 (refreshBtnEnable) 再画到按钮上
 */
public class AMAlarmHorMidMenu extends BottomPopupView {
    private AlarmHorMidMenuDelegate delegate;
    private FrameLayout seekBarMenu;
    private TextView playBtn, catchBtn, recordBtn, soundBtn, streamBtn, downloadBtn;
    /**
     * Defaults before any setter runs: download visible, playing (so the button shows pause), and
     * every button disabled.
     */
    private boolean downloadVisible = true, downloadEnable, playing = true, playPauseEnable, allEnable;
    private boolean seekBarShow, streamEnable, recording, soundEnable, soundOpen;
    /**
     * 1 selects the SD label; only 0 shows HD.
     */
    private int streamType = 1;

    public AMAlarmHorMidMenu(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.am_hor_mid_menu;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        seekBarMenu = findViewById(R.id.fl_seek_bar);
        // Sends the stored playing flag, so the delegate learns the state the button was showing
        // when it was tapped.
        playBtn = click(R.id.hm_play, () -> delegate.mm_onClickPlayPauseBtn(playing));
        catchBtn = click(R.id.hm_catch, () -> delegate.hm_onClickCatchPictureBtn());
        recordBtn = click(R.id.hm_record, () -> delegate.hm_onClickRecordBtn());
        soundBtn = click(R.id.hm_sound, () -> delegate.hm_onClickSoundBtn());
        streamBtn = click(R.id.hm_stream, () -> delegate.hm_onClickStreamTypeBtn());
        downloadBtn = click(R.id.hm_download, () -> delegate.hm_onClickDownloadBtn());
        click(R.id.hm_realplay, () -> delegate.hm_onClickRealPlayBtn());
        click(R.id.hm_playback, () -> delegate.hm_onClickPlayBackBtn());
        click(R.id.hm_alarm, () -> delegate.hm_onClickAlarmBtn());
        // Applies whatever the setters stored before the views existed.
        refreshBtnEnable();
    }

    private TextView click(int id, Runnable action) {
        TextView view = findViewById(id);
        // The delegate is checked at tap time, so a delegate set after the popup is built still
        // receives taps.
        view.setOnClickListener(v -> {
            if (delegate != null) {
                action.run();
            }
        });
        return view;
    }

    /** 把记下的状态画到按钮上 */
    public void refreshBtnEnable() {
        // Before initPopupContent the buttons are null; the flags stay stored and are drawn later.
        if (playBtn == null) {
            return;
        }
        seekBarMenu.setVisibility(seekBarShow ? View.VISIBLE : View.GONE);
        // The label shows the action a tap performs: pause while playing, play otherwise.
        playBtn.setText(playing ? R.string.am_pause : R.string.am_play);
        enable(playBtn, playPauseEnable);
        enable(catchBtn, allEnable);
        enable(recordBtn, allEnable);
        recordBtn.setText(recording ? R.string.am_record_stop : R.string.am_record);
        enable(soundBtn, soundEnable);
        soundBtn.setSelected(soundOpen);
        enable(streamBtn, streamEnable);
        // Any value other than 0 shows the SD label, for example 1 or 2.
        streamBtn.setText(streamType == 0 ? R.string.am_stream_hd : R.string.am_stream_sd);
        enable(downloadBtn, downloadEnable);
        downloadBtn.setVisibility(downloadVisible ? View.VISIBLE : View.GONE);
    }

    private static void enable(View view, boolean enable) {
        view.setEnabled(enable);
        // Disabled buttons are also dimmed to 40% opacity.
        view.setAlpha(enable ? 1f : 0.4f);
    }

    /** 进度条的容器; 菜单第一次显示前为 null */
    public FrameLayout getHorSeekBarMidMenu() {
        return seekBarMenu;
    }

    public void setAMMidMenuDelegate(AlarmHorMidMenuDelegate delegate) {
        this.delegate = delegate;
    }

    public void setDownloadVisibility(boolean visible) {
        downloadVisible = visible;
        refreshBtnEnable();
    }

    public void setDownloadBtnEnable(boolean enable) {
        downloadEnable = enable;
        refreshBtnEnable();
    }

    public void setPlayPauseBtnState(boolean isPlaying) {
        playing = isPlaying;
        refreshBtnEnable();
    }

    public void setPlayPauseBtnEnable(boolean enable) {
        playPauseEnable = enable;
        refreshBtnEnable();
    }

    /** 抓图与录像按钮 */
    public void setAllBtnEnable(boolean enable) {
        allEnable = enable;
        refreshBtnEnable();
    }

    public void setAlarmSeekBarShow(boolean show) {
        // False uses GONE, so the progress container takes no space.
        seekBarShow = show;
        refreshBtnEnable();
    }

    public boolean isAlarmSeekBarShow() {
        // Returns the stored flag, even while the popup has not been built.
        return seekBarShow;
    }

    public void setStreamTypeBtnEnable(boolean enable) {
        streamEnable = enable;
        refreshBtnEnable();
    }

    /** 0 主码流 (高清), 1 子码流 (标清) */
    public void setStreamTypeBtnState(int streamType) {
        this.streamType = streamType;
        refreshBtnEnable();
    }

    public void setRecordBtnState(boolean isRecording) {
        recording = isRecording;
        refreshBtnEnable();
    }

    public void setSoundBtnState(boolean enable, boolean isOpen) {
        // Enable and on/off are set together; an open sound shows as the button's selected state.
        soundEnable = enable;
        soundOpen = isOpen;
        refreshBtnEnable();
    }

    /** 播放/暂停走竖屏菜单的同一个回调 */
    public interface AlarmHorMidMenuDelegate extends AMMidMenu.AMMidMenuDelegate {
        void hm_onClickCatchPictureBtn();

        void hm_onClickRecordBtn();

        void hm_onClickSoundBtn();

        void hm_onClickStreamTypeBtn();

        void hm_onClickRealPlayBtn();

        void hm_onClickPlayBackBtn();

        void hm_onClickAlarmBtn();

        void hm_onClickDownloadBtn();
    }
}
