/*
 * Base for the plug-in's Robolectric tests. Before each test it clears static state that would
 * otherwise carry over between tests, then starts UnityPlayerActivity, which sets the context the
 * plug-in and its preference helpers read. The helpers find dialogs, press their buttons, drain
 * the main looper and search the logs. Tests therefore observe SDK calls and Unity messages only
 * through log lines.
 */
package com.veltazo.wbsfj.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayerActivity;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the Unity activity from the manifest, as Unity would, with the plug-in's statics reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
    protected Activity activity;

    @Before
    public void startUnity() throws Exception {
        // Reflection clears Android2Unity's private static instance, so instance() builds a new
        // plug-in and shows the privacy dialog again unless privacyPass is stored.
        Field instance = Android2Unity.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The ads, the bidding price and the missed orders are statics too. Left set, one test's
        // ads or orders would reach the next test.
        Android2Unity.rewardAd = null;
        Android2Unity.interstitialAd = null;
        VivoAdManager.biddingPrice = 0;
        VivoUnionSDK.missOrders.clear();
        // setup runs the activity through create and resume, so UnityPlayerActivity.onCreate has
        // stored its context before any plug-in call.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** The plug-in as Unity first gets it, with the privacy dialog agreed. */
    protected Android2Unity agreedPlugin() {
        // Relies on instance() having just opened the privacy dialog, which the click on the
        // latest dialog then agrees to.
        Android2Unity plugin = Android2Unity.instance();
        click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        return plugin;
    }

    /**
     * The cast throws ClassCastException for a plain Dialog such as BiddingAdExchangeDialog, so
     * AdsTest reads that dialog through ShadowDialog directly.
     */
    protected static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling after each click runs whatever the button posted to the main looper, so the
        // assertions see its effects.
        idle();
    }

    protected static void idle() {
        // Robolectric's main looper runs posted work only when idled. Without this call, init and
        // ad callbacks never fire.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True if any line under the tag starts with start. A prefix lets a test ignore the rest of
     * the line, such as the role details after the open id.
     */
    protected static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    /** What the game's SdkManager received. */
    protected static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // Unity messages are logged under tag Unity as object.method(message). Lines not addressed
        // to SdkManager, such as the activity's creation line, are dropped.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("SdkManager.")) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    /**
     * Depth-first search that returns the first TextView whose text starts with prefix, or null if
     * none does. Buttons and EditTexts are TextViews, so it also finds the bidding buttons and the
     * price field.
     */
    protected static TextView viewWithText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
