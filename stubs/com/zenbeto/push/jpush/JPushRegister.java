// Stand-in for the app's JPush client wrapper (JPush is an outside push service): no server is reached;
// it keeps what it is told (init, tags, alias, on/off, registration id) so that the state can be read back.
package com.zenbeto.push.jpush;

import android.content.Context;

import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushRegister {
    private static final Set<String> tags = new LinkedHashSet<>();
    private static String alias;
    private static String registrationId;
    private static boolean pushOn;

    public static synchronized void initPush(Context context) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        }
        pushOn = true;
        BCLLog.d("JPushRegister", "initPush rid=" + registrationId);
    }

    public static synchronized void setJPushAuthState(Context context, boolean auth) {
    }

    public static synchronized void setDebugMode(Context context, boolean debug) {
    }

    public static void testCountryCode(Context context) {
        BCLLog.d("JPushRegister", "testCountryCode");
    }

    public static synchronized void resumePush(Context context) {
        pushOn = true;
    }

    public static synchronized void setJPushAlias(Context context, String newAlias) {
        alias = newAlias;
    }

    public static synchronized void deleteJPushAlias(Context context) {
        alias = null;
    }

    public synchronized void setJPushHostsTags(Context context, Set<String> newTags) {
        synchronized (JPushRegister.class) {
            tags.clear();
            tags.addAll(newTags);
        }
    }

    public void deleteTags(Context context, Set<String> oldTags) {
        synchronized (JPushRegister.class) {
            tags.removeAll(oldTags);
        }
    }

    public static synchronized Set<String> getTags() {
        return new LinkedHashSet<>(tags);
    }

    public static synchronized String getAlias() {
        return alias;
    }

    public static synchronized String getRegistrationId() {
        return registrationId;
    }

    public static synchronized boolean isPushOn() {
        return pushOn;
    }
}
