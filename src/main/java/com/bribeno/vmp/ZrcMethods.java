/*
 * Runs ZrcAgent's code redemption by id. init stores a device id, the server URL, the package name
 * and hasInit, and query checks these before starting a QueryTask thread. That thread's run (105)
 * posts the code and maps the server's answer to the callback. NamedCallback forwards the outcome
 * to a Unity object.
 */
package com.bribeno.vmp;

import android.content.Context;
import android.provider.Settings;

import com.bribeno.rc.ZrcAgent;
import com.bribeno.rc.ZrcCallback;
import com.bribeno.rc.util.IOUtils;
import com.bribeno.rc.util.NetUtils;

import org.json.JSONObject;

import java.util.UUID;

/** call2 105 and 131-135: ZrcAgent, QueryTask and NamedCallback. */
final class ZrcMethods {
    private static final Class<?> Z = ZrcAgent.class;
    /** The game's package name, which init keeps for the code server. */
    private static String packageName;

    static Object call(int id, Object[] a) throws Exception {
        switch (id) {
            case 105:                               // QueryTask.run: redeem the code on the code server
                return redeem((String) Vmp.get(a[0].getClass(), a[0], "code"),
                        (ZrcCallback) Vmp.get(a[0].getClass(), a[0], "callback"));
            case 131:                               // init(context)
                Context app = ((Context) a[0]).getApplicationContext();
                String deviceId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
                // When ANDROID_ID is absent, a new random UUID is drawn on each init, so the uid
                // then differs between runs.
                Vmp.set(Z, null, "zrcUid", deviceId != null ? deviceId : UUID.randomUUID().toString());
                // The built-in ZRC_URL is read first as the default, then replaced by the manifest
                // value when there is one.
                Vmp.set(Z, null, "ZRC_URL", UtilMethods.setting(app, "ZRC_URL", (String) Vmp.get(Z, null, "ZRC_URL")));
                packageName = app.getPackageName();
                Vmp.set(Z, null, "hasInit", true);
                return null;
            case 132:                               // query(code, callback)
                ZrcCallback callback = (ZrcCallback) a[1];
                // The init check comes before the code check, so an uninitialized agent always
                // reports ERROR_NOT_INIT.
                if (!(Boolean) Vmp.get(Z, null, "hasInit")) {
                    callback.onFailed(ZrcAgent.ERROR_NOT_INIT, "ZrcAgent.init was not called");
                } else if (IOUtils.isEmpty((String) a[0])) {
                    callback.onFailed(ZrcAgent.ERROR_CODE_INVALID, "empty code");
                } else {
                    new Thread((Runnable) Vmp.create("com.bribeno.rc.QueryTask", a[0], callback)).start();
                }
                return null;
            case 133:                               // query(code, objectName, onSuccess, onFailed)
                ZrcAgent.query((String) a[0], (ZrcCallback) Vmp.create("com.bribeno.rc.NamedCallback", a[1], a[2], a[3]));
                return null;
            case 134:                               // NamedCallback.onFailed
                return UtilMethods.unity(a[0], false, a[1] + ":" + a[2]);
            case 135:                               // NamedCallback.onSuccess
                return UtilMethods.unity(a[0], true, (String) a[1]);
            default:
                throw Vmp.unknown(id);
        }
    }

    private static Object redeem(String code, ZrcCallback callback) throws Exception {
        String answer = NetUtils.post((String) Vmp.get(Z, null, "ZRC_URL"), UtilMethods.FORM, UtilMethods.form(
                "code", code, "uid", (String) Vmp.get(Z, null, "zrcUid"), "package", packageName));
        JSONObject json = UtilMethods.parse(answer);
        // The code field must be a JSON number; a string "0", for example, ends in ERROR_UNKNOWN.
        Object result = json == null ? null : json.opt("code");
        if (json == null) {
            callback.onFailed(ZrcAgent.ERROR_HTTP_ERROR, "network error");
        } else if (!(result instanceof Number)) {
            // The trimmed raw answer is passed on as the message.
            callback.onFailed(ZrcAgent.ERROR_UNKNOWN, answer.trim());
        } else if (((Number) result).intValue() != 0) {
            callback.onFailed(ZrcAgent.ERROR_CODE_INVALID, json.optString("msg"));
        } else {
            // On success the whole trimmed answer text goes to the callback, not just a data part.
            callback.onSuccess(answer.trim());
        }
        return null;
    }
}
