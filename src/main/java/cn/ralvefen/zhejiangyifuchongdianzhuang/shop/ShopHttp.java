/*
 * Builds form requests for the shop's goods, points, order and shipping-address calls, and sends
 * them through the shared OkGoWrapper. Each method puts an api_name naming the server operation,
 * plus the current login token, into a fresh HttpParams. It then posts them to either the goods
 * endpoint or the user endpoint, along with the bean class the response is parsed into. Callback
 * methods return nothing and deliver the result through Bean01Callback, while submit returns an
 * RxJava Observable instead. The single instance is reached through get().
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.shop;

import cn.ralvefen.commonlibrary.okgo.OkGoWrapper;
import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.ConfirmOrderBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.GoodsDetailBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.GoodsListBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.IntegralDetailBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.SubmitBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.UserAddressListsBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.UserHelper;

import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;

/**
 * 商城
 */

public class ShopHttp {

    /**
     * Obtained once from OkGoWrapper.instance() when the singleton is built, and shared by every
     * request.
     */
    private final OkGoWrapper mOkGoWrapper;


    private ShopHttp() {
        mOkGoWrapper = OkGoWrapper.instance();
    }

    public static ShopHttp get() {
        // The holder class is only loaded on the first call here, so the instance is created
        // lazily. JVM class initialization makes that creation happen once, even across threads.
        return ShopHttp.InstanceHolder.sInstance;
    }


    public String getToken() {
        // Read anew on every request, so a login or logout after the singleton exists is picked up
        // by the next call.
        return UserHelper.get().getToken();
    }

    private static class InstanceHolder {
        private static final ShopHttp sInstance = new ShopHttp();
    }

    /**
     * 商品列表
     */
    public void GoodsList(int page, int pagesize, Bean01Callback<GoodsListBean> callback) {
        // p carries the page argument and pagesize the page length. IntegralDetails and
        // UserAddressLists send the same pair.
        HttpParams params = new HttpParams();
        params.put("api_name", "getAllGoodsLists");
        params.put("login_token", getToken());
        params.put("p", page);
        params.put("pagesize", pagesize);
        mOkGoWrapper.post("https://www.backend.example/Wxsite/Goods/api", null, params, GoodsListBean.class, callback);
    }

    /**
     * 商品详情
     */
    public void GoodsDetails(String goods_id, Bean01Callback<GoodsDetailBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "getGoodsDetails");
        params.put("login_token", getToken());
        params.put("goods_id", goods_id);
        mOkGoWrapper.post("https://www.backend.example/Wxsite/Goods/api", null, params, GoodsDetailBean.class, callback);
    }

    /**
     * 积分详情
     */
    public void IntegralDetails(int page, int pagesize, Bean01Callback<IntegralDetailBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "integralDetails");
        params.put("login_token", getToken());
        params.put("p", page);
        params.put("pagesize", pagesize);
        // Only this call adds a scene parameter, fixed to app.
        params.put("scene", "app");
        mOkGoWrapper.post("https://www.backend.example/Wxsite/Goods/api", null, params, IntegralDetailBean.class, callback);
    }


    /**
     * 确认订单
     */
    public void ConfirmOrder(String goods_id, Bean01Callback<ConfirmOrderBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "confirmOrder");
        params.put("login_token", getToken());
        params.put("goods_id", goods_id);
        mOkGoWrapper.post("https://www.backend.example/Wxsite/Goods/api", null, params, ConfirmOrderBean.class, callback);
    }

    /**
     * 地址列表
     */
    public void UserAddressLists(int page, int pagesize, Bean01Callback<UserAddressListsBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "userAddressLists");
        params.put("login_token", getToken());
        params.put("p", page);
        params.put("pagesize", pagesize);
        // Address operations go to the user endpoint rather than the goods endpoint used by the
        // catalogue, points and order calls.
        mOkGoWrapper.post("https://www.backend.example/Wxsite/User/api", null, params, UserAddressListsBean.class, callback);
    }

    /**
     * 删除地址
     */
    public void DelUserAddress(String id, Bean01Callback<BaseBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "delUserAddress");
        params.put("login_token", getToken());
        params.put("id", id);
        mOkGoWrapper.post("https://www.backend.example/Wxsite/User/api", null, params, BaseBean.class, callback);
    }

    /**
     * 添加修改收货地址
     */
    public void AddUserAddress(String id, String fullname, String mobile, String address, String location, String status,
                               Bean01Callback<BaseBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "addUserAddress");
        params.put("login_token", getToken());
        // All six fields go out unchanged under one api_name, so adding and editing an address
        // share the same request shape.
        params.put("id", id);
        params.put("fullname", fullname);
        params.put("mobile", mobile);
        params.put("address", address);
        params.put("location", location);
        params.put("status", status);
        mOkGoWrapper.post("https://www.backend.example/Wxsite/User/api", null, params, BaseBean.class, callback);
    }

    /**
     * 修改默认地址
     */
    public void ChoiceUserAddress(String id, Bean01Callback<BaseBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "choiceUserAddress");
        params.put("login_token", getToken());
        params.put("id", id);
        mOkGoWrapper.post("https://www.backend.example/Wxsite/User/api", null, params, BaseBean.class, callback);
    }

    /**
     * 提交兑换
     */
    public Observable<SubmitBean> submit(String goods_id,String address_id){
        HttpParams params = new HttpParams();
        params.put("api_name", "submitOrder");
        params.put("login_token", getToken());
        params.put("goods_id", goods_id);
        params.put("address_id", address_id);
        // Unlike the other calls, the result comes back as an Observable of SubmitBean from
        // rxPostBean01 rather than being pushed to a callback. The caller handles the value and
        // any error by subscribing.
        return mOkGoWrapper.rxPostBean01("https://www.backend.example/Wxsite/Goods/api", params, SubmitBean.class);
    }
}
