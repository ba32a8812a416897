/*
 * Runs ZcsAgent's static methods and those of its runnables and callbacks by id. State lives in
 * ZcsAgent's static fields, read and written reflectively, and in a private SharedPreferences
 * file. Case 40 (init) has to come first, because it sets the appContext that prefs() uses and the
 * host that ask() prepends. SMS login stores a check code with case 47 and sends it back in case
 * 33, which then keeps salt and uid. Hardcore channels log in through their adapter, while case 97
 * fetches the salt. An OSS transfer gets a salt-signed token on a thread, then transfer starts
 * OSSBridge and clears isRunning.
 */
package com.bribeno.vmp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bribeno.cs.ZcsAgent;
import com.bribeno.cs.ZcsCallback;
import com.bribeno.cs.hardcore.HuaweiAdapter;
import com.bribeno.cs.hardcore.MeizuAdapter;
import com.bribeno.cs.hardcore.OppoAdapter;
import com.bribeno.cs.hardcore.UcAdapter;
import com.bribeno.cs.hardcore.VivoAdapter;
import com.bribeno.cs.hardcore.XiaomiAdapter;
import com.bribeno.cs.oss.OSSBridge;
import com.bribeno.cs.util.Logger;
import com.bribeno.cs.util.NetUtils;
import com.bribeno.cs.util.SignUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/** call2 26-53 and 93-101: ZcsAgent, its runnables and callbacks. */
final class ZcsMethods {
    private static final Class<?> Z = ZcsAgent.class;
    private static final String CS = "com.bribeno.cs.";
    /** The channels of a phone maker's build. */
    private static final List<String> HARDCORE_CHANNELS = Arrays.asList("huawei", "meizu", "oppo", "uc", "vivo", "xiaomi");
    /** The ZCS_SERVER_HOST setting, in place of ZcsAgent.SERVER_HOST. */
    private static String host;

