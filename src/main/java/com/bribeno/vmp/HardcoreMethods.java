/*
 * Runs each channel SDK's login for the cs.hardcore adapters. Each adapter's login case registers
 * a listener, built by class name around the caller's ZcsCallback, with that SDK and starts the
 * login. The listener cases then turn the SDK's answer into onFailed on that callback, or into a
 * ZCS login through userId with the channel's user id. Listeners are plain objects whose fields
 * (callback, owner, sid) are read by name with Vmp.get. Any id without a case, including 79,
 * throws Vmp.unknown.
 */
package com.bribeno.vmp;

import android.app.Activity;

import com.bribeno.cs.ZcsAgent;
import com.bribeno.cs.ZcsCallback;
import com.bribeno.cs.hardcore.UcAdapter;
import com.bribeno.cs.hardcore.VivoAdapter;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.online.core.MzGameCenterPlatform;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.json.JSONObject;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.open.UCGameSdk;

/** call2 70-92: the channel adapters of cs.hardcore and their listeners. */
final class HardcoreMethods {
    /**
     * Package prefix for the listener classes that Vmp.create instantiates by name.
     */
    private static final String H = "com.bribeno.cs.hardcore.";

    /**
     * In the adapter login cases a[0] is the activity and a[1] the ZcsCallback to wrap. In the
     * listener cases a[0] is the listener itself, followed by the SDK's arguments. Every case
     * returns null except 70 and 71, which return static fields of UcAdapter.
     */
    static Object call(int id, Object[] a) throws Exception {
        switch (id) {
            case 70: return Vmp.get(UcAdapter.class, null, "GAME_ID");
            case 71: return Vmp.get(UcAdapter.class, null, "API_KEY");
            case 72:                                // UcAdapter.login
                UCGameSdk uc = UCGameSdk.defaultSdk();
                // The receiver is registered before login, so it is already in place for the login
                // events that follow.
                uc.registerSDKEventReceiver((SDKEventReceiver) Vmp.create(H + "UcLoginReceiver", a[1]));
                // The game id and key are fetched through ids 70 and 71, with Vmp.NONE as the
                // empty argument list.
                uc.login((Activity) a[0], (String) Vmp.call2(70, Vmp.NONE), (String) Vmp.call2(71, Vmp.NONE));
                return null;
            case 73:                                // OppoAdapter.login
                GameCenterSDK.getInstance().doLogin((Activity) a[0], (ApiCallback) Vmp.create(H + "OppoApiCallback", a[1]));
                return null;
            case 74:                                // VivoLoginCallback.onVivoAccountLogin(uid, token, nick)
                return userId(a[0], (String) a[1]);
            case 75:                                // VivoLoginCallback.onVivoAccountLoginCancel
                callback(a[0]).onFailed(-1, "vivo login cancelled");
                return null;
            case 76: case 77:                       // VivoLoginCallback.onVivoAccountLogout, HuaweiLoginHandler.onChange
                // Both a logout and an account change end the current ZCS login.
                ZcsAgent.logout();
                return null;
            case 78:                                // HuaweiLoginHandler.onResult(retcode, data)
                GameUserData player = (GameUserData) a[2];
                // Success needs both the success code and non-null user data. Otherwise the
                // retcode itself becomes the failure code, for example onFailed(retcode, "huawei
                // login failed").
                if ((Integer) a[1] == HMSAgent.RESULT_SUCCESS && player != null) {
                    return userId(a[0], player.getPlayerId());
                }
                callback(a[0]).onFailed((Integer) a[1], "huawei login failed");
                return null;
            case 80:                                // MeizuLoginListener.onLoginResult(code, account, message)
                MzAccountInfo mz = (MzAccountInfo) a[2];
                if ((Integer) a[1] == MzGameCenterPlatform.LOGIN_SUCCESS && mz != null) {
                    return userId(a[0], mz.getUid());
                }
                callback(a[0]).onFailed((Integer) a[1], (String) a[3]);
                return null;
            case 81:                                // MeizuAdapter.login
                MzGameCenterPlatform.login((Activity) a[0], (MzLoginListener) Vmp.create(H + "MeizuLoginListener", a[1]));
                return null;
            case 82:                                // UcSidRunnable.run
                // The runnable holds the receiver as owner and the session id as sid, so the
                // receiver's callback gets the result.
                Object receiver = Vmp.get(a[0].getClass(), a[0], "owner");
                return userId(receiver, (String) Vmp.get(a[0].getClass(), a[0], "sid"));
            case 83:                                // XiaomiAdapter.login
                MiCommplatform.getInstance().miLogin((Activity) a[0],
                        (OnLoginProcessListener) Vmp.create(H + "XiaomiLoginProcessListener", a[1]));
                return null;
            case 84:                                // XiaomiLoginProcessListener.finishLoginProcess(code, account)
                MiAccountInfo mi = (MiAccountInfo) a[2];
                if ((Integer) a[1] == MiCommplatform.CODE_SUCCESS && mi != null) {
                    return userId(a[0], mi.getUid());
                }
                callback(a[0]).onFailed((Integer) a[1], "xiaomi login failed");
                return null;
            case 85:                                // VivoAdapter.login: the account callback is registered once
                // isRegistered is a static flag, so later logins skip registration and only one
                // account callback is ever added. It is set only after the registration succeeds,
                // and nothing here clears it.
                if (!(Boolean) Vmp.get(VivoAdapter.class, null, "isRegistered")) {
                    VivoUnionSDK.registerAccountCallback((Activity) a[0],
                            (VivoAccountCallback) Vmp.create(H + "VivoLoginCallback", a[1]));
                    Vmp.set(VivoAdapter.class, null, "isRegistered", true);
                }
                VivoUnionSDK.login((Activity) a[0]);
                return null;
            case 86:                                // UcLoginReceiver.onLoginFailed(msg)
                callback(a[0]).onFailed(-1, (String) a[1]);
                return null;
            case 87:                                // UcLoginReceiver.onLoginSucc(sid)
                // The sid login is moved off the receiver's thread and runs in case 82.
                new Thread((Runnable) Vmp.create(H + "UcSidRunnable", a[0], a[1])).start();
                return null;
            case 88:                                // HuaweiAdapter.login
                HMSAgent.login((Activity) a[0], (LoginHandler) Vmp.create(H + "HuaweiLoginHandler", a[1]));
                return null;
            case 89: case 91:                       // OppoInnerApiCallback and OppoApiCallback: onFailure(msg, code)
                // For 89 the listener is the inner callback, whose owner field is the outer
                // OppoApiCallback that holds the ZcsCallback. For 91 a[0] holds it directly. a[1]
                // is the message and a[2] the code.
                callback(id == 89 ? Vmp.get(a[0].getClass(), a[0], "owner") : a[0]).onFailed((Integer) a[2], (String) a[1]);
                return null;
            case 90:                                // OppoInnerApiCallback.onSuccess: token and ssoid
                // a[1] is a JSON string. getString throws JSONException when "ssoid" is missing,
                // and that exception propagates out of call.
                return userId(Vmp.get(a[0].getClass(), a[0], "owner"), new JSONObject((String) a[1]).getString("ssoid"));
            case 92:                                // OppoApiCallback.onSuccess: then the ssoid
                // A successful login only starts a second request, and the inner callback built
                // around a[0] finishes the work in case 90 or 89.
                GameCenterSDK.getInstance().doGetTokenAndSsoid((ApiCallback) Vmp.create(H + "OppoInnerApiCallback", a[0]));
                return null;
            default:
                throw Vmp.unknown(id);
        }
    }

    /**
     * Every listener passed here must have a field named callback that holds a ZcsCallback.
     */
    private static ZcsCallback callback(Object listener) throws ReflectiveOperationException {
        return (ZcsCallback) Vmp.get(listener.getClass(), listener, "callback");
    }

    /** The channel's user id logs in to the ZCS server. */
    private static Object userId(Object listener, String id) throws ReflectiveOperationException {
        ZcsAgent.queryHardcoreSalt(id, callback(listener));
        return null;
    }
}
