package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the Unity engine's player activity: the activity the plug-in binds to. It keeps
 * the running activity in statics, as the plug-in reads them, and draws no game.
 */
public class UnityPlayerActivity extends Activity {
    public static Context context;
    private static Activity currentActivity;

    public static Activity GetActivity() {
        return currentActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        currentActivity = this;
        Log.i("Unity", "UnityPlayerActivity created");
    }
}
