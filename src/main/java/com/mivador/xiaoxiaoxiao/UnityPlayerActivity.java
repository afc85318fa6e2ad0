/*
 * Hosts the Unity player as this activity's content and connects it to analytics, push, WeChat and
 * splash-ad SDKs. onCreate builds the UnityPlayer view and then initialises each SDK. When the ad
 * SDK reports success, a splash view temporarily replaces the Unity view, and the Unity view is
 * put back when the ad is dismissed or none is available. Public string-based methods cover WeChat
 * login and sharing, event logging, the device id, the clipboard, toasts, the channel and the
 * version. OnAuthWX returns the WeChat login code to Unity. The static Instance lets
 * WXEntryActivity reach this activity, and lifecycle, memory, focus and input events are forwarded
 * to the UnityPlayer.
 */
package com.mivador.xiaoxiaoxiao;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATSDKInitListener;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.mintegral.msdk.splash.view.MTGSplashView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class UnityPlayerActivity extends Activity
{

    private String TAG = "XiaoXiaoXiao";

	protected UnityPlayer 	mUnityPlayer;

	/**
	 * Set in onCreate and null before it; WXEntryActivity uses it to hand the WeChat auth code
	 * back to this activity.
	 */
	public static UnityPlayerActivity Instance;
	/**
	 * True between onResume and onPause, false otherwise.
	 */
	public static boolean isForeground = false;

	// wechat
	private IWXAPI api;

	/**
	 * Channel key used in three places: it picks the splash placement from openScreenChannels, it
	 * is passed to UMConfigure.init, and GetChannel returns it.
	 */
	private String mChannel = "4";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Instance = this;

		// The Unity view becomes the content first; the splash later swaps it out, and
		// mUnityPlayer keeps it so it can be restored.
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();


		Log.e(TAG, "onCreate");

		// splash placement id per channel
		final Map<String, String> openScreenChannels = new HashMap<String, String>();
		// Only channel keys "0" through "5" have a placement entry.
		openScreenChannels.put("0","YOUR_SPLASH_PLACEMENT_ID_0");
		openScreenChannels.put("1","YOUR_SPLASH_PLACEMENT_ID_1");
		openScreenChannels.put("2","YOUR_SPLASH_PLACEMENT_ID_2");
		openScreenChannels.put("3","YOUR_SPLASH_PLACEMENT_ID_3");
		openScreenChannels.put("4","YOUR_SPLASH_PLACEMENT_ID_4");
		openScreenChannels.put("5","YOUR_SPLASH_PLACEMENT_ID_5");



		UMConfigure.init(this, "YOUR_UMENG_APP_KEY", mChannel, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
		// Page collection is manual; session timing is reported through the MobclickAgent calls in
		// onResume and onPause.
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

		// wechat init
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");

		JPushInterface.init(getApplicationContext());

		// Init completes through the listener. The splash is attempted only in onSuccess; onFail
		// does nothing, so the Unity view stays in place.
		ATSDK.init(this,  "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY", new ATSDKInitListener() {
			@Override
			public void onSuccess() {
				Log.e(TAG, "onSuccess: " );
				// The splash view replaces the Unity view as content until one of the listener
				// callbacks below restores it.
				MTGSplashView mtgSplashView = new MTGSplashView(UnityPlayerActivity.this);

        		setContentView(mtgSplashView);
        		mtgSplashView.requestFocus();

				Log.e(TAG, openScreenChannels.get(mChannel).toString() );

				new ATSplashAd(UnityPlayer.currentActivity, mtgSplashView, openScreenChannels.get(mChannel).toString(), new ATSplashAdListener() {
					@Override
					public void onAdLoaded() {
						Log.e(TAG, "onAdSplashLoaded:" );
					}

					@Override
					public void onNoAdError(AdError adError) {
						Log.e(TAG, "onNoAdError:" );
						Log.e(TAG, adError.getDesc() );

						// No ad to show: put the Unity view back and give it focus so input
						// reaches the game again.
						setContentView(mUnityPlayer);
						mUnityPlayer.requestFocus();
					}

					@Override
					public void onAdShow(ATAdInfo atAdInfo) {
						Log.e(TAG, "onAdShow:" );
					}

					@Override
					public void onAdClick(ATAdInfo atAdInfo) {
						Log.e(TAG, "onAdClick:" );
					}

					@Override
					public void onAdDismiss(ATAdInfo atAdInfo) {
						Log.e(TAG, "onAdDismiss:" );
						// Same restore after the ad closes.
						setContentView(mUnityPlayer);
						mUnityPlayer.requestFocus();
					}

					@Override
					public void onAdTick(long l) {
						Log.e(TAG, "onAdTick:" );
					}
				});

				
			}

			@Override
			public void onFail(String s) {
				
			}
		});
	}

	@Override
	protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, makes classes in secondary dex files loadable
        // for the SDK setup that follows.
        MultiDex.install(base);
    }

	/**
	 * Creates a fresh IWXAPI for the current activity, replacing the one from onCreate, and sends
	 * a login request for the user-info scope. The answer arrives later in WXEntryActivity.onResp,
	 * which calls OnAuthWX with the code.
	 */
	public void AuthWX()
	{
		Log.e(TAG, "AuthWX");

		api = WXAPIFactory.createWXAPI(UnityPlayer.currentActivity, "YOUR_WX_APP_ID", false);

		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "xiaoxiaoxiao";
		req.extData = "";
		api.sendReq(req);

	}

	public void OnAuthWX( String code )
	{
		// Delivers the code to the Unity object "SDK" by calling its "OnAuthWX" method.
		UnityPlayer.UnitySendMessage("SDK", "OnAuthWX", code );
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// Keeps getIntent() returning the newest intent while this activity stays alive.
		setIntent(intent);
	}

	public void onEventLog( String eventID , String label )
    {
        Log.e(TAG,eventID);
        Log.e(TAG, String.valueOf(label));

        // A null or empty label sends the event without one. String.valueOf above logs a null
        // label as "null".
        if(label != null && label.length() > 0 ){
            MobclickAgent.onEvent(UnityPlayerActivity.this, eventID , label);
        }else {
            MobclickAgent.onEvent(UnityPlayerActivity.this, eventID );
        }
    }

	public String GetAndroidID()
	{
		String _andid=Settings.Secure.getString(UnityPlayer.currentActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

		Log.e(TAG, _andid);

		Log.e(TAG, "GetAndroidID" );

		return _andid;
	}


	// 复制到剪贴板
    public void CopyToClipboard(String text)
    {
        Log.e(TAG, "CopyToClipboard: "+text);
        // The toast below is shown even when the clipboard service is null.
        ClipboardManager clipboard = (ClipboardManager) UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
            if (clipboard.hasPrimaryClip()) {
                ClipData clip = clipboard.getPrimaryClip();
                ClipData.Item item = clip.getItemAt(0);

                // 获取粘贴板的内容
                CharSequence content = item.getText();
            }
        }
        Toast.makeText(UnityPlayer.currentActivity,"复制成功",Toast.LENGTH_LONG).show();
    }


	private  String buildTransaction(final String type) {
		// Appends the current time in milliseconds to the type; for example, "text" at 12345 ms
		// gives "text12345", and a null type gives just "12345".
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}


	// 显示消息
	public void MakeToast(String msg)
	{
		Toast.makeText(UnityPlayer.currentActivity, msg, Toast.LENGTH_LONG).show();
	}


	// 发送至微信好友
	public void SendToWX(String msg)
	{
		// 初始化一个 WXTextObject 对象，填写分享的文本内容
		WXTextObject textObj = new WXTextObject();
		textObj.text = msg;

		WXMediaMessage msgObj = new WXMediaMessage();
		msgObj.mediaObject = textObj;
		msgObj.description = msg;
		msgObj.mediaTagName = "XiaoXiaoXiaoShare";

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text"); // 用于唯一标识一个请求
		req.message = msgObj;
		// WXSceneSession sends the text to a chat rather than to another scene.
		req.scene = SendMessageToWX.Req.WXSceneSession;

		// 调用api接口，发送数据到微信
		api = WXAPIFactory.createWXAPI(UnityPlayer.currentActivity, "YOUR_WX_APP_ID", false);
		api.sendReq(req);

	}


	// 获取渠道信息
	public String GetChannel(){
		Log.e(TAG, "GetChannel: " + mChannel );
		return mChannel;
	}


	public String GetVersionName()
	{
		// Returns a fixed string rather than reading package information.
		return "1.0.1";
	}


	@Override
	protected void onDestroy ()
	{
		// The Unity player is torn down before the activity's own destruction.
		mUnityPlayer.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		isForeground = false;
		mUnityPlayer.pause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{

		super.onResume();
		isForeground = true;
		mUnityPlayer.resume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		mUnityPlayer.start();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		mUnityPlayer.stop();
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override
	public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only the running-critical trim level is passed on as low memory; other levels are
		// ignored.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			mUnityPlayer.lowMemory();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events go straight to Unity. Other key events take the normal path,
		// which ends in onKeyDown and onKeyUp below, and those also forward to Unity.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{	return mUnityPlayer.injectEvent(event);	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{	return mUnityPlayer.injectEvent(event);	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{	return mUnityPlayer.injectEvent(event);	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
	{	return mUnityPlayer.injectEvent(event);	}
}
