/*
 * Registers a broadcast receiver for screen-off and user-present (unlocked) events and forwards
 * each one to the listener passed to begin.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 锁屏/解锁监听
 */
public class ScreenListener {
    private final Context context;
    /**
     * Set only by begin. The receiver dereferences it, so it must be assigned before any broadcast
     * can arrive.
     */
    private ScreenStateListener listener;

    public ScreenListener(Context context) {
        this.context = context;
    }

    public void begin(ScreenStateListener listener) {
        // The listener is stored before registerReceiver on purpose, so the first delivered
        // broadcast already finds it set.
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registers on the context given to the constructor. Calling begin twice registers the
        // same receiver again and replaces the listener.
        context.registerReceiver(receiver, filter);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two actions added to the filter are handled. Any other action is ignored.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                listener.onUserPresent();
            }
        }
    };

    public interface ScreenStateListener {
        void onScreenOff();

        void onUserPresent();
    }
}
