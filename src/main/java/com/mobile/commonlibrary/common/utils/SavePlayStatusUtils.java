/*
 * Keeps one JSON-encoded PlayState per host in private SharedPreferences, keyed by host id.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.mobile.commonlibrary.business.realPlayModule.bean.PlayState;

/**
 * 按设备保存上次的预览状态
 */
public class SavePlayStatusUtils {
    private static final String STORE = "lastPlayStatus";

    public static void saveLastPlayStatusInfo(Context context, PlayState playState) {
        // The key is the state's host id, so saving again for the same host replaces the earlier
        // state. apply() writes to disk in the background.
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit()
                .putString(playState.getHostId(), new Gson().toJson(playState)).apply();
    }

    /** 没有保存过时为 null */
    public static PlayState getLastPlayStatusInfo(Context context, String hostId) {
        String json = context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString(hostId, null);
        // When nothing has been saved for the host id, the stored value is null and no parsing is
        // attempted.
        return json == null ? null : new Gson().fromJson(json, PlayState.class);
    }
}
