// A plain stand-in for the Unity host (unity-classes.jar is not served): only what the plug-in
// reads, the Activity the game runs in. The host sets it, as Unity's player does.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
