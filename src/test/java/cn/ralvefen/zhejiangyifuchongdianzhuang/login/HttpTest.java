/*
 * Checks the request layer through LoginHttp, MainHttp and OkGoWrapper against the server
 * StandInTest starts for the class. A successful login keeps a token in UserHelper, a wrong
 * password reaches onFailure with the server's text, getWhetherOrder returns its bean carrying
 * code -1 instead of failing, and a request the server cannot serve reaches onFailure as
 * translated text.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.ralvefen.commonlibrary.okgo.OkGoWrapper;
import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.zhejiangyifuchongdianzhuang.StandInTest;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.LoginBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.MainHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.UserHelper;

import com.lzy.okgo.model.HttpParams;

import org.junit.Test;

/**
 * The HTTP base layer against the stand-in server: code 1 reaches onSuccess, other codes and HTTP
 * errors reach onFailure as MyErrorTranslator's text, and the raw path hands every code on.
 */
public class HttpTest extends StandInTest {

    @Test
    public void loginOfARegisteredPhoneAndAWrongPassword() throws Exception {
        // blockingFirst waits for the first emitted bean, so the token can be read straight after.
        LoginBean bean = LoginHttp.get().login("13800000001", "123456").blockingFirst();
        UserHelper.get().saveUserInfo(bean);
        assertFalse(UserHelper.get().getToken().isEmpty());

        final String[] failure = new String[1];
        // The assertion follows subscribe with no await, so it relies on the observer being called
        // before subscribe returns; a null here would mean no call had come yet.
        LoginHttp.get().login("13800000001", "wrong").subscribe(new OkObserver<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                failure[0] = "success";
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                failure[0] = message;
            }
        });
        assertEquals("密码错误", failure[0]);
    }

    @Test
    public void rawPostHandsOtherCodesToItsCaller() {
        // The seeded user is logged in first; the raw call then hands its code -1 back inside the
        // bean.
        login("13800000001", "123456");
        assertEquals(-1, MainHttp.get().getWhetherOrder().blockingFirst().getCode());
    }

    @Test
    public void httpErrorReachesOnFailureAsTranslatedText() throws Exception {
        HttpParams params = new HttpParams();
        params.put("api_name", "about");
        final String[] failure = new String[1];
        // This callback arrives later on the main looper, so the await below is needed before the
        // message can be compared.
        OkGoWrapper.instance().post("http://www.charging.example/Wxsite/Missing/api", null, params, BaseBean.class,
                new Bean01Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        failure[0] = "success";
                    }

                    @Override
                    public void onFailure(String message, Throwable tr) {
                        failure[0] = message;
                    }
                });
        await(() -> failure[0] != null);
        assertEquals("服务器异常", failure[0]);
    }
}
