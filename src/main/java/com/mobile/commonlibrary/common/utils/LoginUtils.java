/*
 * Reads the logged-in user from the sandbox store "userInfo", where the normal and visitor
 * accounts are each kept as JSON under their own key.
 */
package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxManage;
import com.mobile.commonlibrary.common.common.User;

/**
 * 登录用户: 普通账号与游客账号分别以 JSON 保存在沙盒 "userInfo" 中, 退出登录时账号记为 isLogout
 */
public class LoginUtils {
    private static final String STORE = "userInfo";
    private static final String KEY_NORMAL_USER = "normalUser";
    private static final String KEY_VISITOR_USER = "visitorUser";

    /** 当前用户: 有普通账号用普通账号, 否则用游客账号 */
    public static User getUserInfo(Context context) {
        // A stored normal account wins. The visitor account is read only when no normal account is
        // stored.
        User user = getNormalUserInfo(context);
        return user != null ? user : getVisitorUserInfo(context);
    }

    public static User getNormalUserInfo(Context context) {
        return read(KEY_NORMAL_USER);
    }

    public static User getVisitorUserInfo(Context context) {
        return read(KEY_VISITOR_USER);
    }

    /**
     * Parses the JSON kept under the given key into a User, each call using a new Gson instance.
     */
    private static User read(String key) {
        String json = TDLocalSandboxManage.getInstance(STORE).getString(key, "");
        // A missing or empty entry gives null rather than an empty User.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, User.class);
    }
}
