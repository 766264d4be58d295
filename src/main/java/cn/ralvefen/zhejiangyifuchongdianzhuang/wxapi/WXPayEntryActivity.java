/*
 * Receives WeChat's callback after a payment. The SDK handle is created with the app's WeChat key
 * and parses the intent that launched or reused this activity, which calls onResp with the result.
 * A pay response's error code and text are posted on the default EventBus as a WXPayResult for
 * whatever subscriber listens. The activity finishes after every response, pay or not.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.ralvefen.dlcpaymodule.wechat.WXPayResult;
import cn.ralvefen.zhejiangyifuchongdianzhuang.Information;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat delivers the pay result here; it goes on the bus as a WXPayResult for the pay screens.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mIWXAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIWXAPI = WXAPIFactory.createWXAPI(this, Information.WeChatAppkey);
        mIWXAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when the activity is reused, and the new intent is
        // parsed just as on create.
        setIntent(intent);
        mIWXAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WXPayResult(resp.errCode, resp.errStr));
        }
        finish();
    }
}
