/*
 * Runs ZcsAgent.hardcoreLogin once for each channel against the shared test servers, with each
 * channel's SDK class answering from a static account field. game() writes the channel into the
 * app's ZCS_CHANNEL meta-data before ZcsAgent.init runs, logs out and creates an activity.
 * account() then chooses who signs in, or gives null to make the sign-in fail. A successful login
 * must set the agent's state and uid and must let an upload through.
 */
package com.bribeno.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.bribeno.Result;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.online.core.MzGameCenterPlatform;
import com.nearme.game.sdk.GameCenterSDK;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gundam.sdk.shell.open.UCGameSdk;

@RunWith(RobolectricTestRunner.class)
public class HardcoreLoginTest {

    @BeforeClass
    public static void startServers() throws Exception {
        // Uses the same servers as ZcsAgentTest, so login and upload reach the same save service.
        ZcsAgentTest.startServers();
    }

    @AfterClass
    public static void stopServers() {
        ZcsAgentTest.stopServers();
    }

    /** A channel build of the game, its activity created. */
    private static void game(String channel) {
        Application app = RuntimeEnvironment.getApplication();
        // Written before ZcsAgent.init runs, so init sees this channel. Null stores no channel
        // name, which is the case aGameThatIsNotHardcoreIsRefused expects to fail with -1.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("ZCS_CHANNEL", channel);
        ZcsAgent.init(app);
        // Each channel starts logged out, so the login state checked afterwards comes from this
        // channel's own sign-in.
        ZcsAgent.logout();
        ZcsAgent.onGameActivityCreate(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /** The account each channel's SDK signs in with; null: the player cancels. */
    private static void account(String channel, String id) {
        // Every channel's field is set, and all but the named one are set to null, so an account
        // left over from the previous loop round cannot answer. For example, account("oppo",
        // "oppo-7") sets only GameCenterSDK.ssoid.
        HMSAgent.player = channel.equals("huawei") && id != null ? new GameUserData(id) : null;
        MzGameCenterPlatform.account = channel.equals("meizu") && id != null ? new MzAccountInfo(id) : null;
        GameCenterSDK.ssoid = channel.equals("oppo") ? id : null;
        UCGameSdk.sid = channel.equals("uc") ? id : null;
        VivoUnionSDK.uid = channel.equals("vivo") ? id : null;
        MiCommplatform.account = channel.equals("xiaomi") && id != null ? new MiAccountInfo(id, "session") : null;
    }

    @Test
    public void eachChannelLogsInThroughItsAdapter() throws Exception {
        for (String channel : new String[]{"huawei", "meizu", "oppo", "uc", "vivo", "xiaomi"}) {
            game(channel);
            Result result = new Result();
            account(channel, null);
            ZcsAgent.hardcoreLogin(result);
            // Any non-null code counts as a failure. With no account, the named channel's sign-in
            // fails; for example, HMSAgent answers RESULT_CANCEL.
            assertNotNull(channel, result.await().code);
            account(channel, channel + "-7");
            ZcsAgent.hardcoreLogin(result);
            assertNull(channel + ": " + result.await().msg, result.code);
            // On success, msg carries the channel's account id, which also becomes the agent's
            // uid.
            assertEquals(channel + "-7", result.msg);
            assertTrue(ZcsAgent.getLoginState());
            assertEquals(channel + "-7", ZcsAgent.getUID());
            // The upload must succeed with the login that the channel produced.
            ZcsAgent.upload(ZcsAgentTest.file(channel).getPath(), result);
            assertNull(channel + ": " + result.await().msg, result.code);
        }
    }

    @Test
    public void aGameThatIsNotHardcoreIsRefused() throws Exception {
        game(null);
        // An account is ready, so the -1 comes from the missing channel and not from the SDK.
        account("xiaomi", "xiaomi-8");
        Result result = new Result();
        ZcsAgent.hardcoreLogin(result);
        assertEquals(-1, (int) result.await().code);
    }

    @Test
    public void unityFormTellsTheNamedObject() throws Exception {
        game("xiaomi");
        account("xiaomi", "xiaomi-9");
        ZcsAgent.hardcoreLogin("ChannelLogin", "OnLogin", "OnLoginFailed");
        // The expected text has the Object.Method(message) shape that UnityPlayer.UnitySendMessage
        // logs, with the uid as the message.
        assertEquals("ChannelLogin.OnLogin(xiaomi-9)", Result.unityMessage("ChannelLogin"));
    }
}
