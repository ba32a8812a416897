package org.garlebex.mio.billing;

import android.content.DialogInterface;

import com.bribeno.vmp.Vmp;

class MioBillingManager$6$1 implements DialogInterface.OnClickListener {
    final MioBillingManager$6 this$0;

    MioBillingManager$6$1(MioBillingManager$6 outer) {
        this.this$0 = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Vmp.call1(155, new Object[]{this,dialog,which});
    }
}
