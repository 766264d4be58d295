/*
 * Lets the user pay an existing order, identified by the order number in its intent, with WeChat
 * Pay, Alipay or the account's charging-coin balance. Each choice first asks the server through
 * MineHttp for payment data for that order. For WeChat, a signed PayReq goes to the WeChat app
 * through the IWXAPI set up in onCreate, and the outcome comes back later as a WXPayResult
 * EventBus event; that is why the activity registers on EventBus in onCreate and unregisters in
 * onDestroy. Alipay reports through an Rx callback, and the coin path reads the balance before
 * charging. A successful payment finishes the screen, while a failure shows a toast and leaves it
 * open.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.dlcpaymodule.alipay.AliPayHelper;
import cn.ralvefen.dlcpaymodule.alipay.AliPayResult;
import cn.ralvefen.dlcpaymodule.wechat.WXPayResult;
import cn.ralvefen.zhejiangyifuchongdianzhuang.Information;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.login.activity.DoneActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.MineHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.AliPayBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.InfoBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.WxBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.view.PublicDialog;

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

public class PayOrderActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.money_tv)
    TextView mMoneyTv;
    @BindView(R.id.bag_tv)
    TextView mBagTv;
    @BindView(R.id.wx_tv)
    TextView mWxTv;
    @BindView(R.id.ali_tv)
    TextView mAliTv;
    @BindView(R.id.give_money_tv)
    TextView mGiveMoneyTv;

    /**
     * WeChat API handle, created and registered with the app key in initWX. weixinPay sends
     * through it, so initWX must have run before any payment click.
     */
    private IWXAPI mIWXAPI;
    /**
     * Read once from the intent in initView and sent with every payment request. It is null if the
     * activity was started without the "order_no" extra.
     */
    private String mOrder_no;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Runs after initView, so the views are bound before the WeChat handle and the EventBus
        // subscription exist.
        initWX();
    }

    private void initWX() {
        //微信支付
        mIWXAPI = WXAPIFactory.createWXAPI(getActivity(), Information.WeChatAppkey);
        // Registers the app with WeChat under the same key used to create the handle. Without
        // this, the requests sent by weixinPay would have no registered app behind them.
        mIWXAPI.registerApp(Information.WeChatAppkey);
        //注册广播
        EventBus.getDefault().register(this);
    }

    //微信支付广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXPayResult payResult) {
        // Because of ThreadMode.MAIN this runs on the UI thread, so toasts and finish are allowed
        // here. Any code other than ERR_OK goes to the failure toast, including a user cancel
        // (ERR_USER_CANCEL), and the screen stays open.
        LogPlus.e("支付结果码=" + payResult.getErrCode() + "，错误提示=" + payResult.getErrStr());
        //结束等待
        dismissWaitingDialog();
        if (payResult.getErrCode() == BaseResp.ErrCode.ERR_OK) {
            showToast("支付成功");
            finish();
        } else {
            showToast("微信支付失败");
        }
    }

    /**
     * The "order_no" and "money" keys must match the ones initView reads. The money string is only
     * displayed and is never parsed.
     */
    public static Intent newIntent(Context context, String order_no, String money) {
        Intent intent = new Intent(context, PayOrderActivity.class);
        intent.putExtra("order_no", order_no);
        intent.putExtra("money", money);
        return intent;
    }

    private void initView() {
        mTitleBar.leftExit(this);
        // The view bound to give_money_tv is always hidden on this screen.
        mGiveMoneyTv.setVisibility(View.GONE);
        //接值
        String money = getIntent().getStringExtra("money");
        mOrder_no = getIntent().getStringExtra("order_no");
        mMoneyTv.setText(money);
    }

    /**
     * Each button starts a different server call. None of them finishes the screen on its own;
     * only a confirmed success does that.
     */
    @OnClick({R.id.wx_tv, R.id.ali_tv, R.id.bag_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wx_tv:

                // The dialog is opened before the request, and both callbacks close it. The
                // integer argument is 1 here and 2 in the Alipay call.
                showWaitingDialog(getResources().getString(R.string.loading), true);
                MineHttp.get().extendOrderWx(mOrder_no, 1, new Bean01Callback<WxBean>() {
                    @Override
                    public void onSuccess(WxBean wxBean) {
                        // The dialog is closed before the WeChat app takes over. The final result
                        // arrives separately in onMessageEvent, which closes it again.
                        dismissWaitingDialog();
                        WxBean.DataBeanX data = wxBean.data;
                        weixinPay(data);
                    }

                    @Override
                    public void onFailure(String message, Throwable tr) {
                        dismissWaitingDialog();
                        showOneToast(message);
                    }
                });
                break;
            case R.id.ali_tv:
                // On success, the server's order string for Alipay is handed straight to aliPay. A
                // server failure only shows its message.
                MineHttp.get().extendOrderAliPay(mOrder_no, 2, new Bean01Callback<AliPayBean>() {
                    @Override
                    public void onSuccess(AliPayBean aliPayBean) {
                        dismissWaitingDialog();
                        String alipay = aliPayBean.data.alipay;
                        aliPay(alipay);
                    }

                    @Override
                    public void onFailure(String message, Throwable tr) {
                        dismissWaitingDialog();
                        showOneToast(message);
                    }
                });
                break;

            case R.id.bag_tv:
                // The coin path first fetches the user's info to read the current balance, and
                // only then charges the order.
                MineHttp.get().getInfo(new Bean01Callback<InfoBean>() {
                    @Override
                    public void onSuccess(InfoBean infoBean) {
                        // The balance string is parsed as a double. For example, "0.00" gives 0.0,
                        // which fails the check and opens the top-up dialog, while "12.5" goes on
                        // to charge. Only a positive balance is required here; the amount shown on
                        // screen plays no part.
                        if (Double.valueOf(infoBean.data.money) > 0) {
                            // In the chain below, the request runs on the IO scheduler and is
                            // observed on the main thread. It is bound to the activity's DESTROY
                            // event so it is disposed with the screen, and doFinally closes this
                            // dialog on success, failure or disposal.
                            showWaitingDialog(getResources().getString(R.string.loading), true);
                            //充电币支付
                            MineHttp.get().extendOrderCoin(mOrder_no)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(PayOrderActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                                    .doFinally(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            dismissWaitingDialog();
                                        }
                                    })
                                    .subscribe(new OkObserver<BaseBean>() {
                                        @Override
                                        public void onSuccess(BaseBean baseBean) {
                                            // The response's msg is shown as-is.
                                            showOneToast(baseBean.msg);
                                            // Opens DoneActivity with flag 3. It then finishes so
                                            // that going back does not return to this pay screen.
                                            Intent intent = new Intent(PayOrderActivity.this, DoneActivity.class);
                                            intent.putExtra("flag", 3);
                                            startActivity(intent);
                                            finish();
                                        }

                                        @Override
                                        public void onFailure(String s, Throwable throwable) {
                                            showOneToast(s);
                                        }
                                    });
                        } else {
                            // The balance is zero or less. The confirm callback opens the wallet
                            // screen, and this screen stays open under it.
                            PublicDialog publicDialog = new PublicDialog(PayOrderActivity.this);
                            publicDialog.setText("你的充电币不足,请先充值！");
                            publicDialog.show();
                            publicDialog.setCallback(new PublicDialog.Callback() {
                                @Override
                                public void callBack() {
                                    startActivity(WalletActivty.class);
                                }
                            });
                        }
                    }

                    // No dialog was opened yet, so there is nothing to close.
                    @Override
                    public void onFailure(String message, Throwable tr) {
                        showOneToast(message);
                    }
                });
                break;

        }
    }


    private void aliPay(String orderInfo) {
        //阿里支付
        AliPayHelper.pay(PayOrderActivity.this, orderInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<AliPayResult, Throwable>() {
                    // Receives either a result or an error from the Single; the other argument is
                    // null.
                    @Override
                    public void accept(AliPayResult aliPayResult, Throwable throwable) throws Exception {
                        // Only status "9000" is treated as success. Every other status, and an
                        // error that comes without a result, shows a failure toast and keeps the
                        // screen open.
                        String resultStatus = aliPayResult == null ? null : aliPayResult.getResultStatus();

                        if (TextUtils.equals(resultStatus, "9000")) {
                            showToast("支付成功");
                            finish();
                        } else {
                            showToast("支付失败");
                        }
                    }
                });
    }

    /**
     * Copies the server-signed WeChat fields one-to-one into a PayReq and sends it. The result
     * does not come back here; it arrives as a WXPayResult in onMessageEvent. bean.wechatpay.data
     * must not be null.
     */
    public void weixinPay(WxBean.DataBeanX bean) {

        PayReq req = new PayReq();

        req.appId = bean.wechatpay.data.appid;
        req.partnerId = bean.wechatpay.data.partnerid;
        req.prepayId = bean.wechatpay.data.prepayid;
        req.nonceStr = bean.wechatpay.data.noncestr;
        req.timeStamp = bean.wechatpay.data.timestamp;
        req.packageValue = bean.wechatpay.data.packageX;
        req.sign = bean.wechatpay.data.sign;
        // Only extData is set locally; every other field comes unchanged from the server response.
        req.extData = "app data"; // optional
        mIWXAPI.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initWX. Without it, EventBus would keep a reference to
        // the destroyed activity and keep delivering WXPayResult events to it.
        EventBus.getDefault().unregister(this);
    }

}
