/*
 * Runnable bundling a uid with a ZcsCallback; run passes the whole object to Vmp.call2 at index
 * 97, so both fields travel with it.
 */
package com.bribeno.cs;

import com.bribeno.vmp.Vmp;

final class ZcsUidRunnable implements Runnable {

    final String uid;
    final ZcsCallback callback;

    ZcsUidRunnable(String id, ZcsCallback cb){
        uid = id;
        callback = cb;
    }

    @Override
    public void run() {
        Vmp.call2(97, new Object[]{this});
    }
}
