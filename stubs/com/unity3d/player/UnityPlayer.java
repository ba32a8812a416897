// Stand-in for the Unity engine's UnityPlayer (the host program, not rebuilt here):
// the game's current activity and UnitySendMessage, which only logs what it would deliver.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String objectName, String methodName, String message) {
        Log.i("Unity", objectName + "." + methodName + "(" + message + ")");
    }
}
