/*
 * Stand-in for the Unity engine's player, which is not served and is not rebuilt here. It is a
 * FrameLayout with a plain solid background where the game would draw, and each call only writes
 * to Android's log what the engine was told.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(20, 40, 90));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void quit() {
        Log.i(TAG, "quit");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged orientation=" + newConfig.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        Log.i(TAG, "injectEvent " + event);
        return true;
    }
}
