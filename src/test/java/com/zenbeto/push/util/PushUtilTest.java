/*
 * Drives PushUtil through the same calls the app makes and checks the results in JPushRegister,
 * MTPushUtil, the TDDataSDK push-id lists and the stored user-to-push-id bindings. The push type
 * in AppMacro.supportPushType picks the branch: 0 sets tags, 1 sets an alias, 2 uses MT push, and
 * any other value is expected to change nothing. Setup wipes the shared stores, starts both push
 * clients and clears JPush tags and alias, so each test sets up its own login, bindings and cloud
 * ids. The MQTT test checks which user-change messages PushUtil keeps.
 */
package com.zenbeto.push.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxManage;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.utils.SystemUtil;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.zenbeto.mtpush.MTPushUtil;
import com.zenbeto.push.jpush.JPushRegister;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;

/** PushUtil as the app calls it: push init, alarm-push register/unregister, push-id bindings; the MQTT user-change handler. */
@RunWith(RobolectricTestRunner.class)
public class PushUtilTest {
    /**
     * Application context handed to the push clients and to the PushUtil calls that take one.
     */
    private Context ctx;
    /**
     * Cloud-side push-id lists; their entries are keyed by device id, push id, soft type and an
     * alarm-center flag.
     */
    private TDDataSDK cloud;
    /**
     * Device id that every cloud push-id entry in these tests is stored under.
     */
    private String uuid;
    private int softType;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // the sandbox stores live in utilcode's app, which outlives a single test
        for (String store : new String[]{"userInfo", "areaInfo", "bindUserIdAndRid"}) {
            // commit() writes at once, so a store is already empty before the next step reads it.
            Utils.getApp().getSharedPreferences(store, Context.MODE_PRIVATE).edit().clear().commit();
        }
        cloud = TDDataSDK.getInstance();
        uuid = SystemUtil.getIMEINormale(ctx);
        softType = AppMacro.getIdentifySoftType();
        // Starting once with type 0 and once with type 2 brings up both the JPush and the MT
        // client, whatever type a test later picks.
        AppMacro.supportPushType = 0;
        PushUtil.initPush();
        AppMacro.supportPushType = 2;
        PushUtil.initPush();
        // Leaves JPush with no tags and no alias; tests that need them set them again.
        new JPushRegister().deleteTags(ctx, JPushRegister.getTags());
        JPushRegister.deleteJPushAlias(ctx);
    }

    /**
     * Stores the signed-in user as JSON in the same form PushUtil reads: the user id and whether
     * that user has logged out.
     */
    private static void login(String strId, boolean logout) {
        TDLocalSandboxManage.getInstance("userInfo").put("normalUser",
                "{\"strId\":\"" + strId + "\",\"isLogout\":" + logout + "}");
    }

    private static HashMap<String, BindRelation> bindings(String json) {
        // The anonymous TypeToken subclass keeps the generic map type, so Gson builds BindRelation
        // values instead of plain maps.
        return new Gson().fromJson(json, new TypeToken<HashMap<String, BindRelation>>() {}.getType());
    }

    /** the JPush id registered in the cloud (also for the alarm center) and bound to user u1 */
    private String registerJPushId() {
        // Registers the current JPush id both in the plain list and in the alarm-center list,
        // binds it and its "_alarm_center" key to u1, and binds an unrelated "other" id to u2, so
        // a test can check that only the current id's bindings are removed.
        String rid = JPushRegister.getRegistrationId();
        cloud.addPushId(uuid, rid, softType, false);
        cloud.addPushId(uuid, rid, softType, true);
        PushUtil.saveUserIdAndPushId(bindings("{\"" + rid + "\":{\"userId\":\"u1\"},\"" + rid
                + "_alarm_center\":{\"userId\":\"u1\"},\"other\":{\"userId\":\"u2\"}}"));
        return rid;
    }

    @Test
    public void initPushStartsTheClientOfThePushType() {
        assertNotNull(JPushRegister.getRegistrationId());
        assertTrue(JPushRegister.isPushOn());
        assertNotNull(MTPushUtil.getRegistrationId(ctx));
    }

    @Test
    public void tagTypeSetsUserTagsAndDropsTheOldBinding() {
        TDLocalSandboxManage.getInstance("areaInfo").put("aliDevIsUseJpush", true);
        login("ab-12-cd", false);
        JPushRegister.setJPushAlias(ctx, "old");
        MTPushUtil.turnOnPush(ctx);
        String rid = registerJPushId();
        AppMacro.supportPushType = 0;

        PushUtil.checkAlarmPush(ctx);

        // With aliDevIsUseJpush set, the dashes are stripped from the user id "ab-12-cd" to give
        // the tag "ab12cd", and a second tag adds the "ALI_Dev" suffix.
        assertEquals(new LinkedHashSet<>(Arrays.asList("ab12cd", "ab12cdALI_Dev")), JPushRegister.getTags());
        assertNull(JPushRegister.getAlias());
        assertTrue(JPushRegister.isPushOn());
        // Tag mode also turns MT push off, deletes the old id from both cloud lists and drops its
        // two bindings, leaving only "other".
        assertFalse(MTPushUtil.isPushOn());
        assertFalse(cloud.hasPushId(uuid, rid, softType, false));
        assertFalse(cloud.hasPushId(uuid, rid, softType, true));
        assertEquals(1, PushUtil.getAllUserIdAndPushId().size());
    }

    @Test
    public void aliasTypeSetsAliasAndClearsTags() {
        login("ab-12-cd", false);
        new JPushRegister().setJPushHostsTags(ctx, new LinkedHashSet<>(Arrays.asList("ab12cd", "keep")));
        AppMacro.supportPushType = 1;

        PushUtil.checkAlarmPush(ctx);

        assertEquals("ab12cd", JPushRegister.getAlias());
        // Only the user's own tag is removed; the unrelated "keep" tag stays.
        assertEquals(new LinkedHashSet<>(Arrays.asList("keep")), JPushRegister.getTags());
    }

    @Test
    public void mtTypeTurnsMtPushOnAndClearsJPush() {
        login("ab-12-cd", false);
        new JPushRegister().setJPushHostsTags(ctx, new LinkedHashSet<>(Arrays.asList("ab12cd")));
        JPushRegister.setJPushAlias(ctx, "ab12cd");
        MTPushUtil.turnOffPush(ctx);
        AppMacro.supportPushType = 2;

        PushUtil.checkAlarmPush(ctx);

        assertTrue(MTPushUtil.isPushOn());
        assertTrue(JPushRegister.getTags().isEmpty());
        assertNull(JPushRegister.getAlias());

        // an unknown type leaves everything as it is
        AppMacro.supportPushType = 3;
        JPushRegister.setJPushAlias(ctx, "x");
        PushUtil.checkAlarmPush(ctx);
        assertTrue(MTPushUtil.isPushOn());
        assertEquals("x", JPushRegister.getAlias());
    }

    @Test
    public void loggedOutUserIsNotRegistered() {
        // A user flagged as logged out gets no tag under type 0 and no alias under type 1.
        login("ab-12-cd", true);
        AppMacro.supportPushType = 0;
        PushUtil.checkAlarmPush(ctx);
        assertTrue(JPushRegister.getTags().isEmpty());
        AppMacro.supportPushType = 1;
        PushUtil.checkAlarmPush(ctx);
        assertNull(JPushRegister.getAlias());
    }

    @Test
    public void unregisterRemovesTheBoundIdFromCloudAndStore() {
        TDLocalSandboxManage.getInstance("areaInfo").put("aliDevIsUseJpush", true);
        login("ab-12-cd", false);
        AppMacro.supportPushType = 0;
        // Registers tags first so the test can check that unregistering clears them.
        PushUtil.checkAlarmPush(ctx);
        String rid = registerJPushId();

        PushUtil.unRegistAlarmPush();

        // Both cloud entries for the bound id are deleted, and the store keeps only the binding of
        // the other user.
        assertFalse(cloud.hasPushId(uuid, rid, softType, false));
        assertFalse(cloud.hasPushId(uuid, rid, softType, true));
        HashMap<String, BindRelation> left = PushUtil.getAllUserIdAndPushId();
        assertEquals(Arrays.asList("other"), Arrays.asList(left.keySet().toArray()));
        assertTrue(JPushRegister.getTags().isEmpty());
        assertNull(JPushRegister.getAlias());
    }

    @Test
    public void unregisterWithoutBindingKeepsJPushIdButMtDeletesAnyway() {
        String rid = JPushRegister.getRegistrationId();
        cloud.addPushId(uuid, rid, softType, false);
        AppMacro.supportPushType = 1;
        PushUtil.unRegistAlarmPush();
        // Under type 1, an id with no stored binding is left in the cloud.
        assertTrue(cloud.hasPushId(uuid, rid, softType, false));

        // MT push: no binding check; the JPush id, when there is one, is the push id
        MTPushUtil.turnOnPush(ctx);
        AppMacro.supportPushType = 2;
        PushUtil.unRegistAlarmPush();
        // The MT branch deletes the JPush id without looking for a binding, and turns MT push off.
        assertFalse(cloud.hasPushId(uuid, rid, softType, false));
        assertFalse(MTPushUtil.isPushOn());
    }

    @Test
    public void firstStartDeleteGoesOnToTheAlarmCenterOnlyAfterSuccess() {
        TDLocalSandboxManage.getInstance("areaInfo").put("aliDevIsUseJpush", true);
        cloud.addPushId(uuid, "old-rid", softType, false);
        cloud.addPushId(uuid, "old-rid", softType, true);
        // Exists only in the alarm-center list, so the first delete of this id has nothing to
        // remove.
        cloud.addPushId(uuid, "lost-rid", softType, true);

        PushUtil.firstStartDeletePushId(ctx, "old-rid");
        PushUtil.firstStartDeletePushId(ctx, "lost-rid");

        assertFalse(cloud.hasPushId(uuid, "old-rid", softType, false));
        assertFalse(cloud.hasPushId(uuid, "old-rid", softType, true));
        // The failed plain-list delete stops the chain, so the alarm-center entry stays.
        assertTrue(cloud.hasPushId(uuid, "lost-rid", softType, true));
    }

    @Test
    public void bindingsSurviveSaveReadAndRefresh() {
        // With nothing stored, null is returned rather than an empty map.
        assertNull(PushUtil.getAllUserIdAndPushId());
        PushUtil.saveUserIdAndPushId(bindings("{\"r1\":{\"userId\":\"u1\"},\"r2\":{\"userId\":\"u2\",\"needReBind\":false}}"));
        // Saving null is expected to keep the bindings saved before.
        PushUtil.saveUserIdAndPushId(null);
        PushUtil.refreshPushIdbindRelation();

        HashMap<String, BindRelation> read = PushUtil.getAllUserIdAndPushId();
        assertEquals(2, read.size());
        // Refreshing marks every binding for rebinding, including r2, which was saved with false.
        assertTrue(read.get("r1").isNeedReBind() && read.get("r2").isNeedReBind());

        TDLocalSandboxManage.getInstance("bindUserIdAndRid").put("bind_userid_rid", "{broken");
        // Stored text that does not parse reads back as an empty map, unlike the null of an empty
        // store.
        assertTrue(PushUtil.getAllUserIdAndPushId().isEmpty());
    }

    @Test
    public void mqttCancelShareMessageIsKept() {
        PushUtil.lastCancelShareMes = null;
        // Messages are handed on through the main looper, so they are checked only after idling
        // it; a message of another type and text that is not JSON both leave the field null.
        TDEasySDK.getInstance().reportMqttUserInfoChange("{\"type\":\"userInfo\"}");
        TDEasySDK.getInstance().reportMqttUserInfoChange("not json");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PushUtil.lastCancelShareMes);

        String msg = "{\"type\":\"cancelShare\",\"devName\":\"Front door\"}";
        TDEasySDK.getInstance().reportMqttUserInfoChange(msg);
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelShare message is kept as the exact raw text received.
        assertEquals(msg, PushUtil.lastCancelShareMes);
    }
}
