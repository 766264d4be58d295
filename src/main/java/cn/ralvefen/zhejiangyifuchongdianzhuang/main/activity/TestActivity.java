/*
 * Test screen that requests a device's enabled times. onCreate records the current weekday, hour
 * and minute from the device clock. Tapping the first button requests enabled times for a fixed
 * device number and hatch on an IO thread, then hands the data part to init on the main thread.
 * The second button is bound but falls through to the default branch, and the request is bound to
 * the activity's lifetime.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.EnableTimeBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.MainHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.adapter.WheelArrayAdapter;

import com.contrarywind.view.WheelView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TestActivity extends BaseActivity {
    private int currentWeekDay;
    /**
     * Weekday names in Sunday-first order, matching Calendar.DAY_OF_WEEK, which runs from 1
     * (Sunday) to 7 (Saturday). The name for currentWeekDay is therefore at index currentWeekDay -
     * 1, so a Monday value of 2 gives index 1.
     */
    private String[] items1 = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private TextView tvComplete;
    private WheelView wheelOne;
    private WheelView wheelTwo;
    private WheelView wheelThree;
    private WheelView wheelFour;
    private PopupWindow popupWindow;
    private WheelArrayAdapter twoAdapter;
    private WheelArrayAdapter threeAdapter;
    private String currentHourStr;
    private String currentMinuteStr;
    private List<Integer> statusList = new ArrayList<>();
    private int status = -1;
    private int hour;
    private int minute;
     private String endTime = "60";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获得Calendar实例对象
        Calendar calendar = Calendar.getInstance();
        currentWeekDay = calendar.get(Calendar.DAY_OF_WEEK);
        // HOUR_OF_DAY uses the 24-hour clock, so 3 pm gives 15.
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    @OnClick({R.id.btn, R.id.btn2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                initEnbleTime("80040577201800005", "5");
                break;
              default:
                 break;
        }
    }

    private void initEnbleTime(  String macno,String hatch) {
        // The response is unwrapped to its data part. doFinally calls dismissWaitingDialog after
        // success, failure or disposal.
        MainHttp.get().getEnableTime(macno,hatch).map(new Function<EnableTimeBean, EnableTimeBean.DataBean>() {
            @Override
            public EnableTimeBean.DataBean apply(EnableTimeBean enableTimeBean) throws Exception {
                return enableTimeBean.getData();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<EnableTimeBean.DataBean>bindUntilEvent(ActivityEvent.DESTROY))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissWaitingDialog();
                    }
                }).subscribe(new OkObserver<EnableTimeBean.DataBean>() {
            @Override
            public void onSuccess(EnableTimeBean.DataBean data) {
                init(data);
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                // On failure the message is shown and init is not called.
                showOneToast(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void init(EnableTimeBean.DataBean data) {

    }

}
