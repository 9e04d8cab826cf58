/*
 * Reads and writes boolean flags in the private SharedPreferences file sp_util, through the
 * context that UnityPlayerActivity stores as a static. That activity must be created before any
 * call.
 */
package com.vivo.mobilead.demo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.unity3d.player.UnityPlayerActivity;

/**
 * 应用保存的标记（如 privacyPass），保存在当前Unity activity的SharedPreferences里。
 */
public class SpUtil {
    private static final String NAME = "sp_util";
    private static SpUtil instance;

    /**
     * Created lazily without locking. The object holds no state beyond the file name.
     */
    public static SpUtil getInstance() {
        if (instance == null) {
            instance = new SpUtil();
        }
        return instance;
    }

    private SharedPreferences getSp() {
        return UnityPlayerActivity.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getBoolean right after sees the new value.
        getSp().edit().putBoolean(key, value).apply();
    }
}
