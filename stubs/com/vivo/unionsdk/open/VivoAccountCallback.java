// Stand-in for the Vivo union SDK (a sign-in service, not rebuilt here).
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String uid, String token, String nick);

    void onVivoAccountLogout(int result);

    void onVivoAccountLoginCancel();
}
