/*
 * Starts, switches and unregisters push delivery, choosing between the JPushRegister and
 * MTPushUtil back ends from AppMacro.supportPushType. Besides calling the providers, it tags or
 * aliases the current user and deletes this device's push id on the server through TDDataSDK. A
 * binding map from push id, and from push id plus "_alarm_center", to BindRelation is stored as
 * Gson JSON in the "bindUserIdAndRid" sandbox under "bind_userid_rid". Successful deletions remove
 * entries from that map, and refreshPushIdbindRelation flags every entry for rebinding.
 */
package com.zenbeto.push.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenbeto.mtpush.MTPushUtil;
import com.zenbeto.push.jpush.JPushRegister;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxManage;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.SystemUtil;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PushUtil {
    public static String lastCancelShareMes;

    public static void initPush(){
        // Types 0 and 1 both go to JPushRegister. Any other value, including values that
        // checkAlarmPush ignores, initialises MTPushUtil.
        int pushType = AppMacro.supportPushType;
        BCLLog.d("Push initJPush:pushType:"+pushType);
        Context mContext = InitApplication.getInstance().getContext();
        // Without an application context, neither provider is initialised.
        if(mContext == null){
            return;
        }
        if(pushType == 0 || pushType == 1){
            JPushRegister.initPush(mContext);
        }else{
            MTPushUtil.initPush(InitApplication.getInstance().getContext());
        }
    }

    private static String getRalPushRegion(String jsonResult) {
        String ralPushRegion = "";
        if (jsonResult != null && !jsonResult.isEmpty()) {
            try {
                JSONObject object = new JSONObject(jsonResult);
                // Looks up the region under the soft type turned into a string key. Null, empty or
                // malformed JSON and a missing key all give "".
                ralPushRegion = object.optString(String.valueOf(AppMacro.getIdentifySoftType()), "");
                return ralPushRegion;
            } catch (JSONException e) {

            }
        }
        return ralPushRegion;
    }

    private static void setJPushTags() {
        Context mContext = InitApplication.getInstance().getApplication().getApplicationContext();
        User user = LoginUtils.getUserInfo(mContext);
        // Only a logged-in user with a non-empty id gets tags. Hyphens are stripped, so id "ab-cd"
        // yields the tag "abcd", plus "abcdALI_Dev" when aliDevIsUseJpush is true. deleteJPushTags
        // builds the same set of tags.
        if (user != null && !"".equals(user.getStrId()) && user.getStrId() != null && !user.isLogout()) {
            String userId = user.getStrId();
            userId = userId.replace("-", "");
            BCLLog.d("userId",userId);
            JPushRegister jPushRegister = new JPushRegister();
            Set<String> sets = new LinkedHashSet<String>();
            sets.add(userId);
            if (AreaUtil.aliDevIsUseJpush(mContext)) {
                String tag = userId + "ALI_Dev";
                sets.add(tag);
            }
            jPushRegister.setJPushHostsTags(mContext, sets);
        }
    }

    /**
     * 注销推送
     */
    public static void unRegistAlarmPush() {
        Context mContext = InitApplication.getInstance().getContext();
        int supportPushType = AppMacro.supportPushType;
        // Types 0 and 1 delete the server push id only when a binding exists. Other types also
        // stop MTPush and delete without checking. JPush tags and alias are cleared for every
        // type.
        if(supportPushType == 0 || supportPushType == 1){
            deleteInternalPushId(mContext,true);
        }else{
            MTPushUtil.turnOffPush(mContext);
            deleteInternalPushId(mContext,false);
        }
        deleteJPushTags();
        JPushRegister.deleteJPushAlias(mContext);
    }

    /**
     * @param mContext
     * @param isNeedCheck true：存在绑定关系时才删除，false：不用判断也可删除
     */
    private static void deleteInternalPushId(final Context mContext, final boolean isNeedCheck) {
        if(mContext == null){
            return;
        }
        // Both server deletions are keyed on this device id, so without it nothing is sent.
        final String deviceUUID = SystemUtil.getIMEINormale(mContext);
        if (TextUtils.isEmpty(deviceUUID)) {
            BCLLog.e("TextUtils.isEmpty(deviceUUID)");
            return;
        }
        final int softType = AppMacro.getIdentifySoftType();
        String pushId = com.mobile.commonlibrary.common.utils.AppUtils.getPushId();
        // Prefers the id stored by AppUtils and falls back to the MTPush registration id. If
        // neither exists, nothing is deleted and the binding map is left untouched.
        if (TextUtils.isEmpty(pushId)) {
            pushId = MTPushUtil.getRegistrationId(mContext);
            if (TextUtils.isEmpty(pushId)) {
                BCLLog.e("deleteInternalPushId pushId is empty");
                return;
            }
        }
        final String finalPushId = pushId;
        //获取绑定关系
        final HashMap<String, BindRelation> allUserIdAndPushMap = getAllUserIdAndPushId();
        // With isNeedCheck false, the request is sent even if the map is null or lacks the id.
        // With true, it needs a binding keyed by the plain push id.
        if((allUserIdAndPushMap != null && allUserIdAndPushMap.containsKey(pushId)) || !isNeedCheck){
            TDDataSDK.getInstance().deletePushId(deviceUUID, finalPushId, softType, new TDSDKListener.TDDeletePushIdCallback() {
                @Override
                public void onSuccess() {
                    BCLLog.e("MTPush  deletePushId--onSuccess");
                    //成功后删除绑定关系
                    if(allUserIdAndPushMap != null && allUserIdAndPushMap.containsKey(finalPushId)) {
                        allUserIdAndPushMap.remove(finalPushId);
                        saveUserIdAndPushId(allUserIdAndPushMap);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    BCLLog.e("deleteInternalPushId--errorCode:" + errorCode);
                }
            });
        }

        //阿里大云 的自己的推送用极光反注册
        if(AreaUtil.aliDevIsUseJpush(mContext)&&(!isNeedCheck||(allUserIdAndPushMap != null && allUserIdAndPushMap.containsKey(pushId+"_alarm_center"))) ){
            deleteAlarmCenterPushId(deviceUUID,pushId,softType,allUserIdAndPushMap);
        }
    }

    /**
     *阿里大云 的自己的推送 反注册  allUserIdAndPushMap可为null
     */
    private static void deleteAlarmCenterPushId(final String deviceUUID,final String pushId,final int softType,final HashMap<String, BindRelation> allUserIdAndPushMap) {
        // Checks its inputs here as well because firstStartDeletePushId calls this method directly
        // with its own pushId.
        if(TextUtils.isEmpty(pushId)){
            BCLLog.e("TextUtils.isEmpty(pushId)");
            return;
        }
        if(TextUtils.isEmpty(deviceUUID)){
            BCLLog.e("TextUtils.isEmpty(deviceUUID)");
            return;
        }
        TDDataSDK.getInstance().deleteAlarmCenterPushId(deviceUUID, pushId, softType, new TDSDKListener.TDDeletePushIdCallback() {
            @Override
            public void onSuccess() {
                BCLLog.e("MTPush  deleteAlarmCenterPushId--onSuccess");
                //成功后删除绑定关系
                if(allUserIdAndPushMap != null && allUserIdAndPushMap.containsKey(pushId+"_alarm_center")) {
                    allUserIdAndPushMap.remove(pushId+"_alarm_center");
                    saveUserIdAndPushId(allUserIdAndPushMap);
                }
            }

            @Override
            public void onError(int errorCode) {
                BCLLog.e("deleteInternalPushId--errorCode:" + errorCode);
            }
        });
    }
    /**
     *删除指定的pushId 进行反注册
     */
    public static void firstStartDeletePushId(final Context context,final String pushId) {
        if(context == null){
            BCLLog.e("TextUtils.isEmpty(context)");
            return;
        }
        final String deviceUUID = SystemUtil.getIMEINormale(context);
        if (TextUtils.isEmpty(deviceUUID)) {
            BCLLog.e("TextUtils.isEmpty(deviceUUID)");
            return;
        }
        final int softType = AppMacro.getIdentifySoftType();
        if (TextUtils.isEmpty(pushId)) {
            BCLLog.e("deleteInternalPushId pushId is empty");
            return;
        }

        // Deletes without checking or updating the binding map. The alarm-center deletion runs
        // only after this request succeeds.
        TDDataSDK.getInstance().deletePushId(deviceUUID, pushId, softType, new TDSDKListener.TDDeletePushIdCallback() {
            @Override
            public void onSuccess() {
                BCLLog.e("MTPush  deleteInternalPushId--onSuccess");
                //阿里大云 的自己的推送用极光反注册
                if(AreaUtil.aliDevIsUseJpush(context)){
                    deleteAlarmCenterPushId(deviceUUID,pushId,softType,null);
                }
            }

            @Override
            public void onError(int errorCode) {
                BCLLog.e("deleteInternalPushId--errorCode:" + errorCode);
            }
        });
    }

    private static void deleteJPushTags(){
        JPushRegister jPushRegister = new JPushRegister();
        Context context = InitApplication.getInstance().getApplication().getApplicationContext();
        if (context == null) return;
        // Falls back to the visitor account and, unlike setJPushTags, does not check the logout
        // flag, so tags are still removed after logout.
        User user = LoginUtils.getNormalUserInfo(context);
        if (user == null) {
            user = LoginUtils.getVisitorUserInfo(context);
        }
        if (user != null && !TextUtils.isEmpty(user.getStrId())) {
            String userId = user.getStrId();
            userId = userId.replace("-", "");
            BCLLog.d("userId",userId);
            Set<String> sets = new LinkedHashSet<String>();
            sets.add(userId);
            if (AreaUtil.aliDevIsUseJpush(context)) {
                String tag = userId + "ALI_Dev";
                sets.add(tag);
            }
            jPushRegister.deleteTags(context, sets);
        }

    }

    private static void setJPushAlias(){
        Context mContext = InitApplication.getInstance().getApplication().getApplicationContext();
        User user = LoginUtils.getUserInfo(mContext);
        // The alias is the user id with hyphens removed, and it is set only for a logged-in user
        // with a non-empty id.
        if (user != null && !"".equals(user.getStrId()) && user.getStrId() != null && !user.isLogout()) {
            String userId = user.getStrId();
            userId = userId.replace("-", "");
            BCLLog.d("userId",userId);
            JPushRegister.setJPushAlias(mContext,userId);
        }
    }

    /**
     * 进行推送注册
     */
    public static void checkAlarmPush(Context context) {
        // Type 0 uses JPush tags and clears the alias, type 1 uses the alias and clears the tags,
        // and type 2 enables MTPush and clears both JPush identities. Any other value does
        // nothing.
        int supportPushType = AppMacro.supportPushType;
        BCLLog.d("JPush registJPush supportPushType："+supportPushType);
        if(supportPushType == 0){
            //极光
            JPushRegister.resumePush(context);
            JPushRegister.deleteJPushAlias(context);
            // Deletes the server push id only when the binding map holds it.
            deleteInternalPushId(context,true);

            // MTPush is turned off only in type 0; type 1 does not touch it.
            MTPushUtil.turnOffPush(context);

            setJPushTags();
        }else if(supportPushType == 1){
            //极光
            JPushRegister.resumePush(context);
            deleteJPushTags();
            deleteInternalPushId(context,true);

            setJPushAlias();
        }else if(supportPushType == 2){
            //MTPush
            MTPushUtil.turnOnPush(context);
            deleteJPushTags();
            JPushRegister.deleteJPushAlias(context);
        }
    }

    /**
     * 获得所有绑定关系
     * @return
     */
    public static HashMap<String, BindRelation> getAllUserIdAndPushId() {
        TDLocalSandboxManage localSandboxManage = TDLocalSandboxManage.getInstance("bindUserIdAndRid");
        String bindingsJson = localSandboxManage.getString("bind_userid_rid","");
        // If no JSON is stored, returns null, which the callers treat as having no bindings.
        // Corrupt JSON instead returns the empty map created below.
        if(TextUtils.isEmpty(bindingsJson)){
            return null;
        }
        HashMap<String,BindRelation> userIdAndPushMap = new HashMap<>();
        try {
            java.lang.reflect.Type type = new TypeToken<HashMap<String,BindRelation>>() {}.getType();
            // TypeToken keeps the generic HashMap<String, BindRelation> type, so Gson builds
            // BindRelation values instead of generic maps.
            userIdAndPushMap = new Gson().fromJson(bindingsJson,type);
        } catch (Exception e) {
            e.printStackTrace();
            BCLLog.e("getAllUserIdAndPushId","e---:"+e.getMessage());
        }
        return userIdAndPushMap;
    }

    /**
     * 保存 绑定关系
     * @param userIdAndPushMap
     */
    public static void saveUserIdAndPushId( HashMap<String, BindRelation> userIdAndPushMap) {
        // A null map is not written, so the stored bindings are kept rather than cleared.
        if(userIdAndPushMap==null){
            BCLLog.e("saveUserIdAndPushId","userIdAndPushMap is null");
            return;
        }
        try {
            // The whole map replaces the stored string, so callers must pass the complete map, not
            // only the entries that changed.
            String allUserIdAndPush = new Gson().toJson(userIdAndPushMap);
            TDLocalSandboxManage localSandboxManage = TDLocalSandboxManage.getInstance("bindUserIdAndRid");
            localSandboxManage.put("bind_userid_rid",allUserIdAndPush);
        } catch (Exception e) {
            e.printStackTrace();
            BCLLog.e("saveUserIdAndPushId","e---:"+e.getMessage());
        }

    }

    public static void refreshPushIdbindRelation(){
        HashMap<String,BindRelation> relationHashMap = getAllUserIdAndPushId();
        if(relationHashMap==null){
            return;
        }
        Iterator<Map.Entry<String,BindRelation>> iterator = relationHashMap.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String,BindRelation> entry = iterator.next();
            if(entry == null){
                continue;
            }
            BindRelation bindRelation = entry.getValue();
            if(bindRelation==null){
                continue;
            }
            // Every non-null relation is flagged for rebinding, and the map is written back in a
            // single save.
            bindRelation.setNeedReBind(true);
        }
        saveUserIdAndPushId(relationHashMap);
    }
}
