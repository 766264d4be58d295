/*
 * Shows one charging device and starts a charging order on it. onCreate reads the device number
 * and hatch from the launching Intent. initChargeDevice then fetches the device detail on an IO
 * thread and fills the banner and text views on the main thread, and a pull to refresh repeats
 * that request. Tapping start shows a waiting dialog and calls startCharge, whose result code
 * picks what follows: the in-progress order screen, a top-up prompt, the appointment picker or a
 * toast. Both requests are bound to the activity's lifetime, so results arriving after DESTROY are
 * dropped.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.ChargeDeviceBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.OrderStartBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.MainHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.ChooseDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.UnderwayActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.WalletActivty;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.widget.GlideImageLoader;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StartChargeActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_single)
    TextView tvSingle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_remain)
    TextView tvRemain;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_macno)
    TextView tvMacNo;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Device number from the "macno" extra. It is reused by every refresh and by the start
     * request.
     */
    private String macno;
    /**
     * Hatch number from the "hatch" extra, or 0 when the extra is absent. It is sent to the server
     * as a string, so 3 becomes "3".
     */
    private int hatch;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_start_charge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        initTitle(getResources().getString(R.string.start_charge));
        macno = getIntent().getStringExtra("macno");
        hatch = getIntent().getIntExtra("hatch", 0);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.indigo_color));
        // The spinner is shown before the first load; doFinally in initChargeDevice turns it off
        // whether the request succeeds or fails.
        refreshLayout.setRefreshing(true);
        initChargeDevice(macno);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                initChargeDevice(macno);
            }
        });
    }

    @OnClick({R.id.tv_recharge, R.id.tv_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge:
                startActivity(WalletActivty.class);
                break;
            case R.id.tv_start:
                // The dialog stays up until the order request ends in any way, because
                // startCharge's doFinally is what closes it.
                showWaitingDialog(getResources().getString(R.string.loading),false);
                startCharge(macno, String.valueOf(hatch));
                break;
        }
    }

    /**
     * 扫码设备详情
     */
    private void initChargeDevice(String macno) {
        // The response is unwrapped to its data part. subscribeOn runs the request on the IO
        // scheduler, and observeOn delivers the result to the main thread so the views can be
        // touched.
        MainHttp.get().getDeviceDetail(macno)
                .map(new Function<ChargeDeviceBean, ChargeDeviceBean.DataBean>() {
                    @Override
                    public ChargeDeviceBean.DataBean apply(ChargeDeviceBean chargeDeviceBean) throws Exception {
                        return chargeDeviceBean.getData();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ChargeDeviceBean.DataBean>bindUntilEvent(ActivityEvent.DESTROY))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        refreshLayout.setRefreshing(false);
                    }
                }).subscribe(new OkObserver<ChargeDeviceBean.DataBean>() {
            @Override
            public void onSuccess(ChargeDeviceBean.DataBean data) {
                // The details area is shown on any success, even when data is null, and hidden
                // again on failure.
                scrollView.setVisibility(View.VISIBLE);
                if (data != null) {
                    List<ChargeDeviceBean.DataBean.BannerBean> banners = data.getBanner();
                    List<String> list = new ArrayList<>();
                    // Only the image addresses are collected. An empty list leaves the banner
                    // unconfigured and not started.
                    for (int i = 0; i < banners.size(); i++) {
                        list.add(banners.get(i).getImage());
                    }
                    if (!list.isEmpty())
                        initBanner(list);
                    ChargeDeviceBean.DataBean.InfoBean info = data.getInfo();
                    if (info != null) {
                        tvName.setText(info.getName());
                        // The area address and the specific address are joined with no separator
                        // between them.
                        tvAddress.setText(info.getArea_address() + info.getAddress_spe());
                        tvSingle.setText(info.getPrice());
                        tvMacNo.setText(info.getMacno());
                        tvType.setText(info.getType_name());
                        // The balance gets the "币" suffix appended, so 12 is shown as "12币".
                        tvRemain.setText(info.getMoney() + "币");
                    }
                }
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                showOneToast(message);
                scrollView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 开始交易
     */
    private void startCharge(String macno, String hatch) {
        // Uses the same threading and lifetime binding as initChargeDevice; doFinally closes the
        // waiting dialog opened in onClick.
        MainHttp.get().startCharging(macno, hatch).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<OrderStartBean>bindUntilEvent(ActivityEvent.DESTROY))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissWaitingDialog();
                    }
                })
                .subscribe(new OkObserver<OrderStartBean>() {
                    @Override
                    public void onSuccess(OrderStartBean orderBean) {
                        // Code 1 means the order started. With non-null data, the order number
                        // goes to UnderwayActivity along with type 1; with null data, nothing
                        // further happens and the user stays on this screen.
                        if (orderBean.getCode() == 1) {
                            OrderStartBean.DataBean data = orderBean.getData();
                            if(data==null)return;
                            String order_no = data.getOrder_no();
                            Intent intent = new Intent(StartChargeActivity.this, UnderwayActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("order_no", order_no);
                            startActivity(intent);
                        } else if (orderBean.getCode() == -2) {
                            final ChooseDialog chooseDialog = new ChooseDialog(StartChargeActivity.this);
                            chooseDialog.setTitle(orderBean.getMsg());
                            chooseDialog.setConfirmText("去充值");
                            chooseDialog.setCallBack(new ChooseDialog.CallBack() {
                                @Override
                                public void onCancel() {
                                    chooseDialog.dismiss();
                                }

                                @Override
                                public void onConfirm() {
                                    startActivity(WalletActivty.class);
                                }
                            });
                            chooseDialog.show();
                        } else if (orderBean.getCode() == -5) {
                            Intent intent = new Intent(StartChargeActivity.this, ChooseAppointmentTimeActivity.class);
                            intent.putExtra("macno", macno);
                            startActivity(intent);
                            finishActivity();
                        } else {
                            showOneToast(orderBean.getMsg());
                        }
                    }

                    // Transport failures show their message; the waiting dialog closes through
                    // doFinally.
                    @Override
                    public void onFailure(String message, Throwable tr) {
                        showOneToast(message);
                    }
                });
    }

    /**
     * 新建轮播图
     */
    private void initBanner(List<String> list) {
        // Sets circle indicators centred on the banner, a depth-page transition, autoplay every
        // 5000 ms (5 seconds) and image loading through GlideImageLoader. All of these are set
        // before start().
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(list);
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner is released when the activity is destroyed.
        if (banner != null) {
            banner.releaseBanner();
        }
    }
}
