/*
 * ApiCallback for the nearme game SDK that keeps the ZcsCallback to notify. Failure (message,
 * code) and success (user info) go to Vmp.call2 at indices 91 and 92, with this object first.
 */
package com.bribeno.cs.hardcore;

import com.nearme.game.sdk.callback.ApiCallback;
import com.bribeno.cs.ZcsCallback;
import com.bribeno.vmp.Vmp;

final class OppoApiCallback implements ApiCallback {

    final ZcsCallback callback;

    OppoApiCallback(ZcsCallback cb){
        callback = cb;
    }

    @Override
    public void onFailure(String msg, int code) {
        Vmp.call2(91, new Object[]{this, msg, code});
    }

    @Override
    public void onSuccess(String userinfo) {
        Vmp.call2(92, new Object[]{this, userinfo});
    }
}
