/*
 * Meizu login entry; login forwards the context and callback to Vmp.call2 at index 81.
 */
package com.bribeno.cs.hardcore;

import android.content.Context;

import com.bribeno.cs.ZcsCallback;
import com.bribeno.vmp.Vmp;

public class MeizuAdapter {

    public static void login(Context activity, ZcsCallback callback){
        Vmp.call2(81, new Object[]{activity, callback});
    }
}
