/*
 * Reads ad settings as strings and booleans from the private SharedPreferences file setting_sp.
 * The file is opened on each call through the context that UnityPlayerActivity stores as a static.
 * That activity must have set the context first, or getSp throws NullPointerException.
 */
package com.vivo.mobilead.demo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.unity3d.player.UnityPlayerActivity;

/**
 * 广告设置（媒体id、广告位id、权限开关），保存在当前Unity activity的SharedPreferences里。
 * A missing key gives the caller's default.
 */
public class SettingSp {
    private static final String NAME = "setting_sp";
    private static SettingSp instance;

    /**
     * Created lazily without locking. The object holds no state, and each call reaches the
     * preferences by name.
     */
    public static SettingSp getInstance() {
        if (instance == null) {
            instance = new SettingSp();
        }
        return instance;
    }

    /**
     * getSharedPreferences returns the same file for the same name, so this also sees values that
     * other code writes to setting_sp directly.
     */
    private SharedPreferences getSp() {
        return UnityPlayerActivity.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }
}
