// Stand-in for the Huawei HMS game sign-in SDK (a sign-in service, not rebuilt here): login
// answers with the player set in `player`, or cancel when none is set.
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;

public class HMSAgent {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL = 1;

    /** The player who signs in; null: the player cancels. */
    public static GameUserData player;

    public static void login(Activity activity, LoginHandler handler) {
        GameUserData data = player;
        handler.onResult(data == null ? RESULT_CANCEL : RESULT_SUCCESS, data);
    }
}
