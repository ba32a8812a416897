// Stand-in for the Oppo game center SDK (a sign-in service, not rebuilt here).
package com.nearme.game.sdk.callback;

public interface ApiCallback {
    void onSuccess(String result);

    void onFailure(String msg, int code);
}
