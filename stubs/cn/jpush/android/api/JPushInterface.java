// Stand-in for the JPush push SDK: there is no push server here to register with.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface
{
	public static void init(Context context) {}
}
