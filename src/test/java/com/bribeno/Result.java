/*
 * Test callback that serves as both a ZcsCallback and a ZrcCallback and records the latest
 * outcome. A one-shot latch lets await block until an outcome arrives. waitFor polls conditions
 * met on other threads, and unityMessage reads what reached Unity from the "Unity" log tag.
 */
package com.bribeno;

import static org.junit.Assert.assertTrue;

import com.bribeno.cs.ZcsCallback;
import com.bribeno.rc.ZrcCallback;

import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Records the outcomes a callback receives; await() waits for the first. */
public class Result implements ZcsCallback, ZrcCallback {
    private CountDownLatch done = new CountDownLatch(1);
    public volatile Integer code;
    public volatile String msg;

    @Override
    public void onFailed(int code, String msg) {
        this.code = code;
        this.msg = msg;
        done.countDown();
    }

    @Override
    public void onSuccess(String msg) {
        // A null code marks success, since failures always set one.
        this.code = null;
        this.msg = msg;
        done.countDown();
    }

    public Result await() throws InterruptedException {
        assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
        // A fresh latch makes the next await wait for a new outcome.
        done = new CountDownLatch(1);
        return this;
    }

    /** Waits until the condition holds, for things other threads do. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about 10 seconds, then asserts once more.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for the message that Unity's stand-in logs and returns it. */
    public static String unityMessage(String object) throws InterruptedException {
        waitFor(() -> ShadowLog.getLogsForTag("Unity").stream().anyMatch(log -> log.msg.startsWith(object + ".")));
        // When several messages match, the newest is returned.
        return ShadowLog.getLogsForTag("Unity").stream().filter(log -> log.msg.startsWith(object + "."))
                .reduce((first, last) -> last).get().msg;
    }
}
