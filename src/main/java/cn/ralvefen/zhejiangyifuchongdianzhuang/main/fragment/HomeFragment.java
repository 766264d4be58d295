/*
 * Shows a map centred on the user, marks nearby charging stations from a server search, and gives
 * entry points for scanning a device code, searching, help and customer service. When initMap
 * calls setUpMap, the fragment registers itself as the map's location source, so the map calls
 * activate, which starts a location client that reports to onLocationChanged. The first successful
 * fix moves the camera and runs initSearch, whose result list addOverLays turns into markers that
 * open station details when tapped. The scan button checks camera permission, then
 * initWhetherOrder decides between an unfinished-order dialog and the scanner, and onScanCallBack
 * routes a scanned or typed code to a charging screen. The last fix is kept in fields, in Globals
 * and in a saved "location" preference, and EventBus adverts arrive between the register in
 * onViewCreated and the unregister in onDestroyView.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.utils.PrefUtil;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseFragment;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.AdvertBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.GunNumBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.MarkerInfoBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.SearchBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.WhetherOrderBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.MainHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.ChooseGunActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.ProblemActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.ScanActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.StartChargeActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.StationInfoActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.AdvertDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.ClickSearchDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.IsNavDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.NotCompleteDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.ServiceDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.view.TakePhotoDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.Constant;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.EasyPermissions;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.Globals;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.LogUtil;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.MapUtil;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.StringUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 首页界面
 */
