/*
 * Sends the charging app's POST requests for orders, station search, guns, appointments, charging,
 * help pages, adverts, push tokens and version checks. All of them go through one shared
 * OkGoWrapper. Each method builds fresh HttpParams, sets api_name to choose the server operation,
 * usually adds the login_token held by UserHelper at that moment, and posts to the Site, User or
 * Personal api endpoint. Most calls let rxPostBean01 map the reply onto a bean class. haveOrder,
 * bookRecharge and confirm instead parse the raw body with their own Gson converter, and advert
 * reports through a callback rather than an Observable.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main;

import android.text.TextUtils;

import cn.ralvefen.commonlibrary.okgo.OkGoWrapper;
import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.okgo.converter.MyConverter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.AdvertBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.AppointOrderBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.AppointRechargeBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.ChargeDeviceBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.ChargeOrderBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.EnableTimeBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.GunInfoBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.GunNumBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.GunWithoutIntroBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.OrderStartBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.ProblemDetailsBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.ProblemListBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.SearchBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.ServicePhoneBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.StationInfoBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.VersionBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.WhetherOrderBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.UserHelper;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;

public class MainHttp {

    /**
     * The instance is created when get() first touches InstanceHolder. JVM class initialization
     * guarantees that happens once, even across threads.
     */
    private static class InstanceHolder {
        private static final MainHttp sInstance = new MainHttp();
    }

    public static MainHttp get() {
        return InstanceHolder.sInstance;
    }

    /**
     * Taken from OkGoWrapper.instance() once, when the singleton is built, and reused by every
     * request.
     */
    private final OkGoWrapper mOkGoWrapper;

    private MainHttp() {
        this.mOkGoWrapper = OkGoWrapper.instance();
    }

    /**
     * Unlike the rxPostBean01 calls, this one deserializes the whole response body itself with
     * Gson into WhetherOrderBean.
     */
    public Observable<WhetherOrderBean> getWhetherOrder() {
        HttpParams params = new HttpParams();
        params.put("api_name", "haveOrder");
        // The token is read at call time, so a request made before login or after logout carries
        // whatever UserHelper holds then.
        params.put("login_token", UserHelper.get().getToken());
        return mOkGoWrapper.rxPost("https://www.charging.example/Wxsite/Site/api", params, new MyConverter<WhetherOrderBean>(WhetherOrderBean.class) {
            @Override
            public WhetherOrderBean convert(String stringResponse) throws Throwable {
                // A new Gson is built for each response, and the body is mapped field by field
                // onto WhetherOrderBean.
                return new Gson().fromJson(stringResponse, WhetherOrderBean.class);
            }
        });
    }

    /**
     * lat and lng are sent exactly as the caller formatted them. No parsing or range check is done
     * here.
     */
    public Observable<SearchBean> search(String lat, String lng) {
        HttpParams params = new HttpParams();
        params.put("api_name", "OneClickSearch");
        params.put("login_token", UserHelper.get().getToken());
        params.put("lat", lat);
        params.put("lng", lng);
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/Site/api", params, SearchBean.class);
    }


    /**
     * 电站详情
     */
    public Observable<StationInfoBean> getStationInfo(String lat, String lng, String id) {
        // station_id is sent alongside the coordinates, so the reply can be relative to the
        // caller's position as well as naming one station.
        HttpParams params = new HttpParams();
        params.put("api_name", "StationLists");
        params.put("login_token", UserHelper.get().getToken());
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("station_id", id);
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/Site/api", params, StationInfoBean.class);
    }



    /**
     * 枪详情
     *
     * @param macno 枪号
     */
    public Observable<GunInfoBean> getGunInfo(String macno) {
        // macno is the only device key. getGunInfo, chooseGun, getDeviceDetail and getGunNum all
        // send it unchanged under the same name.
        HttpParams params = new HttpParams();
        params.put("api_name", "infoGun");
        params.put("login_token", UserHelper.get().getToken());
        params.put("macno", macno);
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/Site/api", params, GunInfoBean.class);
    }

    /**
     * 选择枪
     *
     * @param macno 枪号
     */
    public Observable<GunWithoutIntroBean> chooseGun(String macno) {
        HttpParams params = new HttpParams();
        params.put("api_name", "choiceGun");
        params.put("login_token", UserHelper.get().getToken());
        params.put("macno", macno);
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/Site/api", params, GunWithoutIntroBean.class);
    }


    /**
     * 预约充电
     *
     * @param macno   枪号
     * @param day     日期
     * @param hour    时
     * @param minute  分
     * @param endTime 结束时间
     * @param hatch   枪口
     */
    public Observable<AppointOrderBean> appoint(String macno, String day, String hour, String minute, String endTime, String hatch) {
        // All six values are posted verbatim as separate strings under the names day, hour,
        // minute, endtime and hatch. Unlike startCharging and getEnableTime, hatch is always sent
        // here, even when empty or "0".
        HttpParams params = new HttpParams();
        params.put("api_name", "book");
        params.put("login_token", UserHelper.get().getToken());
        params.put("macno", macno);
        params.put("day", day);
        params.put("hour", hour);
        params.put("minute", minute);
        params.put("endtime", endTime);
        params.put("hatch", hatch);
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/Site/api", params, AppointOrderBean.class);
    }

    /**
     * 充值
     *
     * @param order_no 订单号
     * @param paytype  支付方式
     */
    public Observable<AppointRechargeBean> recharge(String order_no, String paytype) {
        // Posts to the User endpoint, not Site, and parses the raw body with its own Gson
        // converter rather than rxPostBean01.
        HttpParams params = new HttpParams();
        params.put("api_name", "bookRecharge");
        params.put("login_token", UserHelper.get().getToken());
        params.put("order_no", order_no);
        params.put("paytype", paytype);
        return mOkGoWrapper.rxPost("https://www.charging.example/Wxsite/User/api", params, new MyConverter<AppointRechargeBean>(AppointRechargeBean.class) {
            @Override
            public AppointRechargeBean convert(String stringResponse) throws Throwable {
                return new Gson().fromJson(stringResponse, AppointRechargeBean.class);
            }
        });
    }

    /**
     * 启动充电
     *
     * @param macno 枪号
     * @param hatch 枪口
     */
    public Observable<OrderStartBean> startCharging(String macno, String hatch) {
        HttpParams params = new HttpParams();
        params.put("api_name", "confirm");
        params.put("login_token", UserHelper.get().getToken());
        params.put("macno", macno);
        // hatch is left out when it is null, empty or "0". For example, hatch "2" is sent, while
        // "0" produces the same request as no hatch at all.
        if (!TextUtils.isEmpty(hatch) && !"0".equals(hatch)) {
            params.put("hatch", hatch);
        }
        // As with haveOrder and bookRecharge, the reply is turned into OrderStartBean by Gson
        // directly from the response string.
        return mOkGoWrapper.rxPost("https://www.charging.example/Wxsite/Site/api", params, new MyConverter<OrderStartBean>(OrderStartBean.class) {
            @Override
            public OrderStartBean convert(String stringResponse) throws Throwable {
                return new Gson().fromJson(stringResponse, OrderStartBean.class);
            }
        });
    }

    public Observable<ChargeDeviceBean> getDeviceDetail(String macno) {
        HttpParams params = new HttpParams();
        params.put("api_name", "deviceDetail");
        params.put("login_token", UserHelper.get().getToken());
        params.put("macno", macno);
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/Site/api", params, ChargeDeviceBean.class);
    }

    @Deprecated
    public Observable<ChargeOrderBean> getOrder(String order_no, String state) {
        // Still builds and posts an orderShow request with order_no and state, parsed as
        // ChargeOrderBean.
        HttpParams params = new HttpParams();
        params.put("api_name", "orderShow");
        params.put("login_token", UserHelper.get().getToken());
        params.put("order_no", order_no);
        params.put("state", state);
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/Site/api", params, ChargeOrderBean.class);
    }



    /**
     * 获取问题列表
     * @param p 页码
     * @param pagesize 页面显示条数
     */
    public Observable<ProblemListBean> getProblemList(int p, int pagesize) {
        // The question list and question details requests carry no login_token. They send only
        // api_name and their own arguments to the Personal endpoint.
        HttpParams params = new HttpParams();
        params.put("api_name", "question");
        // Paging is passed as ints, for example p=1 and pagesize=10 to ask for the first page of
        // ten entries.
        params.put("p", p);
        params.put("pagesize", pagesize);
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/Personal/api", params, ProblemListBean.class);
    }

    /**
     * 获取问题详情
     * @param id 问题id
     */
    public Observable<ProblemDetailsBean> getProblemDetails(String id) {
        HttpParams params = new HttpParams();
        params.put("api_name", "questionDetal");
        params.put("id", id);
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/Personal/api", params, ProblemDetailsBean.class);
    }

    /**
     * 获取关于详情
     */
    public Observable<ServicePhoneBean> getServicePhone() {
        // The about data is fetched from the Personal endpoint with the user's token, and the
        // reply is mapped onto ServicePhoneBean.
        HttpParams params = new HttpParams();
        params.put("api_name", "about");
        params.put("login_token", UserHelper.get().getToken());
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/Personal/api", params, ServicePhoneBean.class);
    }



    //广告
    public void Advert(Bean01Callback<AdvertBean> callback) {
        // This is the only callback-style method, so it returns nothing and the caller gets the
        // parsed AdvertBean through the given Bean01Callback.
        HttpParams params = new HttpParams();
        params.put("api_name", "advert");
        params.put("login_token", UserHelper.get().getToken());
        // type is fixed at 6 for every advert request; callers cannot change it.
        params.put("type", 6);
        // The second argument to post is passed as null. The response is parsed as AdvertBean
        // before reaching the callback.
        mOkGoWrapper.post("https://www.charging.example/Wxsite/Site/api", null, params, AdvertBean.class, callback);
    }


    /**
     * 绑定推送token
     *
     * @param token 推送token
     */
    public Observable<BaseBean> bindToken(String token) {
        HttpParams params = new HttpParams();
        params.put("api_name", "updateToken");
        // The push token is sent under android_device_token to the User endpoint. Only a BaseBean
        // is parsed from the reply.
        params.put("android_device_token", token);
        params.put("login_token", UserHelper.get().getToken());
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/User/api", params, BaseBean.class);
    }

    /**
     * 查询当前枪可预约时间
     *
     * @param macno 枪号
     * @param hatch 枪口
     */
    public Observable<EnableTimeBean> getEnableTime(String macno, String hatch) {
        HttpParams params = new HttpParams();
        params.put("api_name", "getAllTime");
        params.put("macno", macno);
        // Same hatch rule as startCharging: null, empty or "0" leaves the parameter out entirely.
        if (!TextUtils.isEmpty(hatch) && !"0".equals(hatch)) {
            params.put("hatch", hatch);
        }
        params.put("login_token", UserHelper.get().getToken());
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/Site/api", params, EnableTimeBean.class);
    }

    /**
     * 获取枪口数量
     *
     * @param macno 枪号
     */
    public Observable<GunNumBean> getGunNum(String macno) {
        HttpParams params = new HttpParams();
        // Only macno and the login token are sent, and the reply is mapped onto GunNumBean.
        params.put("api_name", "getNumber");
        params.put("macno", macno);
        params.put("login_token", UserHelper.get().getToken());
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/Site/api", params, GunNumBean.class);
    }

    /**
     * 检测版本
     *
     * @param version 当前版本号
     */
    public Observable<VersionBean> checkVersion(String version) {
        HttpParams params = new HttpParams();
        params.put("api_name", "checkVersion");
        params.put("login_token", UserHelper.get().getToken());
        // The version string is sent as given, and any comparison is left to the server's
        // VersionBean reply.
        params.put("version", version);
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/Site/api", params, VersionBean.class);
    }
}
