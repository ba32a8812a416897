// Stand-in for the ZRC redeem code server (a game's server, not to be had here): it holds the
// codes it is given, each usable once. State lives in memory.
package server;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ZrcServer extends StubServer {
    private final Map<String, String> rewards = new ConcurrentHashMap<>();   // code -> reward
    private final Set<String> used = ConcurrentHashMap.newKeySet();

    public ZrcServer(int port) throws IOException {
        super(port);
        onForm("/exchangeCode/useExchangeCode", form -> {
            String code = form.get("code");
            if (code == null || !rewards.containsKey(code)) {
                return answer(1, "unknown code", null);
            }
            if (!used.add(code)) {
                return answer(2, "code already used", null);
            }
            return answer(0, "ok", new JSONObject().put("code", code).put("reward", rewards.get(code)));
        });
    }

    /** A code that the game's players may redeem once for the reward. */
    public void addCode(String code, String reward) {
        rewards.put(code, reward);
    }

    /** Starts the server on 127.0.0.1:7800 with codes given as code=reward. */
    public static void main(String[] args) throws IOException {
        ZrcServer server = new ZrcServer(7800);
        for (String arg : args) {
            server.addCode(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
        }
        server.start();
        System.out.println("ZRC server on 127.0.0.1:" + server.port());
    }
}
