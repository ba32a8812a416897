/*
 * Implements the Huawei HMS game LoginHandler and keeps the ZcsCallback to notify. onChange and
 * onResult each pass this object, plus the return code and user data for onResult, to Vmp.call2 at
 * indices 77 and 78.
 */
package com.bribeno.cs.hardcore;

import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.bribeno.cs.ZcsCallback;
import com.bribeno.vmp.Vmp;

final class HuaweiLoginHandler implements LoginHandler {

    final ZcsCallback callback;

    HuaweiLoginHandler(ZcsCallback cb){
        callback = cb;
    }

    @Override
    public void onChange() {
        Vmp.call2(77, new Object[]{this});
    }

    @Override
    public void onResult(int retcode, GameUserData data) {
        Vmp.call2(78, new Object[]{this, retcode, data});
    }
}
