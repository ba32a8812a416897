/*
 * SDK event receiver that keeps the ZcsCallback to notify. The methods subscribed to events 4 and
 * 5 pass the session id or the failure message, with this object, to Vmp.call2 at indices 87 and
 * 86.
 */
package com.bribeno.cs.hardcore;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;

import com.bribeno.cs.ZcsCallback;
import com.bribeno.vmp.Vmp;

final class UcLoginReceiver extends SDKEventReceiver {

    final ZcsCallback callback;
    UcLoginReceiver(ZcsCallback cb){
        callback = cb;
    }

    @Subscribe(event = 4)
    private void onLoginSucc(String sid) {
        Vmp.call2(87, new Object[]{this, sid});
    }

    @Subscribe(event = 5)
    private void onLoginFailed(String msg) {
        Vmp.call2(86, new Object[]{this, msg});
    }


}
