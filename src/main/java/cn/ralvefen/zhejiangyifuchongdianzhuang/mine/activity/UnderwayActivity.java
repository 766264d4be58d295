/*
 * Shows a charging order that is still running and keeps it current. The order number and type
 * from the launching intent drive a once-per-second poll of the order detail for as long as the
 * activity lives, and each reply redraws every field. The elapsed charging time comes from the
 * server start time (in seconds) and the device clock. When the returned state no longer equals
 * the type the page was opened with, it posts the order number on EventBus and closes. The finish
 * button asks the server to end charging, then fetches a reminder text that appears in a banner
 * the user can dismiss.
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
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.GradientTextView;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.MineHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.CompleteBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.RemindBean;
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

import org.greenrobot.eventbus.EventBus;

//进行中订单
public class UnderwayActivity extends BaseActivity {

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
    @BindView(R.id.lengthen_order_tv)
    TextView mLengthenOrderTv;
    @BindView(R.id.start_time_tv)
    TextView mStartTimeTv;
    @BindView(R.id.limit_tv)
    TextView mLimitTv;
    @BindView(R.id.actual_money_tv)
    TextView mActualMoneyTv;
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
    @BindView(R.id.recharge_order_number_fl)
    FrameLayout mRechargeOrderNumberFl;
    @BindView(R.id.lengthen_order_fl)
    FrameLayout mLengthenOrderFl;
    @BindView(R.id.ll_remind)
    LinearLayout layoutRemind;
    @BindView(R.id.tv_remind)
    TextView tvRemind;

    /**
     * The same pattern serves the start-time label and the format-then-parse round trip in
     * timeDifference, so that round trip keeps whole seconds and drops milliseconds.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected int getLayoutID() {
        return R.layout.activity_underway;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        // This must run before the poll starts, because every poll reads mOrder_no and mType.
        initIntentData();

        // 每秒刷新一次订单详情
        showWaitingDialog(getResources().getString(R.string.loading), true);
        // An initial delay of 0 fires the first poll at once, then one every second until DESTROY
        // disposes the stream. Each tick starts a new request without waiting for the previous
        // one.
        Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object aLong) {
                        inData();
                    }
                });
    }

    //跳转至此页面路由
    public static Intent newIntent(Context context,String order_no,int type) {
        Intent intent = new Intent(context, UnderwayActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("order_no",order_no);
        return intent;
    }

    private String mOrder_no;
    private int mType;
    private void initIntentData() {
        mOrder_no = getIntent().getStringExtra("order_no");
        // A missing extra gives -1.
        mType = getIntent().getIntExtra("type",-1);
    }

    private void inData() {

        // A reply with null data is ignored, and the poll simply tries again on the next tick.
        MineHttp.get().getOrderShow(mOrder_no, mType, new Bean01Callback<CompleteBean>() {
            @Override
            public void onSuccess(CompleteBean completeBean) {
                CompleteBean.DataBean data = completeBean.data;
                if (data != null)
                    initView(data.info);
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                // A failure shows the message but does not stop the interval, so the next tick
                // retries.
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
     * Overwrites every label from one reply, so nothing from an older reply survives except what
     * the reply leaves unchanged.
     */
    private void initView(CompleteBean.DataBean.InfoBean data) {
        mTitleTv.setText(data.station_name);
        mPriceTv.setText(data.price);
        mAddressTv.setText(data.address_spe);
        mAboutOrderTv.setText(data.book_order_no);
        // An order number that is empty on one poll hides its row until a later poll brings one.
        if (!TextUtils.isEmpty(data.master_order_no)) {
            mRechargeOrderNumberTv.setText(data.master_order_no);
            mRechargeOrderNumberFl.setVisibility(View.VISIBLE);
        } else {
            mRechargeOrderNumberFl.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.extend_order_no)) {
            mLengthenOrderTv.setText(data.extend_order_no);
            mLengthenOrderFl.setVisibility(View.VISIBLE);
        } else {
            mLengthenOrderFl.setVisibility(View.GONE);
        }
        // start_time is in seconds and the formatter needs milliseconds. For example,
        // 1,600,000,000 becomes 1,600,000,000,000 ms.
        mStartTimeTv.setText(formatter.format(data.start_time * 1000));

        mLimitTv.setText(data.degree + "度");
        mActualMoneyTv.setText(data.order_pay_money + "币");
        // An empty or missing integral shows "0" instead of a blank.
        if (!TextUtils.isEmpty(data.integral)) {
            mIntegralTv.setText(data.integral + "");
        } else {
            mIntegralTv.setText(0 + "");
        }
        mChargeNumberTv.setText(data.device_macno);
        mChargeTypeTv.setText(data.device_type);
        mChargeMoneyTv.setText(data.now_money + "");
        mNowVoltameterTv.setText(data.now_degree + "");

        // Both ends are formatted to whole seconds and parsed back, so diff is in seconds. For
        // example, with the device at 10:00:05 and a start of 09:58:00, diff is 125, which goes to
        // TimeUtil.getTime. A device clock behind the server start gives zero or less and shows
        // 00:00:00.
        long endTime = System.currentTimeMillis();
        long startTime = data.start_time * 1000;
        long diff = timeDifference(formatter.format(endTime), formatter.format(startTime));

        Log.i("lxk", "initView: "+diff );
        if(diff>0){
            mTvChargeTime.setText(TimeUtil.getTime(diff));
        }else {
            mTvChargeTime.setText("00:00:00");
        }

        //状态被提前变掉后退出
        if (mType != data.state) {
            EventBus.getDefault().post(mOrder_no);
            finishActivity();
        }
    }

    /**
     * Parses both strings with the shared formatter and returns end minus start in seconds,
     * truncated toward zero. If either string fails to parse, the exception is swallowed and diff
     * stays 0, so the result is 0.
     */
    public long timeDifference(String endTime, String startTime) {

        long diff = 0;
        try {
            // 获得两个时间的毫秒时间差异
            Date d1 = formatter.parse(endTime);
            Date d2 = formatter.parse(startTime);

            diff = d1.getTime() - d2.getTime();

            // 输出结果
            Log.i("lxk", " diff=="+diff+"分钟=="+(diff/(60*1000))+"  endTime="+endTime+" startTime "+startTime );
        } catch (Exception e) {
        }
        return diff/1000;
    }

    /**
     * Counts upward from time seconds: it emits time, time+1, and so on, once a second, until
     * DESTROY. Each value is split into hours, minutes and seconds for the label.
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
                            long l = aLong;
                            long h = l / 3600;//时
                            // For example, l = 3725 gives h = 1, then f = (3725 - 3600) / 60 = 2,
                            // then s = 3725 - 3600 - 120 = 5. Each part goes through
                            // StringUtil.longFormatStr before the parts are joined with colons.
                            long f = (l - h * 3600) / 60;//分
                            long s = l - h * 3600 - f * 60;//秒
                            mTvChargeTime.setText(StringUtil.longFormatStr(h) + ":" + StringUtil.longFormatStr(f) + ":" + StringUtil.longFormatStr(s));
                        }
                    }
                });
    }

    //结束充电或关闭提醒
    @OnClick({R.id.finish_tv,R.id.iv_arrow_dismiss})
    public void onClick(View view) {
        // A successful end request does not close this page. The page closes only when a later
        // poll reports a state that differs from mType.
        switch (view.getId()) {
            case R.id.finish_tv:
                //结束充电
                showWaitingDialog("结束中...", false);
                MineHttp.get().endRecharge(mOrder_no, new Bean01Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        initRemind();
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
                break;
            case R.id.iv_arrow_dismiss:
                // Hiding the banner is local only, and a later successful end request can show it
                // again.
                layoutRemind.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Maps the reply to its data before switching to the main thread. Null data or an empty remind
     * text leaves the banner hidden, and a failure is dropped without any message.
     */
    private void initRemind(){
        MineHttp.get().getRemind().map(new Function<RemindBean, RemindBean.DataBean>() {
            @Override
            public RemindBean.DataBean apply(RemindBean remindBean) throws Exception {
                return remindBean.getData();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<RemindBean.DataBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<RemindBean.DataBean>() {
                    @Override
                    public void onSuccess(RemindBean.DataBean dataBean) {
                        if (dataBean==null||TextUtils.isEmpty(dataBean.getRemind())){
                            return;
                        }
                        tvRemind.setText(dataBean.getRemind());
                        layoutRemind.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(String message, Throwable tr) {

                    }
                });
    }

}
