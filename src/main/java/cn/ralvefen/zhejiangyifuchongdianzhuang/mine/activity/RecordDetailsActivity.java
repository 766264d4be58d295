/*
 * Shows one order's details, fetched by the order_sn that newIntent puts in the starting intent. A
 * waiting dialog covers the request. The first entry of the response's data list then fills every
 * view, and the order state decides which sections stay visible. In state 2, a confirm-receipt
 * button sends receiveGoodsOrder and closes the screen on success. The list screen then reloads on
 * resume.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.ResUtil;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.MineHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.OrderDetailsBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;

/**
 * 兑换记录
 */
public class RecordDetailsActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.type_tv)
    TextView mTypeTv;
    @BindView(R.id.order_type_tvr)
    TextView mOrderTypeTvr;
    @BindView(R.id.order_ty)
    TextView mOrderTy;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.address_tv)
    TextView mAddressTv;
    @BindView(R.id.head_img)
    ImageView mHeadImg;
    @BindView(R.id.shape_name_tv)
    TextView mShapeNameTv;
    @BindView(R.id.price_tv)
    TextView mPriceTv;
    @BindView(R.id.all_money_tv)
    TextView mAllMoneyTv;
    @BindView(R.id.create_time_tv)
    TextView mCreateTimeTv;
    @BindView(R.id.start_time_tv)
    TextView mStartTimeTv;
    @BindView(R.id.end_time_tv)
    TextView mEndTimeTv;
    @BindView(R.id.save_tv)
    TextView mSaveTv;
    @BindView(R.id.address_ll)
    LinearLayout mAddressLl;
    @BindView(R.id.create_time_fl)
    FrameLayout mCreateTimeFl;
    @BindView(R.id.start_time_fl)
    FrameLayout mStartTimeFl;
    @BindView(R.id.end_time_fl)
    FrameLayout mEndTimeFl;
    private String mOrder_sn;
    /**
     * Formats timestamps with the device's default locale and time zone. The server values are
     * multiplied by 1000 first, as the formatter expects milliseconds.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected int getLayoutID() {
        return R.layout.activity_record_details;
    }


    /**
     * The "order_sn" extra key must match the one initData reads back.
     */
    public static Intent newIntent(Context context, String order_sn) {
        Intent intent = new Intent(context, RecordDetailsActivity.class);
        intent.putExtra("order_sn", order_sn);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        initData();
    }

    private void initData() {
        // Kept in a field because the confirm-receipt request in onClick sends the same order
        // number.
        mOrder_sn = getIntent().getStringExtra("order_sn");
        showWaitingDialog("",true);
        MineHttp.get().getorderDetails(mOrder_sn, new Bean01Callback<OrderDetailsBean>() {
            @Override
            public void onSuccess(OrderDetailsBean orderDetailsBean) {
                dismissWaitingDialog();
                // Only the first entry of the returned list is shown.
                OrderDetailsBean.DataBean dataBean = orderDetailsBean.data.get(0);
                initView(dataBean);
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                dismissWaitingDialog();
                showOneToast(message);
            }
        });
    }

    private void initView(OrderDetailsBean.DataBean dataBean) {

        //1=待发货 2=待收货 3=已完成
        switch (dataBean.state) {
            case 1:
                mTypeTv.setText("待发货...");
                mAddressLl.setVisibility(View.GONE);
                mStartTimeFl.setVisibility(View.GONE);
                mEndTimeFl.setVisibility(View.GONE);
                break;
            case 2:
                mTypeTv.setText("待收货...");
                mSaveTv.setVisibility(View.VISIBLE);
                mEndTimeFl.setVisibility(View.GONE);
                break;
            case 3:
                mTypeTv.setText("已完成...");
                break;
        }
        mOrderTypeTvr.setText(dataBean.express);
        mOrderTy.setText("运单号：" + dataBean.express_waybill);

        mNameTv.setText("收货人：" + dataBean.consignee_name + "  " + dataBean.phone);
        mAddressTv.setText(dataBean.delivery_area);

        Glide.with(this)
                .load(dataBean.thumb)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(mHeadImg);

        mShapeNameTv.setText(dataBean.name);
        // The price is shown followed by the word for points.
        mPriceTv.setText(dataBean.price + "积分");
        // user_pay is substituted into the dingdanxiangq string resource, and the result is parsed
        // as HTML so markup in that resource styles the text.
        mAllMoneyTv.setText(Html.fromHtml(ResUtil.getString(R.string.dingdanxiangq, dataBean.user_pay)));
        // Seconds become milliseconds before formatting: a value of 60 becomes 60000, one minute
        // after the epoch.
        mCreateTimeTv.setText(formatter.format(dataBean.add_time * 1000));
        mStartTimeTv.setText(formatter.format(dataBean.deliver_time * 1000));
        mEndTimeTv.setText(formatter.format(dataBean.receive_time * 1000));
    }


    /**
     * Reached through the binding's listener on save_tv, which only state 2 makes visible.
     */
    @OnClick(R.id.save_tv)
    public void onClick() {
        //确认收货
        showWaitingDialog("",true);
        MineHttp.get().receiveGoodsOrder(mOrder_sn, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The toast shows the server's own message text.
                showOneToast(baseBean.msg);
                dismissWaitingDialog();
                // Closing returns to the list, whose onResume refresh then shows the updated
                // order.
                finish();
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                showOneToast(message);
                dismissWaitingDialog();
            }
        });
    }
}
