/*
 * Checks the shared helpers against real local endpoints. An echo handler on a JDK HttpServer or
 * HttpsServer answers with the request's method, its X-Test header and its body, so each NetUtils
 * or IOUtils call is judged by the exact text it reads back. The HTTPS test first builds a
 * throwaway self-signed key with keytool. The other tests compare the HMAC helper with a fixed
 * digest, check Logger's levels through Robolectric's ShadowLog, and check how Vmp treats ids it
 * rejects.
 */
package com.bribeno;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.bribeno.cs.util.Logger;
import com.bribeno.cs.util.SignUtils;
import com.bribeno.vmp.Vmp;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.garlebex.util.HmacSHA1Encryption;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Robolectric supplies android.util.Log, whose output ShadowLog captures, and the application
 * context whose assets IOUtils reads.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private static final String RFC2202_DATA = "what do ya want for nothing?";
    /**
     * Expected lowercase hex HMAC-SHA1 of RFC2202_DATA under the key "Jefe".
     */
    private static final String RFC2202_HMAC = "effcdf6ae5eb2fa2d27416d5f184df9c259a7c79";

    /** Answers each request with its method, its X-Test header and its body; /missing answers 404. */
    private static HttpServer echo(HttpServer server) {
        // Context "/" matches every path, so /missing is served here too and differs only in its
        // status.
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Test")
                    + " " + body).getBytes(StandardCharsets.UTF_8);
            int status = exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200;
            // With length 0 the client has to read until the exchange closes, so the helpers are
            // tested on answers that declare no size.
            exchange.sendResponseHeaders(status, 0);   // chunked: no Content-Length
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * The port is read back from the server because every test binds port 0 and lets the OS pick a
     * free one.
     */
    private static String url(HttpServer server, String scheme, String path) {
        return scheme + "://localhost:" + server.getAddress().getPort() + path;
    }

    @Test
    public void hmacSha1MatchesRfc2202InBothForms() throws Exception {
        assertEquals(RFC2202_HMAC, HmacSHA1Encryption.HmacSHA1Encrypt(RFC2202_DATA, "Jefe"));
        assertEquals(RFC2202_HMAC, HmacSHA1Encryption.hmacSHA1Encrypt(RFC2202_DATA.getBytes(StandardCharsets.UTF_8), "Jefe"));
        // SignUtils.sign(salt, time) must equal the HMAC of the time's decimal text keyed by the
        // salt: 1700000000L is signed as the string "1700000000" with key "salt".
        assertEquals(HmacSHA1Encryption.HmacSHA1Encrypt("1700000000", "salt"), SignUtils.sign("salt", 1700000000L));
    }

    @Test
    public void netUtilsSendsHeadersAndBodyAndReadsTheAnswer() throws Exception {
        HttpServer server = echo(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        try {
            assertEquals("GET a", com.bribeno.cs.util.NetUtils.get(url(server, "http", "/"),
                    Collections.singletonMap("X-Test", "a")).trim());
            assertEquals("POST b k=v", com.bribeno.rc.util.NetUtils.post(url(server, "http", "/"),
                    Collections.singletonMap("X-Test", "b"), "k=v").trim());
            // A 404 must come back as an empty string, not as the body that the handler still
            // sends.
            assertEquals("", com.bribeno.cs.util.NetUtils.get(url(server, "http", "/missing"), Collections.emptyMap()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void httpsGoesThroughTheTrustAllContainer() throws Exception {
        File keystore = File.createTempFile("selfsigned", ".p12");
        // createTempFile leaves an empty file, which keytool would not take as a keystore, so only
        // the unique name is kept and keytool creates the file itself.
        keystore.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", keystore.getPath(), "-storetype", "PKCS12", "-storepass", "secret", "-alias", "local",
                "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "1").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            store.load(in, "secret".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "secret".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // Only key managers are needed because the server presents its certificate and checks none
        // from clients.
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        echo(server);
        try {
            // The certificate is self-signed and is in no default trust store, so these calls pass
            // only if both NetUtils classes accept it anyway.
            assertEquals("POST c x=1", com.bribeno.cs.util.NetUtils.post(url(server, "https", "/"),
                    Collections.singletonMap("X-Test", "c"), "x=1").trim());
            assertEquals("GET d", com.bribeno.rc.util.NetUtils.get(url(server, "https", "/"),
                    Collections.singletonMap("X-Test", "d")).trim());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void ioUtilsCopiesUrlsAndAssetsToFiles() throws Exception {
        HttpServer server = echo(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        File file = File.createTempFile("download", ".txt");
        try {
            com.bribeno.cs.util.IOUtils.urlToFile(url(server, "http", "/"), file);
            // No X-Test header is sent, so getFirst gives null and the body is empty. The
            // untrimmed text "GET null " shows that urlToFile writes the bytes exactly.
            assertEquals("GET null ", Files.readString(file.toPath()));
        } finally {
            server.stop(0);
        }
        // The downloaded file is reused as the target, so the byte check also shows that
        // assetToFile replaces the file's content rather than appending to it.
        com.bribeno.rc.util.IOUtils.assetToFile(RuntimeEnvironment.getApplication(), "sample.txt", file);
        assertArrayEquals("save data\n".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void loggerPrintsOnlyWarnAndError() {
        ShadowLog.clear();
        Logger.v("v");
        Logger.d("d");
        Logger.i("i");
        Logger.w("w");
        Logger.e("e", new IllegalStateException("boom"));
        // v, d and i must leave nothing under tag ZCS; only the warning and then the error remain,
        // in that order.
        assertEquals(Arrays.asList(Log.WARN, Log.ERROR),
                ShadowLog.getLogsForTag("ZCS").stream().map(log -> log.type).collect(Collectors.toList()));
        // The exception's message must appear in the logged text itself.
        assertTrue(ShadowLog.getLogsForTag("ZCS").get(1).msg.contains("boom"));
    }

    @Test
    public void unknownIdThrows() {
        // An id of 999 for call2 and an id of 1 for call1, each with no arguments, must both be
        // rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> Vmp.call2(999, new Object[0]));
        assertThrows(IllegalArgumentException.class, () -> Vmp.call1(1, new Object[0]));
    }
}
