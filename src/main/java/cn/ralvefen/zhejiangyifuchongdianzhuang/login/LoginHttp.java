/*
 * Builds the form-parameter requests for the account screens (password login, SMS code,
 * registration, password reset and user agreement) and hands each one to the shared OkGoWrapper,
 * returning an Observable typed to the expected response bean. Every call posts to the same
 * endpoint, and only the "api_name" parameter selects the server-side operation. Instances come
 * only from get(), so all callers share one wrapper.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.login;

import cn.ralvefen.commonlibrary.okgo.OkGoWrapper;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.AgreeBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.LoginBean;

import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;

public class LoginHttp {

    /**
     * Taken from OkGoWrapper.instance() once in the constructor and reused by every request
     * method.
     */
    private final OkGoWrapper mOkGoWrapper;

    private LoginHttp() {
        mOkGoWrapper = OkGoWrapper.instance();
    }

    /**
     * The holder class is initialised on the first call, so the single instance is created lazily,
     * and JVM class-initialisation locking makes that creation happen once even with concurrent
     * callers.
     */
    public static LoginHttp get() {
        return LoginHttp.InstanceHolder.sInstance;
    }

    /**
     * 密码登录
     *
     * @param phone    电话
     * @param password 密码
     */
    public Observable<LoginBean> login(String phone, String password) {
        HttpParams params = new HttpParams();
        params.put("api_name", "Login");
        params.put("mobile", phone);
        params.put("password", password);
        // Nothing is sent here; the request runs when the returned Observable is subscribed, on
        // whatever scheduler the caller chooses.
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/Personal/api", params, LoginBean.class);
    }

    /**
     * 获取电话验证码
     *
     * @param phone 电话
     */
    public Observable<BaseBean> getVer(String phone) {
        HttpParams params = new HttpParams();
        params.put("api_name", "sendCode");
        params.put("mobile", phone);
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/Personal/api", params, BaseBean.class);
    }

    /**
     * 注册
     *
     * @param phone      电话
     * @param code       验证码
     * @param password   密码
     * @param invitation 邀请码
     */
    public Observable<LoginBean> register(String phone, String code, String password, String invitation) {
        HttpParams params = new HttpParams();
        params.put("api_name", "Register");
        params.put("mobile", phone);
        params.put("code", code);
        params.put("password", password);
        // The invitation code goes out under the key "number"; the registration screen may pass an
        // empty string because it never checks that field.
        params.put("number", invitation);
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/Personal/api", params, LoginBean.class);
    }

    /**
     * 找回密码
     *
     * @param phone    电话
     * @param code     验证码
     * @param password 密码
     */
    public Observable<LoginBean> retrieve(String phone, String code, String password) {
        HttpParams params = new HttpParams();
        params.put("api_name", "FindPassword");
        params.put("mobile", phone);
        params.put("code", code);
        params.put("password", password);
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/Personal/api", params, LoginBean.class);
    }

    /**
     * 获取用户协议
     */
    public Observable<AgreeBean> getProtocol() {
        HttpParams params = new HttpParams();
        params.put("api_name", "protocol");
        // Only the operation name is sent, and the reply is parsed as AgreeBean.
        return mOkGoWrapper.rxPostBean01("https://www.charging.example/Wxsite/Personal/api", params, AgreeBean.class);
    }

    private static class InstanceHolder {
        private static final LoginHttp sInstance = new LoginHttp();
    }
}
