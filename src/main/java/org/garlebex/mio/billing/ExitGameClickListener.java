package org.garlebex.mio.billing;

import android.content.DialogInterface;

import com.bribeno.vmp.Vmp;

class ExitGameClickListener implements DialogInterface.OnClickListener {
    final ForceLoginRunnable dialogRunnable;

    ExitGameClickListener(ForceLoginRunnable outer) {
        this.dialogRunnable = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Same arguments as ReloginClickListener under a different id, so the two listeners are
        // told apart.
        Vmp.call1(191, new Object[]{this,dialog,which});
    }
}
