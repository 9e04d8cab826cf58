/*
 * Robolectric tests of the first-use privacy dialog, the toast, and the two exit dialogs.
 * Android2Unity.instance() opens the privacy dialog until privacyPass is stored through SpUtil.
 * The tests press dialog buttons, then read the latest toast, the dialog title and that flag.
 */
package com.veltazo.wbsfj.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.vivo.mobilead.demo.util.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Privacy dialog, toast, SDK exit, confirm-exit dialog.
 */
public class PluginTest extends PluginTestBase {

    @Test
    public void privacyDialogShowsOnFirstUseUntilAgreed() throws Exception {
        Android2Unity.instance();
        AlertDialog privacy = latestDialog();
        assertEquals("隐私协议", shadowOf(privacy).getTitle().toString());
        // Back does not close the privacy dialog, so the player has to answer it.
        privacy.onBackPressed();
        assertTrue(privacy.isShowing());

        click(privacy, AlertDialog.BUTTON_POSITIVE);
        assertFalse(privacy.isShowing());
        // Agreeing stores privacyPass as true and tells VivoUnionSDK the privacy terms were
        // agreed.
        assertTrue(SpUtil.getInstance().getBoolean("privacyPass", false));
        assertTrue(logged("VivoUnionSDK", "onPrivacyAgreed"));

        // startUnity clears the plug-in instance and starts a new activity, but the stored flag
        // remains. instance() therefore opens no dialog, and the latest dialog is still the old
        // one.
        startUnity();
        Android2Unity.instance();
        assertSame(privacy, latestDialog());
    }

    @Test
    public void refusingPrivacyToastsGameExit() {
        Android2Unity.instance();
        // Refusing toasts 游戏退出 and leaves privacyPass unset, so the default false is read back.
        click(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("游戏退出", ShadowToast.getTextOfLatestToast());
        assertFalse(SpUtil.getInstance().getBoolean("privacyPass", false));
    }

    @Test
    public void toastShowsText() {
        agreedPlugin().toast("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sdkExitCancelKeepsTheGame() {
        agreedPlugin();
        // exit opens the SDK's exit dialog, and its negative button cancels with a toast.
        Android2Unity.exit(activity);
        AlertDialog exit = latestDialog();
        assertEquals("退出游戏", shadowOf(exit).getTitle().toString());
        click(exit, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmExitCancelDismisses() {
        agreedPlugin();
        // confirmExit opens its own dialog, and its positive button is checked only for closing
        // it.
        Android2Unity.confirmExit();
        AlertDialog confirm = latestDialog();
        assertEquals("确定退出游戏？", shadowOf(confirm).getTitle().toString());
        click(confirm, AlertDialog.BUTTON_POSITIVE);
        assertFalse(confirm.isShowing());
    }
}
