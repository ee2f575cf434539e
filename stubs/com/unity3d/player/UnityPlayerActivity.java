package com.unity3d.player;

import android.app.Activity;

// Stand-in for Unity's player activity, which comes with the Unity engine and no registry serves:
// a plain Activity, so that the game's activity runs without the engine.
public class UnityPlayerActivity extends Activity {
}
