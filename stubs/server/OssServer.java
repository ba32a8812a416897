// Stand-in for the Aliyun OSS service, for the real OSS Android SDK: PUT /bucket/key keeps the
// bytes, GET returns them, anything else is 404 with an XML error.
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OssServer extends StubServer {
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    public OssServer(int port) throws IOException {
        super(port);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (method.equals("PUT")) {
                objects.put(path, exchange.getRequestBody().readAllBytes());
                send(exchange, 200, "application/xml", new byte[0]);
            } else if (method.equals("GET") && objects.containsKey(path)) {
                send(exchange, 200, "application/octet-stream", objects.get(path));
            } else {
                send(exchange, 404, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>"
                        + "<Code>NoSuchKey</Code><Message>no object " + path + "</Message></Error>")
                        .getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    public String endpoint() {
        return "http://127.0.0.1:" + port();
    }
}
