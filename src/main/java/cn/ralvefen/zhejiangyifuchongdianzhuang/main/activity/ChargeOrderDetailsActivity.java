/*
 * Shows one charging order: it fills the screen with fixed texts, sets the title and buttons from
 * the "type" intent extra, then requests the order and overwrites the fields with the server's
 * data. onCreate runs initView before initOrder, so the server result always lands on top of the
 * initial texts. initOrder reads the server status and may start one of two one-second timers.
 * initChargeTime counts elapsed charging time upward without end. initCountDown counts down to
 * zero. Every stream ends when the activity is destroyed, so no tick or response writes to views
 * after that.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.ChargeOrderBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.MainHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.GradientTextView;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.StringUtil;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.TimeUtil;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 充电订单详情
 */
public class ChargeOrderDetailsActivity extends BaseActivity {

    /**
     * Each view below is looked up by its layout id in ChargeOrderDetailsActivity_ViewBinding,
     * which throws if the id is missing or the view has another type, so the layout must contain
     * all of them.
     */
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
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R.id.count_down_ll)
    LinearLayout mCountDownLl;
    @BindView(R.id.about_order_tv)
    TextView mAboutOrderTv;
    @BindView(R.id.recharge_order_number_tv)
    TextView mRechargeOrderNumberTv;
    @BindView(R.id.lengthen_order_tv)
    TextView mLengthenOrderTv;
    @BindView(R.id.establish_tv)
    TextView mEstablishTv;
    @BindView(R.id.await_time_tv)
    TextView mAwaitTimeTv;
    @BindView(R.id.about_time_tv)
    TextView mAboutTimeTv;
    @BindView(R.id.lengthen_about_time_tv)
    TextView mLengthenAboutTimeTv;
    @BindView(R.id.money_tv)
    TextView mMoneyTv;
    @BindView(R.id.integral_tv)
    TextView mIntegralTv;
    @BindView(R.id.use_number_tv)
    TextView mUseNumberTv;
    @BindView(R.id.charge_number_tv)
    TextView mChargeNumberTv;
    @BindView(R.id.charge_type_tv)
    TextView mChargeTypeTv;
    @BindView(R.id.charge_money_tv)
    TextView mChargeMoneyTv;
    @BindView(R.id.now_voltameter_tv)
    TextView mNowVoltameterTv;
    /**
     * These frames are whole rows that initOrder shows or hides depending on whether the order
     * carries a booking, extension or charge number, or a waiting time.
     */
    @BindView(R.id.fl_appoint)
    FrameLayout flAppoint;
    @BindView(R.id.fl_extend)
    FrameLayout flExtend;
    @BindView(R.id.fl_charge)
    FrameLayout flCharge;
    @BindView(R.id.fl_appoint_wait_time)
    FrameLayout flAppointWaitTime;
    @BindView(R.id.fl_appoint_time)
    FrameLayout flAppointTime;
    /**
     * mFinishTv and mLengthenTv are the two views whose clicks reach onClick; both statuses and
     * types relabel or hide them.
     */
    @BindView(R.id.finish_tv)
    TextView mFinishTv;
    @BindView(R.id.lengthen_tv)
    TextView mLengthenTv;
    @BindView(R.id.conext_tv)
    TextView mConextTv;
    @BindView(R.id.fl_extend_appoint)
    FrameLayout flExtendAppoint;

    /**
     * Both come from the starting intent in onCreate and are sent to the order request; state
     * defaults to 0 when the extra is absent.
     */
    private String orderNumber;
    private int state;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_charge_order_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the extras are read; initView reads the "type" extra itself, independently
        // of "state".
        initView();

        orderNumber = getIntent().getStringExtra("orderNumber");
        state = getIntent().getIntExtra("state", 0);
        //订单接口
        initOrder(orderNumber, String.valueOf(state));

    }

    /**
     * Requests the order, keeps only the nested info object, and applies it on the main thread,
     * because onSuccess touches views; bindUntilEvent drops the response if the activity is
     * destroyed first.
     */
    private void initOrder(String orderNumber, String state) {
        MainHttp.get().getOrder(orderNumber, state)
                .map(new Function<ChargeOrderBean, ChargeOrderBean.DataBean.InfoBean>() {
                    @Override
                    public ChargeOrderBean.DataBean.InfoBean apply(ChargeOrderBean orderBean) throws Exception {
                        // Unwraps the two wrapper levels so that onSuccess receives only the info
                        // bean.
                        return orderBean.getData().getInfo();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                }).subscribe(new OkObserver<ChargeOrderBean.DataBean.InfoBean>() {
            @Override
            public void onSuccess(ChargeOrderBean.DataBean.InfoBean info) {
                //订单状态 1-进行中 2-待支付 3-已完成
                int state = info.getState();
                // This local state is the server's order status and shadows the intent's state
                // field. For example, 1 starts the upward timer, and 3 shows the countdown row.
                switch (state) {
                    case 1:
                        mTitleBar.setTitle("进行中");
                        mLengthenTv.setVisibility(View.GONE);
                        String start_time = info.getStart_time();
                        if (!TextUtils.isEmpty(start_time)) {
                            // start_time is a decimal count of seconds since the epoch. If it is
                            // 1000 seconds before now, initChargeTime(1000) first shows hour 0,
                            // min 16, s 40.
                            long startTime = Long.parseLong(start_time);
                            // 已充电时长，单位秒
                            initChargeTime((System.currentTimeMillis()-(startTime * 1000L)) / 1000L);
                            // Multiplied by 1000 because TimeUtil.getDate is given milliseconds
                            // here, as is the elapsed calculation above.
                            mEstablishTv.setText(TimeUtil.getDate(startTime * 1000L));
                        }
                        break;
                    case 2:
                        mTitleBar.setTitle("待支付");
                        mFinishTv.setText("去支付");
                        mLengthenTv.setVisibility(View.GONE);
                        break;
                    case 3:
                        mTitleBar.setTitle("已完成");
                        // 61 counts down from 00:01:01 to 00:00:00 in 62 ticks, one per second.
                        // With the "type" extra 3, initView has started it already.
                        if (getIntent().getIntExtra("type", -1) != 3) {
                            initCountDown(61L);
                        }
                        mCountDownLl.setVisibility(View.VISIBLE);
                        mFinishTv.setVisibility(View.GONE);
                        mLengthenTv.setVisibility(View.GONE);
                        mConextTv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                // These overwrite the station texts set in initView; the two address parts are
                // joined with no separator.
                mTitleTv.setText(info.getStation_name());
                mPriceTv.setText(info.getPrice());
                mAddressTv.setText(info.getArea_address() + info.getAddress_spe());
                //预约单号
                String book_order_no = info.getBook_order_no();
                // TextUtils.isEmpty treats null and "" alike, so a missing booking number hides
                // the whole row instead of showing blank text.
                if (TextUtils.isEmpty(book_order_no)) {
                    flAppoint.setVisibility(View.GONE);
                } else {
                    flAppoint.setVisibility(View.VISIBLE);
                    mAboutOrderTv.setText(book_order_no);
                }
                //延长预约单 extend_order_no
                String extend_order_no = info.getExtend_order_no();
                // The same rule applies here: the extension row appears only when extend_order_no
                // has text.
                if (TextUtils.isEmpty(extend_order_no)) {
                    flExtend.setVisibility(View.GONE);
                } else {
                    flExtend.setVisibility(View.VISIBLE);
                    mLengthenOrderTv.setText(extend_order_no);
                }
                //充电单号
                String master_order_no = info.getMaster_order_no();
                // The charge-number row follows the same empty-check rule.
                if (TextUtils.isEmpty(master_order_no)) {
                    flCharge.setVisibility(View.GONE);
                } else {
                    flCharge.setVisibility(View.VISIBLE);
                    mRechargeOrderNumberTv.setText(master_order_no);
                }

                int nowstatustype = info.getNowstatustype();
                // Only nowstatustype 4 shows the waiting row, with the value suffixed "分钟". Any
                // other value hides both the waiting row and the appointment-time row, and nothing
                // here makes flAppointTime visible.
                if (nowstatustype == 4) {
                    flAppointWaitTime.setVisibility(View.VISIBLE);
                    String waiting_time = info.getWaiting_time();
                    if (!TextUtils.isEmpty(waiting_time)) {
                        mAwaitTimeTv.setText(waiting_time+"分钟");
                    }
                } else {
                    flAppointWaitTime.setVisibility(View.GONE);
                    flAppointTime.setVisibility(View.GONE);
                }

                // These texts are the same fixed ones initView sets, so these rows do not change
                // with the server response.
                mLengthenAboutTimeTv.setText("60分钟");
                mMoneyTv.setText("150元");
                mUseNumberTv.setText("12度");
                mIntegralTv.setText("50");
                mChargeNumberTv.setText("54546");
                mChargeTypeTv.setText("60KWH");
                mChargeMoneyTv.setText("50");
                mNowVoltameterTv.setText("0Kw.h/bit");
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                // On failure, only a toast appears; the views keep whatever initView set.
                showOneToast(message);
            }
        });
    }

    /**
     * Sets fixed texts, then adjusts the title and buttons by the "type" extra. Types 2 to 5 each
     * have a case. Any other value, including the default -1, leaves the layout's own title and
     * button states.
     */
    private void initView() {
        mTitleBar.leftExit(this);
        mTitleTv.setText("示例充电站");
        mPriceTv.setText("20币/度");
        mAddressTv.setText("示例省示例市示例区示例路1号");

        mTvChargeTime.setText("00:32:55");
        mAboutOrderTv.setText("AS656565665");
        mLengthenOrderTv.setText("AS656565665");
        mRechargeOrderNumberTv.setText("AS656565665");
        mEstablishTv.setText("2019-01-02 12:33:26");

        mAwaitTimeTv.setText("60分钟");
        mAboutTimeTv.setText("60分钟");
        mLengthenAboutTimeTv.setText("60分钟");
        mMoneyTv.setText("150元");
        mUseNumberTv.setText("12度");
        mIntegralTv.setText("50");
        mChargeNumberTv.setText("54546");
        mChargeTypeTv.setText("60KWH");
        mChargeMoneyTv.setText("50");
        mNowVoltameterTv.setText("0Kw.h/bit");


        int type = getIntent().getIntExtra("type", -1);
        switch (type) {
            case 2:
                mTitleBar.setTitle("待支付");
                mFinishTv.setText("去支付");
                mLengthenTv.setVisibility(View.GONE);
                break;
            case 3:
                mTitleBar.setTitle("已完成");
                // The int 61 widens to long. This timer is the one initOrder's status-3 branch
                // avoids starting a second time.
                initCountDown(61);
                mCountDownLl.setVisibility(View.VISIBLE);
                mFinishTv.setVisibility(View.GONE);
                mLengthenTv.setVisibility(View.GONE);
                mConextTv.setVisibility(View.VISIBLE);
                break;
            case 5:
                mTitleBar.setTitle("已取消");
                mFinishTv.setVisibility(View.GONE);
                mLengthenTv.setVisibility(View.GONE);
                break;
            case 4:
                mTitleBar.setTitle("预约中");
                mFinishTv.setText("取消预约");
                mLengthenTv.setText("延长预约时间");
                break;
        }
    }

    /**
     * Ticks once per second starting immediately, so take(time + 1) emits time, time - 1, …, 0.
     * The first tick shows the full time, and the last shows zero. With time 0, a single tick
     * shows zero.
     */
    private void initCountDown(long time) {
        Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .take(time + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // aLong is the tick index from interval, starting at 0, so subtracting it
                        // gives the seconds remaining.
                        return time - aLong;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long i) throws Exception {
                        if (i != null) {
                            // Splits the remaining seconds into hours, minutes and seconds. For
                            // 61, hour = 0, min = (61 - 0) / 60 = 1, and s = 61 - 60 = 1.
                            long hour = i / 3600 % 24;
                            long min = (i - hour * 3600) / 60;
                            long s = i - hour * 3600 - min * 60;
                            mTvCountDown.setText(StringUtil.longFormatStr(hour) + ":" + StringUtil.longFormatStr(min) + ":" + StringUtil.longFormatStr(s));
                        }
                    }
                });
    }

    /**
     * time is the elapsed seconds at the moment of the call. Each tick adds its index, so the
     * display advances by one second per tick, and it stops only when the activity is destroyed.
     */
    private void initChargeTime(long time) {
        Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // Adding the offset to the tick index makes the first tick show the
                        // elapsed time unchanged.
                        return aLong+time;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long i) throws Exception {
                        if (i != null) {
                            // Hours are not wrapped. For 90061, hour = 25, min = (90061 - 90000) /
                            // 60 = 1, and s = 1.
                            long hour = i / 3600;
                            long min = (i - hour * 3600) / 60;
                            long s = i - hour * 3600 - min * 60;
                            mTvChargeTime.setText(StringUtil.longFormatStr(hour) + ":" + StringUtil.longFormatStr(min) + ":" + StringUtil.longFormatStr(s));
                        }
                    }
                });
    }

    @OnClick({R.id.finish_tv, R.id.lengthen_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
}
