/*
 * Tracks whether any Activity of the app is visible by counting onActivityStarted minus
 * onActivityStopped across all activities. register resets the count and installs the lifecycle
 * callbacks; the listener hears onFront when the count rises to 1 and onBack when it falls to 0.
 * Moving between two activities starts the new one before stopping the old, so the count goes 1,
 * 2, 1 and neither callback fires.
 */
package com.mobile.commonlibrary.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 前后台切换: 第一个 Activity 进入前台时 onFront, 最后一个离开时 onBack
 */
public class AppFrontBackHelper {
    private static final AppFrontBackHelper INSTANCE = new AppFrontBackHelper();
    private OnAppStatusListener listener;
    private int startedCount;

    public static AppFrontBackHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Call once per process: a second call registers the same callbacks again, and each start or
     * stop would then be counted twice.
     */
    public void register(Application application, OnAppStatusListener listener) {
        this.listener = listener;
        startedCount = 0;
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            if (startedCount == 1 && listener != null) {
                listener.onFront(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            if (startedCount == 0 && listener != null) {
                listener.onBack();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public interface OnAppStatusListener {
        void onFront(Activity activity);

        void onBack();
    }
}
