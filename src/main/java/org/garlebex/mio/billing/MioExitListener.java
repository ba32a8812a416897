package org.garlebex.mio.billing;

import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.bribeno.vmp.Vmp;

//退出接口
final class MioExitListener implements OnExitListner {

    MioExitListener() {
    }

    @Override
    public void onExit(int code) {
        // code is boxed to Integer and sent after this instance.
        Vmp.call1(194, new Object[]{this,code});
    }
}
