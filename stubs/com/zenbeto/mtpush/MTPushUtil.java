// Stand-in for the app's MTPush client wrapper (MTPush is an outside push service): no server is reached;
// it keeps what it is told (on/off, registration id) so that the state can be read back.
package com.zenbeto.mtpush;

import android.content.Context;

import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.UUID;

public class MTPushUtil {
    private static String registrationId;
    private static boolean pushOn;

    public static synchronized void configDebugMode(Context context, boolean debug) {
    }

    public static void setCountryCode() {
        BCLLog.d("MTPushUtil", "setCountryCode");
    }

    public static synchronized void setAppKeyAndSiteName(Context context, String site) {
    }

    public static synchronized void initPush(Context context) {
        if (registrationId == null) {
            registrationId = "mt" + UUID.randomUUID().toString().replace("-", "").substring(0, 17);
        }
        BCLLog.d("MTPushUtil", "initPush rid=" + registrationId);
    }

    public static synchronized void turnOnPush(Context context) {
        pushOn = true;
    }

    public static synchronized void turnOffPush(Context context) {
        pushOn = false;
    }

    public static synchronized String getRegistrationId(Context context) {
        return registrationId;
    }

    public static synchronized boolean isPushOn() {
        return pushOn;
    }
}
