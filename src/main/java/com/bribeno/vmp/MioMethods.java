package com.bribeno.vmp;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;

import org.garlebex.mio.billing.Constants;
import org.garlebex.mio.billing.MioBillingManager;

/** call1 155-200: MioBillingManager and its listeners. */
final class MioMethods {
    private static final Class<?> M = MioBillingManager.class;
    private static final String TAG = MioBillingManager.TAG;

    static Object call(int id, Object[] a) throws Exception {
        switch (id) {
            case 162:                               // getDimensionPixelSize(name, type)
                return context().getResources().getDimensionPixelSize(resource((String) a[0], (String) a[1]));
            case 163: return resource((String) a[0], "anim");
            case 164: return resource((String) a[0], "array");
            case 165: return resource((String) a[0], "attr");
            case 166: return resource((String) a[0], "bool");
            case 167: return resource((String) a[0], "color");
            case 168: return resource((String) a[0], "dimen");
            case 169: return resource((String) a[0], "drawable");
            case 170: return resource((String) a[0], "id");
            case 171: return resource((String) a[0], (String) a[1]);
            case 172: return resource((String) a[0], "integer");
            case 173: return resource((String) a[0], "layout");
            case 174: return resource((String) a[0], "menu");
            case 175: return resource((String) a[0], "string");
            case 176: return resource((String) a[0], "style");
            case 181:                               // onApplicationCreate(app)
                Application app = (Application) a[0];
                Vmp.set(M, null, "appApp", app);
                Vmp.set(M, null, "context", app.getApplicationContext());
                MiCommplatform.init(app, Constants.APP_ID, Constants.APP_KEY,
                        (OnInitProcessListener) Vmp.create("org.garlebex.mio.billing.MioBillingManager$1"));
                return null;
            case 198:                               // $1.finishInitProcess(permissions, resultCode)
                Log.i(TAG, "init finished: " + a[2] + ", permissions " + a[1]);
                return null;
            case 199:                               // $1.onMiSplashEnd
                Log.i(TAG, "splash end");
                return null;
            default:
                throw Vmp.unknown(id);
        }
    }

    private static Context context() throws ReflectiveOperationException {
        return (Context) Vmp.get(M, null, "context");
    }

    private static int resource(String name, String type) throws ReflectiveOperationException {
        Context context = context();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
