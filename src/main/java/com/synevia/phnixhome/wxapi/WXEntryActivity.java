/*
 * Activity the WeChat SDK delivers replies to: onCreate and onNewIntent pass each intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp. onResp starts the token request and
 * finishes the activity at once, without waiting for the answer. The outcome travels only through
 * EventBusUtil, so whoever listens for LoginEvent receives it after this screen is gone.
 */
package com.synevia.phnixhome.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synevia.phnixhome.event.LoginEvent;
import com.synevia.phnixhome.event.EventBusUtil;
import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.service.UserService;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives WeChat's auth reply, exchanges its code for an access token and hands the result to
 * LoginFragment as a LoginEvent: kind 2 (access_token, openid, and unionid as the third id) or
 * kind 3 (errmsg, errcode).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest reply when the running activity is
        // reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat need no handling here.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Canceled or denied auth, and any other response type, post nothing; the activity just
        // closes.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            UserService.getInstance()
                    .getWeixinAccessToken(((SendAuth.Resp) resp).code)
                    .subscribe(json -> {
                        // WeChat reports errors inside the JSON body as errcode and errmsg rather
                        // than by failing the request.
                        JsonObject result = new JsonParser().parse(json).getAsJsonObject();
                        if (result.has("errcode")) {
                            postError(result.get("errmsg").getAsString(), result.get("errcode").getAsInt());
                            return;
                        }
                        LoginEvent info = new LoginEvent(2);
                        info.setAccessToken(result.get("access_token").getAsString());
                        info.setOpenId(result.get("openid").getAsString());
                        // unionid comes only when the app is bound to an open platform account.
                        info.setThirdId(result.has("unionid") ? result.get("unionid").getAsString()
                                : result.get("openid").getAsString());
                        EventBusUtil.post(info);
                    }, throwable -> {
                        // Transport and server failures are turned into an ApiException for a
                        // display message and a code.
                        ApiException e = ApiException.fromThrowable(throwable);
                        postError(e.getDisplayMessage(), e.getErrorCode());
                    });
        }
        // Runs for every response, so this screen never stays open.
        finish();
    }

    private void postError(String text, int code) {
        LoginEvent info = new LoginEvent(3);
        info.setErrorMessage(text);
        info.setErrorCode(code);
        EventBusUtil.post(info);
    }
}
