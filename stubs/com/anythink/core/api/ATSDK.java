// Stand-in for the TopOn ad SDK: there is no ad server here, so init succeeds at once.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK
{
	public static void init(Context context, String appId, String appKey, ATSDKInitListener listener)
	{
		listener.onSuccess();
	}
}
