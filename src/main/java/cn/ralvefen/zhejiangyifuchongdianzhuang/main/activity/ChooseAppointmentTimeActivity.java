/*
 * Lets the user book a charging slot on one charging post. A swipe-to-refresh grid lists the
 * post's guns, and tapping a gun loads that gun's free start times and durations into a bottom
 * popup, which shows either a time grid or a duration wheel. The chosen gun is kept in hatch, the
 * confirmed start time in the tvWeek text and the duration in endTime. Confirming sends these with
 * the weekday read at creation. A free booking opens the done screen and closes this one, a paid
 * one opens the payment screen, and an EventBus finish code also closes this screen.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.AppointOrderBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.EnableTimeBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.GunInfoBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.TimeBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.login.activity.DoneActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.MainHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.adapter.AppointTimeAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.adapter.ChooseAppointTimeAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.adapter.WheelArrayAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.Constant;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.licheedev.myutils.LogPlus;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择预约时间
 */
public class ChooseAppointmentTimeActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_appoint)
    TextView tvAppoint;
    @BindView(R.id.tv_appoint_wait)
    TextView tvAppointWait;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    /**
     * Holds the confirmed start time as hour:minute; onClick reads the booking's hour and minute
     * back from this text.
     */
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_start)
    TextView tvStart;
    /**
     * Shows the confirmed duration label written by the popup's complete button in wheel mode.
     */
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    /**
     * Rebuilt by initPopup each time a gun's times load; showPopup reuses it for both the time
     * grid and the duration wheel.
     */
    private PopupWindow popupWindow;
    /**
     * Tentative start time picked inside the popup; it reaches tvWeek only when complete is
     * tapped.
     */
    private String currentTime;
    /**
     * This and the next three fields point into the current popup's view and are set together by
     * initPopup.
     */
    private RecyclerView recycler;
    private AppointTimeAdapter mAdapter;
    private WheelView wheelView;
    private TextView tvComplete;
    private String macno;

    /**
     * Gun number of the selected gun; 0 means no gun is chosen, and every action in onClick checks
     * for it.
     */
    private int hatch;
    private ChooseAppointTimeAdapter adapter;
    /**
     * A Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday; the default is replaced
     * in onCreate.
     */
    private int currentWeekDay = 1;
    /**
     * Duration in minutes as text, in the same form as the wheel's entries; it stays "60" until
     * the user scrolls the wheel.
     */
    private String endTime = "60";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        EventBus.getDefault().register(this);
        initTitle("选择预约时间");
        // Must run before initGunInfo, because that request's success handler fills the adapter
        // created here.
        initRecycler();
        initAppointTime();
        // The post number from the "macno" extra; every request on this screen is keyed by it.
        macno = getIntent().getStringExtra("macno");
        tvName.setText("充电桩编号：" + macno);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.indigo_color));
        // The spinner is turned on by hand for the first load; doFinally in initGunInfo turns it
        // off again.
        refreshLayout.setRefreshing(true);
        initGunInfo(macno);

        // Pull to refresh reloads the gun list and intro texts for the same post.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                initGunInfo(macno);
                refreshLayout.setRefreshing(true);
            }
        });

    }

    /**
     * The network call runs on the io scheduler, and results arrive on the main thread. Binding to
     * DESTROY disposes the request when the activity is destroyed, so no callback touches the
     * views afterwards. doFinally stops the spinner on success, failure or disposal.
     */
    private void initGunInfo(String macno) {
        MainHttp.get().getGunInfo(macno)
                .map(new Function<GunInfoBean, GunInfoBean.DataBean>() {
                    @Override
                    public GunInfoBean.DataBean apply(GunInfoBean gunInfoBean) throws Exception {
                        return gunInfoBean.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<GunInfoBean.DataBean>bindUntilEvent(ActivityEvent.DESTROY))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        refreshLayout.setRefreshing(false);
                    }
                })
                .subscribe(new OkObserver<GunInfoBean.DataBean>() {
                    @Override
                    public void onSuccess(GunInfoBean.DataBean data) {
                        if (data != null) {
                            GunInfoBean.DataBean.IntroBean intro = data.getIntro();
                            // When the intro is missing, both lines are cleared and the rule label
                            // is hidden, so no text from an earlier load remains.
                            if (intro != null) {
                                tvAppointWait.setText("1." + intro.getInfo1());
                                tvAppoint.setText("2." + intro.getInfo2());
                                tvRule.setVisibility(View.VISIBLE);
                            } else {
                                tvAppointWait.setText("");
                                tvAppoint.setText("");
                                tvRule.setVisibility(View.GONE);
                            }

                            List<GunInfoBean.DataBean.InfoBean> list = data.getInfo();
                            // Replaces the whole gun grid with the freshly loaded list.
                            adapter.setNewData(list);
                        }
                    }

                    @Override
                    public void onFailure(String message, Throwable tr) {
                        showOneToast(message);
                    }
                });
    }

    /**
     * The weekday sent is currentWeekDay - 1, so Wednesday (Calendar value 4) is sent as 3, Sunday
     * as 0 and Saturday as 6. Hour and minute come from the split tvWeek text, the duration from
     * endTime, and the gun from hatch.
     */
    private void initAppoint(String hour, String minute) {
        MainHttp.get().appoint(macno, String.valueOf(currentWeekDay - 1), hour, minute, endTime, String.valueOf(hatch))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<AppointOrderBean>bindUntilEvent(ActivityEvent.DESTROY))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Closes the dialog that onClick opened before calling this method,
                        // whatever the outcome.
                        dismissWaitingDialog();
                    }
                })
                .subscribe(new OkObserver<AppointOrderBean>() {
                    @Override
                    public void onSuccess(AppointOrderBean orderBean) {
                        // A null body, data or info does nothing, and the screen stays open.
                        if (orderBean != null) {
                            AppointOrderBean.DataBean data = orderBean.getData();
                            if (data != null) {
                                String order_no = data.getOrder_no();
                                AppointOrderBean.DataBean.InfoBean info = data.getInfo();
                                if (info != null) {
                                    // A money value of 0 means there is nothing to pay, so the
                                    // done screen opens with flag 2 and this screen closes.
                                    // Otherwise the payment screen gets the amount as text and the
                                    // order number, and this screen stays open below it.
                                    int money = info.getMoney();
                                    if (money == 0) {
                                        Intent intent = new Intent(ChooseAppointmentTimeActivity.this, DoneActivity.class);
                                        intent.putExtra("flag", 2);
                                        startActivity(intent);
                                        finishActivity();
                                    } else {
                                        Intent intent = new Intent(ChooseAppointmentTimeActivity.this, ConfirmPayActivity.class);
                                        intent.putExtra("money", String.valueOf(money));
                                        intent.putExtra("order_no", order_no);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message, Throwable tr) {
                        showOneToast(message);
                    }
                });
    }

    private void initAppointTime() {
        Calendar calendar = Calendar.getInstance();
        // Read once at creation, so a screen left open past midnight still sends the day it was
        // created.
        currentWeekDay = calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Loads one gun's start times and durations, with the gun number passed as text. On success it
     * only builds a fresh popup; the popup is shown later, when tv_week or tv_end is tapped.
     */
    private void initEnbleTime(String macno, String hatch) {
        MainHttp.get().getEnableTime(macno, hatch)
                .map(new Function<EnableTimeBean, EnableTimeBean.DataBean>() {
                    @Override
                    public EnableTimeBean.DataBean apply(EnableTimeBean enableTimeBean) throws Exception {
                        return enableTimeBean.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<EnableTimeBean.DataBean>bindUntilEvent(ActivityEvent.DESTROY))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Closes the non-cancelable dialog opened by the gun tap.
                        dismissWaitingDialog();
                    }
                })
                .subscribe(new OkObserver<EnableTimeBean.DataBean>() {
                    @Override
                    public void onSuccess(EnableTimeBean.DataBean data) {
                        initPopup(data);
                    }

                    @Override
                    public void onFailure(String message, Throwable tr) {
                        showOneToast(message);
                        // Without this gun's times no gun counts as chosen, so the time rows ask
                        // for a gun again instead of showing another gun's popup or none.
                        ChooseAppointmentTimeActivity.this.hatch = 0;
                        adapter.currentPosition = -1;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void initRecycler() {
        adapter = new ChooseAppointTimeAdapter(this);
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Even positions form the left column and lose their left offset; odd positions
                // form the right column and lose their right offset. The two 42dp inner offsets
                // leave an 84dp gap between columns. Example: position 3 gives 3 % 2 = 1 and (3 -
                // 1) % 2 = 0, so its right offset is 0.
                outRect.bottom = 0;
                outRect.left = getResources().getDimensionPixelOffset(R.dimen.normal_42dp);
                outRect.right = getResources().getDimensionPixelOffset(R.dimen.normal_42dp);
                int position = parent.getChildLayoutPosition(view);
                if ((position) % 2 == 0) {
                    outRect.left = 0;
                } else if ((position - 1) % 2 == 0) {
                    outRect.right = 0;
                }

                // Positions 0 and 1 make up the first row; every later row gets a 30dp gap above
                // it.
                if (position > 1) {
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.normal_30dp);
                }

            }
        });
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // Highlights the tapped gun and takes its gun number before its times load, so
                // hatch is already non-zero while the request runs; the failure handler sets it
                // back to 0.
                adapter.currentPosition = position;
                adapter.notifyDataSetChanged();
                hatch = adapter.getItem(position).getHatch();

                // The dialog cannot be cancelled and blocks further taps until initEnbleTime's
                // doFinally closes it.
                showWaitingDialog(getResources().getString(R.string.loading), false);
                initEnbleTime(macno, hatch + "");
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_choose_appointment_time;
    }

    @OnClick({R.id.tv_confirm, R.id.tv_end, R.id.tv_start, R.id.tv_week})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (hatch == 0) {
                    showOneToast("请选择充电枪");
                    return;
                }
                String time = tvWeek.getText().toString();
                // Text without a colon counts as no start time picked. A picked time splits on the
                // colon into hour and minute; for example, "9:30" gives "9" and "30".
                if (!time.contains(":")) {
                    showOneToast("请选择预约时间");
                    return;
                }
                String[] split = time.split(":");
                showWaitingDialog("加载中...", false);
                initAppoint(split[0], split[1]);
                break;
            case R.id.tv_end:
                if (hatch == 0) {
                    showOneToast("请选择充电枪");
                    return;
                }
                // Both modes share one popup window, so a showing popup is dismissed before it is
                // shown again in the requested mode.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                showPopup(2);
                break;
            case R.id.tv_week:
                if (hatch == 0) {
                    showOneToast("请选择充电枪");
                    return;
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                showPopup(1);
                break;
        }
    }

    /**
     * Builds a new popup view with a five-column time grid and the duration wheel. It replaces the
     * previous popup and its views, so the previous gun's popup is no longer reachable from this
     * activity.
     */
    private void initPopup(EnableTimeBean.DataBean data) {
        List<EnableTimeBean.DataBean.ListBean> list = data.getList();
        View conentView = LayoutInflater.from(this).inflate(R.layout.pop_test, null);
        tvComplete = conentView.findViewById(R.id.tv_complete);
        TextView tvCancel = conentView.findViewById(R.id.tv_cancel);
        recycler = conentView.findViewById(R.id.recycler);
        mAdapter = new AppointTimeAdapter(ChooseAppointmentTimeActivity.this);
        recycler.setLayoutManager(new GridLayoutManager(ChooseAppointmentTimeActivity.this, 5));
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.normal_15dp);
                outRect.left = getResources().getDimensionPixelOffset(R.dimen.normal_15dp);
                outRect.right = getResources().getDimensionPixelOffset(R.dimen.normal_15dp);
                // Five columns: position 5 gives 5 % 5 = 0, so its left offset is 0; position 4
                // gives (4 + 1) % 5 = 0, so its right offset is 0. Positions 1 to 3 keep 15dp on
                // both sides, and every cell gets a 15dp bottom gap.
                int position = parent.getChildLayoutPosition(view);
                if ((position) % 5 == 0) {
                    outRect.left = 0;
                } else if ((position + 1) % 5 == 0) {
                    outRect.right = 0;
                }
            }
        });
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // Only status 0 can be picked. Any other status shows a toast saying the time is
                // already booked and leaves the previous pick in place.
                if (mAdapter.getItem(position).getStatus() == 0) {
                    mAdapter.currentPosition = position;
                    mAdapter.notifyDataSetChanged();
                    currentTime = mAdapter.getItem(position).getTime();
                } else {
                    showOneToast("该时间点已被预约");
                }


            }
        });

        //分钟
        List<TimeBean> times = new ArrayList<>();
        // Flattens hour entries into one list with one cell per minute, labelled hour:minute and
        // carrying that minute's status. Hours whose minute list is null or empty add no cells.
        // Example: hour "8" with minutes "00" and "30" gives the cells "8:00" and "8:30".
        for (int i = 0; i < list.size(); i++) {
            String hour = list.get(i).getHour();
            List<EnableTimeBean.DataBean.ListBean.MinuteBean> minutes = list.get(i).getMinute();
            if ((minutes == null) || (minutes.isEmpty())) {
                continue;
            }

            for (int j = 0; j < minutes.size(); j++) {
                TimeBean timeBean = new TimeBean();
                timeBean.setTime(hour + ":" + minutes.get(j).getData());
                timeBean.setStatus(minutes.get(j).getStatus());
                times.add(timeBean);
            }
        }
        mAdapter.setNewData(times);

        //时长
        wheelView = conentView.findViewById(R.id.wheel_view);
        // The wheel shows the server's duration strings. Scrolling writes endTime at once, before
        // complete is tapped.
        final List<String> endTimes = data.getEndtime();
        wheelView.setAdapter(new WheelArrayAdapter(ChooseAppointmentTimeActivity.this, endTimes));
        wheelView.setTextSize(16);
        wheelView.setTextColorCenter(getResources().getColor(R.color.green_color));
        wheelView.setTextColorOut(getResources().getColor(R.color.color_333));
        wheelView.setLineSpacingMultiplier(2);
        wheelView.setCyclic(false);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                endTime = endTimes.get(index);
            }
        });

        // The wheel starts at the duration that is shown and sent, or at the first entry when this
        // gun does not offer it.
        wheelView.setCurrentItem(Math.max(0, endTimes.indexOf(endTime)));
        // Full width, with the height taken from the content.
        popupWindow = new PopupWindow(conentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the popup; currentTime and endTime keep whatever was picked.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Type 1 shows the time grid, and any other value shows the duration wheel. The complete
     * button's listener is replaced on every call so that it acts for the mode now shown. It
     * relies on initPopup having run for the selected gun.
     */
    private void showPopup(final int type) {
        if (type == 1) {
            recycler.setVisibility(View.VISIBLE);
            wheelView.setVisibility(View.GONE);
        } else {
            recycler.setVisibility(View.GONE);
            wheelView.setVisibility(View.VISIBLE);
        }
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    // With no start time picked, a toast is shown and the popup stays open.
                    if (TextUtils.isEmpty(currentTime)) {
                        showOneToast("请选择开始时间");
                    } else {
                        tvWeek.setText(currentTime);
                        popupWindow.dismiss();
                    }

                } else {
                    LogPlus.e(endTime);
                    // With the default duration, the label reads "预约时间：60分钟".
                    tvEnd.setText("预约时间：" + endTime + "分钟");
                    popupWindow.dismiss();
                }


            }
        });
        popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_choose_appointment_time, null);
        popupWindow.setOutsideTouchable(true);
        // Shown at the bottom of the screen with the popup animation style.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallFinish(Integer code) {
        if (Constant.REQUEST_FINISH == code.intValue()) {
            finishActivity();
        }
    }
}
