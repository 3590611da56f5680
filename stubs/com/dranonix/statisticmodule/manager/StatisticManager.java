// Stand-in for the maker's analytics module: events are logged and counted here, nothing is sent.
package com.dranonix.statisticmodule.manager;

import android.content.Context;

import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Event ids are kept in memory in call order; getEvents returns a copy for checks.
 */
public class StatisticManager {
    private static final StatisticManager INSTANCE = new StatisticManager();
    private final List<String> events = new ArrayList<>();

    public static StatisticManager getInstance() {
        return INSTANCE;
    }

    public void onEvent(Context context, String eventId) {
        onEvent(context, eventId, "");
    }

    public synchronized void onEvent(Context context, String eventId, String value) {
        events.add(eventId);
        BCLLog.d("StatisticManager", "event " + eventId + (value == null || value.isEmpty() ? "" : " " + value));
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }

    public void onEvent(Context context, String eventId, Map<String, String> params) {
        onEvent(context, eventId, String.valueOf(params));
    }
}
