/*
 * Runs helper calls that arrive as numbered ids, choosing the package from the id: ids from 106 up
 * use the rc.util classes and lower ids use cs.util. Logging, network and stream work is reached
 * reflectively through that package's Logger, NetUtils and IOUtils. hmac handles the
 * HmacSHA1Encryption ids on its own. The package-private helpers FORM, form, parse, setting and
 * unity are shared by ZcsMethods and ZrcMethods for posting forms, reading answers, reading
 * manifest settings and calling back into Unity.
 */
package com.bribeno.vmp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.garlebex.util.HmacSHA1Encryption;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** The twin utilities of cs.util and rc.util (one body, parameterized by the owner class), SignUtils and HmacSHA1Encryption. */
final class UtilMethods {
    private static final String CS = "com.bribeno.cs.util.";
    private static final String RC = "com.bribeno.rc.util.";

    static Object call(int id, Object[] a) throws Exception {
        // The same body serves both packages. For example, id 110 logs through
        // com.bribeno.rc.util.Logger, while its twin id 4 logs through com.bribeno.cs.util.Logger.
        String pkg = id >= 106 ? RC : CS;
        switch (id) {
            case 0: case 1: case 106: case 107:     // SSLContainer.checkClientTrusted, checkServerTrusted
                return null;
            case 2: case 108:                       // SSLContainer.getAcceptedIssuers
                return new X509Certificate[0];
            case 3: case 109:                       // Logger.d
                return log(pkg, Log.DEBUG, a[0], null);
            case 4: case 110:                       // Logger.e
                return log(pkg, Log.ERROR, a[0], null);
            // This is the overload with a Throwable in a[1]; log appends its stack trace to the
            // message.
            case 5: case 111:
                return log(pkg, Log.ERROR, a[0], (Throwable) a[1]);
            case 6: case 112:                       // Logger.i
                return log(pkg, Log.INFO, a[0], null);
            case 7: case 113:                       // Logger.v
                return log(pkg, Log.VERBOSE, a[0], null);
            case 8: case 114:
                return log(pkg, Log.VERBOSE, a[0], (Throwable) a[1]);
            case 9: case 115:                       // Logger.w
                return log(pkg, Log.WARN, a[0], null);
            // request picks the plain or SSL NetUtils method from the URL's scheme; GET sends a
            // null body.
            case 14: case 119:                      // NetUtils.get
                return request(pkg, (String) a[0], a[1], null, "GET");
            case 15: case 120:                      // NetUtils.post
                return request(pkg, (String) a[0], a[1], a[2], "POST");
            // args[0] is the salt and args[1] the timestamp, which must parse as a long or
            // NumberFormatException propagates.
            case 18:                                // SignUtils.main
                String[] args = (String[]) a[0];
                System.out.println(com.bribeno.cs.util.SignUtils.sign(args[0], Long.parseLong(args[1])));
                return null;
            case 19:                                // SignUtils.sign
                // The argument order is swapped here: the timestamp in a[1] is the hashed text and
                // the salt in a[0] is the key. So sign("s", 42) hashes "42" with key "s".
                return HmacSHA1Encryption.HmacSHA1Encrypt(String.valueOf(a[1]), (String) a[0]);
            case 20: case 123:                      // IOUtils.__GetInputStreamFromURL
                // A failed open yields null instead of an exception; urlToFile relies on that
                // null.
                try {
                    return new URL((String) a[0]).openStream();
                } catch (IOException e) {
                    return null;
                }
            case 22: case 125:                      // IOUtils.assetToFile
                // try-with-resources closes the asset stream once the copy ends or fails.
                try (InputStream in = ((Context) a[0]).getAssets().open((String) a[1])) {
                    return copy(in, (File) a[2]);
                }
            case 23: case 126:                      // IOUtils.isEmpty
                // A non-null argument that is not a String throws ClassCastException.
                return a[0] == null || ((String) a[0]).isEmpty();
            case 25: case 128:                      // IOUtils.urlToFile
                // Goes back through Vmp.invoke to the same package's __GetInputStreamFromURL (ids
                // 20 or 123). On a null stream it returns null without touching the file;
                // try-with-resources skips closing a null resource.
                try (InputStream in = (InputStream) Vmp.invoke(Class.forName(pkg + "IOUtils"), null,
                        "__GetInputStreamFromURL", new Class<?>[]{String.class}, a[0])) {
                    return in == null ? null : copy(in, (File) a[1]);
                }
            default:
                throw Vmp.unknown(id);
        }
    }

