/*
 * Exercises ZcsAgent end to end against a local ZcsServer backed by an OssServer object store. It
 * covers SMS-code login, login state, save upload and download, refusal codes, the Unity callback
 * form and main. The servers start once for the class and each test starts logged out. login()
 * asks the server for the code it issued, so querySMSCode must come before checkSMSCode. Each test
 * uses its own phone number, so logins and saves on the shared servers do not mix.
 */
package com.bribeno.cs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bribeno.Result;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import server.OssServer;
import server.ZcsServer;

@RunWith(RobolectricTestRunner.class)
public class ZcsAgentTest {
    /**
     * Static and package-visible so that HardcoreLoginTest can start and stop the same servers.
     */
    static OssServer oss;
    static ZcsServer zcs;

    @BeforeClass
    public static void startServers() throws Exception {
        // Port 0 lets the object store take any free port; its endpoint is then given to the ZCS
        // server.
        oss = new OssServer(0);
        oss.start();
        zcs = new ZcsServer(8090, oss.endpoint());
        zcs.start();
    }

    @AfterClass
    public static void stopServers() {
        zcs.stop();
        oss.stop();
    }

    @Before
    public void init() {
        ZcsAgent.init(RuntimeEnvironment.getApplication());
        // Every test begins logged out, and uploadRefusals relies on this for its first -1.
        ZcsAgent.logout();
    }

    /** Logs in by SMS code as the game does; returns the uid. */
    static String login(String phone) {
        assertTrue(ZcsAgent.querySMSCode(phone));
        // smsCode reads the code the server issued for this phone, which exists only after
        // querySMSCode.
        assertTrue(ZcsAgent.checkSMSCode(phone, zcs.smsCode(phone)));
        return ZcsAgent.getUID();
    }

    static File file(String content) throws Exception {
        File file = File.createTempFile("save", ".dat");
        Files.writeString(file.toPath(), content);
        return file;
    }

    @Test
    public void smsLoginWithTheServersCode() {
        assertTrue(ZcsAgent.querySMSCode("13800000001"));
        // A wrong code returns false and must leave the agent logged out.
        assertFalse(ZcsAgent.checkSMSCode("13800000001", "not-the-code"));
        assertFalse(ZcsAgent.getLoginState());
        assertTrue(ZcsAgent.checkSMSCode("13800000001", zcs.smsCode("13800000001")));
        assertTrue(ZcsAgent.getLoginState());
        assertTrue(ZcsAgent.getUID().startsWith("u"));
    }

    @Test
    public void loginStateIsKeptUntilLogout() {
        // Sets the state directly, without the server. logout must then clear the uid to null.
        ZcsAgent.setLoginState(true, "u42", "1.0");
        assertTrue(ZcsAgent.getLoginState());
        assertEquals("u42", ZcsAgent.getUID());
        ZcsAgent.logout();
        assertFalse(ZcsAgent.getLoginState());
        assertNull(ZcsAgent.getUID());
    }

    @Test
    public void saveFileGoesUpAndComesBack() throws Exception {
        login("13800000002");
        File save = file("level 7, 300 gold");
        Result result = new Result();
        ZcsAgent.upload(save.getPath(), result);
        assertNull(result.await().code);
        // On success, msg is the stored key: save/ followed by the uid, and uids start with u.
        assertTrue(result.msg.startsWith("save/u"));
        File restored = new File(save.getPath() + ".restored");
        ZcsAgent.download(restored.getPath(), result);
        assertNull(result.await().code);
        // Download answers with the local path it wrote. The byte comparison then shows the save
        // came back unchanged.
        assertEquals(restored.getPath(), result.msg);
        assertArrayEquals(Files.readAllBytes(save.toPath()), Files.readAllBytes(restored.toPath()));
    }

    @Test
    public void uploadRefusals() throws Exception {
        Result result = new Result();
        // The refusals come in this order: -1 while logged out, -2 for a path that does not exist,
        // and -3 for an empty file.
        ZcsAgent.upload(file("x").getPath(), result);
        assertEquals(-1, (int) result.await().code);
        login("13800000003");
        ZcsAgent.upload("/no/such/save", result);
        assertEquals(-2, (int) result.await().code);
        ZcsAgent.upload(file("").getPath(), result);
        assertEquals(-3, (int) result.await().code);
        Result first = new Result();
        String x = file("x").getPath();
        String y = file("y").getPath();
        // The first upload is not awaited, so the second is refused with code 0x20200222 while the
        // first still succeeds.
        ZcsAgent.upload(x, first);
        ZcsAgent.upload(y, result);
        assertEquals(0x20200222, (int) result.await().code);
        assertNull(first.await().code);
    }

    @Test
    public void downloadWithoutASaveFails() throws Exception {
        login("13800000004");
        Result result = new Result();
        // A fresh account has no save, so the download fails with code 404.
        ZcsAgent.download(file("").getPath(), result);
        assertEquals(404, (int) result.await().code);
    }

    @Test
    public void unityUploadTellsTheNamedObject() throws Exception {
        login("13800000005");
        ZcsAgent.upload(file("unity save").getPath(), "CloudSave", "OnUploaded", "OnUploadFailed");
        // The callback message names the success method and passes the save key as its argument.
        assertTrue(Result.unityMessage("CloudSave").startsWith("CloudSave.OnUploaded(save/u"));
    }

    @Test
    public void mainPrintsTheServersAnswer() {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Captures stdout. The finally block restores it even if main throws, so later test output
        // is not lost.
        System.setOut(new PrintStream(out, true));
        try {
            // main takes the server URL and a phone number, and the printed answer must contain
            // the SMS_CHECKCODE key.
            ZcsAgent.main(new String[]{"http://127.0.0.1:" + zcs.port(), "13800000006"});
        } finally {
            System.setOut(stdout);
        }
        assertTrue(out.toString(), out.toString().contains("\"SMS_CHECKCODE\""));
    }
}
