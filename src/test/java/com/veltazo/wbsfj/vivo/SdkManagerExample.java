package com.veltazo.wbsfj.vivo;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the Unity game's part and no more. Unity starts UnityPlayerActivity from the
 * manifest, the player agrees to the privacy dialog and logs in, then the game's SdkManager inits
 * the ad SDK and shows a reward and an interstitial ad. Run: mvn -q test -Dtest=SdkManagerExample
 */
public class SdkManagerExample extends PluginTestBase {

    @Override
    public void startUnity() throws Exception {
        ShadowLog.stream = System.out;
        super.startUnity();
    }

    @Test
    public void run() {
        Android2Unity plugin = agreedPlugin();
        plugin.Loginregister();
        plugin.loginVivoAccount();
        click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        plugin.initAdsdk(true);
        Android2Unity.loadrewardad(true);
        idle();
        Android2Unity.showRewardAd(true);
        idle();
        plugin.loadInterstitialAd(true);
        idle();
        plugin.showInterstitialAd(true);
        idle();

        System.out.println("SdkManager received:");
        for (String message : unityMessages()) {
            System.out.println("  " + message);
        }
    }
}
