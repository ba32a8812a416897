/*
 * Implements MioBillingManager's Xiaomi login, payment, resource lookup and lifecycle as Vmp.call1
 * ids, and many ids chain to others. onActivityCreate (179) stores the host activity and logs in
 * (178). The login listener (192) stores the account and session, sets isLogin (156), and goes
 * through 157 to 177, which saves the login prefs, starts the real-name check and sends
 * OnLoginSuccess to Unity. A failed login opens a dialog that cannot be dismissed (161, 193).
 * payNew and payOld go through pay, and the pay listener (200) ends in OnPaySuccess or OnPayFail.
 * State is kept in MioBillingManager's static fields, and onApplicationCreate (181) must run
 * first, because context() and therefore every resource and prefs case read the context it stores.
 */
package com.bribeno.vmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.garlebex.mio.billing.Constants;
import org.garlebex.mio.billing.MioBillingManager;
import org.json.JSONObject;

import java.util.UUID;

/** call1 155-200: MioBillingManager and its listeners. */
final class MioMethods {
    /**
     * The class whose static fields these cases read and write by name.
     */
    private static final Class<?> M = MioBillingManager.class;
    private static final String MIO = "org.garlebex.mio.billing.";
    private static final String TAG = MioBillingManager.TAG;
    /** The Unity object told of logins and payments, one method per outcome. */
    private static final String UNITY_OBJECT = "MioBillingManager";

