// Stand-in for Mintegral's splash container: the view a splash ad is shown in.
package com.mintegral.msdk.splash.view;

import android.content.Context;
import android.widget.FrameLayout;

public class MTGSplashView extends FrameLayout
{
	public MTGSplashView(Context context)
	{
		super(context);
	}
}
