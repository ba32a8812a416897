/*
 * Oppo login entry; login forwards the context and callback to Vmp.call2 at index 73.
 */
package com.bribeno.cs.hardcore;

import android.content.Context;

import com.bribeno.cs.ZcsCallback;
import com.bribeno.vmp.Vmp;

public class OppoAdapter {

    public static void login(Context activity, ZcsCallback callback){
        Vmp.call2(73, new Object[]{activity, callback});
    }
}
