/*
 * Runnable pairing a UcLoginReceiver with a session id string; run sends the object to Vmp.call2
 * at index 82, which carries both fields.
 */
package com.bribeno.cs.hardcore;

import com.bribeno.vmp.Vmp;

class UcSidRunnable implements Runnable {
    final UcLoginReceiver owner;
    final String sid;

    UcSidRunnable(UcLoginReceiver own, String userId){
        owner = own;
        sid = userId;
    }

    @Override
    public void run() {
        Vmp.call2(82, new Object[]{this});
    }

}