    static Object call(int id, Object[] a) throws Exception {
        switch (id) {
            case 26:                                // setRunning: isRunning = value
                Vmp.set(Z, null, "isRunning", a[0]);
                return a[0];
            case 27: return Vmp.get(Z, null, "appChannel");
            case 28: return Vmp.get(Z, null, "packageName");
            case 29: return Vmp.get(Z, null, "uid");
            case 30: return Vmp.get(Z, null, "salt");
            case 31:                                // setSalt: salt = value
                Vmp.set(Z, null, "salt", a[0]);
                return a[0];
            case 32: return Vmp.get(Z, null, "appContext");
            case 33:                                // checkSMSCode(phone, code)
                // Sends back the check code that case 47 stored; if none is stored, null goes out,
                // and form turns it into an empty value.
                JSONObject login = ask("CHECK_SMS_CODE_URL", null, "phone", (String) a[0], "code", (String) a[1],
                        "SMS_CHECKCODE", prefs().getString(constant("SMS_CHECKCODE_KEY"), null));
                if (login == null) {
                    return false;
                }
                // The salt goes through setSalt (id 31) and is held in memory only, while
                // setLoginState persists the login flag and uid.
                Vmp.call2(31, new Object[]{login.getString("salt")});
                ZcsAgent.setLoginState(true, login.getString("uid"), null);
                return true;
            case 35:                                // download(filepath, objectName, onSuccess, onFailed)
                ZcsAgent.download((String) a[0], (ZcsCallback) Vmp.create(CS + "ZcsUnityDownloadCallback", a[1], a[2], a[3]));
                return null;
            case 36: return prefs().getBoolean(constant("LOGIN_STATE_KEY"), false);
            case 37: return prefs().getString(constant("UNIQUE_ID_KEY"), null);
            case 38:                                // hardcoreLogin(callback): through the channel's adapter
                ZcsCallback callback = (ZcsCallback) a[0];
                Activity activity = ZcsAgent.gameActivity;
                // The not-hardcore reason takes precedence over a missing game activity.
                if (!ZcsAgent.isHardcore() || activity == null) {
                    callback.onFailed(-1, ZcsAgent.isHardcore() ? "no game activity" : "not a hardcore game");
                    return null;
                }
                // Id 27 returns appChannel; any channel outside the first five cases, including
                // "xiaomi", goes to XiaomiAdapter.
                switch ((String) Vmp.call2(27, Vmp.NONE)) {
                    case "huawei": HuaweiAdapter.login(activity, callback); break;
                    case "meizu": MeizuAdapter.login(activity, callback); break;
                    case "oppo": OppoAdapter.login(activity, callback); break;
                    case "uc": UcAdapter.login(activity, callback); break;
                    case "vivo": VivoAdapter.login(activity, callback); break;
                    default: XiaomiAdapter.login(activity, callback);
                }
                return null;
            case 39:                                // hardcoreLogin(objectName, onSuccess, onFailed)
                ZcsAgent.hardcoreLogin((ZcsCallback) Vmp.create(CS + "ZcsUnityCallback", a[0], a[1], a[2]));
                return null;
            case 40:                                // init(context)
                // The application context is stored rather than the caller's context.
                Context app = ((Context) a[0]).getApplicationContext();
                String channel = UtilMethods.setting(app, "ZCS_CHANNEL", null);
                // The manifest's ZCS_SERVER_HOST overrides the built-in ZcsAgent.SERVER_HOST
                // constant.
                host = UtilMethods.setting(app, "ZCS_SERVER_HOST", constant("SERVER_HOST"));
                Vmp.set(Z, null, "appContext", app);
                Vmp.set(Z, null, "packageName", app.getPackageName());
                Vmp.set(Z, null, "appChannel", channel);
                Vmp.set(Z, null, "isHardcore", HARDCORE_CHANNELS.contains(channel));
                Vmp.set(Z, null, "uid", ZcsAgent.getUID());
                return null;
            case 41: return Vmp.get(Z, null, "isHardcore");
            case 42:                                // logout
                // Clears the persisted login and uid through setLoginState, then the in-memory
                // salt through setSalt.
                ZcsAgent.setLoginState(false, null, null);
                Vmp.call2(31, new Object[]{null});
                return null;
            case 43:                                // main(host, phone): ask for a verify code, print the answer
                String[] args = (String[]) a[0];
                // args[0] is a host and args[1] a phone. The host is taken from args rather than
                // the field, so init is not needed; the raw answer is printed trimmed.
                System.out.println(NetUtils.post(args[0] + constant("QUERY_SMS_CODE_URL"), UtilMethods.FORM,
                        UtilMethods.form("phone", args[1])).trim());
                return null;
            case 44:                                // onGameActivityCreate(activity)
                ZcsAgent.gameActivity = (Activity) a[0];
                return null;
            case 45:                                // queryHardcoreSalt(uid, callback)
                // The server request blocks, so it runs on a new thread; ZcsUidRunnable.run comes
                // back as case 97.
                new Thread((Runnable) Vmp.create(CS + "ZcsUidRunnable", a[0], a[1])).start();
                return null;
            case 46:                                // queryOSSToken(callback)
                // CallbackRunnable.run comes back as case 51.
                new Thread((Runnable) Vmp.create(CS + "CallbackRunnable", a[0])).start();
                return null;
            case 47:                                // querySMSCode(phone)
                JSONObject sent = ask("QUERY_SMS_CODE_URL", null, "phone", (String) a[0]);
                if (sent == null) {
                    return false;
                }
                // commit writes synchronously. An answer without SMS_CHECKCODE throws
                // JSONException here instead of returning false.
                prefs().edit().putString(constant("SMS_CHECKCODE_KEY"), sent.getString("SMS_CHECKCODE")).commit();
                return true;
            case 48:                                // setLoginState(isLogin, uid, version); the version is not kept
                // A null isLogin fails when unboxed; a[2] (the version) is ignored.
                prefs().edit().putBoolean(constant("LOGIN_STATE_KEY"), (Boolean) a[0])
                        .putString(constant("UNIQUE_ID_KEY"), (String) a[1]).commit();
                Vmp.set(Z, null, "uid", a[1]);
                return null;
            case 50:                                // upload(filepath, objectName, onSuccess, onFailed)
                ZcsAgent.upload((String) a[0], (ZcsCallback) Vmp.create(CS + "ZcsUnityUploadCallback", a[1], a[2], a[3]));
                return null;
            case 51:                                // CallbackRunnable.run: the OSS token of the logged-in uid
                return ossToken((ZcsCallback) Vmp.get(a[0].getClass(), a[0], "callback"));
            case 52: case 93:                       // download's and upload's callback: onFailed
                // isRunning is cleared before the failure reaches the user's outer callback.
                Vmp.call2(26, new Object[]{false});
                outer(a[0]).onFailed((Integer) a[1], (String) a[2]);
                return null;
            case 53: case 94:                       // download's and upload's callback: onSuccess(token)
                // Id 94 belongs to the upload callback and id 53 to the download callback.
                return transfer(a[0], (String) a[1], id == 94);
            case 95: case 98: case 100:             // Unity callbacks: onFailed
                // The failure reaches Unity as "code:msg"; for example, onFailed(-1, "network
                // error") sends "-1:network error".
                return UtilMethods.unity(a[0], false, a[1] + ":" + a[2]);
            case 96: case 99: case 101:             // Unity callbacks: onSuccess
                return UtilMethods.unity(a[0], true, (String) a[1]);
            case 97:                                // ZcsUidRunnable.run: the channel's user logs in
                String uid = (String) Vmp.get(a[0].getClass(), a[0], "uid");
                ZcsCallback owner = (ZcsCallback) Vmp.get(a[0].getClass(), a[0], "callback");
                // ask reports a failure to owner itself; only on success are the salt stored, the
                // login state saved and owner told the uid.
                JSONObject salt = ask("QUERY_HARDCORE_SALT_URL", owner, "uid", uid,
                        "channel", (String) Vmp.call2(27, Vmp.NONE), "package", (String) Vmp.call2(28, Vmp.NONE));
                if (salt != null) {
                    Vmp.call2(31, new Object[]{salt.getString("salt")});
                    ZcsAgent.setLoginState(true, uid, null);
                    owner.onSuccess(uid);
                }
                return null;
            default:
                throw Vmp.unknown(id);
        }
    }

