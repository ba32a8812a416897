// Stand-in for the Xiaomi game center SDK's MiCommplatform (a sign-in and billing service, not
// rebuilt here). Login answers with the account set in `account`, or cancel when none is set; pay
// answers unpaid (cancel) unless a test's own call sets `paid`; exit answers exit; real-name
// verification answers success.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;

public class MiCommplatform {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_CANCEL = -1;
    public static final int CODE_EXIT = 1;
    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    /** The account the player signs in with; null: the player cancels. */
    public static MiAccountInfo account;
    /** Whether the player pays; only a test's own call sets it. */
    public static boolean paid;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public static void init(Application app, String appId, String appKey, OnInitProcessListener listener) {
        Log.i(TAG, "init " + app.getPackageName() + " appId=" + appId);
        listener.finishInitProcess(new ArrayList<String>(), CODE_SUCCESS);
        listener.onMiSplashEnd();
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        MiAccountInfo info = account;
        listener.finishLoginProcess(info == null ? CODE_CANCEL : CODE_SUCCESS, info);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        Log.i(TAG, "pay " + buyInfo);
        listener.finishPayProcess(paid ? CODE_SUCCESS : CODE_CANCEL);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(CODE_EXIT);
    }

    public void miRealNameVerify(Activity activity, OnRealNameVerifyProcessListener listener) {
        listener.closeProgress();
        listener.onSuccess();
    }
}
