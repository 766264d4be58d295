/*
 * Shows the recharge package passed in the launch intent and pays for it through Alipay or WeChat.
 * A click on ali_tv or wx_tv asks MineHttp for a payment order for option_id, then hands the
 * returned data to the matching SDK. The Alipay result comes back through an Rx callback in
 * aliPay. The WeChat result arrives as a WXPayResult event at onMessageEvent, which relies on the
 * EventBus registration made in initWX and removed in onDestroy. Either path closes the activity
 * only on success.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.dlcpaymodule.alipay.AliPayHelper;
import cn.ralvefen.dlcpaymodule.alipay.AliPayResult;
import cn.ralvefen.dlcpaymodule.wechat.WXPayResult;
import cn.ralvefen.zhejiangyifuchongdianzhuang.Information;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.MineHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.AliPayBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.RechargeBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.WxBean;

import com.licheedev.myutils.LogPlus;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.bag_tv)
    TextView mBagTv;
    @BindView(R.id.money_tv)
    TextView mMoneyTv;
    @BindView(R.id.give_money_tv)
    TextView mGiveMoneyTv;
    @BindView(R.id.ali_tv)
    TextView mAliTv;
    @BindView(R.id.wx_tv)
    TextView mWxTv;

    private RechargeBean.DataBean mDataBean;
    /**
     * Created in initWX and used by weixinPay to send the request to WeChat.
     */
    private IWXAPI mIWXAPI;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initWX();
    }

    private void initWX() {
        mIWXAPI = WXAPIFactory.createWXAPI(getActivity(), Information.WeChatAppkey);
        mIWXAPI.registerApp(Information.WeChatAppkey);
        // Registering makes onMessageEvent receive posted WXPayResult events; onDestroy must undo
        // it.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXPayResult wxPayResult) {
        LogPlus.e("支付结果码=" + wxPayResult.getErrCode() + "，错误提示=" + wxPayResult.getErrStr());
        dismissWaitingDialog();
        if (wxPayResult.getErrCode() == BaseResp.ErrCode.ERR_OK) {
            showOneToast("支付成功");
            finish();
        } else {
            showOneToast("微信支付失败");
        }
    }

    public static Intent newIntent(Context context, RechargeBean.DataBean dataBean) {
        Intent intent = new Intent(context, PayActivity.class);
        // The bean travels as a Serializable extra and is read back under the same key in
        // initView.
        intent.putExtra("dataBean", dataBean);
        return intent;
    }

    private void initView() {
        mTitleBar.leftExit(this);
        mDataBean = (RechargeBean.DataBean) getIntent().getSerializableExtra("dataBean");
        // bag_tv is hidden here, so only the ali_tv and wx_tv cases below can be reached.
        mBagTv.setVisibility(View.GONE);
        mMoneyTv.setText(mDataBean.money);
        // Builds the package line from money and give_money; for example, 100 and 20 give
        // 已选套餐：充100充电币送20充电币.
        mGiveMoneyTv.setText("已选套餐：充" + mDataBean.money + "充电币送" + mDataBean.give_money + "充电币");
    }

    @OnClick({R.id.ali_tv, R.id.wx_tv, R.id.bag_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ali_tv:
                MineHttp.get().aliPay(mDataBean.option_id, new Bean01Callback<AliPayBean>() {
                    @Override
                    public void onSuccess(AliPayBean aliPayBean) {
                        dismissWaitingDialog();
                        String alipay = aliPayBean.data.alipay;
                        aliPay(alipay);
                    }

                    @Override
                    public void onFailure(String s, Throwable throwable) {
                        dismissWaitingDialog();
                        showOneToast(s);
                    }
                });
                break;
            case R.id.wx_tv:
                // The dialog stays up until the server replies; on success it is dismissed again
                // when the WeChat result event arrives.
                showWaitingDialog(getResources().getString(R.string.loading), true);
                MineHttp.get().wxPay(mDataBean.option_id, new Bean01Callback<WxBean>() {
                    @Override
                    public void onSuccess(WxBean wxBean) {
                        dismissWaitingDialog();
                        WxBean.DataBeanX data = wxBean.data;
                        weixinPay(data);
                    }

                    @Override
                    public void onFailure(String s, Throwable throwable) {
                        dismissWaitingDialog();
                        showOneToast(s);
                    }
                });
                break;
        }
    }

    /**
     * Calls Alipay on the io scheduler and handles its result on the main thread. BiConsumer
     * receives either a result or a throwable. Only the exact status string "9000" counts as paid
     * and closes the screen; any other status, null included, shows a failure toast.
     */
    private void aliPay(String alipay) {
        AliPayHelper.pay(PayActivity.this, alipay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<AliPayResult, Throwable>() {
                    @Override
                    public void accept(AliPayResult aliPayResult, Throwable throwable) throws Exception {
                        // An error from the helper comes without a result and counts as unpaid.
                        String resultStatus = aliPayResult == null ? null : aliPayResult.getResultStatus();
                        Log.i("xyz", "accept: " + resultStatus);
                        if ("9000".equals(resultStatus)) {
                            showOneToast("支付成功");
                            finish();
                        } else {
                            showOneToast("支付失败");
                        }

                    }
                });
    }

    /**
     * Copies the prepay fields, including the sign, from the server response into a PayReq and
     * passes it to the WeChat app. sendReq returns before the payment ends, and the outcome is
     * handled later in onMessageEvent.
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
        req.extData = "app data";
        mIWXAPI.sendReq(req);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
