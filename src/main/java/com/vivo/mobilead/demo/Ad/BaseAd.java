/*
 * Base for the ad wrappers: holds the shared debug flag and shows short toasts on the Unity
 * activity's context.
 */
package com.vivo.mobilead.demo.Ad;

import android.widget.Toast;

import com.unity3d.player.UnityPlayerActivity;

public class BaseAd {

    /**
     * Subclass constructors set this; it gates debug logs and toasts.
     */
    public boolean isDebug = false;
    protected void showToast(String text){
        Toast.makeText(UnityPlayerActivity.context, text, Toast.LENGTH_SHORT).show();
    }

    protected void showTip(String tip) {

        Toast.makeText(UnityPlayerActivity.context, tip, Toast.LENGTH_SHORT).show();
    }
}
