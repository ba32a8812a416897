/*
 * Vivo login entry with a static isRegistered flag; login forwards the context and callback to
 * Vmp.call2 at index 85.
 */
package com.bribeno.cs.hardcore;

import android.content.Context;

import com.bribeno.cs.ZcsCallback;
import com.bribeno.vmp.Vmp;

public class VivoAdapter {

    private static boolean isRegistered = false;

    public static void login(Context activity, ZcsCallback callback){
        Vmp.call2(85, new Object[]{activity, callback});
    }
}
