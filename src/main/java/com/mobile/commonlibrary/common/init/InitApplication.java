/*
 * Eagerly created singleton that stores the Application and a Context for later lookup and offers
 * startup hooks. Only setApplication does real work beyond storing: it hands the Application to
 * AndroidUtilCode through Utils.init. The remaining init, lifecycle and front/back methods only
 * write a BCLLog debug line.
 */
package com.mobile.commonlibrary.common.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.dranonix.bclloglibrary.core.BCLLog;

/**
 * 应用初始化: 保存 Application/Context, 各 SDK 的启动
 */
public class InitApplication {
    private static final InitApplication INSTANCE = new InitApplication();
    private Application application;
    private Context context;

    public static InitApplication getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
        // AndroidUtilCode helpers used elsewhere here, such as ResourceUtils in AppConfigUtil and
        // SPUtils in AppUtils, take their Context from this init, so it must run before them.
        Utils.init(application);
    }

    public Application getApplication() {
        return application;
    }

    public void setContext(Context context) {
        // Stored independently of application, so getContext returns null until this is called.
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void initBCLLog() {
        BCLLog.d("InitApplication", "BCLLog started");
    }

    public void initCatonLog() {
        BCLLog.d("InitApplication", "caton log started");
    }

    /** The Aliyun IoT SDK is not part of this build: nothing to start. */
    public void checkInitAli() {
        BCLLog.d("InitApplication", "checkInitAli: no Aliyun IoT SDK");
    }

    /** Umeng analytics is not part of this build: nothing to start. */
    public void preInitUm() {
        BCLLog.d("InitApplication", "preInitUm: no Umeng SDK");
    }

    public void preInitProcessLifecycle(Application application) {
        BCLLog.d("InitApplication", "preInitProcessLifecycle");
    }

    public void back2App(Activity activity) {
        // activity must be non-null, since its class name is read for the log line.
        BCLLog.d("InitApplication", "back to app: " + activity.getClass().getSimpleName());
    }

    public void leaveApp() {
        BCLLog.d("InitApplication", "leave app");
    }
}
