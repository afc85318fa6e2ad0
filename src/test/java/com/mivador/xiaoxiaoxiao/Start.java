package com.mivador.xiaoxiaoxiao;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// Starts the app as the device would: mvn test -Dtest=Start (the normal test run leaves it out).
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void launch()
	{
		// Sends Robolectric's log output to the console so the app's own logs show during the
		// launch.
		ShadowLog.stream = System.out;
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		// Prints the first view the activity put into the content frame.
		System.out.println("content: " + ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
	}
}
