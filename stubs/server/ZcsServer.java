// Stand-in for the ZCS account server (a game's server, not to be had here): SMS verify codes,
// which it "sends" by printing and keeps for a caller to read, uids, salts, sign checks and OSS
// tokens for the OSS stand-in. State lives in memory.
package server;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ZcsServer extends StubServer {
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();     // phone -> code
    private final Map<String, String> checkTokens = new ConcurrentHashMap<>();  // SMS_CHECKCODE -> phone
    private final Map<String, String> phoneUids = new ConcurrentHashMap<>();    // phone -> uid
    private final Map<String, String> salts = new ConcurrentHashMap<>();        // uid -> salt

    public ZcsServer(int port, String ossEndpoint) throws IOException {
        super(port);
        onForm("/webUser/sendVerifyCode", form -> {
            String phone = form.get("phone");
            if (phone == null || phone.isEmpty()) {
                return answer(1, "phone required", null);
            }
            String code = String.format("%06d", random.nextInt(1000000));
            String token = UUID.randomUUID().toString();
            smsCodes.put(phone, code);
            checkTokens.put(token, phone);
            System.out.println("SMS to " + phone + ": verify code " + code);
            return answer(0, "sent", new JSONObject().put("SMS_CHECKCODE", token));
        });
        onForm("/webUser/checkVerifyCode", form -> {
            String phone = form.get("phone");
            String token = form.get("SMS_CHECKCODE");
            if (phone == null || token == null || !phone.equals(checkTokens.get(token))
                    || !smsCodes.get(phone).equals(form.get("code"))) {
                return answer(2, "wrong verify code", null);
            }
            String uid = phoneUids.computeIfAbsent(phone, p -> "u" + (phoneUids.size() + 1));
            return answer(0, "ok", new JSONObject().put("uid", uid).put("salt", salt(uid)));
        });
        onForm("/webUser/selfAccountLogin", form -> {
            String uid = form.get("uid");
            if (uid == null || uid.isEmpty()) {
                return answer(1, "uid required", null);
            }
            return answer(0, "ok", new JSONObject().put("salt", salt(uid)));
        });
        onForm("/webUser/getOssToken", form -> {
            String uid = form.get("uid");
            String salt = uid == null ? null : salts.get(uid);
            if (salt == null || !hmacSha1(salt, form.get("timestamp")).equals(form.get("sign"))) {
                return answer(3, "bad sign", null);
            }
            return answer(0, "ok", new JSONObject().put("endpoint", ossEndpoint)
                    .put("accessKeyId", hex(8)).put("accessKeySecret", hex(16)).put("objectKey", "save/" + uid));
        });
    }

    /** The verify code last sent to the phone. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private String salt(String uid) {
        return salts.computeIfAbsent(uid, u -> hex(16));
    }

    private String hex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return toHex(value);
    }

    private static String toHex(byte[] value) {
        StringBuilder hex = new StringBuilder();
        for (byte b : value) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String hmacSha1(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return toHex(mac.doFinal(String.valueOf(text).getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the ZCS server (port: the first argument, else 8090) with an OSS stand-in beside it. */
    public static void main(String[] args) throws IOException {
        OssServer oss = new OssServer(0);
        oss.start();
        ZcsServer zcs = new ZcsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090, oss.endpoint());
        zcs.start();
        System.out.println("ZCS server on 127.0.0.1:" + zcs.port() + ", OSS stand-in on " + oss.endpoint());
    }
}
