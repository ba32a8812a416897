/*
 * Xiaomi game center login listener holding the ZcsCallback to notify; the finish code and account
 * info go with this object to Vmp.call2 at index 84.
 */
package com.bribeno.cs.hardcore;

import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.bribeno.cs.ZcsCallback;
import com.bribeno.vmp.Vmp;

final class XiaomiLoginProcessListener implements OnLoginProcessListener {

    final ZcsCallback callback;

    XiaomiLoginProcessListener(ZcsCallback cb){
        callback = cb;
    }

    @Override
    public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
        Vmp.call2(84, new Object[]{this, code, miAccountInfo});
    }
}
