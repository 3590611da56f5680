/*
 * Static hand-off of players between screens: storePlayers replaces the whole stored list, keeping
 * only the given device's players or all of them when host is null, and restorePlayers returns a
 * copy and empties the store.
 */
package com.garsavia.realplay.impl;

import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Host;

import java.util.ArrayList;
import java.util.List;

/**
 * 离开预览时留下的 (该设备的) 播放器, 回来时接着用
 */
public class RPMRealPlayBaseUtil {
    private static final List<TDPlayer> storedPlayers = new ArrayList<>();

    public static synchronized void storePlayers(Host host, List<TDPlayer> players) {
        storedPlayers.clear();
        // A null list still clears earlier players.
        if (players == null) {
            return;
        }
        for (TDPlayer player : players) {
            if (host == null || host.getStrId().equals(player.getDeviceId())) {
                storedPlayers.add(player);
            }
        }
    }

    /** 取出后清空, 同一批播放器只交出一次 */
    public static synchronized List<TDPlayer> restorePlayers() {
        List<TDPlayer> players = new ArrayList<>(storedPlayers);
        storedPlayers.clear();
        return players;
    }
}