    /** call1 23-25: HmacSHA1Encryption. */
    static Object hmac(int id, Object[] a) throws Exception {
        // ENCODING and MAC_NAME are static fields of this class, read reflectively on every call.
        Class<?> owner = HmacSHA1Encryption.class;
        switch (id) {
            case 23:                                // HmacSHA1Encrypt(String, secret)
                String encoding = (String) Vmp.get(owner, null, "ENCODING");
                // The text is turned into bytes with ENCODING before the byte[] overload is
                // called.
                return HmacSHA1Encryption.hmacSHA1Encrypt(((String) a[0]).getBytes(encoding), (String) a[1]);
            case 24:                                // bytesToHexString
                StringBuilder hex = new StringBuilder();
                for (byte b : (byte[]) a[0]) {
                    // Each byte becomes two lowercase hex digits, high nibble first; the & 0xf
                    // masks the sign bits that >> brings in. Byte -1 gives "ff" and byte 10 gives
                    // "0a".
                    hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
                }
                // Returns the StringBuilder itself; case 25 turns it into a String with toString.
                return hex;
            case 25:                                // hmacSHA1Encrypt(byte[], secret)
                String name = (String) Vmp.get(owner, null, "MAC_NAME");
                Mac mac = Mac.getInstance(name);
                // The key is encoded with the same ENCODING as the text, and the MAC algorithm
                // name doubles as the key algorithm.
                mac.init(new SecretKeySpec(((String) a[1]).getBytes((String) Vmp.get(owner, null, "ENCODING")), name));
                return Vmp.invoke(owner, null, "bytesToHexString", new Class<?>[]{byte[].class},
                        (Object) mac.doFinal((byte[]) a[0])).toString();
            default:
                throw Vmp.unknown(id);
        }
    }

    private static Object log(String pkg, int priority, Object msg, Throwable tr) throws ReflectiveOperationException {
        Class<?> logger = Class.forName(pkg + "Logger");
        // Messages below the Logger's static level are dropped. With level 4 (Log.INFO), for
        // example, INFO, WARN and ERROR are printed, and VERBOSE and DEBUG are not.
        if (priority >= (Integer) Vmp.get(logger, null, "level")) {
            Log.println(priority, (String) Vmp.get(logger, null, "TAG"),
                    tr == null ? String.valueOf(msg) : msg + "\n" + Log.getStackTraceString(tr));
        }
        return null;
    }

    private static Object request(String pkg, String url, Object headers, Object body, String type) throws Exception {
        // The match is case-sensitive, so only a lowercase "https:" prefix reaches request_ssl.
        String method = url.startsWith("https:") ? "request_ssl" : "request";
        return Vmp.invoke(Class.forName(pkg + "NetUtils"), null, method,
                new Class<?>[]{String.class, Map.class, String.class, String.class}, url, headers, body, type);
    }

    private static Object copy(InputStream in, File file) throws IOException {
        // An existing file is overwritten; a missing parent directory makes Files.copy throw
        // IOException.
        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return null;
    }

    /** Request headers of a form body. */
    static final Map<String, String> FORM = Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded");

    /** A form body, k=v&k=v, URL-encoded. */
    static String form(String... keysAndValues) throws IOException {
        StringBuilder form = new StringBuilder();
        // Arguments are read as key/value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException. Keys go in as given and values are URL-encoded. For
        // example, form("phone", "1 2", "code", null) gives "phone=1+2&code=".
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String value = keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1];
            form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        return form.toString();
    }

    /** A server's JSON answer; null when it is empty or unparseable. */
    static JSONObject parse(String answer) {
        try {
            // A null, blank or non-object answer (such as "[1]") yields null, so callers test null
            // rather than catch.
            return answer == null || answer.trim().isEmpty() ? null : new JSONObject(answer);
        } catch (JSONException e) {
            return null;
        }
    }

    /** A setting from the app manifest's meta-data; absent: the given value. */
    static String setting(Context context, String name, String absent) throws PackageManager.NameNotFoundException {
        // metaData is null when the manifest declares none; NameNotFoundException propagates to
        // the caller.
        Bundle meta = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        // Bundle.getString yields null for meta-data stored as a non-String, such as a number, so
        // such entries fall back to absent.
        String value = meta == null ? null : meta.getString(name);
        return value == null ? absent : value;
    }

    /** A Unity callback (objectName, onSuccessMethodName, onFailedMethodName) hands its result to Unity. */
    static Object unity(Object callback, boolean success, String message) throws ReflectiveOperationException {
        // The fields are read from the callback's runtime class; success selects which stored
        // method name Unity receives.
        Class<?> type = callback.getClass();
        UnityPlayer.UnitySendMessage((String) Vmp.get(type, callback, "objectName"),
                (String) Vmp.get(type, callback, success ? "onSuccessMethodName" : "onFailedMethodName"), message);
        return null;
    }
}
