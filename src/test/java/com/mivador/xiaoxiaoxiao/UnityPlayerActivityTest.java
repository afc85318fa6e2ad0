/*
 * Each test gets a freshly launched UnityPlayerActivity and calls the public methods the game uses
 * on it. Each test then checks the effect through Robolectric's records of broadcasts, started
 * activities, the clipboard, toasts and secure settings. The event test instead reads Umeng's own
 * event database from disk.
 */
package com.mivador.xiaoxiaoxiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.view.ViewGroup;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.umeng.commonsdk.service.UMGlobalContext;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest
{
	private ActivityController<UnityPlayerActivity> controller;
	private UnityPlayerActivity activity;

	@Before
	public void launch()
	{
		// setup() takes the activity through create, start and resume, so each test sees it fully
		// shown.
		controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void startShowsUnityAgainAndRegistersWithWeChat()
	{
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The first child of the content view must be the UnityPlayer view itself.
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		boolean registered = false;
		// Registration shows up as a broadcast with WeChat's register action, and any one matching
		// intent among all sent is enough.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			registered |= "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(sent.getAction());
		assertTrue(registered);
	}

	@Test
	public void authWXAsksWeChatToLogIn()
	{
		activity.AuthWX();
		// The login request goes out as an activity start aimed at WeChat's package, which
		// Robolectric records instead of running.
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
		// The request is rebuilt from the intent extras, so scope and state are checked as WeChat
		// would read them.
		SendAuth.Req req = new SendAuth.Req(sent.getExtras());
		assertEquals("snsapi_userinfo", req.scope);
		assertEquals("xiaoxiaoxiao", req.state);
	}

	@Test
	public void sendToWXSharesTextToAChat()
	{
		activity.SendToWX("hello");
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
		assertEquals("hello", ((WXTextObject) req.message.mediaObject).text);
		// WXSceneSession means the text goes to a chat.
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
	}

	@Test
	public void eventsWithAndWithoutLabelReachUmeng() throws Exception
	{
		activity.onEventLog("level_up", "3");
		activity.onEventLog("login", "");
		// Events are only looked for after onPause has run.
		controller.pause();
		// Umeng keeps the context it was first started with, as a device keeps one per process.
		File db = UMGlobalContext.getAppContext().getDatabasePath("ua.db");
		Set<String> logged = new HashSet<String>();
		// The database is polled every 200 ms until two distinct event names are read or 20000 ms
		// pass.
		for (long end = System.currentTimeMillis() + 20000; logged.size() < 2 && System.currentTimeMillis() < end; Thread.sleep(200))
		{
			// continue still runs the for loop's Thread.sleep(200) before the next check.
			if (!db.exists())
				continue;
			// The database is opened read-only and both it and the cursor close each round, so a
			// half-written file only throws and is retried.
			try (SQLiteDatabase ua = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
			     Cursor rows = ua.rawQuery("SELECT __e FROM __et", null))
			{
				// The set drops duplicates, so re-reading the same rows each round does not grow
				// it.
				while (rows.moveToNext())
					logged.add(rows.getString(0));
			}
			catch (RuntimeException notYetWritten) {}
		}
		// On failure, the message lists the names that were found.
		assertTrue(logged.toString(), logged.contains("level_up") && logged.contains("login"));
	}

	@Test
	public void getAndroidIDReadsTheSecureId()
	{
		// The test writes ANDROID_ID itself so that the expected value is known.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", activity.GetAndroidID());
	}

	@Test
	public void copyToClipboardAndMakeToast()
	{
		activity.CopyToClipboard("room 42");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("room 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		activity.MakeToast("welcome");
		// MakeToast shows its argument as it is, replacing the copy confirmation as the latest
		// toast.
		assertEquals("welcome", ShadowToast.getTextOfLatestToast());
	}
}
