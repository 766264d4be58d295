/*
 * Displays one common problem in full. It reads the "id" extra, shows a waiting dialog, fetches
 * the details and renders their HTML content in a WebView. The dialog is closed in doFinally, so
 * it goes away whether the request succeeds, fails or is disposed when the activity is destroyed.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.ProblemDetailsBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.MainHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.StringUtil;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 常见问题详细
 */

public class ProblemDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.web_content)
    WebView webContent;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_problem_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        initTitle(getResources().getString(R.string.common_problem_details));

        // The dialog stays up until doFinally in initProblemDetails dismisses it.
        showWaitingDialog(getResources().getString(R.string.loading),false);
        // The id comes from ProblemActivity's item click; it is passed on unchanged and may be
        // null if the extra is absent.
        String id = getIntent().getStringExtra("id");
        initProblemDetails(id);
    }


    private void initProblemDetails(String id) {
        MainHttp.get().getProblemDetails(id).map(new Function<ProblemDetailsBean, ProblemDetailsBean.DataBean>() {
            @Override
            public ProblemDetailsBean.DataBean apply(ProblemDetailsBean problemDetailsBean) throws Exception {
                // Only the data part of the response is passed on to the observer.
                return problemDetailsBean.getData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ProblemDetailsBean.DataBean>bindUntilEvent(ActivityEvent.DESTROY))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after success or failure and also on dispose at DESTROY, so the
                        // dialog never outlives the request.
                        dismissWaitingDialog();
                    }
                })
                .subscribe(new OkObserver<ProblemDetailsBean.DataBean>() {
                    @Override
                    public void onSuccess(ProblemDetailsBean.DataBean bean) {
                        if (bean!=null){
                            // The content is wrapped by StringUtil.getHtmlData and loaded with a
                            // null base URL and UTF-8 encoding; a null bean leaves the WebView
                            // empty.
                            webContent.loadDataWithBaseURL(null,StringUtil.getHtmlData(bean.getContent()),"text/html","utf-8",null);
                        }
                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                        // A failure only shows the message, leaving the page empty once the dialog
                        // closes.
                        showOneToast(message);
                    }
                });
    }
}
