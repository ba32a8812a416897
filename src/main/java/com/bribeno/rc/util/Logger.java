/*
 * Logging facade with one static method per level (d, e, i, v, w), plus Throwable overloads for e
 * and v. Each method forwards its arguments to Vmp.call2 under its own index.
 */
package com.bribeno.rc.util;

import android.util.Log;

import com.bribeno.vmp.Vmp;

public class Logger {
    private static final String TAG = "ZRC";
    private static final int level = Log.WARN;

    public static void d(String msg) {
        Vmp.call2(109,new Object[]{msg});
    }

    public static void e(String msg) {
        Vmp.call2(110,new Object[]{msg});
    }

    public static void e(String msg, Throwable tr) {
        Vmp.call2(111,new Object[]{msg,tr});
    }

    public static void i(String msg) {
        Vmp.call2(112,new Object[]{msg});
    }

    public static void v(String msg) {
        Vmp.call2(113,new Object[]{msg});
    }

    public static void v(String msg, Throwable tr) {
        Vmp.call2(114,new Object[]{msg,tr});
    }


    public static void w(String msg) {
        Vmp.call2(115,new Object[]{msg});
    }

}
