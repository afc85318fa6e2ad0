/*
 * WXEntryActivity is started the way WeChat starts it after a login, carrying a SendAuth response.
 * The tests check that it finishes itself and logs the response class name. A code reaches the
 * game only on ERR_OK. The stub UnityPlayer turns UnitySendMessage into a "Unity" log line, so the
 * logs are what get checked.
 */
package com.mivador.xiaoxiaoxiao.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.mivador.xiaoxiaoxiao.UnityPlayerActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest
{
	// WeChat's reply, built as the SDK builds it, with the token WeChat adds.
	private static WXEntryActivity reply(int errCode)
	{
		// The game activity runs first, and its UnityPlayer sets the static currentActivity.
		Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		resp.code = "c0de";
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = "com.mivador.xiaoxiaoxiao";
		args.targetClassName = WXEntryActivity.class.getName();
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		// send starts an activity, which Robolectric only records, so the next step picks its
		// intent up.
		MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
	}

	/**
	 * The message must equal a logged message under that tag exactly.
	 */
	private static boolean logged(String tag, String msg)
	{
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (msg.equals(item.msg))
				return true;
		return false;
	}

	@Test
	public void loginReplyForwardsTheCodeToTheGame()
	{
		assertTrue(reply(BaseResp.ErrCode.ERR_OK).isFinishing());
		assertTrue(logged("MicroMsg.WXEntryActivity", "modelmsg.SendAuth$Resp"));
		// This is the stub's format for UnitySendMessage: object "SDK", method "OnAuthWX", message
		// code.
		assertTrue(logged("Unity", "SDK.OnAuthWX(c0de)"));
	}

	@Test
	public void cancelledLoginForwardsNothing()
	{
		// A cancelled login still closes the activity.
		assertTrue(reply(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
		assertFalse(logged("Unity", "SDK.OnAuthWX(c0de)"));
	}
}
