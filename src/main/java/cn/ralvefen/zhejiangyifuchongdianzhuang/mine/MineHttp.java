/*
 * Wraps the charging service's account, payment, order and feedback calls, with one method per
 * remote operation. Each method builds a fresh HttpParams form in which api_name picks the
 * operation on one of five URL paths: User, Personal, Site, Goods or Order. Every method except
 * upload also adds the current login_token, which it reads from UserHelper at call time. All
 * requests go through one OkGoWrapper held by the single MineHttp instance. Methods that take a
 * Bean01Callback post the form and pass the parsed bean to that callback; the others return an
 * Observable from rxPostBean01 for the caller to subscribe to.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine;

import cn.ralvefen.commonlibrary.okgo.OkGoWrapper;
import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.AboutBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.AliPayBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.ChargeRecordBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.CompleteBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.ConsumptionBreakdownBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.ExtendOrder;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.InfoBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.InvitationBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.MemberRuleBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.MinuteBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.ModifyMobileBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.OrderDetailsBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.PictureBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.RechargeBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.RecordBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.RemindBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.WxBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.UserHelper;

import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

/**
 * Keeps no per-request state: each method builds its own HttpParams, so calls never share form
 * data through fields.
 */
public class MineHttp {
    /**
     * Taken once, in the constructor, from OkGoWrapper.instance() and reused by every request
     * method below.
     */
    private final OkGoWrapper mOkGoWrapper;
    /**
     * Private, so instances come only through get().
     */
    private MineHttp() {
        mOkGoWrapper = OkGoWrapper.instance();
    }

    /**
     * Holder idiom: the JVM initialises this nested class, and so creates sInstance, on the first
     * get() call. Class initialisation runs once even when threads race, so no locking is needed
     * here.
     */
    private static class InstanceHolder {
        private static final MineHttp sInstance = new MineHttp();
    }

    /**
     * Returns the same instance on every call.
     */
    public static MineHttp get() {
        return InstanceHolder.sInstance;
    }


    /**
     * 获取用户信息
     */
    public void getInfo(Bean01Callback<InfoBean> callback){

        // The token is read from UserHelper on each call, so a login or logout between two calls
        // changes what the next request sends.
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","getUserInfo");
        httpParams.put("login_token", UserHelper.get().getToken());
        // Every callback-style method here passes null as the second argument. The Class argument
        // names the type of response that the callback receives.
        mOkGoWrapper.post("https://www.charging.example/Wxsite/User/api", null, httpParams, InfoBean.class, callback);

    }

    /**
     * 获取充值列表
     */
    public  void  getRecharge(Bean01Callback<RechargeBean> callback){

        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","recharge");
        httpParams.put("login_token", UserHelper.get().getToken());
        mOkGoWrapper.post("https://www.charging.example/Wxsite/User/api", null, httpParams, RechargeBean.class, callback);

    }

    /**
     * 微信支付
     */
    public  void  wxPay(String option_id,Bean01Callback<WxBean> callback){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","doRecharge");
        httpParams.put("login_token", UserHelper.get().getToken());
        httpParams.put("option_id", option_id);
        // paytype 1 is what separates this request from aliPay. Both send api_name doRecharge with
        // the same option_id and scene; only paytype and the expected response bean (WxBean or
        // AliPayBean) differ.
        httpParams.put("paytype", 1);
        httpParams.put("scene", "app");
        mOkGoWrapper.post("https://www.charging.example/Wxsite/User/api", null, httpParams, WxBean.class, callback);
    }
    /**
     * 支付宝支付
     */
    public  void  aliPay(String option_id,Bean01Callback<AliPayBean> callback){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","doRecharge");
        httpParams.put("login_token", UserHelper.get().getToken());
        httpParams.put("option_id", option_id);
        // paytype 2 here, against 1 in wxPay. The rest of the form is the same.
        httpParams.put("paytype", 2);
        httpParams.put("scene", "app");
        mOkGoWrapper.post("https://www.charging.example/Wxsite/User/api", null, httpParams, AliPayBean.class, callback);
    }

