/*
 * Robolectric tests of the account flow, driven through Android2Unity the way Unity calls it. Each
 * test starts from agreedPlugin and calls Loginregister before loginVivoAccount. It then answers
 * the login dialog with its positive or negative button. Outcomes are read from the latest toast,
 * the log lines of VivoUnionSDK and VivoUnionHelper, and the latest dialog.
 */
package com.veltazo.wbsfj.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Login, logout and login cancel.
 */
public class AccountTest extends PluginTestBase {

    @Test
    public void loginReportsRoleCompletesMissedOrdersAndRefusesASecondLogin() {
        // Queues one missed order for the test open id. The login's order query should log it, and
        // the later isEmpty check shows it was reported complete.
        VivoUnionSDK.missOrders.put(VivoUnionSDK.TEST_OPEN_ID, new ArrayList<>(Arrays.asList("order-1")));
        Android2Unity plugin = agreedPlugin();
        plugin.Loginregister();
        plugin.loginVivoAccount();
        // Accepting the login dialog logs the player in. That also reports the role info and runs
        // the missed-order query.
        click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("VivoUnionSDK", "reportRoleInfo VivoRoleInfo(" + VivoUnionSDK.TEST_OPEN_ID + ", "));
        assertTrue(logged("VivoUnionHelper", "miss order completed: order-1"));
        assertTrue(VivoUnionSDK.missOrders.get(VivoUnionSDK.TEST_OPEN_ID).isEmpty());

        // The current dialog is kept so the test can show that a second login opens none. The same
        // dialog stays latest, and only a toast refuses the login.
        AlertDialog login = latestDialog();
        plugin.loginVivoAccount();
        assertEquals("已登录成功，禁止重复登录", ShadowToast.getTextOfLatestToast());
        assertSame(login, latestDialog());
    }

    @Test
    public void loginCancelAndLogoutGoToTheExitDialog() {
        Android2Unity plugin = agreedPlugin();
        plugin.Loginregister();
        plugin.loginVivoAccount();
        // Declining the login dialog cancels the login, and the plug-in then opens the exit
        // dialog.
        click(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        AlertDialog exit = latestDialog();
        assertEquals("退出游戏", shadowOf(exit).getTitle().toString());
        click(exit, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("取消退出", ShadowToast.getTextOfLatestToast());

        // idle runs what the logout posted. The logout opens a new exit dialog, not the one
        // cancelled above.
        VivoUnionSDK.logoutFromAccountCentre();
        idle();
        assertEquals("退出登录", ShadowToast.getTextOfLatestToast());
        assertNotSame(exit, latestDialog());
        assertEquals("退出游戏", shadowOf(latestDialog()).getTitle().toString());
    }
}
