/*
 * Drives MioBillingManager's lifecycle hooks and its pay call, with MiCommplatform's static
 * account and paid flags deciding the SDK's answers. startGame sets up the application hooks,
 * ZcsAgent and a new activity for each test but never logs ZcsAgent out. For that reason the
 * cancelled-login test must run first, which the name order ensures. Results reach the test as
 * Unity messages to the object MioBillingManager.
 */
package org.garlebex.mio.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;

import com.bribeno.Result;
import com.bribeno.cs.ZcsAgent;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** Runs in name order: the first test starts logged out. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class MioBillingManagerTest {
    private Activity activity;

    @Before
    public void startGame() {
        Application app = RuntimeEnvironment.getApplication();
        MioBillingManager.onApplicationCreate(app);
        ZcsAgent.init(app);
        MiCommplatform.account = new MiAccountInfo("mi-1", "session-1");
        // Every purchase is cancelled unless a test sets paid to true.
        MiCommplatform.paid = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String pay(String productId) throws Exception {
        // Clears earlier log entries, so a later check of the logs covers only this purchase.
        ShadowLog.clear();
        MioBillingManager.payNew("{\"productId\":\"" + productId + "\",\"callbackStr\":\"cb\"}");
        return Result.unityMessage("MioBillingManager");
    }

    @Test
    public void a_cancelledLoginForcesTheDialogUntilLoggedIn() throws Exception {
        MiCommplatform.account = null;
        MioBillingManager.onActivityCreate(activity);
        // Runs the work posted to the main thread so the login prompt dialog is shown.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is up, paying is refused with "not logged in".
        assertEquals("MioBillingManager.OnPayFail(not logged in)", pay("gold_60"));
        MiCommplatform.account = new MiAccountInfo("mi-2", "session-2");
        // The positive button retries the login, which is now answered with mi-2.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ZcsAgent.getLoginState());
        assertEquals("mi-2", ZcsAgent.getUID());
    }

    @Test
    public void b_loginAtActivityCreateTellsUnity() throws Exception {
        ShadowLog.clear();
        MioBillingManager.onActivityCreate(activity);
        assertEquals("MioBillingManager.OnLoginSuccess(mi-1)", Result.unityMessage("MioBillingManager"));
        assertTrue(ZcsAgent.getLoginState());
        assertEquals("mi-1", ZcsAgent.getUID());
    }

    @Test
    public void c_payReachesUnity() throws Exception {
        MioBillingManager.onActivityCreate(activity);
        assertEquals("MioBillingManager.OnPayFail(pay cancelled)", pay("gold_60"));
        MiCommplatform.paid = true;
        assertTrue(pay("gold_60").startsWith("MioBillingManager.OnPaySuccess({\"orderId\":"));
        // An unknown product id is refused, with the id in the message.
        assertEquals("MioBillingManager.OnPayFail(unknown product gem_1)", pay("gem_1"));
        // After pay's clear, only the gem_1 call's logs remain. Having none under MiCommplatform
        // shows the unknown product never reached that SDK.
        assertTrue(ShadowLog.getLogsForTag("MiCommplatform").isEmpty());
    }

    @Test
    public void d_exitFinishesTheActivityAndEndsTheProcess() {
        MioBillingManager.onActivityCreate(activity);
        MioBillingManager.onExit();
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
