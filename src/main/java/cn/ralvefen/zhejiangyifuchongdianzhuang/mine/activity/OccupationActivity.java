/*
 * Loads one order's details from the server and shows them on a read-only screen, with an optional
 * counter that ticks once a second. onCreate reads the order number and type from the launching
 * intent. inData sends both to MineHttp.getOrderShow, and on success initView writes the returned
 * info into the bound views. The type picks the screen title; only type 7 can start initChargeTime
 * and show the save button. The counter's subscription lasts until the activity's DESTROY event.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.GradientTextView;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.MineHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.CompleteBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.StringUtil;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

public class OccupationActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.price_tv)
    TextView mPriceTv;
    @BindView(R.id.address_tv)
    TextView mAddressTv;
    @BindView(R.id.tv_charge_time)
    GradientTextView mTvChargeTime;
    @BindView(R.id.about_order_tv)
    TextView mAboutOrderTv;
    @BindView(R.id.recharge_order_number_tv)
    TextView mRechargeOrderNumberTv;
    @BindView(R.id.recharge_order_number_fl)
    FrameLayout mRechargeOrderNumberFl;
    @BindView(R.id.lengthen_order_tv)
    TextView mLengthenOrderTv;
    @BindView(R.id.lengthen_order_fl)
    FrameLayout mLengthenOrderFl;
    @BindView(R.id.order_type_tv)
    TextView mOrderTypeTv;
    @BindView(R.id.establish_tv)
    TextView mEstablishTv;
    @BindView(R.id.end_time_tv)
    TextView mEndTimeTv;
    @BindView(R.id.money_tv)
    TextView mMoneyTv;
    @BindView(R.id.charge_number_tv)
    TextView mChargeNumberTv;
    @BindView(R.id.charge_type_tv)
    TextView mChargeTypeTv;
    @BindView(R.id.save_tv)
    TextView mSaveTv;
    @BindView(R.id.about_order_fl)
    FrameLayout mAboutOrderFl;

    private String mOrder_no;
    private int mType;
    /**
     * Turns the server's start and close times into text once initView has scaled them to
     * milliseconds.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected int getLayoutID() {
        return R.layout.activity_occupation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        // The intent must be read first, because the request in inData sends mOrder_no and mType.
        initIntentData();
        inData();
    }

    /**
     * Builds the launch intent; the "type" and "order_no" keys must match the ones read in
     * initIntentData and initView.
     */
    public static Intent newIntent(Context context, String orderNo, int type) {
        Intent intent = new Intent(context, OccupationActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("order_no", orderNo);
        return intent;
    }

    private void initIntentData() {
        Intent intent = getIntent();
        mOrder_no = intent.getStringExtra("order_no");
        // A missing type becomes -1, which is neither 6 nor 7, so initView then leaves the title
        // and the save button as the layout set them.
        mType = intent.getIntExtra("type", -1);
    }

    private void inData() {
        // The dialog is dismissed on both success and failure, so each request ends with it
        // closed.
        showWaitingDialog("", true);

        MineHttp.get().getOrderShow(mOrder_no, mType, new Bean01Callback<CompleteBean>() {
            @Override
            public void onSuccess(CompleteBean completeBean) {
                CompleteBean.DataBean data = completeBean.data;
                dismissWaitingDialog();

                // Only the nested info object reaches the views; the rest of the response is not
                // read.
                initView(data.info);
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                showOneToast(s);
                dismissWaitingDialog();
            }
        });
    }

    private void initView(CompleteBean.DataBean.InfoBean data) {
        mTitleTv.setText(data.station_name);
        mPriceTv.setText(data.price);
        mAddressTv.setText(data.address_spe);

        // Each optional order number is shown if present; TextUtils.isEmpty treats null and ""
        // alike, so either one hides the whole row.
        if (!TextUtils.isEmpty(data.book_order_no)) {
            mAboutOrderTv.setText(data.book_order_no);
        } else {
            mAboutOrderFl.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.master_order_no)) {
            mRechargeOrderNumberTv.setText(data.master_order_no);
        } else {
            mRechargeOrderNumberFl.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.extend_order_no)) {
            mLengthenOrderTv.setText(data.extend_order_no);
        } else {
            mLengthenOrderFl.setVisibility(View.GONE);
        }

        mChargeNumberTv.setText(data.device_macno);
        mChargeTypeTv.setText(data.device_type);
        // Starting text for the counter; it stays at zero unless type 7 with a nonzero use_time
        // starts the timer below.
        mTvChargeTime.setText("00:00:00");
        // The server times are in seconds and are scaled to milliseconds before formatting, e.g. 1
        // becomes 1000; format accepts the number as epoch milliseconds.
        mEstablishTv.setText(formatter.format(data.start_time * 1000));
        mEndTimeTv.setText(formatter.format(data.close_time * 1000));
        mMoneyTv.setText(data.order_pay_money + "元");

        // Reads the same extra as mType, with the same -1 default.
        int type = getIntent().getIntExtra("type", -1);
        switch (type) {
            case 6:
                mTitleBar.setTitle("预约延长订单");
                break;
            case 7:
                //有已用时长时开启计时器
                if (data.use_time != 0) {
                    initChargeTime(data.use_time);
                }
                mTitleBar.setTitle("违规占位");
                mSaveTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Counts up once a second, starting from use_time seconds. interval emits 0, 1, 2, ... and the
     * first tick comes at once, so adding use_time makes each value the total elapsed seconds. The
     * text is set on the main thread, and bindUntilEvent disposes the stream on DESTROY so no tick
     * reaches the views after that.
     */
    private void initChargeTime(long use_time) {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return aLong + use_time;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (aLong != null) {
                            // Splits the seconds into hours, minutes and seconds: for 3725, hour =
                            // 1, minute = (3725 - 3600) / 60 = 2 and second = 3725 - 3600 - 120 =
                            // 5.
                            long hour = aLong / 3600;
                            long minute = (aLong - hour * 3600) / 60;
                            long second = aLong - hour * 3600 - minute * 60;
                            mTvChargeTime.setText(StringUtil.longFormatStr(hour) + ":" + StringUtil.longFormatStr(minute) + ":" + StringUtil.longFormatStr(second));
                        }
                    }
                });
    }

    @OnClick({R.id.save_tv})
    public void onClick() {

    }
}
