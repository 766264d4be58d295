/*
 * Shows one charging station: its list of devices, a picture, the distance, tariff text and a
 * navigation menu. onCreate sets up the list and its click handler, takes lat, lng, id and address
 * from the Intent, and stores lat, lng and address in the default preferences. It then loads the
 * station using the best available user position, and a pull to refresh makes the same choice
 * again. initStationInfo fetches on an IO thread and fills mList, the adapter and the text views
 * on the main thread. Between onCreate and onDestroy the activity also listens on the default
 * EventBus and calls finishActivity when the finish code is posted.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.PrefUtil;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.StationInfoBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.MainHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.adapter.StationInfoAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.view.TakePhotoDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.Constant;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.Globals;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.MapUtil;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StationInfoActivity extends BaseActivity {

    private static final String TAG = "StationInfoActivity";
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.iv_navigate)
    ImageView ivNavigate;
    private StationInfoAdapter adapter;
    /**
     * Mirrors the adapter's rows so the click handler can look up the tapped device. It is
     * replaced on each successful load.
     */
    private List<StationInfoBean.DataBean.DatalistBean> mList = new ArrayList<>();
    /**
     * Station coordinates from the launching Intent. They are used for navigation, while the info
     * request uses the user's position instead.
     */
    private String lat;
    private String lng;
    private String address;
    /**
     * Station id sent with each info request.
     */
    private String id;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_station_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        initTitle(getResources().getString(R.string.station_info));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(linearLayoutManager);
        adapter = new StationInfoAdapter(this);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.shape_line_20));
        mRecycler.addItemDecoration(divider);
        mRecycler.setAdapter(adapter);
        // Only a device whose can_use flag is true opens the appointment picker, which gets that
        // device's number as "macno". Taps on other rows do nothing.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                if (mList.get(position).getCan_use()) {
                    Intent intent = new Intent(StationInfoActivity.this, ChooseAppointmentTimeActivity.class);
                    intent.putExtra("macno", mList.get(position).getMacno());
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.indigo_color));
        // Keeps the scroll view at the top when the screen opens.
        scrollView.smoothScrollTo(0, 0);
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        id = getIntent().getStringExtra("id");
        address = getIntent().getStringExtra("address");
        //缓存
        PrefUtil.getDefault().saveString("lat", lat);
        PrefUtil.getDefault().saveString("lng", lng);
        PrefUtil.getDefault().saveString("address", address);
        // Turned on before the request is started. doFinally runs on the main thread and turns it
        // off.
        refreshLayout.setRefreshing(true);
        // Live coordinates are used only when both are non-zero; an exact 0.0 counts as unknown.
        // Otherwise the stored "location" preference is used. If neither is available, no request
        // is sent, and the spinner is turned off at once.
        if (Globals.latitude != 0.0 && Globals.longitude != 0.0) {
            initStationInfo(String.valueOf(Globals.latitude), String.valueOf(Globals.longitude), id);
        } else {
            String location = PrefUtil.getDefault().getString("location", "");
            if (!TextUtils.isEmpty(location)) {
                // The stored location is split on commas, and its first two parts are taken as
                // latitude and longitude in that order, so "30.1,120.2" gives "30.1" and "120.2".
                String[] split = location.split(",");
                initStationInfo(split[0], split[1], id);
            } else {
                refreshLayout.setRefreshing(false);
            }
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Makes the same choice of position as the first load, so a refresh with no known
                // position only stops the spinner.
                refreshLayout.setRefreshing(true);
                if (Globals.latitude != 0.0 && Globals.longitude != 0.0) {
                    initStationInfo(String.valueOf(Globals.latitude), String.valueOf(Globals.longitude), id);
                } else {
                    String location = PrefUtil.getDefault().getString("location", "");
                    if (!TextUtils.isEmpty(location)) {
                        String[] split = location.split(",");
                        initStationInfo(split[0], split[1], id);
                    } else {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }
        });

        // Registered after the views and the first request are set up, and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化信息
     */
    private void initStationInfo(String lat, String lng, String id) {
        MainHttp.get().getStationInfo(lat, lng, id)
                .map(new Function<StationInfoBean, StationInfoBean.DataBean>() {
                    @Override
                    public StationInfoBean.DataBean apply(StationInfoBean stationInfoBean) throws Exception {
                        return stationInfoBean.getData();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<StationInfoBean.DataBean>bindUntilEvent(ActivityEvent.DESTROY))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        refreshLayout.setRefreshing(false);
                    }
                }).subscribe(new OkObserver<StationInfoBean.DataBean>() {
            @Override
            public void onSuccess(StationInfoBean.DataBean data) {
                // Old rows are dropped before new ones are added, so mList keeps matching the
                // adapter and the click handler's positions line up with it.
                if (!mList.isEmpty()) {
                    mList.clear();
                }
                List<StationInfoBean.DataBean.DatalistBean> list = data.getDatalist();
                mList.addAll(list);
                adapter.setNewData(list);
                StationInfoBean.DataBean.PublicInfoBean publicInfo = data.getPublic_info();
                StationInfoBean.DataBean.ServerBean server = data.getServer();
                tvType.setText(publicInfo.getTitle());
                // The distance gets an "m" suffix, so 350 is shown as "350m".
                tvDistance.setText(publicInfo.getDistance() + "m");
                // Puts the tip first, then a blank line, then the electricity price, the service
                // fee and the per-minute appointment fee, each on its own line.
                tvDescription.setText(publicInfo.getTip() + "\n\n电费：" + server.getPrice() + "\n服务费：" + server.getServer() + "币" + "\n预约费：" + server.getAppoint() + "币/分钟");
                // Glide is tied to this activity, so the image load is cancelled if the activity
                // is destroyed.
                Glide.with(StationInfoActivity.this).load(publicInfo.getImg()).into(ivPicture);
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                // On failure, the previous list and texts stay as they were.
                showOneToast(message);
            }
        });
    }

    @OnClick(R.id.iv_navigate)
    public void onClick(View view) {
        // The first button calls clickSelectTakePhoto and the second calls clickSelectGallery.
        // Each one hands the station address and the Intent coordinates to a different MapUtil
        // opener.
        TakePhotoDialog takePhotoDialog = new TakePhotoDialog(this);
        takePhotoDialog.setText("高德地图", "百度地图", "取消");
        takePhotoDialog.setOnSelectListener(new TakePhotoDialog.OnSelectListener() {
            @Override
            public void clickSelectTakePhoto() {
                MapUtil.openGaoDeMap(StationInfoActivity.this,address,lat,lng);
            }

            @Override
            public void clickSelectGallery() {
                MapUtil.openBaiduMap(StationInfoActivity.this,address,lat,lng);
            }
        });
        takePhotoDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallFinish(Integer code) {
        if (Constant.REQUEST_FINISH == code.intValue()) {
            finishActivity();
        }
    }

}
