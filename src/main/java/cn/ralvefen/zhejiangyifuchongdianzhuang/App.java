package cn.ralvefen.zhejiangyifuchongdianzhuang;

import android.app.Application;

import cn.ralvefen.commonlibrary.okgo.OkGoWrapper;
import cn.ralvefen.commonlibrary.utils.PrefUtil;
import cn.ralvefen.commonlibrary.utils.ResUtil;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.MyErrorTranslator;

/**
 * Sets up the preferences, resources and the HTTP client. The system property charging.server,
 * when given, sends every request to that server (the stand-in server in runs and tests).
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PrefUtil.init(this);
        ResUtil.init(this);
        OkGoWrapper.instance().setErrorTranslator(new MyErrorTranslator());
        OkGoWrapper.instance().setServer(System.getProperty("charging.server"));
    }
}