public class HomeFragment extends BaseFragment implements AMapLocationListener, LocationSource,
        AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Log tag used by addOverLays.
     */
    private final static String TAG = "HomeFragment";
    /**
     * The MapView must get the fragment's lifecycle calls (onCreate, onResume, onPause,
     * onSaveInstanceState, onDestroy), which the overrides below forward.
     */
    @BindView(R.id.map_view)
    MapView mMapView;
    /**
     * Advert bar that onAdvert shows with a title or hides when there is none.
     */
    @BindView(R.id.ll_advert)
    LinearLayout layoutAdvert;
    @BindView(R.id.tv_advert_title)
    TextView tvAdvertTitle;
    /**
     * Null until initMap runs, and set back to null in onDestroyView so that each new view sets up
     * its own map once.
     */
    private AMap aMap;
    /**
     * Last successful location fix, written only by onLocationChanged; both stay 0 until the first
     * fix, so a search or moveToLocation before then uses 0,0.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Only the first successful fix moves the camera and starts a search; nothing here sets it
     * back to true, so on a recreated view the starting camera comes from initMap instead.
     */
    private boolean isFirst = true;
    /**
     * Map callback handed over in activate and cleared in deactivate; onLocationChanged ignores
     * fixes while it is null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created lazily in activate and destroyed in deactivate or onDestroyView; a null value means
     * the next activate builds a new client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Reference camera target for onCameraChangeFinish; 0,0 means no reference has been recorded
     * yet.
     */
    private double fLatitude;
    private double fLongitude;
    /**
     * Current centre, written by location fixes, by moveToLocation and by camera moves that pass
     * the distance check in onCameraChangeFinish.
     */
    private double cLatitude;
    private double cLongitude;
    private List<MarkerInfoBean> infos = new ArrayList<>();
    /**
     * Markers from the last search, kept so that addOverLays can remove them before it adds new
     * ones.
     */
    private List<Marker> markers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // MapView.onCreate must run before initMap calls getMap, and the EventBus registration
        // pairs with the unregister in onDestroyView.
        super.onViewCreated(view, savedInstanceState);
        mMapView.onCreate(savedInstanceState);
        initMap();
        EventBus.getDefault().register(this);
    }

    /**
     * Asks the server whether the user has an unfinished order before scanning. Code 1 with data
     * shows the order dialog, code -1 opens the scanner, and any other code only shows the
     * message. Results arrive on the main thread, the subscription ends when the view is
     * destroyed, and doFinally closes the waiting dialog that the caller opened.
     */
    private void initWhetherOrder() {
        MainHttp.get().getWhetherOrder().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissWaitingDialog();
                    }
                })
                .subscribe(new OkObserver<WhetherOrderBean>() {
                    @Override
                    public void onSuccess(WhetherOrderBean wob) {
                        // The server message is toasted for every successful response, whatever
                        // its code.
                        showOneToast(wob.getMsg());
                        if (wob.getCode() == 1) {
                            WhetherOrderBean.DataBean data = wob.getData();
                            if (data != null) {
                                // 弹出未完成信息对话框
                                NotCompleteDialog notCompleteDialog = new NotCompleteDialog(mainActivity, data.getOrder_no(),data.getState());
                                notCompleteDialog.show();
                            }
                        } else if (wob.getCode() == -1) {
                            // The scanner is started through the activity with request code
                            // QR_CODE, so its result does not come back to this method.
                            mainActivity.startActivityForResult(ScanActivity.class, Constant.QR_CODE);
                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable t) {
                        showOneToast(msg);
                    }
                });
    }

    /**
     * Fetches stations near lat,lng and replaces the map markers with them; the search button
     * passes true to also show a pickable list. The map step reads getData().getDatalist(), and an
     * exception thrown there ends the stream as an error instead of reaching onSuccess.
     */
    private void initSearch(String lat, String lng, boolean isShowDialog) {
        MainHttp.get().search(lat, lng).map(new Function<SearchBean, List<SearchBean.DataBean.DatalistBean>>() {
            @Override
            public List<SearchBean.DataBean.DatalistBean> apply(SearchBean searchBean) throws Exception {
                return searchBean.getData().getDatalist();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on success, error or disposal; the call made on the first fix opens
                        // no dialog, so closing one there does nothing visible.
                        dismissWaitingDialog();
                    }
                })
                .subscribe(new OkObserver<List<SearchBean.DataBean.DatalistBean>>() {
                    @Override
                    public void onSuccess(List<SearchBean.DataBean.DatalistBean> list) {
                        // Markers are refreshed whether or not the list dialog is shown.
                        addOverLays(list);
                        if (isShowDialog) {
                            ClickSearchDialog clickSearchDialog = new ClickSearchDialog(mainActivity, list);
                            // Picking a station opens a navigate prompt, and confirming it opens a
                            // chooser between two map apps.
                            clickSearchDialog.setCallBack(new ClickSearchDialog.CallBack() {
                                @Override
                                public void value(final int index) {
                                    // The chosen station's values are captured here for the nested
                                    // callbacks; the address joins the area part and the specific
                                    // part.
                                    String lat = list.get(index).getLat();
                                    String lng = list.get(index).getLng();
                                    String id = list.get(index).getId();
                                    String address = list.get(index).getArea_address() + list.get(index).getAddress_spe();
                                    IsNavDialog isNavDialog = new IsNavDialog(mainActivity, list.get(index).getDevicecount(), lat, lng,id,address);
                                    // onConfirm receives this index but uses the values captured
                                    // above.
                                    isNavDialog.setIndex(index);
                                    isNavDialog.setCallBack(new IsNavDialog.CallBack() {
                                        @Override
                                        public void onConfirm(int index) {
                                            TakePhotoDialog takePhotoDialog = new TakePhotoDialog(mainActivity);
                                            // The photo dialog is reused as a three-button
                                            // chooser: its take-photo callback opens the first map
                                            // app and its gallery callback opens the second, both
                                            // with the station's address and coordinates.
                                            takePhotoDialog.setText("高德地图","百度地图","取消");
                                            takePhotoDialog.setOnSelectListener(new TakePhotoDialog.OnSelectListener() {
                                                @Override
                                                public void clickSelectTakePhoto() {
                                                    MapUtil.openGaoDeMap(mainActivity,address,lat,lng);
                                                }

                                                @Override
                                                public void clickSelectGallery() {
                                                   MapUtil.openBaiduMap(mainActivity,address,lat,lng);
                                                }
                                            });
                                            takePhotoDialog.show();
                                        }
                                    });
                                    isNavDialog.show();

                                }
                            });
                            clickSearchDialog.show();
                        }
                    }

                    // A failed search leaves the existing markers in place and shows its message.
                    @Override
                    public void onFailure(String msg, Throwable t) {
                        showOneToast(msg);
                    }
                });
    }

    /**
     * Routes a scanned or typed string to a charging screen. A string containing "macno" and "gun"
     * takes the value of its first &-separated pair and opens gun choice; one with "macno" but no
     * "gun" takes the text after its first '=' and opens start-charge; anything else shows an
     * error toast.
     */
    public void onScanCallBack(String result) {
        // A purely numeric scan result longer than four digits is treated as a typed device number
        // whose last four characters are dropped to get the macno. For example, "123456789"
        // becomes "12345". A shorter one is no code.
        if (StringUtil.isInteger(result) && result.length() > 4) {// 输入的编号
            String macno = result.substring(0, result.length() - 4);
            // The waiting dialog is closed by initGunNum's doFinally.
            showWaitingDialog(getResources().getString(R.string.loading), false);
            initGunNum(macno);
        } else if (result.indexOf("macno") != -1) {
            if (result.indexOf("gun") != -1) {
                if (result.indexOf("&") != -1) {
                    if (result.indexOf("&") != -1) {
                        // The value always comes from the first pair, whatever its key:
                        // "macno=A1&gun=2" splits into "macno=A1", and then into "A1".
                        String macno = result.split("&")[0].split("=")[1];
                        Intent intent = new Intent(mainActivity, ChooseGunActivity.class);
                        intent.putExtra("macno", macno);
                        startActivity(intent);
                    }
                }
            } else {
                if (result.indexOf("=") != -1) {
                    // For example "macno=B7" gives "B7"; with more than one '=', only the text
                    // between the first and second '=' is kept.
                    String macno = result.split("=")[1];
                    Intent intent = new Intent(mainActivity, StartChargeActivity.class);
                    intent.putExtra("macno", macno);
                    startActivity(intent);
                }
            }
        } else {
            showOneToast("获取二维码错误，请重新扫码");
        }
    }

    /**
     * Asks how many guns the device has. A count of "1" opens start-charge directly, any other
     * non-empty count opens gun choice, and null data or an empty count opens nothing, though the
     * waiting dialog still closes.
     */
    private void initGunNum(final String macno) {
        MainHttp.get().getGunNum(macno).map(new Function<GunNumBean, GunNumBean.DataBean>() {
            @Override
            public GunNumBean.DataBean apply(GunNumBean gunNumBean) throws Exception {
                return gunNumBean.getData();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissWaitingDialog();
                    }
                })
                .subscribe(new OkObserver<GunNumBean.DataBean>() {
                    @Override
                    public void onSuccess(GunNumBean.DataBean data) {
                        if (data != null && !TextUtils.isEmpty(data.getNum())) {
                            if ("1".equals(data.getNum())) {
                                Intent intent = new Intent(mainActivity, StartChargeActivity.class);
                                intent.putExtra("macno", macno);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mainActivity, ChooseGunActivity.class);
                                intent.putExtra("macno", macno);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable t) {
                        showOneToast(msg);
                    }
                });
    }

    /**
     * EventBus calls this on the main thread only while the fragment is registered. A non-empty
     * image shows the advert dialog, and a non-empty title shows the bar as "title：content". An
     * empty title hides the bar, and null data leaves the dialog and bar unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvert(AdvertBean advertBean) {
        if (advertBean.data != null) {
            AdvertBean.DataBean dataBean = advertBean.data;
            //显示广告图片弹窗
            if (!TextUtils.isEmpty(dataBean.image)) {
                AdvertDialog advertDialog = new AdvertDialog(mainActivity);
                advertDialog.show(advertBean.data.image);
            }
            //显示广告标题
            if (!TextUtils.isEmpty(dataBean.title)) {
                layoutAdvert.setVisibility(View.VISIBLE);
                tvAdvertTitle.setText(dataBean.title + "：" + dataBean.content);
            } else {
                layoutAdvert.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs once per view, because aMap is non-null afterwards until onDestroyView clears it. The
     * starting camera, at zoom 16, uses Globals when both coordinates are non-zero; otherwise it
     * uses the saved "lat,lon" preference, so "30.5,120.1" centres on latitude 30.5 and longitude
     * 120.1. With neither, the map keeps its default view.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            setUpMap();
            // onLocationChanged writes these, so once any fix has arrived they take priority over
            // the saved preference.
            if (Globals.latitude != 0 && Globals.longitude != 0) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Globals.latitude, Globals.longitude), 16));
            } else {
                String location = PrefUtil.getDefault().getString("location", null);
                if (!TextUtils.isEmpty(location) && location.indexOf(",") != -1) {
                    String[] arr = location.split(",");
                    double lat = Double.parseDouble(arr[0]);
                    double lon = Double.parseDouble(arr[1]);
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 16));
                }
            }
        }
    }

    /**
     * Registering as location source and enabling the my-location layer makes the map call
     * activate. NO_CENTER rotates the icon without moving the camera, which is why the camera is
     * moved by hand in onLocationChanged.
     */
    private void setUpMap() {
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setLocationSource(this); // 设置定位监听
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.current_location));
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        // Transparent stroke and fill hide the accuracy circle around the location icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so that the map view can resume and pause its rendering with the fragment.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // The map view is destroyed first, then the location client is released so that the next
        // view's activate creates a fresh one.
        mMapView.onDestroy();
        // A new view has a new map, which initMap sets up, and a new location client.
        aMap = null;
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Fixes count only while the map's listener is set, that is, between activate and deactivate.
     * A successful fix updates the fields, Globals and the saved preference, and the first one
     * also centres the camera and searches around it. An error fix is only logged and changes
     * nothing.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                mLatitude = aMapLocation.getLatitude();
                mLongitude = aMapLocation.getLongitude();
                cLatitude = mLatitude;
                cLongitude = mLongitude;
                Globals.latitude = mLatitude;
                Globals.longitude = mLongitude;
                //本地存储位置坐标
                PrefUtil.getDefault().saveString("location", mLatitude + "," + mLongitude);
                if (isFirst) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), 16);
                    aMap.moveCamera(cameraUpdate);
                    isFirst = false;
                    initSearch(String.valueOf(mLatitude), String.valueOf(mLongitude), false);
                }
                // Passing the fix on lets the map draw and rotate the my-location icon.
                mListener.onLocationChanged(aMapLocation);
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                LogUtil.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The listener is replaced on every call, but the client is built only when none exists,
        // so repeated activation does not start a second client.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mainActivity);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            // 设置定位间隔,单位毫秒
            mLocationOption.setInterval(5 * 1000);
            mLocationOption.setGpsFirst(true);
            mLocationOption.setOnceLocationLatest(true);
            // 启动定位
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stops and destroys the client, so a later activate builds a new one with the same
        // options.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 移动到当前位置
     */
    private void moveToLocation() {
        // Uses the last fix, which is 0,0 before any fix; animateCamera gives a smooth move to
        // zoom 16, unlike the instant moveCamera used elsewhere.
        cLongitude = mLongitude;
        cLatitude = mLatitude;
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), 16);
        aMap.animateCamera(cameraUpdate);
    }

    /**
     * 清除旧标记并为每个站点添加地图标记
     */
    private void addOverLays(List<SearchBean.DataBean.DatalistBean> markerInfos) {
        // Old markers are removed first so that repeated searches do not stack duplicates.
        if (markers.size() > 0) {
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
        }
        BitmapDescriptorFactory.fromResource(R.mipmap.ic_position);
        for (SearchBean.DataBean.DatalistBean info : markerInfos) {
            // Coordinates arrive as strings and are parsed here, so a non-numeric value throws
            // inside onSuccess. Each icon is a view showing the station's device count, drawn at
            // zIndex 5.
            MarkerOptions options = new MarkerOptions().position(new LatLng(Double.parseDouble(info.getLat()), Double.parseDouble(info.getLng())))
                    .icon(BitmapDescriptorFactory.fromView(getView(String.valueOf(info.getDevicecount())))).zIndex(5.0f);
            Marker marker = aMap.addMarker(options);
            // The bean attached here is what onMarkerClick reads back.
            marker.setObject(info);
            markers.add(marker);
        }
        // Logs the number of markers currently on screen, not the total added.
        LogUtil.e(TAG, "marker的数量：" + aMap.getMapScreenMarkers().size());
    }

    /**
     * Overload taking a String, separate from the fragment's own no-argument getView; it inflates
     * the marker layout with the given count text.
     */
    private View getView(String str) {
        View view = getLayoutInflater().inflate(R.layout.marker, null);
        TextView tvCount = view.findViewById(R.id.tv_count);
        tvCount.setText(str);
        return view;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The first finished camera move, while the reference is still 0,0, only records the
        // reference. Later moves that change both latitude and longitude compare the pixel
        // distance from the reference against half the screen size divided by 18/zoom. At zoom 16
        // with a 1080 px wide screen, scale is 1.125 and the x limit is 1080/2.25 = 480 px. A move
        // past the limit on either axis becomes the new reference and centre.
        if (fLatitude == 0 && fLongitude == 0) {
            fLatitude = cameraPosition.target.latitude;
            fLongitude = cameraPosition.target.longitude;
        } else {
            if (fLatitude != cameraPosition.target.latitude && fLongitude != cameraPosition.target.longitude) {
                Projection prj = aMap.getProjection();
                // The camera has settled on this target, so it maps to the screen centre.
                Point startPoint = prj.toScreenLocation(new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude));
                Point finishPoint = prj.toScreenLocation(new LatLng(fLatitude, fLongitude));
                if (startPoint != null && finishPoint != null) {
                    double x = Math.abs(finishPoint.x - startPoint.x);
                    double y = Math.abs(finishPoint.y - startPoint.y);
                    double scale = 18.0f / aMap.getCameraPosition().zoom;// 缩放级别
                    DisplayMetrics outMetrics = new DisplayMetrics();//得到屏幕的大小
                    mainActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                    int width = outMetrics.widthPixels;
                    int height = outMetrics.heightPixels;
                    if (x > width / (2 * scale) || y > height / (2 * scale)) {
                        fLatitude = cLatitude = cameraPosition.target.latitude;
                        fLongitude = cLongitude = cameraPosition.target.longitude;
                    }
                }
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers from addOverLays carry a station bean; others open nothing. Returning false
        // does not consume the click, so the map's default marker handling still runs.
        SearchBean.DataBean.DatalistBean info = (SearchBean.DataBean.DatalistBean) marker.getObject();
        if (info != null) {
            Intent intent = new Intent(getActivity(), StationInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("lat", info.getLat());
            bundle.putString("lng", info.getLng());
            bundle.putString("id", info.getId());
            bundle.putString("address", info.getArea_address() + info.getAddress_spe());
            intent.putExtras(bundle);
            startActivity(intent);
        }
        return false;
    }

    @OnClick({R.id.iv_seek, R.id.iv_location, R.id.scan, R.id.iv_problem, R.id.iv_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_seek:
                showWaitingDialog(getResources().getString(R.string.loading), false);
                // Searches around the last fix, which is 0,0 if none has arrived yet.
                initSearch(String.valueOf(mLatitude), String.valueOf(mLongitude), true);
                break;
            case R.id.iv_location:
                moveToLocation();
                break;
            case R.id.scan:
                // Scanning needs the camera, so the order check starts only with permission.
                // Otherwise a request is made, and its result comes back through
                // onRequestPermissionsResult.
                if (EasyPermissions.hasPermissions(mainActivity, Manifest.permission.CAMERA)) {
                    showWaitingDialog(getResources().getString(R.string.loading), false);
                    initWhetherOrder();
                } else {
                    EasyPermissions.requestPermissions(this, "需要相机权限", Constant.REQUEST_CAMERA, Manifest.permission.CAMERA);
                }

                break;
            case R.id.iv_problem:
                mainActivity.startActivity(ProblemActivity.class);
                break;
            case R.id.iv_service:
                ServiceDialog serviceDialog = new ServiceDialog(mainActivity);

                // The phone number is set only when the saved service_phone value is non-empty;
                // otherwise the dialog keeps whatever it shows by default.
                if (!TextUtils.isEmpty(PrefUtil.getDefault().getString("service_phone", ""))) {
                    serviceDialog.setPhone(PrefUtil.getDefault().getString("service_phone", ""));
                }
                serviceDialog.show();
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Continues the scan-button flow after the grant; requestCode is not checked, so any
        // granted request starts it.
        showWaitingDialog(getResources().getString(R.string.loading), false);
        initWhetherOrder();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showOneToast("关闭相机权限，您将无法使用扫码功能！");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handing the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
