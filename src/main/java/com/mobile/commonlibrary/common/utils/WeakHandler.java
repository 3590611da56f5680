/*
 * Wraps a main-looper Handler whose queued messages reach the callback only through a weak
 * reference.
 */
package com.mobile.commonlibrary.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler, 消息队列只弱引用回调: 页面销毁后排队的消息不再持有页面.
 * 回调由本对象强引用, 本对象随页面释放.
 */
public class WeakHandler {
    /**
     * This strong reference keeps the callback alive exactly as long as this WeakHandler is
     * reachable. Without it, the weak reference could be cleared at once.
     */
    private final Handler.Callback callback;
    private final Handler handler;

    public WeakHandler(Handler.Callback callback) {
        this.callback = callback;
        // The static nested class holds no reference to this object, so pending messages pin
        // neither the WeakHandler nor the callback.
        handler = new ExecHandler(new WeakReference<>(callback));
    }

    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public boolean hasMessages(int what) {
        return handler.hasMessages(what);
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    private static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> callback;

        ExecHandler(WeakReference<Handler.Callback> callback) {
            // Always binds to the main looper, so callbacks run on the main thread whichever
            // thread constructs this.
            super(Looper.getMainLooper());
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the callback has been collected, messages are dropped silently instead of being
            // delivered.
            Handler.Callback cb = callback.get();
            if (cb != null) {
                cb.handleMessage(msg);
            }
        }
    }
}
