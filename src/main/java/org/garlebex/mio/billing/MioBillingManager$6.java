package org.garlebex.mio.billing;

import com.bribeno.vmp.Vmp;

final class MioBillingManager$6 implements Runnable {
    MioBillingManager$6() {
    }

    @Override
    public void run() {
        // Sends only this, which carries no fields.
        Vmp.call1(193, new Object[]{this});
    }
}
