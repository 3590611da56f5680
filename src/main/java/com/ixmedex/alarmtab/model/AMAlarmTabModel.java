/*
 * Wraps three blocking TDEasySDK queries in Observables that run on the io scheduler and deliver
 * on the Android main thread. Each answer is a JSON string parsed with one shared Gson. A null
 * answer, or JSON that does not match, throws inside the callable and so reaches the subscriber's
 * onError instead of onNext.
 */
package com.ixmedex.alarmtab.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixmedex.alarmtab.bean.AlarmTypeBean;
import com.ixmedex.alarmtab.bean.AlarmTypeCountBean;
import com.ixmedex.alarmtab.contract.AMAlarmTabContract;
import com.mobile.commonlibrary.business.alarmModule.bean.Alarm;
import com.mobile.easysdk.sdk.TDEasySDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 报警页数据: 设备云的报警类型能力、各类型报警数与报警列表; 在 io 线程查询, 结果回到主线程, 失败时 onError
 */
public class AMAlarmTabModel implements AMAlarmTabContract.AlarmTabModel {
    private final Gson gson = new Gson();

    public Observable<AlarmTypeBean> getAlarmTypeAbility(String hostId) {
        return query(() -> {
            JsonObject json = gson.fromJson(require(TDEasySDK.getInstance().getAlarmAbility(hostId)), JsonObject.class);
            AlarmTypeBean bean = new AlarmTypeBean();
            // A missing key counts as unsupported; a present key must hold a JSON boolean.
            bean.setPersonSupport(flag(json, "person"));
            bean.setCarSupport(flag(json, "car"));
            bean.setAllSupport(flag(json, "all"));
            bean.setCrySupport(flag(json, "cry"));
            bean.setPetSupport(flag(json, "pet"));
            bean.setCallSupport(flag(json, "call"));
            bean.setEnableIntelAlarm(flag(json, "intelAlarm"));
            return bean;
        });
    }

    /** 按 types 的顺序返回各类型的报警数 */
    public Observable<ArrayList<AlarmTypeCountBean>> getAlarmCount(String hostId, int channelNum, String startTime,
                                                                   String endTime, List<Integer> types) {
        return query(() -> {
            int[] typeArr = toArray(types);
            // The answer is an object keyed by the type code as text, for example {"1":5,"4":0}.
            JsonObject json = gson.fromJson(require(TDEasySDK.getInstance().queryAlarmCount(hostId, channelNum,
                    startTime, endTime, typeArr)), JsonObject.class);
            ArrayList<AlarmTypeCountBean> list = new ArrayList<>();
            for (int type : typeArr) {
                // If a type is missing from the answer, get returns null and the call fails, so
                // the whole query goes to onError.
                list.add(new AlarmTypeCountBean(type, json.get(String.valueOf(type)).getAsInt()));
            }
            return list;
        });
    }

    /** 第 pageNo 页 (从 1 开始) 的报警, 新的在前; types 为空时不按类型过滤 */
    public Observable<List<Alarm>> getAlarmList(String hostId, int channelNum, String startTime, String endTime,
                                                List<Integer> types, int pageNo, int pageSize) {
        // The answer is a JSON array of alarms; copying it into an ArrayList gives callers a list
        // they can add to.
        return query(() -> new ArrayList<>(Arrays.asList(gson.fromJson(require(TDEasySDK.getInstance().queryAlarmList(
                hostId, channelNum, startTime, endTime, toArray(types), pageNo, pageSize)), Alarm[].class))));
    }

    private static <T> Observable<T> query(java.util.concurrent.Callable<T> callable) {
        // Subscribing starts the query; nothing runs until then.
        return Observable.fromCallable(callable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Turns a null answer into an exception so that it surfaces through onError.
     */
    private static String require(String answer) {
        if (answer == null) {
            throw new IllegalStateException("device cloud gave no answer");
        }
        return answer;
    }

    private static boolean flag(JsonObject json, String key) {
        return json.has(key) && json.get(key).getAsBoolean();
    }

    private static int[] toArray(List<Integer> types) {
        // A null list becomes an empty array.
        int[] arr = new int[types == null ? 0 : types.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = types.get(i);
        }
        return arr;
    }
}
