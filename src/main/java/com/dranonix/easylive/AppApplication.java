/*
 * Boots the app process and keeps device connections in step with app visibility. onCreate sets
 * the build variant and app name, starts the theme and root checks on new threads, picks and
 * configures a push provider by region, then sets up logging, routing, the native SDK and the
 * notification channels. In the main process only, it also initializes the device module and
 * registers the ability listener, the MQTT user-change listener and the visibility receivers.
 * Device abilities are stored as RemoteConfigInfo records in TDDataSDK, keyed by device ID and
 * config name. sipToBack and sipToFront share the logoffAllSip flag and a pending timer, so SIP
 * and P2P logoff happens five seconds after leaving and is undone on return.
 */
package com.dranonix.easylive;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.zenbeto.mtpush.MTPushUtil;
import com.zenbeto.push.jpush.JPushRegister;
import com.zenbeto.push.util.AppUtils;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.callback.TDDeviceAbilityListener;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.business.dnkDeviceModule.provider.DNKDeviceProvider;
import com.mobile.commonlibrary.common.bean.CountryInfoBean;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.common.TDLogManager;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.utils.AppFrontBackHelper;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.ScreenListener;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.RemoteConfigInfo;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.mobile.tdp2psdk.TDServerManage;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.library.FrameMonitorManager;
import com.dranonix.statisticmodule.manager.StatisticManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppApplication extends AApplication {
    /**
     * Set at the start of onCreate, so getInstance returns null only before the application has
     * been created.
     */
    private static AppApplication instance;

    /**
     * Set to true only by the delayed action in sipToBack, after the servers have been logged off.
     * sipToFront logs back on only when it is true, then clears it.
     */
    private boolean logoffAllSip = false;
    /**
     * Handle to the pending five-second logoff timer. Both sipToFront and sipToBack dispose it, so
     * calls on this path leave at most one timer pending.
     */
    private Disposable disposable;

    /**
     * Handed to TDEasySDK in the main process. It maps the SDK's ability reads and writes onto
     * RemoteConfigInfo records.
     */
    private TDDeviceAbilityListener deviceAbilityListener = new TDDeviceAbilityListener() {
        @Override
        public int saveDeviceAbility(String devId, String configName, int state) {
            // Upsert keyed by the pair (devId, configName). A missing record is created with a
            // fresh ID and added; an existing record has only its state changed. The SDK's result
            // code is returned in both cases.
            RemoteConfigInfo con = TDDataSDK.getInstance().getRemoteConfigByDevIdAndName(devId, configName);
            if (con == null) {
                con = new RemoteConfigInfo();
                // A UUID string has 36 characters, and removing its four hyphens leaves a
                // 32-character ID.
                con.setId(UUID.randomUUID().toString().replace("-", ""));
                con.setConfigName(configName);
                con.setState(state);
                con.setDevId(devId);
                return TDDataSDK.getInstance().addRemoteConfig(con);
            } else {
                con.setState(state);
                return TDDataSDK.getInstance().updateRemoteConfig(con);
            }
        }

        @Override
        public int getDeviceAbility(String devId, String configName) {
            RemoteConfigInfo con = TDDataSDK.getInstance().getRemoteConfigByDevIdAndName(devId, configName);
            if (con == null) {
                // Returns -1 when no record exists for the pair; otherwise it returns the stored
                // state.
                return -1;
            } else {
                return con.getState();
            }
        }

        /**
         *  多设备能力上送
         */
        @Override
        public void multiAddOrUpdateDeviceAbility(String devListId,String deviceList) {
            // Both strings are passed to TDDataSDK unchanged.
            TDDataSDK.getInstance().multiAddOrUpdateDeviceAbility(devListId,deviceList);
        }

        /**
         *  多通道能力上送RemoteConfigInfo
         * @param channelsAbilityJson
         *    [{"id":"321","configName":"setPresetSn","state":1,"devId":"132"},
         *     {"id":"321","configName":"setImageFlip","state":2,"devId":"132"}]
         */
        @Override
        public void multiAddOrUpdateChannelsAbility(String channelsAbilityJson) {
            // A null or empty string is logged and nothing is written.
            if(TextUtils.isEmpty(channelsAbilityJson)){
                BCLLog.e("TextUtils.isEmpty(channelsAbilityJson)");
                return;
            }
            RemoteConfigInfo[] cons;
            try {
                // Malformed JSON throws here. The catch below prints it and returns before any
                // write, so a batch that fails to parse stores nothing.
                JSONArray array = new JSONArray(channelsAbilityJson);
                int len = array.length();
                cons = new RemoteConfigInfo[len];
                JSONObject obj = null;
                RemoteConfigInfo con = null;
                for (int i =0; i < array.length(); i++) {
                    // Elements that are not objects are skipped and leave their slot null. For
                    // example, [{"id":"1"},5] yields an array of length 2 with cons[1] null.
                    obj = array.optJSONObject(i);
                    if(obj == null)
                        continue;

                    con = new RemoteConfigInfo();
                    // optString and optInt supply "" and 0 for missing keys, so partial objects
                    // still produce a record.
                    con.setId(obj.optString("id"));
                    con.setConfigName(obj.optString("configName"));
                    con.setState(obj.optInt("state"));
                    con.setDevId(obj.optString("devId"));
                    if(len <= i)
                        return;
                    cons[i] = con;
                }
            }catch (Exception e){
                e.printStackTrace();
                return;
            }
            // The whole array, null slots included, is written in one call.
            TDDataSDK.getInstance().muliAddOrUpdateRemoteConfig(cons);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate, before any helper below can call getInstance.
        instance = this;

        //帧率监控
        FrameMonitorManager.getInstance().init(this, this);

        // InitApplication must hold the application and context before initSupportThemeAsy, which
        // reads InitApplication.getInstance().getContext().
        InitApplication initApplication = InitApplication.getInstance();
        initApplication.setApplication(this);
        initApplication.setContext(this);
        // The app name and initTheme read APP_VERSION_TYPE, so this assignment must stay before
        // them.
        AppMacro.APP_VERSION_TYPE = BuildConfig.app_version_type;
        // With the app_version_type of 9 in BuildConfig, the else branch runs and the name comes
        // from my_app_name.
        if (AppMacro.APP_VERSION_TYPE == 1) {
            AppMacro.APP_NAME = BCLStringUtils.getString(R.string.lm_app_name);
        } else {
            AppMacro.APP_NAME = BCLStringUtils.getString(R.string.my_app_name);
        }
        // Runs on a new thread, so the theme may be applied after onCreate has moved on.
        initSupportThemeAsy();

        // Also runs on a new thread and does not delay startup.
        checkRoot();
        // Push setup catches its own exceptions, so a failure there does not stop the rest of
        // onCreate.
        setPushConfig(this);
        initApplication.initBCLLog();
        initApplication.initCatonLog();

        //日志开始时间
        String time = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss.SSS"));
        /**
         * 延迟3秒输出启动日志
         */
        Observable.timer(3, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        BCLLog.e("=========================[AppApplication] Execute onCreate (execution time is：" + time + "）" +
                                "=========================");
                        BCLLog.e(getLogExtraInfo());
                    }
                }).subscribe();
        TDLogManager.getInstance().startActionLog(this, true);
        // Only the main process writes the immediate startup banner and device info.
        if (ProcessUtils.isMainProcess()) {
            BCLLog.a("=========================[AppApplication] Execute onCreate=========================");
            BCLLog.a(getLogExtraInfo());
        }
        //初始化ARouter
        ARouter.init(AppApplication.instance);

        //加载sdk
        TDEasySDK.getInstance().loadLib();
        // Both channel setups run in every process. On Android, creating a channel whose ID
        // already exists does not add a duplicate.
        initNotifyChannel();
        initDNKNotifyChannel();

        if (ProcessUtils.isMainProcess()) {
            initApplication.checkInitAli();

            // The provider is looked up by its route path. If it resolves to null, the device SDK
            // is not initialized.
            DNKDeviceProvider dnkDeviceProvider = (DNKDeviceProvider) ARouter.getInstance().
                    build("/dnkdevicemodule/service/DNKDeviceServiceImpl").navigation();
            if (dnkDeviceProvider != null) {
                dnkDeviceProvider.initSDK(this);
            }
        }

        //预初始化友盟
        initApplication.preInitUm();
        //预初始化ProcessLifecycle
        initApplication.preInitProcessLifecycle(this);
        // Other processes get no SIP visibility receivers, no ability listener and no MQTT
        // listener.
        if (ProcessUtils.isMainProcess()) {
            registerSipReceiver();

            TDEasySDK.getInstance().setAbilityListener(deviceAbilityListener);

            TDEasySDK.getInstance().setMqttUserInfoChangeListener(new TDSDKListener.TDUserInfoChangeListener() {
                @Override
                public void onUserInfoChange(final String message) {
                    // Handling is always posted to the UI thread, whichever thread delivers the
                    // message.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.dealMqttUserChangeInfo(getApplicationContext(),message);
                        }
                    });
                }
            });
        }
    }

    /**
     * The support type from AppUtils is stored in AppMacro.supportPushType. A value of 2 selects
     * MT push with a country derived from the region JSON; any other value selects JPush.
     * Exceptions are printed and swallowed.
     */
    private void setPushConfig(Context context) {
        try {
            int type = com.mobile.commonlibrary.common.utils.AppUtils.getSupportPushType();
            AreaConfig areaConfig = AreaUtil.getAreaConfig(context);
            AppMacro.supportPushType = type;
            //走MT推送
            if (type == 2) {
                // The country stays empty if either the country bean or the area config is
                // missing, and setMTPushConfig then does nothing.
                String country = "";
                CountryInfoBean areaConfigBean = AreaUtil.getCountryBean(context);
                if (areaConfigBean != null && areaConfig != null) {
                    String region = areaConfig.getJpushRegion();
                    // When the area config has no region, the default region for the country's
                    // domain abbreviation is used instead.
                    if (TextUtils.isEmpty(region)) {
                        region = AreaUtil.getDefaultJpushRegion(context, areaConfigBean.getDomainAbbreviation());
                    }
                    country = getRalPushRegion(region);
                }
                setMTPushConfig(context, country);
            } else {
                setJPushConfig(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置mt推送
     *
     * @param context
     */
    private void setMTPushConfig(Context context, String country) {
        // MT push is configured only when a country was resolved.
        if (null != country && !country.isEmpty()) {
            MTPushUtil.configDebugMode(context, false);
            MTPushUtil.setCountryCode();
            MTPushUtil.setAppKeyAndSiteName(context, country);
        }
    }

    /**
     * 按软件类型从region json中取推送区域
     *
     * @param region jsonStr，解析失败或无对应项时返回空字符串
     */
    private String getRalPushRegion(String region) {
        // The region JSON is looked up by the soft-type ID turned into a string. If
        // getIdentifySoftType returns 3 and region is {"3":"A"}, the result is "A". Invalid JSON
        // or a missing key gives "".
        String pushRegion = "";
        if (null != region && !region.isEmpty()) {
            try {
                JSONObject object = new JSONObject(region);
                pushRegion = object.optString(String.valueOf(AppMacro.getIdentifySoftType()), "");
            } catch (JSONException e) {
            }
        }
        return pushRegion;
    }

    private void setJPushConfig(Context context) {
        // JPush is set up with the auth state and debug mode both off before the country code
        // check.
        JPushRegister.setJPushAuthState(context, false);
        JPushRegister.setDebugMode(context, false);
        JPushRegister.testCountryCode(context);
    }

    private void initSupportThemeAsy() {
        // A saved, non-zero theme color ID is applied only when the app config enables theme color
        // setting. Otherwise initTheme picks the build default. The observable emits nothing;
        // subscribing only runs the block on a new thread.
        Observable.create((ObservableOnSubscribe<Object>) e -> {
            if (isAppSupportThemeColorSet()) {
                int themeColorId = CommonUtil.getThemeColorId(InitApplication.getInstance().getContext());
                if (themeColorId != 0) {
                    ThemeUtils.setAppTheme(ThemeUtils.getThemeById(themeColorId));
                } else {
                    initTheme();
                }
            } else {
                initTheme();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * 检测root权限
     */
    private void checkRoot() {
        // Runs the root check on a new thread. The observable never emits, so subscribing only
        // triggers the check.
        Observable.create((ObservableOnSubscribe<Object>) e -> com.mobile.commonlibrary.common.utils.AppUtils.checkRoot()).
                subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Builds a multi-line block describing the ROM, device, Android version and app version. On an
     * exception, the message is appended so the caller still gets a string to log.
     */
    private String getLogExtraInfo() {
        StringBuilder sb = new StringBuilder();
        try {
            sb.append("\n");
            sb.append("=================================== ExtraInfo ===================================").append("\n");
            sb.append("Rom Info           : ").append(RomUtils.getRomInfo()).append("\n");
            sb.append("Device Manufacturer: ").append(Build.MANUFACTURER).append("\n");
            sb.append("Device Model       : ").append(Build.MODEL).append("\n");
            sb.append("Android Version    : ").append(Build.VERSION.RELEASE).append("\n");
            sb.append("Android SDK        : ").append(Build.VERSION.SDK_INT).append("\n");
            sb.append("App VersionName    : ").append(com.blankj.utilcode.util.AppUtils.getAppVersionName()).append("\n");
            sb.append("App VersionCode    : ").append(com.blankj.utilcode.util.AppUtils.getAppVersionCode()).append("\n");
            sb.append("===============================================================================").append("\n");
        } catch (Exception ex) {
            ex.printStackTrace();
            sb.append("getLogExtraInfo error:").append(ex.getMessage());
        }
        return sb.toString();
    }

    private void initTheme() {
        // Chooses the default theme ID from the build variant, and unlisted types keep 1. For
        // example, the BuildConfig value 9 falls into the shared case and gives 2, and type 6
        // gives 3.
        int type = AppMacro.APP_VERSION_TYPE;
        int themeColorId = 1;
        switch (type) {
            case 6:
                themeColorId = 3;
                break;
            case 3:
            case 4:
            case 5:
            case 9:
            case 16:
                themeColorId = 2;
                break;
            case 7:
                themeColorId = 4;
                break;
            case 8:
                themeColorId = 5;
                break;
            case 10:
                themeColorId = 6;
                break;
            case 11:
                themeColorId = 8;
                break;
            case 15:
                themeColorId = 10;
                break;
            case 17:
                themeColorId = 7;
                break;
            case 18:
                themeColorId = 9;
                break;
            case 20:
                themeColorId = 11;
                break;
        }

        // The theme is applied always, but saved only when theme color setting is enabled. A later
        // start then finds the saved ID in initSupportThemeAsy.
        ThemeUtils.setAppTheme(ThemeUtils.getThemeById(themeColorId));
        if (isAppSupportThemeColorSet()) {
            CommonUtil.setThemeColorId(this, themeColorId);
        }
    }

    /**
     * True only when the app config and its function status are present and the flag equals 1. Any
     * null or exception yields false.
     */
    private boolean isAppSupportThemeColorSet() {
        try {
            AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
            if (appConfigInfo != null) {
                FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
                if (functionStatus != null) {
                    if (functionStatus.getSupportThemeColorSet() == 1) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return false;
    }

    public static AppApplication getInstance() {
        return instance;
    }

    /**
     * 设置通知渠道
     */
    private void initNotifyChannel() {
        //是否是 Android 8.0 及其以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android 8.0, so older versions skip this
            // block.
            List<NotificationChannel> channellist = new ArrayList<>();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                return;
            }

            //第一个参数是渠道ID，保证全局唯一，第二个参数是渠道名称，以后会显示在设置里，
            //重要性高的打扰也比较高，到时在设置里面看到的垂直排序也会比较靠前
            String channelId = "MyChannelId";
            String channelName = "notification channel";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.setDescription("notification description");
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            String packageName = com.blankj.utilcode.util.AppUtils.getAppPackageName();
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            mChannel.setSound(Uri.parse("android.resource://" + packageName + "/" + R.raw.incalling), audioAttributes);


            //单独的一个通知channel，如报警
            NotificationChannel channel2 = new NotificationChannel("p2p_alarm_channel",
                    "P2PAlarmNotification",
                    NotificationManager.IMPORTANCE_HIGH);
            channel2.setDescription("P2P Alarm Notification");
            channel2.enableLights(true);
            channel2.enableVibration(true);

            channellist.add(mChannel);
            channellist.add(channel2);

            // Both channels are created in one call, in list order.
            notificationManager.createNotificationChannels(channellist);
        }
    }

    /**
     * 设置涂鸦通知渠道
     */
    private void initDNKNotifyChannel() {
        List<NotificationChannel> channellist = new ArrayList<>();
        // Creates five high-importance channels, all playing the same bundled warning sound, with
        // names and descriptions from localized strings. Notifications must use these exact
        // literal IDs to land in a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0及以上创建notificationchannel
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                return;
            }
            String packageName = com.blankj.utilcode.util.AppUtils.getAppPackageName();
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            //1
            String channelName1 = BCLStringUtils.getString(R.string.cl_tuya_common);
            String channelDescription1 = BCLStringUtils.getString(R.string.cl_tuya_common);
            int importance1 = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel1 = new NotificationChannel("tuya_common", channelName1, importance1);
            channel1.setDescription(channelDescription1);
            channel1.enableLights(true);
            channel1.enableVibration(true);
            channel1.setSound(Uri.parse("android.resource://" + packageName + "/" + R.raw.thingwarning), audioAttributes);

            //2
            String channelName2 = BCLStringUtils.getString(R.string.cl_tuya_shortbell);
            String channelDescription2 = BCLStringUtils.getString(R.string.cl_tuya_shortbell);
            int importance2 = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel2 = new NotificationChannel("tuya_shortbell", channelName2, importance2);
            channel2.setDescription(channelDescription2);
            channel2.enableLights(true);
            channel2.enableVibration(true);
            channel2.setSound(Uri.parse("android.resource://" + packageName + "/" +  R.raw.thingwarning), audioAttributes);

            //3
            String channelName3 = BCLStringUtils.getString(R.string.cl_tuya_longbell);
            String channelDescription3 = BCLStringUtils.getString(R.string.cl_tuya_longbell);
            int importance3 = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel3 = new NotificationChannel("tuya_longbell", channelName3, importance3);
            channel3.setDescription(channelDescription3);
            channel3.enableLights(true);
            channel3.enableVibration(true);
            channel3.setSound(Uri.parse("android.resource://" + packageName + "/" +  R.raw.thingwarning), audioAttributes);

            //4
            String channelName4 = BCLStringUtils.getString(R.string.cl_tuya_doorbell);
            String channelDescription4 = BCLStringUtils.getString(R.string.cl_tuya_doorbell);
            int importance4 = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel4 = new NotificationChannel("tuya_doorbell", channelName4, importance4);
            channel4.setDescription(channelDescription4);
            channel4.enableLights(true);
            channel4.enableVibration(true);
            channel4.setSound(Uri.parse("android.resource://" + packageName + "/" +  R.raw.thingwarning), audioAttributes);

            //5
            String channelName5 = BCLStringUtils.getString(R.string.cl_tuya_warnbell);
            String channelDescription5 = BCLStringUtils.getString(R.string.cl_tuya_warnbell);
            int importance5 = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel5 = new NotificationChannel("tuya_warnbell", channelName5, importance5);
            channel5.setDescription(channelDescription5);
            channel5.enableLights(true);
            channel5.enableVibration(true);
            channel5.setSound(Uri.parse("android.resource://" + packageName + "/" +  R.raw.thingwarning), audioAttributes);

            channellist.add(channel1);
            channellist.add(channel2);
            channellist.add(channel3);
            channellist.add(channel4);
            channellist.add(channel5);

            notificationManager.createNotificationChannels(channellist);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Glide's whole memory cache is dropped.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // UI_HIDDEN clears the whole cache first. trimMemory(level) then still runs for every
        // level.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        BCLLog.d("onTrimMemory:level-" + level);
        Glide.get(this).trimMemory(level);
    }

    private void registerSipReceiver() {
        //注册前后台切换广播
        AppFrontBackHelper.getInstance().register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront(Activity activity) {
                StatisticManager.getInstance().onEvent(AppApplication.this, "AppDelegate_applicationDidBecomeActive");
                sipToFront();
                TDDeviceManage.getInstance().refreshAllAliDeviceLogonStatus();
                InitApplication.getInstance().back2App(activity);
            }

            @Override
            public void onBack() {
                sipToBack();
                InitApplication.getInstance().leaveApp();
            }
        });
        //注册锁屏广播
        new ScreenListener(this)
                .begin(new ScreenListener.ScreenStateListener() {
                    @Override
                    public void onScreenOff() {
                        sipToBack();
                    }

                    @Override
                    public void onUserPresent() {
                        sipToFront();
                    }
                });
    }


    private void sipToFront() {
        // Cancels a pending logoff, so returning within five seconds keeps the existing
        // connections.
        if (disposable != null)
            disposable.dispose();

        // Logs back on only after a completed logoff has set the flag, then restarts the loop
        // thread.
        if (logoffAllSip) {
            TDServerManage.getInstance().logonAllSipServer();
            TDServerManage.getInstance().setLoopThread(true);
        }

        logoffAllSip = false;
    }

    private void sipToBack() {
        if (disposable != null)
            disposable.dispose();
        // Each call disposes any previous timer, so the five seconds count from the latest call.
        // For example, screen off at t=0 and app sent to the background at t=2 gives a logoff at
        // t=7. The action stops the loop thread, logs off P2P devices and SIP servers, then sets
        // the flag that sipToFront checks.
        disposable = Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        TDServerManage.getInstance().setLoopThread(false);
                        TDDeviceManage.getInstance().logoffP2PDevice();
                        TDServerManage.getInstance().logoffAllSipServer();
                        logoffAllSip = true;
                    }
                }).subscribe();
    }

}
