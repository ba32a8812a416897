/*
 * Maps a view id string to a layout resource id for three kinds of view: banner, interstitial and
 * reward end page, with one static method per kind. Each method starts from 0 and returns 0 for a
 * null or empty id or any id its switch does not list. For a listed id it returns what
 * MioBillingManager.getResourceLayout gives for a fixed layout name, so 0 marks an unmapped id.
 */
package com.miui.zeus.mimo.sdk.utils;

import android.text.TextUtils;

import org.garlebex.mio.billing.MioBillingManager;

/**
 * Maps view id strings to layout resource ids, looked up by name through MioBillingManager. The
 * constants below are the only ids any method recognises.
 */
public class LayoutResolver {
    public static final String  BANNER_A                        = "bannerA";
    public static final String  BANNER_B                        = "bannerB";
    public static final String SCREEN_HORIZONTAL_A               =  "screenHorizontalA";
    public static final String SCREEN_HORIZONTAL_B               =  "screenHorizontalB";
    public static final String SCREEN_VERTICAL_A               =  "screenVerticalA";
    public static final String SCREEN_VERTICAL_B               =  "screenVerticalB";
    public static final String INCENTIVE_VIDEO_HORIZONTAL_A    =  "incentiveVideoHorizontalA";
    public static final String INCENTIVE_VIDEO_HORIZONTAL_B    =  "incentiveVideoHorizontalB";
    public static final String INCENTIVE_VIDEO_VERTICAL_A      = "incentiveVideoVerticalA";
    public static final String INCENTIVE_VIDEO_VERTICAL_B      = "incentiveVideoVerticalB";
    /**
     * BANNER_A resolves view_banner_layout and BANNER_B resolves view_banner_layout_bata; the
     * interstitial and reward ids give 0 here.
     */
    public static  int getBannerLayout(String viewId) {
        int layout = 0;
        // The empty check also keeps null out of the string switch, which would otherwise throw
        // NullPointerException.
        if (!TextUtils.isEmpty(viewId)) {
            switch (viewId) {
                case BANNER_A:
                    layout = MioBillingManager.getResourceLayout("view_banner_layout");
                    break;
                case BANNER_B:
                    layout = MioBillingManager.getResourceLayout("view_banner_layout_bata");
                default:
            }
        }

        return layout;
    }
    /**
     * The B variant of each orientation picks the no_title layout, e.g. SCREEN_VERTICAL_B resolves
     * view_interstitial_vertical_no_title.
     */
    public static  int getInterstitialLayout(String viewId) {
        int layout = 0;
        if (!TextUtils.isEmpty(viewId)) {
            switch (viewId) {
                case SCREEN_HORIZONTAL_A:
                    layout = MioBillingManager.getResourceLayout("view_interstitial_horizontal");
                    break;
                case SCREEN_HORIZONTAL_B:
                    layout = MioBillingManager.getResourceLayout("view_interstitial_horizontal_no_title");
                    break;
                case SCREEN_VERTICAL_A:
                    layout = MioBillingManager.getResourceLayout("view_interstitial_vertical");
                    break;
                case SCREEN_VERTICAL_B:
                    layout = MioBillingManager.getResourceLayout("view_interstitial_vertical_no_title");
                    break;
                default:
            }
        }
        return layout;
    }

    public static  int getRewardEndPageLayout(String viewId){
        int layout = 0;
        if (!TextUtils.isEmpty(viewId)) {
            switch (viewId) {
                // Only orientation matters here: the A and B ids of one orientation share a
                // layout, so both horizontal ids resolve view_reward_end_page_landscape.
                case INCENTIVE_VIDEO_HORIZONTAL_A:
                case INCENTIVE_VIDEO_HORIZONTAL_B:
                    layout = MioBillingManager.getResourceLayout("view_reward_end_page_landscape");
                    break;
                case INCENTIVE_VIDEO_VERTICAL_A:
                case INCENTIVE_VIDEO_VERTICAL_B:
                    layout = MioBillingManager.getResourceLayout("view_reward_end_page_portrait");
                    break;
                default:
            }
        }
        return layout;
    }
}
