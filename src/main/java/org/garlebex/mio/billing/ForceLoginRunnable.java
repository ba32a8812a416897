package org.garlebex.mio.billing;

import com.bribeno.vmp.Vmp;

final class ForceLoginRunnable implements Runnable {
    ForceLoginRunnable() {
    }

    @Override
    public void run() {
        // Sends only this, which carries no fields.
        Vmp.call1(193, new Object[]{this});
    }
}
