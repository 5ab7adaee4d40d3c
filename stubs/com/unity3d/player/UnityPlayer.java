/*
 * Stand-in for the Unity engine's UnityPlayer (the engine itself is not rebuilt here): only the
 * field that Unity's activity sets to itself and that the plug-in reads.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
