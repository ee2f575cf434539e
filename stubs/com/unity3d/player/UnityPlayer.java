package com.unity3d.player;

import android.util.Log;

// Stand-in for Unity's player, which comes with the Unity engine and no registry serves:
// UnitySendMessage logs what the game object's method would receive, under the tag "UnityPlayer".
public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("UnityPlayer", gameObject + " " + method + " " + message);
	}
}
