// Stand-in for the Vivo union SDK (a sign-in service, not rebuilt here): login answers the
// registered callback with the account set in `uid`, or cancel when none is set.
package com.vivo.unionsdk.open;

import android.app.Activity;

import java.util.UUID;

public class VivoUnionSDK {
    /** The uid of the account that signs in; null: the player cancels. */
    public static String uid;
    private static VivoAccountCallback accountCallback;

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        String account = uid;
        if (account == null) {
            accountCallback.onVivoAccountLoginCancel();
        } else {
            accountCallback.onVivoAccountLogin(account, UUID.randomUUID().toString(), "player " + account);
        }
    }
}
