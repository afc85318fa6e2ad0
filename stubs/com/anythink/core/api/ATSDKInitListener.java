// Stand-in for the TopOn ad SDK's init callback.
package com.anythink.core.api;

public interface ATSDKInitListener
{
	void onSuccess();

	void onFail(String message);
}
