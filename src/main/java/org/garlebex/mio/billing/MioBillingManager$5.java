package org.garlebex.mio.billing;

import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.bribeno.vmp.Vmp;

/**
 * finishPayProcess passes only this and code, so product, buy info, callback string and pay info
 * reach the call solely through these fields.
 */
final class MioBillingManager$5 implements OnPayProcessListener {
    final String val$productId;
    final String val$callbackStr;
    final MiBuyInfo val$miBuyInfo;
    final MioBillingManager.ProxyPayInfo val$proxyPayInfo;

    /**
     * Parameter order differs from field order; each assignment goes by name.
     */
    MioBillingManager$5(final String productId, final MiBuyInfo miBuyInfo, final String callbackStr, final MioBillingManager.ProxyPayInfo proxyPayInfo) {
        this.val$productId = productId;
        this.val$miBuyInfo = miBuyInfo;
        this.val$callbackStr = callbackStr;
        this.val$proxyPayInfo = proxyPayInfo;
    }

    @Override
    public void finishPayProcess(int code) {
        Vmp.call1(200, new Object[]{this,code});
    }
}
