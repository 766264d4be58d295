/*
 * Shows the details of one charging or booking order. The launching intent supplies the order
 * number and a type code. The order is fetched through MineHttp, the rows are filled from it, and
 * the title, buttons and visible rows are then adjusted by type: 2 awaiting payment, 3 completed,
 * 4 booked, 5 cancelled, 8 expired. mData is filled only by that fetch and read later by the
 * extension and cancel handlers. The finish button uses the same type code to choose between
 * paying and cancelling a booking, and the lengthen button leads to an extension order paid on
 * PayOrderActivity.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.PrefUtil;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.ChooseDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.GradientTextView;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.MineHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.CompleteBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.ExtendOrder;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.InfoBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.MinuteBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.RemindBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.view.PublicDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.view.lengthenDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.StringUtil;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.TimeUtil;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 订单页面
 */
public class CompleteActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.price_tv)
    TextView mPriceTv;
    @BindView(R.id.address_tv)
    TextView mAddressTv;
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
    @BindView(R.id.use_number_tv)
    TextView mUseNumberTv;
    @BindView(R.id.integral_tv)
    TextView mIntegralTv;
    @BindView(R.id.charge_number_tv)
    TextView mChargeNumberTv;
    @BindView(R.id.charge_type_tv)
    TextView mChargeTypeTv;
    @BindView(R.id.charge_money_tv)
    TextView mChargeMoneyTv;
    @BindView(R.id.now_voltameter_tv)
    TextView mNowVoltameterTv;
    @BindView(R.id.finish_tv)
    TextView mFinishTv;
    @BindView(R.id.lengthen_tv)
    TextView mLengthenTv;
    @BindView(R.id.recharge_order_number_fl)
    FrameLayout mRechargeOrderNumberFl;
    @BindView(R.id.lengthen_order_fl)
    FrameLayout mLengthenOrderFl;
    @BindView(R.id.use_number_fl)
    FrameLayout mUseNumberFl;
    @BindView(R.id.now_voltameter_fl)
    FrameLayout mNowVoltameterFl;
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R.id.count_down_ll)
    LinearLayout mCountDownLl;
    @BindView(R.id.tv_charge_time)
    GradientTextView mTvChargeTime;
    /**
     * Holds the fetched order and stays null until getOrderShow succeeds; showlengthenDialog and
     * cancelSubscribe read its info later.
     */
    private CompleteBean.DataBean mData;
    /**
     * Type code from the intent, -1 when absent; no switch case matches -1, so such a screen keeps
     * the layout's default title and buttons.
     */
    private int mType;
    private String mOrder_no;
    @BindView(R.id.fl_appoint_no)
    FrameLayout flAppointNo;
    @BindView(R.id.tv_appoint_time)
    TextView tvAppointTime;
    @BindView(R.id.fl_appoint_time)
    FrameLayout flAppointTime;
    @BindView(R.id.fl_current_coin)
    FrameLayout flCurrentCoin;
    @BindView(R.id.ll_remind)
    LinearLayout layoutRemind;
    @BindView(R.id.tv_remind)
    TextView tvRemind;

    /**
     * Shared by initView for display and by timeDifference for parsing back, so both use the same
     * pattern and the device's default time zone.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected int getLayoutID() {
        return R.layout.activity_complete;
    }

    /**
     * initIntentData must run before inData, because the request sends mOrder_no and mType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        initBack();
        initIntentData();
        inData();

    }

    /**
     * The order number is also stored in preferences under "order_no_appoint", so it outlives this
     * screen.
     */
    private void initIntentData() {
        mOrder_no = getIntent().getStringExtra("order_no");
        PrefUtil.getDefault().saveString("order_no_appoint",mOrder_no);
        mType = getIntent().getIntExtra("type", -1);
    }

    /**
     * The waiting dialog is cancelable, and onFinish dismisses it after either success or failure.
     */
    private void inData() {
        showWaitingDialog(getResources().getString(R.string.loading), true);
        MineHttp.get().getOrderShow(mOrder_no,mType, new Bean01Callback<CompleteBean>() {
            @Override
            public void onSuccess(CompleteBean completeBean) {
                // The whole order is kept for later handlers, while only its info part drives the
                // views.
                mData = completeBean.data;
                initView(mData.info);
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                showOneToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
            }
        });
    }
    /**
     * The extra keys must match the ones read in initIntentData; passing a type outside 2, 3, 4, 5
     * and 8 leaves the default layout.
     */
    public static Intent newIntent(Context context,String order_no,int type){
        Intent intent = new Intent(context,CompleteActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("order_no",order_no);
        return intent;
    }

    /**
     * Fills every row from the order info and then applies per-type visibility; rows not hidden
     * here keep their layout visibility.
     */
    private void initView(CompleteBean.DataBean.InfoBean data) {
        mTitleTv.setText(data.station_name);
        mPriceTv.setText( data.price);
        mAddressTv.setText(data.address_spe);
        // The booking-number row is shown or hidden explicitly, while the master and extension
        // rows below are only ever hidden when their number is empty.
        if (!TextUtils.isEmpty(data.book_order_no)) {
            flAppointNo.setVisibility(View.VISIBLE);
            mAboutOrderTv.setText(data.book_order_no);
        } else {
            flAppointNo.setVisibility(View.GONE);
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
        // ctime is in seconds, so it is multiplied by 1000 to give the milliseconds Date expects.
        mEstablishTv.setText(formatter.format(new Date(data.ctime * 1000)));
        mAwaitTimeTv.setText(data.waiting_time+ "分钟");
        // Both times are nullable objects; the end time is also saved as "end_time". The duration
        // goes through timeDifference, which truncates to whole minutes, e.g. start 09:00:45 and
        // end 10:30:00 give 89分钟.
        if (data.endtime != null && data.starttime != null) {
            PrefUtil.getDefault().saveLong("end_time", data.endtime);
            mAboutTimeTv.setText(timeDifference( formatter.format(new Date(data.endtime * 1000)), formatter.format(new Date(data.starttime * 1000))));
        } else {
            mAboutTimeTv.setText("0分钟");
        }
        mLengthenAboutTimeTv.setText(data.more_time + "分钟");
        mMoneyTv.setText(data.order_pay_money + "元");
        mUseNumberTv.setText(data.degree+ "度");
        // An empty or null integral shows "0" instead of a blank row.
        if(!TextUtils.isEmpty(data.integral)) {
            mIntegralTv.setText(  data.integral + "");
        }else {
            mIntegralTv.setText(  "0");
        }
        mChargeNumberTv.setText(data.device_macno);
        mChargeTypeTv.setText(data.device_type);
        // now_money is parsed as a Double and shown with two decimals, e.g. "3.5" becomes "3.50";
        // a non-numeric value throws NumberFormatException and a null value throws
        // NullPointerException.
        mChargeMoneyTv.setText(String.format("%.2f", Double.valueOf(data.now_money)));
        mNowVoltameterTv.setText(data.now_degree + "");
        // Reset here; only the completed case replaces it with the formatted use_time.
        mTvChargeTime.setText("00:00:00");

        // Adjusts title, action buttons and rows per order type; the finish and lengthen buttons
        // stay visible only where onClick has something for them to do.
        switch (mType) {
            // Awaiting payment: the finish button becomes "去支付", which onClick routes to pay().
            case 2: //待支付
                mTitleBar.setTitle("待支付");
                mFinishTv.setText("去支付");
                mLengthenTv.setVisibility(View.GONE);
                break;
            // Completed: the countdown row is shown fixed at zero, and a reminder banner may be
            // loaded.
            case 3: //已完成
                mTvCountDown.setText("00:00:00");
                mTitleBar.setTitle("已完成");
                mCountDownLl.setVisibility(View.VISIBLE);
                mFinishTv.setVisibility(View.GONE);
                mLengthenTv.setVisibility(View.GONE);
                mTvChargeTime.setText(TimeUtil.getTime(data.use_time));
                initRemind();
                break;
            // Booked: the finish button cancels and the lengthen button extends. Meter rows are
            // hidden, and the booking start time is shown in the row made visible here.
            case 4: //预约中
                mTitleBar.setTitle("预约中");
                mFinishTv.setText("取消预约");
                mLengthenTv.setText("延长预约时间");
                mUseNumberFl.setVisibility(View.GONE);
                mNowVoltameterFl.setVisibility(View.GONE);
                flAppointTime.setVisibility(View.VISIBLE);
                tvAppointTime.setText(formatter.format(new Date(data.starttime * 1000)));
                break;
            case 5: //已取消
                mTitleBar.setTitle("已取消");
                mFinishTv.setVisibility(View.GONE);
                mLengthenTv.setVisibility(View.GONE);
                mNowVoltameterFl.setVisibility(View.GONE);
                flCurrentCoin.setVisibility(View.GONE);
                break;
            case 8: //已过期
                mTitleBar.setTitle("已过期");
                mFinishTv.setVisibility(View.GONE);
                mLengthenTv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fetches the reminder text on the io scheduler and applies it on the main thread, with the
     * subscription disposed when the activity is destroyed. The banner appears only for non-empty
     * text, and failures leave it hidden with no message. RxJava 2's map cannot pass a null
     * result, so a null data field arrives as an error, not at onSuccess.
     */
    private void initRemind() {
        MineHttp.get().getRemind().map(new Function<RemindBean, RemindBean.DataBean>() {
            @Override
            public RemindBean.DataBean apply(RemindBean remindBean) throws Exception {
                return remindBean.getData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<RemindBean.DataBean>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new OkObserver<RemindBean.DataBean>() {
            @Override
            public void onSuccess(RemindBean.DataBean remindBean) {
                if (remindBean != null && !TextUtils.isEmpty(remindBean.getRemind())) {
                    tvRemind.setText(remindBean.getRemind());
                    layoutRemind.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String message, Throwable tr) {

            }
        });
    }

    /**
     * Parses both formatted strings and divides the millisecond difference by 60000, dropping any
     * remainder. A parse failure is swallowed and yields "0分钟", and an end before the start gives
     * a negative count.
     */
    public String timeDifference(String endTime, String startTime) {
        long date = 0;
        try {
            Date endDate = formatter.parse(endTime);
            Date sDate = formatter.parse(startTime);
            long diff = endDate.getTime() - sDate.getTime();
            date = diff / (60 * 1000);
            Log.i("lxk", " diff==" + diff + "分钟==" + date+"  endTime="+endTime+" startTime "+startTime);

        } catch (Exception igonr) {
        }
        return date + "分钟";
    }

    /**
     * interval emits 0, 1, 2… once a second starting immediately, and adding time makes the
     * display count up from that many seconds, e.g. time 3725 first shows 01:02:05. The ticker
     * runs until the activity is destroyed.
     */
    private void initChargeTime(long time) {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return aLong + time;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (aLong != null) {
                            long secondTime = aLong;
                            // Splits seconds into hours, minutes and seconds: 3725 gives 1 hour,
                            // (3725 − 3600) / 60 = 2 minutes and 3725 − 3600 − 120 = 5 seconds.
                            long hourTime = secondTime / 3600;
                            long minuteTime = (secondTime - hourTime * 3600) / 60;
                            long second = secondTime - hourTime * 3600 - minuteTime * 60;
                            mTvChargeTime.setText(StringUtil.longFormatStr(hourTime) + ":" + StringUtil.longFormatStr(minuteTime) + ":" + StringUtil.longFormatStr(second));
                        }
                    }
                });
    }

    /**
     * take(remain + 1) limits the ticks so that remain − tick runs from remain down to 0 and then
     * stops, e.g. remain 2 shows 00:00:02, 00:00:01 and 00:00:00.
     */
    private void initCountDown(long remain) {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(remain + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return (remain - aLong);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (aLong != null) {
                            long secondTime = aLong;
                            long hourTime = secondTime / 3600;
                            long minuteTime = (secondTime - hourTime * 3600) / 60;
                            long second = secondTime - hourTime * 3600 - minuteTime * 60;
                            mTvCountDown.setText(StringUtil.longFormatStr(hourTime) + ":" + StringUtil.longFormatStr(minuteTime) + ":" + StringUtil.longFormatStr(second));
                        }
                    }
                });
    }

    /**
     * The finish button's action depends on mType: 2 pays and 4 cancels the booking; the other
     * types hide that button in initView, and the default case ignores them here.
     */
    @OnClick({R.id.finish_tv, R.id.lengthen_tv, R.id.iv_arrow_dismiss})
    public void onClick(View view) {
        switch (view.getId()) {
            // Closes only the reminder banner; it is not fetched again on this screen.
            case R.id.iv_arrow_dismiss:
                layoutRemind.setVisibility(View.GONE);
                break;
            case R.id.lengthen_tv:
                showlengthenDialog();
                break;
            case R.id.finish_tv:
                switch (mType) {
                    case 2:
                        pay();
                        break;
                    case 4: //取消预约
                        cancelSubscribe();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * First loads the selectable extension minutes, then lets the user pick from lengthenDialog.
     * The waiting dialog is dismissed when that first request finishes, before the user chooses.
     */
    private void showlengthenDialog() {
        showWaitingDialog(getResources().getString(R.string.loading), true);
        MineHttp.get().getMinute(new Bean01Callback<MinuteBean>() {
            @Override
            public void onSuccess(MinuteBean dataBeanBean) {
                MinuteBean.DataBean dataBean = dataBeanBean.data;
                lengthenDialog dialog = new lengthenDialog(CompleteActivity.this);
                dialog.setDataBean(dataBean);
                dialog.show();
                dialog.setCallBck(new lengthenDialog.CallBck() {
                    @Override
                    public void callBack(String minute) {
                        // The saved "extend" value is the new total extension: the existing
                        // more_time plus the chosen minutes, e.g. 30 + "15" gives 45. A
                        // non-numeric minute string throws NumberFormatException.
                        int time = mData.info.more_time + Integer.parseInt(minute);
                        PrefUtil.getDefault().saveInt("extend",time);
                        MineHttp.get().extendOrder(mOrder_no, minute, new Bean01Callback<ExtendOrder>() {
                            @Override
                            public void onSuccess(ExtendOrder extendOrder) {
                                // The server returns a separate extension order with its own
                                // number and amount; that order is paid on PayOrderActivity, and
                                // this screen closes.
                                startActivity(PayOrderActivity.newIntent(CompleteActivity.this, extendOrder.data.order_no, extendOrder.data.money));
                                finish();
                            }

                            @Override
                            public void onFailure(String message, Throwable tr) {
                                showOneToast(message);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                dismissWaitingDialog();
                            }
                        });
                    }
                });


            }

            @Override
            public void onFailure(String message, Throwable tr) {
                showOneToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
            }
        });


    }

    /**
     * Kept as a field so onDestroy can dismiss a dialog that is still showing when the activity
     * goes away.
     */
    private ChooseDialog chooseDialog;

    /**
     * Asks for confirmation before cancelling and adds the server-provided tips as a description
     * when the order carries them.
     */
    private void cancelSubscribe() {
        chooseDialog = new ChooseDialog(this);
        chooseDialog.setTitle("您确定要取消预约？");
        if(mData != null && mData.info != null && !TextUtils.isEmpty(mData.info.tips)) {
            chooseDialog.setDescriptionText(mData.info.tips);
        }
        chooseDialog.setCallBack(new ChooseDialog.CallBack() {
            @Override
            public void onCancel() {
                chooseDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                showWaitingDialog(getResources().getString(R.string.loading), true);
                // On success the server message is shown, and both dialogs close before the screen
                // finishes. On failure the confirmation dialog stays open, so the user can retry.
                MineHttp.get().cancelOrder(mOrder_no, new Bean01Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        showOneToast(baseBean.msg);
                        dismissWaitingDialog();
                        chooseDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onFailure(String message, Throwable tr) {
                        showOneToast(message);
                        dismissWaitingDialog();
                    }
                });

            }
        });
        chooseDialog.show();
    }

    /**
     * Checks the user's coin balance before paying. Any balance above zero, e.g. 0.01, goes
     * straight to orderPay. Zero or less shows a prompt whose callback opens the wallet screen;
     * this screen stays open.
     */
    private void pay() {
        MineHttp.get().getInfo(new Bean01Callback<InfoBean>() {
            @Override
            public void onSuccess(InfoBean infoBean) {
                // money is parsed as a Double, so a non-numeric balance throws
                // NumberFormatException and a null balance throws NullPointerException instead of
                // reaching either branch.
                if(Double.valueOf(infoBean.data.money) > 0.00) {
                    showWaitingDialog(getResources().getString(R.string.loading), true);
                    MineHttp.get().orderPay(mOrder_no, new Bean01Callback<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            showOneToast(baseBean.msg);
                            dismissWaitingDialog();
                            finish();
                        }

                        @Override
                        public void onFailure(String message, Throwable tr) {
                            showOneToast(message);
                            dismissWaitingDialog();
                        }
                    });
                }else {
                    PublicDialog publicDialog = new PublicDialog(CompleteActivity.this);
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

            @Override
            public void onFailure(String message, Throwable tr) {
                showOneToast(message);
            }
        });


    }

    /**
     * Runs after super.onDestroy; only the cancel dialog is dismissed here, and the Rx timers and
     * requests end through their bindUntilEvent(DESTROY) binding.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chooseDialog != null && chooseDialog.isShowing()) {
            chooseDialog.dismiss();
        }
    }
}
