/*
 * Runnable that holds a code and the callback meant for it; run hands the whole task to Vmp.call2,
 * so both fields are read there.
 */
package com.bribeno.rc;

import com.bribeno.vmp.Vmp;

final class QueryTask implements Runnable {
    final String code;
    final ZrcCallback callback;

    QueryTask(String code, ZrcCallback callback) {
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void run() {
        Vmp.call2(105,new Object[]{this});
    }
}
