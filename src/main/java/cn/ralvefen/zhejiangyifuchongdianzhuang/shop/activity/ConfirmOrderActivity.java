/*
 * A confirmation screen for exchanging one item for points. onCreate reads the "goods_id" extra,
 * initData fetches the item and a default address, and initView shows them. Tapping the address
 * row opens DeliveryAddressActivity for a result, and onActivityResult replaces the shown
 * recipient and the address id kept in mAddressDataBean. Tapping commit shows a waiting dialog
 * while initSubmit sends the goods id and that address id as an Rx request. On success it opens
 * RecordDetailsActivity with the returned order number.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.ConfirmOrderBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.SubmitBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.RecordDetailsActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.ShopHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.widget.GlideImageLoader;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ConfirmOrderActivity extends BaseActivity {

    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_nameAndmobile)
    TextView mTvNameAndmobile;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.tv_integral)
    TextView mTvIntegral;
    @BindView(R.id.fl_address)
    FrameLayout mFlAddress;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    private String goodsid;

    /**
     * Blank until the order loads, so after a failed load submit sends no address id, and a picked
     * address still sets one.
     */
    ConfirmOrderBean.DataBean.AddressDataBean mAddressDataBean = new ConfirmOrderBean.DataBean.AddressDataBean();
    /**
     * Stays null until ConfirmOrder succeeds; initView, its only reader, runs from that success
     * callback.
     */
    ConfirmOrderBean.DataBean.OrderDataBean mOrderDataBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Used both for loading the order and for the final submit, so the same item is confirmed
        // and submitted.
        goodsid = getIntent().getStringExtra("goods_id");
        initBack();
        initTitle("确认订单");

        initData();
    }


    /**
     * Replaces both beans with the server's data and only then draws the screen. After a failure
     * the views keep their layout defaults and only a toast appears.
     */
    private void initData() {
        ShopHttp.get().ConfirmOrder(goodsid, new Bean01Callback<ConfirmOrderBean>() {
            @Override
            public void onSuccess(ConfirmOrderBean confirmOrderBean) {
                mOrderDataBean = confirmOrderBean.data.order_data;
                mAddressDataBean = confirmOrderBean.data.address_data;
                initView();
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                showOneToast(message);
            }
        });
    }

    /**
     * The same price value fills three labels. For example, a price of 500 shows "500积分兑换",
     * "500积分" and "500积分".
     */
    private void initView() {
        mTvNameAndmobile.setText("收货人：" + mAddressDataBean.fullname + "    " + mAddressDataBean.mobile);
        mTvAddress.setText("收货地址：" + mAddressDataBean.address + mAddressDataBean.location);
        GlideImageLoader.showImg(this, mOrderDataBean.thumb, mIvPicture);
        mTvName.setText(mOrderDataBean.name);
        mTvPrice.setText(mOrderDataBean.price + "积分兑换");
        mTvAll.setText(mOrderDataBean.price + "积分");
        mTvIntegral.setText(mOrderDataBean.price + "积分");
    }

    @OnClick({R.id.fl_address, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_address:
                Intent intent=new Intent(getActivity(),DeliveryAddressActivity.class);
                // The request code 1 and the "flag" extra pair with the check in onActivityResult,
                // which accepts only request 1 with result code 2.
                intent.putExtra("flag", 1);
                startActivityForResult(intent,1);
                break;
            case R.id.tv_commit:
                // The dialog opened here is closed by doFinally in initSubmit, whichever way the
                // request ends.
                showWaitingDialog(getResources().getString(R.string.submitting), false);
                // Submits the id of the shown address: the loaded one, or the one picked since.
                initSubmit(goodsid, mAddressDataBean.address_id);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code, including a cancelled picker, leaves the current
        // address and its id unchanged.
        if (requestCode== 1 && resultCode == 2){
            String name = data.getStringExtra("name");
            String mobile = data.getStringExtra("mobile");
            String address = data.getStringExtra("address");
            String location = data.getStringExtra("location");
            // Only the id is stored in the bean. The picked name, mobile and text are written
            // straight to the labels, while initSubmit reads just address_id.
            mAddressDataBean.address_id = data.getStringExtra("id");

            mTvNameAndmobile.setText(name + "    " + mobile);
            mTvAddress.setText("收货地址："+address+location);
        }
    }

    /**
     * Runs the request on the io scheduler and delivers results on the main thread, so the
     * callbacks can touch views and start activities.
     */
    private void initSubmit(String goods_id, String address_id) {
        ShopHttp.get().submit(goods_id, address_id)
                .map(new Function<SubmitBean, SubmitBean.DataBean>() {
                    @Override
                    public SubmitBean.DataBean apply(SubmitBean submitBean) throws Exception {
                        return submitBean.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<SubmitBean.DataBean>bindUntilEvent(ActivityEvent.DESTROY))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissWaitingDialog();
                    }
                })
                .subscribe(new OkObserver<SubmitBean.DataBean>() {
                    @Override
                    public void onSuccess(SubmitBean.DataBean dataBean) {
                        // Opens the record screen for the new order number, then calls
                        // finishActivity, so this screen is left before confirming again.
                        startActivity(RecordDetailsActivity.newIntent(getApplicationContext(), dataBean.getOrder_sn()));
                        finishActivity();
                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                        showOneToast(message);
                    }
                });
    }

}
