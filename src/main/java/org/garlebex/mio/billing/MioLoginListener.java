package org.garlebex.mio.billing;

import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.bribeno.vmp.Vmp;

//登录
final class MioLoginListener implements OnLoginProcessListener {
    public MioLoginListener() {
    }

    @Override
    public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
        // Passes the given accountInfo; the static MioBillingManager.accountInfo is not assigned
        // here.
        Vmp.call1(192, new Object[]{this,code,accountInfo});
    }
}
