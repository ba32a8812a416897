package org.garlebex.mio.billing;

import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.bribeno.vmp.Vmp;

import java.util.List;

//初始化
final class MioInitListener implements OnInitProcessListener {

    public MioInitListener() {
    }

    @Override
    public void finishInitProcess(List<String> permissions, int resultCode) {
        // Passes this instance first, then permissions, then resultCode boxed as Integer.
        Vmp.call1(198, new Object[]{this,permissions,resultCode});
    }

    @Override
    public void onMiSplashEnd() {
        Vmp.call1(199, new Object[]{this});
    }
}
