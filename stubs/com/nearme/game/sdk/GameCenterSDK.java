// Stand-in for the Oppo game center SDK (a sign-in service, not rebuilt here): login answers
// with the account whose ssoid is set in `ssoid`, or cancel when none is set; the token and ssoid
// come as JSON {"token":..,"ssoid":..}.
package com.nearme.game.sdk;

import android.content.Context;

import com.nearme.game.sdk.callback.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GameCenterSDK {
    public static final int CODE_CANCEL = 1004;
    private static final GameCenterSDK INSTANCE = new GameCenterSDK();

    /** The ssoid of the account that signs in; null: the player cancels. */
    public static String ssoid;
    private String loggedIn;

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    public void doLogin(Context context, ApiCallback callback) {
        loggedIn = ssoid;
        if (loggedIn == null) {
            callback.onFailure("login cancelled", CODE_CANCEL);
        } else {
            callback.onSuccess("login success");
        }
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (loggedIn == null) {
            callback.onFailure("not logged in", CODE_CANCEL);
            return;
        }
        try {
            callback.onSuccess(new JSONObject().put("token", UUID.randomUUID().toString())
                    .put("ssoid", loggedIn).toString());
        } catch (JSONException e) {
            callback.onFailure(e.getMessage(), -1);
        }
    }
}
