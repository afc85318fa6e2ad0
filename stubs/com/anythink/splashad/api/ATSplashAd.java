// Stand-in for the TopOn splash ad: there is no ad network to load from here, so it reports no ad.
package com.anythink.splashad.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;

public class ATSplashAd
{
	public ATSplashAd(Activity activity, ViewGroup container, String placementId, ATSplashAdListener listener)
	{
		listener.onNoAdError(new AdError("no ad network to load placement " + placementId + " from"));
	}
}
