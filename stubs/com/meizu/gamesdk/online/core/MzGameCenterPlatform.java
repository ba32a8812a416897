// Stand-in for the Meizu game SDK (a sign-in service, not rebuilt here): login answers with the
// account set in `account`, or cancel when none is set.
package com.meizu.gamesdk.online.core;

import android.app.Activity;

import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;

public class MzGameCenterPlatform {
    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGIN_CANCEL = 2;

    /** The account that signs in; null: the player cancels. */
    public static MzAccountInfo account;

    public static void login(Activity activity, MzLoginListener listener) {
        MzAccountInfo info = account;
        if (info == null) {
            listener.onLoginResult(LOGIN_CANCEL, null, "login cancelled");
        } else {
            listener.onLoginResult(LOGIN_SUCCESS, info, "login success");
        }
    }
}
