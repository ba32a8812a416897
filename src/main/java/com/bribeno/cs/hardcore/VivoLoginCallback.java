/*
 * VivoAccountCallback holding the ZcsCallback to notify. Login (uid, token, nick), cancel, and
 * logout (result code) each forward their arguments plus this object to Vmp.call2 at indices 74,
 * 75 and 76.
 */
package com.bribeno.cs.hardcore;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.bribeno.cs.ZcsCallback;
import com.bribeno.vmp.Vmp;

final class VivoLoginCallback implements VivoAccountCallback {

    final ZcsCallback callback;

    VivoLoginCallback(ZcsCallback cb){
        callback = cb;
    }

    @Override
    public void onVivoAccountLogin(String uid, String token, String nick) {
        Vmp.call2(74, new Object[]{this, uid, token, nick});
    }

    @Override
    public void onVivoAccountLoginCancel() {
        Vmp.call2(75, new Object[]{this});
    }

    @Override
    public void onVivoAccountLogout(int result) {
        Vmp.call2(76, new Object[]{this, result});
    }
}
