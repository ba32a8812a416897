/*
 * Forwards the dialog click to Vmp.call1 under id 155, passing this listener, the dialog and the
 * button index.
 */
package org.garlebex.mio.billing;

import android.content.DialogInterface;

import com.bribeno.vmp.Vmp;

class ReloginClickListener implements DialogInterface.OnClickListener {
    final ForceLoginRunnable dialogRunnable;

    ReloginClickListener(ForceLoginRunnable outer) {
        this.dialogRunnable = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Vmp.call1(155, new Object[]{this,dialog,which});
    }
}
