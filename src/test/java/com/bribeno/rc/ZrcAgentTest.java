/*
 * Tests ZrcAgent's code redemption against a local ZrcServer on port 7800 that holds one code and
 * its reward. server() starts a fresh server and re-inits the agent for each test. The name order
 * puts first the test that needs an agent that has not been initialised.
 */
package com.bribeno.rc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bribeno.Result;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ZrcServer;

/** Runs in name order: the first test queries before init. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class ZrcAgentTest {

    /**
     * The code is added before start, so it can be redeemed from the first request.
     */
    private static ZrcServer server(String code, String reward) throws Exception {
        ZrcServer server = new ZrcServer(7800);
        server.addCode(code, reward);
        server.start();
        ZrcAgent.init(RuntimeEnvironment.getApplication());
        return server;
    }

    @Test
    public void a_refusalsBeforeInitWithAnEmptyCodeAndWithoutServer() throws Exception {
        Result result = new Result();
        ZrcAgent.query("GIFT", result);
        assertEquals(ZrcAgent.ERROR_NOT_INIT, (int) result.await().code);
        ZrcAgent.init(RuntimeEnvironment.getApplication());
        ZrcAgent.query("", result);
        // An empty code gives ERROR_CODE_INVALID even though no server is running, so it is
        // refused before any request is made. The next call, with a real code, then fails with
        // ERROR_HTTP_ERROR.
        assertEquals(ZrcAgent.ERROR_CODE_INVALID, (int) result.await().code);
        ZrcAgent.query("GIFT", result);
        assertEquals(ZrcAgent.ERROR_HTTP_ERROR, (int) result.await().code);
    }

    @Test
    public void b_aCodeRedeemsOnce() throws Exception {
        ZrcServer server = server("GIFT2026", "100 gold");
        try {
            Result result = new Result();
            ZrcAgent.query("GIFT2026", result);
            assertNull(result.await().code);
            assertTrue(result.msg, result.msg.contains("\"reward\":\"100 gold\""));
            ZrcAgent.query("GIFT2026", result);
            assertEquals(ZrcAgent.ERROR_CODE_INVALID, (int) result.await().code);
            // The second redemption fails, with the server's text as msg.
            assertEquals("code already used", result.msg);
        } finally {
            server.stop();
        }
    }

    @Test
    public void c_unityFormGetsTheServersAnswer() throws Exception {
        ZrcServer server = server("UNITY1", "sword");
        try {
            ZrcAgent.query("UNITY1", "Redeem", "OnRedeemed", "OnRedeemFailed");
            String message = Result.unityMessage("Redeem");
            // The Unity form passes on the server's raw JSON answer, here with code 0.
            assertTrue(message, message.startsWith("Redeem.OnRedeemed({\"code\":0,"));
        } finally {
            server.stop();
        }
    }
}
