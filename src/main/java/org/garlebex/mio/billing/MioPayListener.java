package org.garlebex.mio.billing;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.bribeno.vmp.Vmp;

/**
 * finishPayProcess passes only this and code, so product, buy info, callback string and pay info
 * reach the call solely through these fields.
 */
final class MioPayListener implements OnPayProcessListener {
    final String productId;
    final String callbackStr;
    final MiBuyInfo miBuyInfo;
    final MioBillingManager.ProxyPayInfo proxyPayInfo;

    /**
     * Parameter order differs from field order; each assignment goes by name.
     */
    MioPayListener(final String productId, final MiBuyInfo miBuyInfo, final String callbackStr, final MioBillingManager.ProxyPayInfo proxyPayInfo) {
        this.productId = productId;
        this.miBuyInfo = miBuyInfo;
        this.callbackStr = callbackStr;
        this.proxyPayInfo = proxyPayInfo;
    }

    @Override
    public void finishPayProcess(int code) {
        Vmp.call1(200, new Object[]{this,code});
    }
}
