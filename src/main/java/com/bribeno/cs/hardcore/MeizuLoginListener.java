/*
 * Meizu game SDK login listener holding the ZcsCallback to notify; each result's code, account
 * info and message go with this object to Vmp.call2 at index 80.
 */
package com.bribeno.cs.hardcore;

import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.bribeno.cs.ZcsCallback;
import com.bribeno.vmp.Vmp;

final class MeizuLoginListener implements MzLoginListener {

    final ZcsCallback callback;
    MeizuLoginListener(ZcsCallback cb){
        callback = cb;
    }

    @Override
    public void onLoginResult(int code, MzAccountInfo accountInfo, String message) {
        Vmp.call2(80, new Object[]{this, code, accountInfo, message});
    }
}