    /**
     * 获取邀请人信息
     */
    public Observable<InvitationBean>getInvitationInfo(){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","invite");
        httpParams.put("login_token", UserHelper.get().getToken());
        // Unlike the callback methods, this one hands the result back as an Observable of
        // InvitationBean rather than pushing it to a callback.
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/User/api", httpParams, InvitationBean.class);
    }

    /**
     * 客户反馈
     * @param content 内容
     * @param img 图片
     * @param mobile 电话
     */
    public Observable<BaseBean>feedBack(String content,String img,String mobile){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","opinion");
        httpParams.put("login_token", UserHelper.get().getToken());
        httpParams.put("content", content);
        // img is a String field here, not a File part as in saveImage. It is forwarded exactly as
        // the caller passes it.
        httpParams.put("img", img);
        httpParams.put("mobile", mobile);
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/User/api", httpParams, BaseBean.class);
    }

    /**
     * 图片上传
     */
    public Observable<PictureBean> upload(List<File> fileList) {
        HttpParams httpParams = new HttpParams();
        // No login_token is added to this request, unlike every other method in the class. The
        // Personal endpoint receives only api_name and the files.
        httpParams.put("api_name", "UploadImg");
        // All files go under the single key pictures[], with the brackets kept as part of the key,
        // one file parameter per entry in fileList.
        httpParams.putFileParams("pictures[]", fileList);
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/Personal/api", httpParams, PictureBean.class);
    }

    /**
     * 签到
     */
    public  Observable<BaseBean>checkIn(){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","mySign");
        httpParams.put("login_token", UserHelper.get().getToken());
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/User/api", httpParams,BaseBean.class);
    }

    /**
     * 会员规则
     */
    public Observable<MemberRuleBean> getMemberRule(){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","rule");
        httpParams.put("login_token", UserHelper.get().getToken());
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/User/api", httpParams,MemberRuleBean.class);

    }
    /**
     * 订阅提醒设置
     */
    public Observable<RemindBean> getRemind(){

        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","getRemind");
        httpParams.put("login_token", UserHelper.get().getToken());
        // Posts to the Site endpoint rather than User, although the form has the same shape as the
        // other token-only queries.
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/Site/api", httpParams,RemindBean.class);

    }

    /**
     * 修改用户头像
     */
    public void saveImage(String url,Bean01Callback<BaseBean>callback){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","updateHeadimg");
        httpParams.put("login_token", UserHelper.get().getToken());
        // url is treated as a local file path, and the File built from it is attached as the img
        // parameter. The path must therefore name a readable local file, not a remote address.
        File file = new File(url);
        httpParams.put("img", file);
        mOkGoWrapper.post("https://www.charging.example/Wxsite/User/api", null,httpParams, BaseBean.class,callback);
    }

    /**
     * 修改昵称
     */
    public void updateNickname(String nickname,Bean01Callback<BaseBean> callback){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","updateNickname");
        httpParams.put("login_token", UserHelper.get().getToken());
        httpParams.put("nickname", nickname);
        mOkGoWrapper.post("https://www.charging.example/Wxsite/User/api", null,httpParams, BaseBean.class,callback);
    }

    /**
     * 资金明细
     */
    public void getMoneyList(int p,Bean01Callback<ConsumptionBreakdownBean> callback){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","moneyList");
        httpParams.put("login_token", UserHelper.get().getToken());
        // p is passed through unchanged, and pagesize is fixed at 20 here, in getMyOrderLists and
        // in getOrderLists. Callers change p to move between pages; the page size cannot be
        // changed without editing this class.
        httpParams.put("p", p);
        httpParams.put("pagesize", 20);
        mOkGoWrapper.post("https://www.charging.example/Wxsite/User/api", null,httpParams, ConsumptionBreakdownBean.class,callback);
    }

    /**
     * 关于\隐私\注册协议
     */
    public void about( Bean01Callback<AboutBean> callback){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","about");
        httpParams.put("login_token", UserHelper.get().getToken());
        // Goes to the same Personal endpoint as upload, but unlike upload it includes the login
        // token.
        mOkGoWrapper.post("https://www.charging.example/Wxsite/Personal/api", null,httpParams, AboutBean.class,callback);
    }

