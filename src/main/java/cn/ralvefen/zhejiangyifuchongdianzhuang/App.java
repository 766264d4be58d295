package cn.ralvefen.zhejiangyifuchongdianzhuang;

import android.app.Application;

import cn.ralvefen.commonlibrary.okgo.OkGoWrapper;
import cn.ralvefen.commonlibrary.utils.PrefUtil;
import cn.ralvefen.commonlibrary.utils.ResUtil;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.NoticeBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.MyErrorTranslator;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets up the preferences, resources, the HTTP client and push. The system property
 * charging.server, when given, sends every request to that server (the stand-in server in runs
 * and tests).
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PrefUtil.init(this);
        ResUtil.init(this);
        OkGoWrapper.instance().setErrorTranslator(new MyErrorTranslator());
        OkGoWrapper.instance().setServer(System.getProperty("charging.server"));
        // The push device token goes out as a sticky notice (type 3), which MainActivity binds to
        // the user once it runs.
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                EventBus.getDefault().postSticky(new NoticeBean(3, deviceToken));
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }
}
