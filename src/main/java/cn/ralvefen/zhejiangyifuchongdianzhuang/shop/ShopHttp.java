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

    private final OkGoWrapper mOkGoWrapper;


    private ShopHttp() {
        mOkGoWrapper = OkGoWrapper.instance();
    }

    public static ShopHttp get() {
        return ShopHttp.InstanceHolder.sInstance;
    }


    public String getToken() {
        return UserHelper.get().getToken();
    }

    private static class InstanceHolder {
        private static final ShopHttp sInstance = new ShopHttp();
    }

    /**
     * 商品列表
     */
    public void GoodsList(int page, int pagesize, Bean01Callback<GoodsListBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "getAllGoodsLists");
        Params.put("login_token", getToken());
        Params.put("p", page);
        Params.put("pagesize", pagesize);
        mOkGoWrapper.post("https://www.backend.example/Wxsite/Goods/api", null, Params, GoodsListBean.class, callback);
    }

    /**
     * 商品详情
     */
    public void GoodsDetails(String goods_id, Bean01Callback<GoodsDetailBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "getGoodsDetails");
        Params.put("login_token", getToken());
        Params.put("goods_id", goods_id);
        mOkGoWrapper.post("https://www.backend.example/Wxsite/Goods/api", null, Params, GoodsDetailBean.class, callback);
    }

    /**
     * 积分详情
     */
    public void IntegralDetails(int page, int pagesize, Bean01Callback<IntegralDetailBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "integralDetails");
        Params.put("login_token", getToken());
        Params.put("p", page);
        Params.put("pagesize", pagesize);
        Params.put("scene", "app");
        mOkGoWrapper.post("https://www.backend.example/Wxsite/Goods/api", null, Params, IntegralDetailBean.class, callback);
    }


    /**
     * 确认订单
     */
    public void ConfirmOrder(String goods_id, Bean01Callback<ConfirmOrderBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "confirmOrder");
        Params.put("login_token", getToken());
        Params.put("goods_id", goods_id);
        mOkGoWrapper.post("https://www.backend.example/Wxsite/Goods/api", null, Params, ConfirmOrderBean.class, callback);
    }

    /**
     * 地址列表
     */
    public void UserAddressLists(int page, int pagesize, Bean01Callback<UserAddressListsBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "userAddressLists");
        Params.put("login_token", getToken());
        Params.put("p", page);
        Params.put("pagesize", pagesize);
        mOkGoWrapper.post("https://www.backend.example/Wxsite/User/api", null, Params, UserAddressListsBean.class, callback);
    }

    /**
     * 删除地址
     */
    public void DelUserAddress(String id, Bean01Callback<BaseBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "delUserAddress");
        Params.put("login_token", getToken());
        Params.put("id", id);
        mOkGoWrapper.post("https://www.backend.example/Wxsite/User/api", null, Params, BaseBean.class, callback);
    }

    /**
     * 添加修改收货地址
     */
    public void AddUserAddress(String id, String fullname, String mobile, String address, String location, String status,
                               Bean01Callback<BaseBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "addUserAddress");
        Params.put("login_token", getToken());
        Params.put("id", id);
        Params.put("fullname", fullname);
        Params.put("mobile", mobile);
        Params.put("address", address);
        Params.put("location", location);
        Params.put("status", status);
        mOkGoWrapper.post("https://www.backend.example/Wxsite/User/api", null, Params, BaseBean.class, callback);
    }

    /**
     * 修改默认地址
     */
    public void ChoiceUserAddress(String id, Bean01Callback<BaseBean> callback) {
        HttpParams Params = new HttpParams();
        Params.put("api_name", "choiceUserAddress");
        Params.put("login_token", getToken());
        Params.put("id", id);
        mOkGoWrapper.post("https://www.backend.example/Wxsite/User/api", null, Params, BaseBean.class, callback);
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
        return mOkGoWrapper.rxPostBean01("https://www.backend.example/Wxsite/Goods/api", params, SubmitBean.class);
    }
}