    /**
     * 我的订单
     */

    public void getMyOrderLists(int p, Bean01Callback<RecordBean> callback){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","myOrderLists");
        httpParams.put("login_token", UserHelper.get().getToken());
        httpParams.put("p", p);
        httpParams.put("pagesize", 20);
        // The Goods endpoint serves this method and the two below it. The Goods methods identify
        // an order by order_sn, while the Order and Site endpoint methods use order_no.
        mOkGoWrapper.post("https://www.charging.example/Wxsite/Goods/api", null,httpParams, RecordBean.class,callback);
    }
    /**
     * 商品订单详情
     */

    public void getorderDetails(String order_sn, Bean01Callback<OrderDetailsBean> callback){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","orderDetails");
        httpParams.put("login_token", UserHelper.get().getToken());
        httpParams.put("order_sn", order_sn);
        mOkGoWrapper.post("https://www.charging.example/Wxsite/Goods/api", null,httpParams, OrderDetailsBean.class,callback);
    }

    /**
     * 商品订单确认收货
     */
    public  void  receiveGoodsOrder(String order_sn, Bean01Callback<BaseBean> callback){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","receiveGoodsOrder");
        httpParams.put("login_token", UserHelper.get().getToken());
        httpParams.put("order_sn", order_sn);
        // Expects only BaseBean back, so the callback receives a status-style result and no order
        // data.
        mOkGoWrapper.post("https://www.charging.example/Wxsite/Goods/api", null,httpParams, BaseBean.class,callback);
    }

    /**
     * 订单记录
     */

    public  void  getOrderLists(int p,Bean01Callback<ChargeRecordBean> callback){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","orderLists");
        httpParams.put("login_token", UserHelper.get().getToken());
        httpParams.put("p", p);
        httpParams.put("pagesize", 20);
        mOkGoWrapper.post("https://www.charging.example/Wxsite/Order/api", null,httpParams, ChargeRecordBean.class,callback);
    }

    /**
     * 订单详情
     */
    public  void getOrderShow(String order_no,int state, Bean01Callback<CompleteBean> callback){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","orderShow");
        httpParams.put("login_token", UserHelper.get().getToken());
        httpParams.put("order_no", order_no);
        // state is forwarded as given next to order_no; this class neither checks nor maps its
        // value.
        httpParams.put("state", state);
        mOkGoWrapper.post("https://www.charging.example/Wxsite/Order/api", null,httpParams, CompleteBean.class,callback);
    }
    /**
     * 修改手机号
     */
    public  void modifyMobile(String mobile,String code, Bean01Callback<ModifyMobileBean> callback){

        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","updateMobile");
        httpParams.put("login_token", UserHelper.get().getToken());
        httpParams.put("mobile", mobile);
        httpParams.put("code", code);
        // code is sent unchanged with the new mobile number. The response is parsed as
        // ModifyMobileBean rather than the plain BaseBean that the other update calls use.
        mOkGoWrapper.post("https://www.charging.example/Wxsite/User/api", null,httpParams, ModifyMobileBean.class,callback);
    }

    /**
     * 订单支付
     */
    public  void  orderPay(String order_no,Bean01Callback<BaseBean>callback){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","orderPay");
        httpParams.put("login_token", UserHelper.get().getToken());
        httpParams.put("order_no", order_no);
        // orderPay and endRecharge both post only order_no to the Site endpoint, while cancelOrder
        // below posts to the Order endpoint.
        mOkGoWrapper.post("https://www.charging.example/Wxsite/Site/api", null,httpParams, BaseBean.class,callback);
    }
    /**
     * 结束充电
     */
    public  void  endRecharge(String order_no,Bean01Callback<BaseBean>callback){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","endRecharge");
        httpParams.put("login_token", UserHelper.get().getToken());
        httpParams.put("order_no", order_no);
        mOkGoWrapper.post("https://www.charging.example/Wxsite/Site/api", null,httpParams, BaseBean.class,callback);
    }
    /**
     * 取消订单
     */
    public  void  cancelOrder(String order_no,Bean01Callback<BaseBean>callback){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","cancelOrder");
        httpParams.put("login_token", UserHelper.get().getToken());
        httpParams.put("order_no", order_no);
        mOkGoWrapper.post("https://www.charging.example/Wxsite/Order/api", null,httpParams, BaseBean.class,callback);
    }

