/*
 * Wraps a ZcsCallback in a Runnable; run hands this object to Vmp.call2 at index 51.
 */
package com.bribeno.cs;

import com.bribeno.vmp.Vmp;

final class CallbackRunnable implements Runnable {

    final ZcsCallback callback;

    CallbackRunnable(ZcsCallback cb){
        callback = cb;
    }

    @Override
    public void run() {
        Vmp.call2(51, new Object[]{this});
    }
}
