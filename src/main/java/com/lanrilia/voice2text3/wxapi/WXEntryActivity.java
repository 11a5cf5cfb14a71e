/*
 * Receives the result of a WeChat login request through the open SDK. The SDK parses the launching
 * intent and calls back onResp, which shows a toast for the outcome. When the login succeeded,
 * onResp also posts the authorization code on the default EventBus, and it closes the activity in
 * every case.
 */
package com.lanrilia.voice2text3.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api object is created here and kept in a field so that onNewIntent can reuse it for
        // later deliveries.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        try {
            Intent intent = getIntent();
            // handleIntent calls back onReq or onResp on this activity; any exception is only
            // printed.
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent instead of the one that first started
        // the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        String result = "";
        // For example, ERR_USER_CANCEL shows the cancel message, skips the post below and still
        // finishes.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "授权成功！";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "取消授权！";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "拒绝授权！";
                break;
            default:
                result = "授权失败！";
                break;
        }

        ToastUtils.showShort(result);
        // Only a successful SendAuth response carries a code, and it is posted as a plain String,
        // so subscribers receive it through a String event type.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) { // type=1 授权回调的数据
            SendAuth.Resp sendAuthResp = ((SendAuth.Resp) resp);
            String code = sendAuthResp.code;
            EventBus.getDefault().post(code); // 分发授权 code
        }
        // Finishing on every outcome keeps this callback screen from staying on top.
        finish();
    }
}