    /**
     * 获取充值分钟信息
     */
    public void getMinute(Bean01Callback<MinuteBean> callback){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","getMinute");
        httpParams.put("login_token", UserHelper.get().getToken());
        mOkGoWrapper.post("https://www.charging.example/Wxsite/User/api", null,httpParams, MinuteBean.class,callback);
    }

    /**
     * 延长订单时间
     */
    public void extendOrder(String order_no,String time, Bean01Callback<ExtendOrder> callback){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","extendOrder");
        httpParams.put("login_token", UserHelper.get().getToken());
        httpParams.put("order_no", order_no);
        // time is a String and is forwarded without parsing, so its format is whatever the caller
        // supplies.
        httpParams.put("time", time);
        mOkGoWrapper.post("https://www.charging.example/Wxsite/Order/api", null,httpParams, ExtendOrder.class,callback);
    }

    /**
     * 延长计时订单充电
     * @param order_no 订单id
     * @param paytype 支付方式id
     */
    public void extendOrderCoin(String order_no,int paytype, Bean01Callback<BaseBean>callback){
        HttpParams httpParams = new HttpParams();
        // Four methods send api_name extendRecharge with the same order_no and paytype fields.
        // This one and the Observable overload expect BaseBean, extendOrderWx expects WxBean and
        // extendOrderAliPay expects AliPayBean. Only paytype and the response type differ between
        // them.
        httpParams.put("api_name","extendRecharge");
        httpParams.put("login_token", UserHelper.get().getToken());
        httpParams.put("order_no", order_no);
        httpParams.put("paytype", paytype);
        mOkGoWrapper.post("https://www.charging.example/Wxsite/User/api", null,httpParams, BaseBean.class,callback);
    }

    /**
     * 延长计时订单充电，支付方式固定为 3
     * @param order_no 订单id
     */
    public Observable<BaseBean> extendOrderCoin(String order_no){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","extendRecharge");
        httpParams.put("login_token", UserHelper.get().getToken());
        httpParams.put("order_no", order_no);
        // paytype is the String "3" here, where the overload above puts an int. Because the value
        // is fixed, this overload takes no paytype argument.
        httpParams.put("paytype", "3");
        // Has the same name as the callback overload and differs only in parameters and return
        // style: it returns an Observable of BaseBean instead of using a callback.
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/User/api", httpParams,BaseBean.class);
    }

    /**
     * 微信支付 延长计时订单充电
     * @param order_no 订单id
     * @param paytype 支付方式id
     */
    public void extendOrderWx(String order_no,int paytype, Bean01Callback<WxBean> callback){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","extendRecharge");
        httpParams.put("login_token", UserHelper.get().getToken());
        httpParams.put("order_no", order_no);
        // Sends the caller's paytype unchanged; only the WxBean response type sets this method
        // apart from extendOrderCoin.
        httpParams.put("paytype", paytype);
        mOkGoWrapper.post("https://www.charging.example/Wxsite/User/api", null,httpParams, WxBean.class,callback);
    }
    /**
     * 支付宝支付 延长计时订单充电
     * @param order_no 订单id
     * @param paytype 支付方式id
     */
    public void extendOrderAliPay(String order_no,int paytype, Bean01Callback<AliPayBean> callback){
        HttpParams httpParams = new HttpParams();
        httpParams.put("api_name","extendRecharge");
        httpParams.put("login_token", UserHelper.get().getToken());
        httpParams.put("order_no", order_no);
        // Sends the same form as extendOrderWx; the only difference is that the response is parsed
        // as AliPayBean.
        httpParams.put("paytype", paytype);
        mOkGoWrapper.post("https://www.charging.example/Wxsite/User/api", null,httpParams, AliPayBean.class,callback);
    }
}
