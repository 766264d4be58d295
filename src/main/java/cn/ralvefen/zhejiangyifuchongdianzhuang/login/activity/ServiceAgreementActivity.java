/*
 * Shows the service agreement page. On creation it sets up the back button and title, shows a
 * waiting dialog, then fetches the protocol through LoginHttp and renders the returned HTML in the
 * bound WebView. The request runs on an IO thread and its result comes back on the main thread.
 * The subscription is tied to the activity's DESTROY event, and the dialog is closed by doFinally
 * however the chain ends.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.login.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.AgreeBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.login.LoginHttp;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 用户协议
 */
public class ServiceAgreementActivity extends BaseActivity {

    @BindView(R.id.web_content)
    WebView webContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        initTitle(getResources().getString(R.string.agreement));
        // The dialog is shown before the request starts, so the later dismissal in doFinally
        // always has a dialog to close.
        showWaitingDialog("加载中...", false);
        initProtocol();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_service_agreement;
    }

    private void initProtocol() {
        LoginHttp.get().getProtocol()
                .map(new Function<AgreeBean, String>() {
                    @Override
                    public String apply(AgreeBean agreeBean) throws Exception {
                        // Only data.protocol_content is passed downstream, so the observer gets
                        // the raw HTML string rather than the bean.
                        return agreeBean.getData().getProtocol_content();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissWaitingDialog();
                    }
                })
                .subscribe(new OkObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // A null base URL makes WebView use about:blank as the page origin. The
                        // string is rendered as UTF-8 HTML.
                        webContent.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                        showOneToast(message);
                    }
                });
    }
}
