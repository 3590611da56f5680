/*
 * Works as the classic pull-to-refresh header and also calls a pull-down listener once the drag
 * offset goes past 300. The check runs on each onMoving callback, so one long drag can call the
 * listener many times. The listener can only be set through the two-argument constructor.
 */
package com.ixmedex.alarmtab.view;

import android.content.Context;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.dranonix.bclloglibrary.core.BCLLog;

public class PullOrRefreshClassicsHeader extends ClassicsHeader {

    public PullOrRefreshClassicsHeader(Context context) {
        super(context);
    }

    public PullOrRefreshClassicsHeader(Context context, OnPerformPullDownListener onPerformPullDownListener){
        this(context);
        this.mOnPerformPullDownListener = onPerformPullDownListener;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // The base header's movement handling runs first, so the usual header display stays the
        // same.
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        BCLLog.d("RefreshHeader", "now offset: " + offset);
        // This check is run again on every movement callback, with no flag to limit the listener
        // to one call per drag.
        if (offset > 300) {
            if (mOnPerformPullDownListener != null) {
                mOnPerformPullDownListener.onPerformPullDown();
            }
        }
    }

    /**
     * Stays null when the one-argument constructor is used, so then no pull-down event is sent.
     */
    OnPerformPullDownListener mOnPerformPullDownListener;

    public interface OnPerformPullDownListener {
        void onPerformPullDown();
    }
}
