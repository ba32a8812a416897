/*
 * Drives the SDK end to end on a Robolectric host: it starts local OSS, ZCS and ZRC servers, then
 * walks through SMS login, cloud save upload and download, code redemption, Xiaomi login and
 * payment, a TapTap call and a banner layout lookup. Asynchronous results arrive as Unity
 * messages, and unity() prints them after each step. The steps run in order because each later one
 * relies on state an earlier one left behind.
 */
package com.bribeno.example;

import android.app.Activity;
import android.app.Application;

import com.bribeno.cs.ZcsAgent;
import com.bribeno.rc.ZrcAgent;
import com.miui.zeus.mimo.sdk.utils.LayoutResolver;
import com.taptap.sdk.TapTapUnity;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.garlebex.mio.billing.MioBillingManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import server.OssServer;
import server.ZcsServer;
import server.ZrcServer;

/**
 * The Unity game's part, with Robolectric as the Android host and the stand-in servers: calls the
 * SDK's public methods as the game does and prints what each returned and every Unity message.
 * Not a test: run it with `mvn -B -q test -Dtest=GameExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * How many entries of ShadowLog's "Unity" tag have already been printed; unity() moves it
     * forward so each message is shown once.
     */
    private int unitySeen;

    /** Prints the Unity messages that arrived since the last call, waiting up to 10 s for the first. */
    private void unity() throws InterruptedException {
        // Polls every 50 ms and stops as soon as the count passes unitySeen. After 200 polls with
        // nothing new it falls through, and the loop below prints nothing.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("Unity").size() == unitySeen; i++) {
            Thread.sleep(50);
        }
        while (unitySeen < ShadowLog.getLogsForTag("Unity").size()) {
            System.out.println("  Unity <- " + ShadowLog.getLogsForTag("Unity").get(unitySeen++).msg);
        }
    }

    @Test
    public void playTheGame() throws Exception {
        OssServer oss = new OssServer(0);
        ZcsServer zcs = new ZcsServer(8090, oss.endpoint());
        ZrcServer zrc = new ZrcServer(7800);
        // The code is registered before the servers start, so the query further down can find it.
        zrc.addCode("WELCOME2026", "100 gold");
        oss.start();
        zcs.start();
        zrc.start();
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through its create, start and resume lifecycle, so the SDK
        // receives a running activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ZcsAgent.init(app);
        ZcsAgent.onGameActivityCreate(activity);
        System.out.println("ZcsAgent.querySMSCode -> " + ZcsAgent.querySMSCode("13800000000"));
        // Reads the code the ZCS server issued for this number, so the check on the next line
        // passes.
        String code = zcs.smsCode("13800000000");
        System.out.println("ZcsAgent.checkSMSCode(" + code + ") -> " + ZcsAgent.checkSMSCode("13800000000", code));
        System.out.println("ZcsAgent.getUID -> " + ZcsAgent.getUID());
        File save = new File(app.getFilesDir(), "save.dat");
        Files.writeString(save.toPath(), "level 3, 250 gold");
        ZcsAgent.upload(save.getPath(), "CloudSave", "OnUploaded", "OnUploadFailed");
        System.out.println("ZcsAgent.upload(" + save.getName() + ")");
        // The upload finishes asynchronously, so the download must wait for its Unity message.
        unity();
        File restored = new File(app.getFilesDir(), "restored.dat");
        ZcsAgent.download(restored.getPath(), "CloudSave", "OnDownloaded", "OnDownloadFailed");
        System.out.println("ZcsAgent.download(" + restored.getName() + ")");
        unity();
        // Readable only because unity() above waited for the download's message, which comes after
        // the file is written.
        System.out.println("  " + restored.getName() + ": " + Files.readString(restored.toPath()));

        ZrcAgent.init(app);
        ZrcAgent.query("WELCOME2026", "Redeem", "OnRedeemed", "OnRedeemFailed");
        System.out.println("ZrcAgent.query(WELCOME2026)");
        unity();

        MioBillingManager.onApplicationCreate(app);
        // The account is set before onActivityCreate, whose login (MioMethods case 179) runs right
        // away.
        MiCommplatform.account = new MiAccountInfo("mi-1001", "session-1001");
        MioBillingManager.onActivityCreate(activity);
        System.out.println("MioBillingManager.onActivityCreate");
        unity();
        // Sent after the login, because pay refuses with "not logged in" while isLogin is false.
        MioBillingManager.payNew("{\"productId\":\"gold_60\",\"callbackStr\":\"order-1\"}");
        System.out.println("MioBillingManager.payNew(gold_60)");
        unity();

        UnityPlayer.currentActivity = activity;
        TapTapUnity.openTapTapForum("taptap-app");
        System.out.println("TapTapUnity.openTapTapForum");
        unity();
        int banner = LayoutResolver.getBannerLayout(LayoutResolver.BANNER_A);
        System.out.println("LayoutResolver.getBannerLayout(bannerA) -> 0x" + Integer.toHexString(banner)
                + " (" + app.getResources().getResourceEntryName(banner) + ")");
        // The servers are stopped in the reverse of their start order.
        zrc.stop();
        zcs.stop();
        oss.stop();
    }
}
