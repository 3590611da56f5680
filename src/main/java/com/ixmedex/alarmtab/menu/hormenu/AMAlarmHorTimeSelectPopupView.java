/*
 * Reuses the portrait hour/minute picker, but after the inherited layout is built it narrows the
 * picker to 320dp, pins it to the bottom-right and animates it in from the right. It keeps its own
 * delegate and overrides the confirm and cancel hooks to report to it.
 */
package com.ixmedex.alarmtab.menu.hormenu;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ixmedex.alarmtab.menu.vermenu.AMAlarmTimeSelectPopupView;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * 横屏的报警时间选择: 竖屏那一个放在右侧, 从右边滑入; 每次显示前由 updateQueryTime 给出当前时间
 */
public class AMAlarmHorTimeSelectPopupView extends AMAlarmTimeSelectPopupView {
    /**
     * Because onTimeSure and onTimeCancel are overridden, only this delegate is notified; a
     * delegate set through the superclass's setDelegate receives nothing.
     */
    private AMAlarmTimeSelectDelegate delegate;

    public AMAlarmHorTimeSelectPopupView(Context context, String time) {
        super(context, time);
    }

    public AMAlarmHorTimeSelectPopupView setDelegate(AMAlarmTimeSelectDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    public void updateQueryTime(String time) {
        // Before the first show the pickers are null, so the time is only stored and is applied
        // when the content is built.
        showTime(time);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getPopupImplView().getLayoutParams();
        params.width = (int) (320 * getResources().getDisplayMetrics().density);
        params.gravity = Gravity.END | Gravity.BOTTOM;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new TranslateAnimator(getPopupImplView(), PopupAnimation.TranslateFromRight);
    }

    @Override
    protected void onTimeSure(String selectTime) {
        if (delegate != null) {
            delegate.onClickTimeSure(selectTime);
        }
    }

    @Override
    protected void onTimeCancel() {
        if (delegate != null) {
            delegate.onCancel();
        }
    }

    public interface AMAlarmTimeSelectDelegate {
        void onClickTimeSure(String selectTime);

        void onCancel();
    }
}