    static Object call(int id, Object[] a) throws Exception {
        switch (id) {
            // a[1] is the dialog. If the new login fails again, case 192 shows the dialog again,
            // so the player loops until logging in or choosing to exit.
            case 155:                               // ReloginClickListener: the dialog's retry button logs in again
                ((DialogInterface) a[1]).dismiss();
                MioBillingManager.login(MioBillingManager.billingHost);
                return null;
            case 156:                               // setLogin: isLogin = value
                // Returns the value it stored, so case 192 gets true back.
                Vmp.set(M, null, "isLogin", a[0]);
                return a[0];
            case 157:                               // checkUserState -> getUserStateByMisdk
                return Vmp.call1(177, a);
            case 158:                               // paySucceeded -> onPaySuccess(orderID, session, time)
                return Vmp.call1(185, a);
            case 159:                               // payFailed -> onPayFail
                return Vmp.call1(183, a);
            case 160:                               // cancelPay
                // Same outcome and message as a cancel reported by the pay listener in case 200.
                return Vmp.call1(183, new Object[]{"pay cancelled"});
            case 161:                               // forceLoginDialog
                // The dialog is built on billingHost's UI thread, so billingHost must still be the
                // activity stored by case 179.
                MioBillingManager.billingHost.runOnUiThread((Runnable) Vmp.create(MIO + "ForceLoginRunnable"));
                return null;
            case 162:                               // getDimensionPixelSize(name, type)
                // If the name is not found, getIdentifier gives 0 and getDimensionPixelSize throws
                // Resources.NotFoundException.
                return context().getResources().getDimensionPixelSize(resource((String) a[0], (String) a[1]));
            // Cases 163 to 176 look up a name in one resource type of the app's own package. Case
            // 171 takes the type from the caller. Each returns 0 when nothing matches.
            case 163: return resource((String) a[0], "anim");
            case 164: return resource((String) a[0], "array");
            case 165: return resource((String) a[0], "attr");
            case 166: return resource((String) a[0], "bool");
            case 167: return resource((String) a[0], "color");
            case 168: return resource((String) a[0], "dimen");
            case 169: return resource((String) a[0], "drawable");
            case 170: return resource((String) a[0], "id");
            case 171: return resource((String) a[0], (String) a[1]);
            case 172: return resource((String) a[0], "integer");
            case 173: return resource((String) a[0], "layout");
            case 174: return resource((String) a[0], "menu");
            case 175: return resource((String) a[0], "string");
            case 176: return resource((String) a[0], "style");
            case 177:                               // getUserStateByMisdk(uid): keep the login, check the real name, tell Unity
                // The prefs are saved before the real-name check starts, and Unity gets the uid as
                // the message payload.
                MioBillingManager.setLoginState(true, (String) a[0]);
                Vmp.call1(190, Vmp.NONE);
                UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnLoginSuccess", (String) a[0]);
                return null;
            case 178:                               // login(activity)
                // The listener has no arguments. Its finishLoginProcess is handled by case 192.
                MiCommplatform.getInstance().miLogin((Activity) a[0], (OnLoginProcessListener) Vmp.create(MIO + "MioLoginListener"));
                return null;
            case 179:                               // onActivityCreate(activity)
                // billingHost is stored before login, because the login dialog, the real-name
                // check, exit and pay all pass it to the SDK.
                MioBillingManager.billingHost = (Activity) a[0];
                MioBillingManager.login((Activity) a[0]);
                return null;
            case 180:                               // onActivityDestroy
                // Cases 161, 182, 190 and pay all read billingHost, so they need case 179 to run
                // again before use.
                MioBillingManager.billingHost = null;
                return null;
            case 181:                               // onApplicationCreate(app)
                Application app = (Application) a[0];
                // Both fields are set before MiCommplatform.init, and context() reads the second
                // one.
                Vmp.set(M, null, "appApp", app);
                Vmp.set(M, null, "context", app.getApplicationContext());
                MiCommplatform.init(app, Constants.APP_ID, Constants.APP_KEY,
                        (OnInitProcessListener) Vmp.create(MIO + "MioInitListener"));
                return null;
            case 182:                               // onExit
                MiCommplatform.getInstance().miAppExit(MioBillingManager.billingHost, (OnExitListner) Vmp.create(MIO + "MioExitListener"));
                return null;
            case 183:                               // onPayFail(errInfo)
                UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnPayFail", (String) a[0]);
                return null;
            case 184:                               // onPaySuccess(orderID)
                UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnPaySuccess", (String) a[0]);
                return null;
            case 185:                               // onPaySuccess(orderID, session, time)
                // The payload is JSON, for example
                // {"orderId":"<uuid>","session":"session-1001","time":<ms>}, using the values case
                // 200 passes.
                UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnPaySuccess", new JSONObject().put("orderId", a[0])
                        .put("session", a[1]).put("time", a[2]).toString());
                return null;
            case 186:                               // parsePayInfo(productId): amount, description, title
                int product = MioBillingManager.getResourceArray((String) a[0]);
                // An unknown product gives 0 here. pay then sees null and reports "unknown product
                // " plus the id.
                if (product == 0) {
                    return null;
                }
                // The array must have at least three items: the amount as an integer string, the
                // description and the title.
                String[] item = context().getResources().getStringArray(product);
                Object info = Vmp.create(MIO + "MioBillingManager$ProxyPayInfo");
                Vmp.set(info.getClass(), info, "payAmount", item[0]);
                Vmp.set(info.getClass(), info, "payDesc", item[1]);
                Vmp.set(info.getClass(), info, "payTitle", item[2]);
                return info;
            case 187:                               // payNew({"productId":..,"callbackStr":..})
                JSONObject args = new JSONObject((String) a[0]);
                // productId is required, and getString throws JSONException if it is missing.
                // callbackStr is optional. The GameExample payload becomes pay("gold_60",
                // "order-1").
                return pay(args.getString("productId"), args.optString("callbackStr"));
            case 188:                               // payOld(uid, productId)
                // The arguments arrive as (uid, productId), and the uid is passed on as the
                // order's callbackStr.
                return pay((String) a[1], (String) a[0]);
            case 189:                               // setLoginState(isLogin, uid): the prefs shared with ZcsAgent
                // The file name and keys come from MioBillingManager's static fields. commit()
                // writes synchronously, and its boolean result is not checked.
                context().getSharedPreferences((String) Vmp.get(M, null, "LOGIN_SHARED_NAME"), Context.MODE_PRIVATE).edit()
                        .putBoolean((String) Vmp.get(M, null, "LOGIN_STATE_KEY"), (Boolean) a[0])
                        .putString((String) Vmp.get(M, null, "UNIQUE_ID_KEY"), (String) a[1]).commit();
                return null;
            case 190:                               // verifyRealname
                MiCommplatform.getInstance().miRealNameVerify(MioBillingManager.billingHost,
                        (OnRealNameVerifyProcessListener) Vmp.create(MIO + "MioRealNameVerifyListener"));
                return null;
            // a[1] is the dialog. It is dismissed before onExit (182) opens the SDK's exit flow.
            case 191:                               // ExitGameClickListener: the dialog's exit button
                ((DialogInterface) a[1]).dismiss();
                MioBillingManager.onExit();
                return null;
            case 192:                               // MioLoginListener.finishLoginProcess(code, accountInfo)
                MiAccountInfo account = (MiAccountInfo) a[2];
                // A success code without account info also counts as a failure, and both lead to
                // the forced-login dialog.
                if ((Integer) a[1] != MiCommplatform.CODE_SUCCESS || account == null) {
                    Log.w(TAG, "login failed: " + a[1]);
                    return Vmp.call1(161, Vmp.NONE);
                }
                MioBillingManager.accountInfo = account;
                // The session is kept for the payload of successful payments (case 185).
                MioBillingManager.session = account.getSessionId();
                Vmp.call1(156, new Object[]{true});
                return Vmp.call1(157, new Object[]{account.getUid()});
            case 193:                               // ForceLoginRunnable.run: the dialog that forces a login
                // The dialog cannot be cancelled, so the only ways out are its two buttons. Both
                // listeners are built around a[0].
                new AlertDialog.Builder(MioBillingManager.billingHost)
                        .setTitle("登录")
                        .setMessage("登录小米账号后才能继续游戏")
                        .setCancelable(false)
                        .setPositiveButton("重新登录", (DialogInterface.OnClickListener) Vmp.create(MIO + "ReloginClickListener", a[0]))
                        .setNegativeButton("退出游戏", (DialogInterface.OnClickListener) Vmp.create(MIO + "ExitGameClickListener", a[0]))
                        .show();
                return null;
            case 194:                               // MioExitListener.onExit(code)
                // Only CODE_EXIT finishes the host and kills the process. Any other code leaves
                // the game running.
                if ((Integer) a[1] == MiCommplatform.CODE_EXIT) {
                    MioBillingManager.billingHost.finish();
                    Process.killProcess(Process.myPid());
                }
                return null;
            case 195:                               // MioRealNameVerifyListener: real-name check
                Log.i(TAG, "real-name check closed");
                return null;
            case 196:
                Log.w(TAG, "real-name check failed");
                return null;
            case 197:
                Log.i(TAG, "real-name check passed");
                return null;
            case 198:                               // MioInitListener.finishInitProcess(permissions, resultCode)
                // a[1] holds the permissions and a[2] the result code.
                Log.i(TAG, "init finished: " + a[2] + ", permissions " + a[1]);
                return null;
            case 199:                               // MioInitListener.onMiSplashEnd
                Log.i(TAG, "splash end");
                return null;
            case 200:                               // MioPayListener.finishPayProcess(code)
                // On success, the order id comes from the listener's miBuyInfo field and goes
                // through 158 to 185 with the session and the current time in ms. CODE_CANCEL
                // gives "pay cancelled", and any other code gives "pay failed: " followed by the
                // code.
                if ((Integer) a[1] == MiCommplatform.CODE_SUCCESS) {
                    MiBuyInfo buy = (MiBuyInfo) Vmp.get(a[0].getClass(), a[0], "miBuyInfo");
                    return Vmp.call1(158, new Object[]{buy.getCpOrderId(), MioBillingManager.session, System.currentTimeMillis()});
                }
                return Vmp.call1(159, new Object[]{(Integer) a[1] == MiCommplatform.CODE_CANCEL ? "pay cancelled" : "pay failed: " + a[1]});
            default:
                throw Vmp.unknown(id);
        }
    }

    /**
     * Checks in order: login first, then the product, then builds the order. Each refusal is sent
     * to Unity as OnPayFail and returns null, just like a started payment.
     */
    private static Object pay(String productId, String callbackStr) throws Exception {
        if (!(Boolean) Vmp.get(M, null, "isLogin")) {
            return Vmp.call1(183, new Object[]{"not logged in"});
        }
        Object info = Vmp.call1(186, new Object[]{productId});
        if (info == null) {
            return Vmp.call1(183, new Object[]{"unknown product " + productId});
        }
        MiBuyInfo buy = new MiBuyInfo();
        // Each payment gets a fresh random order id, which case 200 later reports as orderId.
        buy.setCpOrderId(UUID.randomUUID().toString());
        buy.setCpUserInfo(callbackStr);
        // Integer.parseInt throws NumberFormatException if the array's amount is not a whole
        // number.
        buy.setAmount(Integer.parseInt((String) Vmp.get(info.getClass(), info, "payAmount")));
        // For example, payTitle "Gold" and payDesc "60 gold" give "Gold (60 gold)".
        buy.setProductName(Vmp.get(info.getClass(), info, "payTitle") + " (" + Vmp.get(info.getClass(), info, "payDesc") + ")");
        MiCommplatform.getInstance().miUniPay(MioBillingManager.billingHost, buy,
                (OnPayProcessListener) Vmp.create(MIO + "MioPayListener", productId, buy, callbackStr, info));
        return null;
    }

    private static Context context() throws ReflectiveOperationException {
        // This is null until case 181 has run.
        return (Context) Vmp.get(M, null, "context");
    }

    private static int resource(String name, String type) throws ReflectiveOperationException {
        Context context = context();
        // getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
