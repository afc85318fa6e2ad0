/*
 * Receives results that WeChat sends back to the app. It creates an IWXAPI and passes each
 * incoming intent to it, which calls onReq or onResp on this handler. A successful login response
 * hands its code to UnityPlayerActivity.Instance.OnAuthWX. Every callback path, and both onPause
 * and onResume, call finish, so the activity lives only long enough to dispatch one result.
 */
package com.mivador.xiaoxiaoxiao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.mivador.xiaoxiaoxiao.UnityPlayerActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
    private static String TAG = "MicroMsg.WXEntryActivity";
    private IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "fuck" );
        Log.e(TAG, getPackageName() );


        // Signature checking is on (the third argument is true), unlike the instances in
        // UnityPlayerActivity.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);

        // Any exception from handling the launch intent is logged instead of crashing the
        // activity.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }

    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
        // A new intent reaching the running activity is dispatched the same way.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq)
    {
        Log.e(TAG, "onReq");

        // Every request type ends the same way: nothing happens and the activity finishes.
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:

                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp)
    {
        Log.e(TAG, String.valueOf(baseResp.errStr));
        Log.e(TAG, "onResp");

        // The toast uses the Unity activity as its context, not this one.
        Toast.makeText(UnityPlayer.currentActivity, "onResp", Toast.LENGTH_LONG).show();


        // Only ERR_OK is handled. Any other code finishes the activity without notifying Unity.
        switch (baseResp.errCode)
        {
            case BaseResp.ErrCode.ERR_OK:
            {
                Log.e(TAG, "onResp");

                String result = getType(baseResp);

                Log.e(TAG, result);

                // The type constant and the instanceof test are both checked before the cast.
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH && baseResp instanceof SendAuth.Resp)
                {
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;

                    // Depends on UnityPlayerActivity having run onCreate so that Instance is set.
                    UnityPlayerActivity.Instance.OnAuthWX(resp.code);

                    Log.e(TAG, resp.code);
                }
                break;
            }
        }
        finish();
    }


    /**
     * Returns the last two dot-separated parts of the class name; for example, "a.b.SendAuth$Resp"
     * gives "b.SendAuth$Resp". A single part is returned as is, and exactly two parts give "".
     */
    private String getType(Object obj) {
        String[] str = obj.getClass().getName().split("\\.");
        if (str.length > 2)
            return str[str.length - 2] + "." + str[str.length - 1];
        else if (str.length == 1)
            return str[0];
        else
            return "";
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Finishing on pause and on resume closes the activity as soon as it moves in either
        // direction.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        finish();
    }
}
