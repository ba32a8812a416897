package org.garlebex.mio.billing;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.bribeno.vmp.Vmp;

//实名认证
final class MioRealNameVerifyListener implements OnRealNameVerifyProcessListener {
    MioRealNameVerifyListener() {
    }

    /**
     * Each of the three callbacks sends only this, each under its own id.
     */
    @Override
    public void closeProgress() {
        Vmp.call1(195, new Object[]{this});
    }

    @Override
    public void onFailure() {
        Vmp.call1(196, new Object[]{this});
    }

    @Override
    public void onSuccess() {
        Vmp.call1(197, new Object[]{this});
    }
}
