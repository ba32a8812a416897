/*
 * Second ApiCallback that keeps an OppoApiCallback instead of a ZcsCallback, so results it sends
 * to Vmp.call2 at indices 89 and 90 can reach the outer object's callback.
 */
package com.bribeno.cs.hardcore;

import com.nearme.game.sdk.callback.ApiCallback;
import com.bribeno.vmp.Vmp;

class OppoInnerApiCallback implements ApiCallback {

    final OppoApiCallback owner;
    OppoInnerApiCallback(OppoApiCallback cb){
        owner = cb;
    }

    @Override
    public void onFailure(String msg, int code) {
        Vmp.call2(89, new Object[]{this, msg, code});
    }

    @Override
    public void onSuccess(String userinfo) {
        Vmp.call2(90, new Object[]{this, userinfo});
    }
}
