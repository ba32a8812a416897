/*
 * Bridges Unity calls to the TapTapSdk forum: each openTapTapForum overload registers the single
 * INSTANCE as listener, then opens the forum on UnityPlayer.currentActivity. INSTANCE forwards
 * forum appear and disappear callbacks to Unity as messages with empty payloads to a GameObject
 * named TapTapUnity.
 */
package com.taptap.sdk;

import com.unity3d.player.UnityPlayer;

import java.util.Locale;

public enum TapTapUnity implements TapTapSdk.TapTapSdkListener {
    INSTANCE;

    public static void openTapTapForum(String appid) {
        // Registering before opening puts the callbacks below in place by the time the forum
        // shows.
        TapTapSdk.setListener(INSTANCE);
        TapTapSdk.openTapTapForum(UnityPlayer.currentActivity, appid);
    }

    public static void openTapTapForum(String appid, int orientation) {
        TapTapSdk.setListener(INSTANCE);
        TapTapSdk.openTapTapForum(UnityPlayer.currentActivity, appid, orientation);
    }

    public static void openTapTapForum(String appid, int orientation, String uri) {
        TapTapSdk.setListener(INSTANCE);
        TapTapSdk.openTapTapForum(UnityPlayer.currentActivity, appid, orientation, uri);
    }

    public static void openTapTapForum(String appid, int orientation, String uri, String language,
                                       String country, String site) {
        TapTapSdk.setListener(INSTANCE);
        TapTapSdk.Config config = new TapTapSdk.Config();
        config.appid = appid;
        config.orientation = orientation;
        config.uri = uri;
        // The locale is set only when both language and country are non-null; otherwise the Config
        // default stays.
        if (language != null && country != null)
            config.locale = new Locale(language, country);
        config.site = site;
        TapTapSdk.openTapTapForum(UnityPlayer.currentActivity, config);
    }

    @Override
    public void onForumAppear() {
        UnityPlayer.UnitySendMessage("TapTapUnity", "OnForumAppear", "");
    }

    @Override
    public void onForumDisappear() {
        UnityPlayer.UnitySendMessage("TapTapUnity", "OnForumDisappear", "");
    }
}
