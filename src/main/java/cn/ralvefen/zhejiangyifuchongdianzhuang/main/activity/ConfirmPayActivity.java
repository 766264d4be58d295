/*
 * Shows the amount and order number from the launching intent and pays that order from the wallet
 * balance (type 3), by WeChat Pay (type 1) or by Alipay (type 2). Each pay button shows a waiting
 * dialog and calls initRecharge. initRecharge asks the server to start the payment and acts on the
 * reply code: it finishes a wallet payment, passes the server's data to weixinPay or aliPay, or
 * opens the wallet. The WeChat API object is registered and the EventBus subscription is made in
 * onCreate, because the WeChat outcome arrives later as a WXPayResult event, while the Alipay
 * outcome returns on its own stream.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.dlcpaymodule.alipay.AliPayHelper;
import cn.ralvefen.dlcpaymodule.alipay.AliPayResult;
import cn.ralvefen.dlcpaymodule.wechat.WXPayResult;
import cn.ralvefen.zhejiangyifuchongdianzhuang.Information;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.AppointRechargeBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.login.activity.DoneActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.MainHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.WalletActivty;

import com.licheedev.myutils.LogPlus;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmPayActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.money_tv)
    TextView mMoneyTv;
    @BindView(R.id.give_money_tv)
    TextView mGiveMoneyTv;
    @BindView(R.id.bag_tv)
    TextView mBagTv;
    @BindView(R.id.wx_tv)
    TextView mWxTv;
    @BindView(R.id.ali_tv)
    TextView mAliTv;

    /**
     * Order number from the intent; all three pay buttons send this same order.
     */
    private String mOrder_no;

    /**
     * Created and registered with the WeChat app id in initWX from onCreate; weixinPay needs it to
     * be set before any pay button is tapped.
     */
    private IWXAPI mIWXAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initWX();
    }

    private void initWX() {
        mIWXAPI = WXAPIFactory.createWXAPI(this.getActivity(), Information.WeChatAppkey);
        mIWXAPI.registerApp(Information.WeChatAppkey);

        //微信支付结果回调
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pay;
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so toasts and finish can be called
     * directly. Only ERR_OK closes the screen; any other code, such as a user cancel, leaves it
     * open so another method can be tried.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXPayResult event) {
        LogPlus.e("支付结果码="+event.getErrCode()+"，错误提示="+event.getErrStr());
        dismissWaitingDialog();
        if (event.getErrCode() == BaseResp.ErrCode.ERR_OK) {
            showToast("支付成功");
            finish();
        } else {
            showToast("微信支付失败");
        }
    }

    private void initView() {
        mTitleBar.leftExit(this);
        //隐藏赠送
        mGiveMoneyTv.setVisibility(View.GONE);

        //设置支付金额
        String money = getIntent().getStringExtra("money");
        mOrder_no = getIntent().getStringExtra("order_no");
        // The amount is shown as it was received, with no formatting.
        mMoneyTv.setText(money);
    }

    /**
     * paytype reaches the server as its decimal string, so 3 becomes "3". doFinally closes the
     * waiting dialog on a reply, an error or disposal.
     */
    private void initRecharge(String ordr_no, int paytype) {
        MainHttp.get().recharge(ordr_no, String.valueOf(paytype)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                dismissWaitingDialog();
            }
        }).subscribe(new OkObserver<AppointRechargeBean>() {
            @Override
            public void onSuccess(AppointRechargeBean appointRechargeBean) {
                if (appointRechargeBean.getCode() == 1) { //可以进行充值返回数据进行拉起充值
                    AppointRechargeBean.DataBean data = appointRechargeBean.getData();
                    // For the wallet, code 1 means the payment is done: DoneActivity opens with
                    // flag 2 and this screen closes. Control still reaches the switch below, which
                    // has no case 3, so nothing more runs.
                    if (paytype == 3) { //钱包余额支付
                        Intent intent = new Intent(ConfirmPayActivity.this, DoneActivity.class);
                        intent.putExtra("flag", 2);
                        startActivity(intent);
                        finishActivity();
                    }
                    // For WeChat or Alipay, a null data does nothing and shows no message.
                    if (data != null) {
                        switch (paytype) {
                            case 1:
                                // WeChat gets the server's parameter package and Alipay gets a
                                // single order-info string.
                                weixinPay(data.getWechatpay().getData());
                                break;
                            case 2:
                                aliPay(data.getAlipay());
                                break;
                        }
                    }
                } else if (appointRechargeBean.getCode() == -2) { //余额不足跳转钱包页面
                    // Code -2 acts only for wallet payments; for WeChat or Alipay it leads to no
                    // toast and no navigation.
                    if (paytype == 3) {   //用余额支付
                        startActivity(WalletActivty.class);
                    }
                } else {
                    // Any other code shows the server's message and keeps the screen open.
                    showOneToast(appointRechargeBean.getMsg());
                }
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                showOneToast(message);
            }
        });
    }

    @OnClick({R.id.bag_tv, R.id.wx_tv, R.id.ali_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bag_tv:  //钱包支付
                showWaitingDialog(getResources().getString(R.string.loading), false);
                initRecharge(mOrder_no, 3);
                break;
            case R.id.wx_tv: //微信支付
                showWaitingDialog(getResources().getString(R.string.loading), false);
                initRecharge(mOrder_no, 1);
                break;
            case R.id.ali_tv: //支付宝支付
                showWaitingDialog(getResources().getString(R.string.loading), false);
                initRecharge(mOrder_no, 2);
                break;
        }
    }

    private void aliPay(String order_info) {
        // The payment call runs on an io thread, and the callback runs on the main thread, where
        // it may show toasts and finish.
        AliPayHelper.pay(this, order_info).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BiConsumer<AliPayResult, Throwable>() {
            @Override
            public void accept(AliPayResult aliPayResult, Throwable throwable) throws Exception {
                // An error comes with a null result and no status.
                String resultStatus = aliPayResult == null ? null : aliPayResult.getResultStatus();
                // "9000" is Alipay's success status. Every other status, including a cancelled
                // payment or an error, is shown as a failure and leaves the screen open.
                if ("9000".equals(resultStatus)) {
                    showToast("支付成功");
                    finish();
                } else {
                    showToast("支付失败");
                }
            }
        });
    }


    // 调用微信支付接口
    public void weixinPay(AppointRechargeBean.DataBean.WechatpayBean.PackageBean packageBean) {
        // Every field except packageValue and extData comes from the server's package, which
        // already carries the signature, so the app signs nothing here.
        PayReq req = new PayReq();
        req.appId = packageBean.getAppid();
        req.partnerId = packageBean.getPartnerid();
        req.prepayId = packageBean.getPrepayid();
        req.nonceStr = packageBean.getNoncestr();
        req.timeStamp = packageBean.getTimestamp();
        // "Sign=WXPay" is the fixed package value that WeChat Pay expects for app payments.
        req.packageValue = "Sign=WXPay";
        req.sign = packageBean.getSign();
        req.extData = "app data"; // optional
        LogPlus.e(req.appId);
        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        mIWXAPI.sendReq(req);
    }
}
