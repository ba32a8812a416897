/*
 * Robolectric tests that check TapTapUnity's forum calls through the lines logged under the
 * "TapTap" and "Unity" tags. They also check that LayoutResolver maps each view id to the expected
 * layout resource after MioBillingManager.onApplicationCreate has run, and returns 0 for ids it
 * does not know.
 */
package com.bribeno;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.miui.zeus.mimo.sdk.utils.LayoutResolver;
import com.taptap.sdk.TapTapUnity;

import org.garlebex.mio.billing.MioBillingManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TapTapAndLayoutTest {

    private static String lastLog(String tag) {
        // Returns the newest entry; a tag with no logs throws IndexOutOfBoundsException.
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    @Test
    public void forumConfigGetsALocaleOnlyWithLanguageAndCountry() {
        TapTapUnity.openTapTapForum("app1", 1, "uri1", "zh", "CN", "cn");
        assertEquals("open forum appid=app1 orientation=1 uri=uri1 locale=zh_CN site=cn", lastLog("TapTap"));
        // Without a country the locale is logged as null, even though the language is given.
        TapTapUnity.openTapTapForum("app1", 1, "uri1", "zh", null, "cn");
        assertEquals("open forum appid=app1 orientation=1 uri=uri1 locale=null site=cn", lastLog("TapTap"));
    }

    @Test
    public void forumEventsReachUnity() {
        TapTapUnity.openTapTapForum("app1");
        assertEquals("TapTapUnity.OnForumAppear()", lastLog("Unity"));
        TapTapUnity.INSTANCE.onForumDisappear();
        assertEquals("TapTapUnity.OnForumDisappear()", lastLog("Unity"));
    }

    @Test
    public void layoutsResolveByViewId() {
        Application app = RuntimeEnvironment.getApplication();
        // The layouts are resolved only after the manager's application setup has run on the test
        // application.
        MioBillingManager.onApplicationCreate(app);
        String[][] expected = {
                {"bannerA", "view_banner_layout"}, {"bannerB", "view_banner_layout_bata"},
                {"screenHorizontalA", "view_interstitial_horizontal"},
                {"screenHorizontalB", "view_interstitial_horizontal_no_title"},
                {"screenVerticalA", "view_interstitial_vertical"},
                {"screenVerticalB", "view_interstitial_vertical_no_title"},
                {"incentiveVideoHorizontalA", "view_reward_end_page_landscape"},
                {"incentiveVideoHorizontalB", "view_reward_end_page_landscape"},
                {"incentiveVideoVerticalA", "view_reward_end_page_portrait"},
                {"incentiveVideoVerticalB", "view_reward_end_page_portrait"}};
        for (String[] pair : expected) {
            // The view id's prefix picks which resolver is asked.
            int layout = pair[0].startsWith("banner") ? LayoutResolver.getBannerLayout(pair[0])
                    : pair[0].startsWith("screen") ? LayoutResolver.getInterstitialLayout(pair[0])
                    : LayoutResolver.getRewardEndPageLayout(pair[0]);
            // Layouts are compared by resource entry name rather than by int id.
            assertEquals(pair[0], pair[1], app.getResources().getResourceEntryName(layout));
        }
        // A view id of another kind, an empty id and a null id all resolve to 0.
        assertEquals(0, LayoutResolver.getBannerLayout("screenVerticalA"));
        assertEquals(0, LayoutResolver.getInterstitialLayout(""));
        assertEquals(0, LayoutResolver.getRewardEndPageLayout(null));
    }
}
