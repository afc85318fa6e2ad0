// Stand-in for the Unity engine's player view, which the real build gets from Unity's export.
// It draws no game: it holds the activity that hosts it and logs what the game would be sent.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout
{
	public static Activity currentActivity;

	public UnityPlayer(Activity activity)
	{
		super(activity);
		currentActivity = activity;
	}

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}

	public void start() {}

	public void stop() {}

	public void pause() {}

	public void resume() {}

	public void destroy() {}

	public void lowMemory() {}

	public void configurationChanged(Configuration newConfig) {}

	public void windowFocusChanged(boolean hasFocus) {}

	// The engine takes every event it is handed.
	public boolean injectEvent(InputEvent event)
	{
		return true;
	}
}
