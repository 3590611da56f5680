// Stand-in for the maker's sandbox store: a named key-value store in the app's own storage (SharedPreferences).
package com.mobile.basesdk.businness.sandbox;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Each getInstance call wraps the named private SharedPreferences file in a new object, and each
 * put commits its write synchronously.
 */
public class TDLocalSandboxManage {
    private final SharedPreferences sp;

    private TDLocalSandboxManage(String name) {
        sp = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static TDLocalSandboxManage getInstance(String name) {
        return new TDLocalSandboxManage(name);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }


    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }


}
