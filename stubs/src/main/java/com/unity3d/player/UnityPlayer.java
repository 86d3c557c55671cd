/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer), which renders the
 * lyrical video. Unity is not rebuilt here: this view is empty and renders nothing, and
 * UnitySendMessage only logs each message (tag "Unity") as object.method(arg).
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public View getView() {
        return this;
    }

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
    }
}
