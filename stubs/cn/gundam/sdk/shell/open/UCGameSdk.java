// Stand-in for the UC game SDK (a sign-in service, not rebuilt here): login sends event 4 with
// the sid set in `sid`, or event 5 (failure) when none is set, to the registered receiver's
// @Subscribe methods.
package cn.gundam.sdk.shell.open;

import android.app.Activity;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;

import java.lang.reflect.Method;

public class UCGameSdk {
    public static final int ON_LOGIN_SUCC = 4;
    public static final int ON_LOGIN_FAILED = 5;
    private static final UCGameSdk INSTANCE = new UCGameSdk();

    /** The sid of the account that signs in; null: the login fails. */
    public static String sid;
    private SDKEventReceiver receiver;

    public static UCGameSdk defaultSdk() {
        return INSTANCE;
    }

    public void registerSDKEventReceiver(SDKEventReceiver eventReceiver) {
        receiver = eventReceiver;
    }

    public void login(Activity activity, String gameId, String apiKey) {
        Log.i("UCGameSdk", "login game " + gameId);
        String account = sid;
        if (account == null) {
            dispatch(ON_LOGIN_FAILED, "login failed");
        } else {
            dispatch(ON_LOGIN_SUCC, account);
        }
    }

    private void dispatch(int event, String data) {
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe != null && subscribe.event() == event) {
                try {
                    method.setAccessible(true);
                    method.invoke(receiver, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
