package org.garlebex.mio.billing;

import android.content.DialogInterface;

import com.bribeno.vmp.Vmp;

class MioBillingManager$6$2 implements DialogInterface.OnClickListener {
    final MioBillingManager$6 this$0;

    MioBillingManager$6$2(MioBillingManager$6 outer) {
        this.this$0 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Same arguments as MioBillingManager$6$1 under a different id, so the two listeners are
        // told apart.
        Vmp.call1(191, new Object[]{this,dialog,which});
    }
}
