/*
 * UC login entry holding a game id, an API key and a registration flag as static fields. The
 * package-private getters return their values through Vmp.call2 at indices 70 and 71 instead of
 * reading the fields, and login forwards the context and callback to index 72.
 */
package com.bribeno.cs.hardcore;

import android.content.Context;

import com.bribeno.cs.ZcsCallback;
import com.bribeno.vmp.Vmp;

public class UcAdapter {

    private static String GAME_ID = "GAME_ID_STUB";

    private static String API_KEY = "API_KEY_STUB";

    private static boolean isRegistered = false;

    // Accessors invoked from the virtualized code
    static String getGameId(){
        return (String) Vmp.call2(70, new Object[0]);
    }

    static String getApiKey(){
        return (String) Vmp.call2(71, new Object[0]);
    }

    public static void login(Context context, ZcsCallback callback){
        Vmp.call2(72, new Object[]{context, callback});
    }
}