    /**
     * Reads a static String of ZcsAgent by name, such as a URL path or a preferences key.
     */
    private static String constant(String name) throws ReflectiveOperationException {
        return (String) Vmp.get(Z, null, name);
    }

    private static SharedPreferences prefs() throws ReflectiveOperationException {
        // The file named by LOGIN_SHARED_NAME is opened on the stored appContext (id 32), so init
        // must have run.
        return ((Context) Vmp.call2(32, Vmp.NONE)).getSharedPreferences(constant("LOGIN_SHARED_NAME"), Context.MODE_PRIVATE);
    }

    /** POSTs a form to the ZCS server; returns the answer's data, or null after telling failed (may be null) why not. */
    private static JSONObject ask(String path, ZcsCallback failed, String... form) throws Exception {
        // A network failure or unparseable answer leaves answer null.
        JSONObject answer = UtilMethods.parse(NetUtils.post(host + constant(path), UtilMethods.FORM, UtilMethods.form(form)));
        // A missing or non-numeric code counts as -1, the same as no answer.
        int code = answer == null ? -1 : answer.optInt("code", -1);
        if (code == 0) {
            JSONObject data = answer.optJSONObject("data");
            // A successful answer without data gives an empty object, so null always means
            // failure; getString on that empty object then throws.
            return data == null ? new JSONObject() : data;
        }
        // optString gives "" when the answer has no msg.
        String msg = answer == null ? "network error" : answer.optString("msg");
        Logger.e(path + " failed: " + code + " " + msg);
        if (failed != null) {
            failed.onFailed(code, msg);
        }
        return null;
    }

    private static Object ossToken(ZcsCallback callback) throws Exception {
        String salt = (String) Vmp.call2(30, Vmp.NONE);
        if (salt == null) {                         // logged in before this run: the salt is gone
            callback.onFailed(-1, "no salt, log in again");
            return null;
        }
        // The timestamp is in seconds, and the same value is sent in the form and signed. At
        // timestamp 100, for example, "100" is hashed with the salt as key.
        long timestamp = System.currentTimeMillis() / 1000;
        JSONObject token = ask("OSS_TOKEN_URL", callback, "uid", (String) Vmp.call2(29, Vmp.NONE),
                "timestamp", String.valueOf(timestamp), "sign", SignUtils.sign(salt, timestamp));
        if (token != null) {
            callback.onSuccess(token.toString());
        }
        return null;
    }

    private static ZcsCallback outer(Object callback) throws ReflectiveOperationException {
        return (ZcsCallback) Vmp.get(callback.getClass(), callback, "outerCallback");
    }

    /** With an OSS token: starts the upload or download of the callback's file, then clears isRunning. */
    private static Object transfer(Object callback, String tokenJson, boolean upload) throws Exception {
        ZcsCallback outer = outer(callback);
        try {
            // A malformed token or a missing key reports -1 to the outer callback. The finally
            // clears isRunning on every path, including when the bridge throws something else,
            // which still propagates.
            JSONObject token = new JSONObject(tokenJson);
            OSSBridge bridge = OSSBridge.getInstance();
            bridge.init((Context) Vmp.call2(32, Vmp.NONE), token.getString("endpoint"), token.getString("accessKeyId"),
                    token.getString("accessKeySecret"), token.getString("objectKey"));
            // The file path comes from the callback's outerFilepath field.
            String path = (String) Vmp.get(callback.getClass(), callback, "outerFilepath");
            if (upload) {
                bridge.upload(path, outer);
            } else {
                bridge.download(path, outer);
            }
        } catch (JSONException e) {
            outer.onFailed(-1, "bad OSS token: " + e.getMessage());
        } finally {
            Vmp.call2(26, new Object[]{false});
        }
        return null;
    }
}
