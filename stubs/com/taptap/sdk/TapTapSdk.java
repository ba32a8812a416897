// Stand-in for the TapTap SDK's forum entry (an outside SDK, not rebuilt here): opening the forum
// logs what it opens and tells the listener that the forum appeared.
package com.taptap.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.Locale;

public class TapTapSdk {
    private static TapTapSdkListener listener;

    public interface TapTapSdkListener {
        void onForumAppear();

        void onForumDisappear();
    }

    public static class Config {
        public String appid;
        public int orientation;
        public String uri;
        public Locale locale;
        public String site;
    }

    public static void setListener(TapTapSdkListener sdkListener) {
        listener = sdkListener;
    }

    public static void openTapTapForum(Activity activity, String appid) {
        openTapTapForum(activity, appid, 0);
    }

    public static void openTapTapForum(Activity activity, String appid, int orientation) {
        openTapTapForum(activity, appid, orientation, null);
    }

    public static void openTapTapForum(Activity activity, String appid, int orientation, String uri) {
        Config config = new Config();
        config.appid = appid;
        config.orientation = orientation;
        config.uri = uri;
        openTapTapForum(activity, config);
    }

    public static void openTapTapForum(Activity activity, Config config) {
        Log.i("TapTap", "open forum appid=" + config.appid + " orientation=" + config.orientation
                + " uri=" + config.uri + " locale=" + config.locale + " site=" + config.site);
        if (listener != null) {
            listener.onForumAppear();
        }
    }
}
