// Stand-in for Unity's player, which the Unity build brings: it only logs (tag "UnityPlayer")
// what the game object's method would receive, so that a run or test can read it.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.d("UnityPlayer", gameObject + "." + method + "(" + message + ")");
	}
}
