/*
 * Password-reset screen that checks the phone, new password, repeated password and SMS code,
 * requests the code behind a 60-second resend lockout, and submits the reset through
 * LoginHttp.retrieve. Requests run on the io scheduler, report on the main thread, are bound to
 * the activity's destroy event and close the waiting dialog in doFinally. A successful reset posts
 * the account's mobile number on the default EventBus. It then opens DoneActivity with flag 1 to
 * show the success result and closes this screen.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.LoginBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.login.LoginHttp;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Function：找回密码
 */
public class RetrievePasswordActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.tv_ver)
    TextView tvVer;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_repeat_password)
    EditText etRepeatPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        initTitle(getResources().getString(R.string.retrieve_password));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_retrieve_password;
    }

    @OnClick({R.id.tv_ver, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ver:
                // Uses the same check as the submit path: the trimmed input must be non-empty and
                // at least 11 characters, and longer input is not rejected. The countdown begins
                // before the request is sent and keeps running if the request fails.
                String mobile=etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    showOneToast(getResources().getString(R.string.input_phone));
                }else if (mobile.length()<11){
                    showOneToast("请输入正确的手机号码");
                }else {
                    countDown();
                    showWaitingDialog("获取中...", false);
                    initVerification(mobile);
                }
                break;
            case R.id.tv_confirm:
                // Checks run in the order phone, password, repeated password, equality of the two,
                // then code. The first failure shows its toast and stops, so nothing is submitted
                // until all checks pass.
                String phone=etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showOneToast(getResources().getString(R.string.input_phone));
                }else if (phone.length()<11){
                    showOneToast("请输入正确的手机号码");
                }else {
                    String password=etPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(password)) {
                        showOneToast(getResources().getString(R.string.input_password));
                    }else {
                        String repeatPassword=etRepeatPassword.getText().toString().trim();
                        if (TextUtils.isEmpty(repeatPassword)) {
                            showOneToast(getResources().getString(R.string.input_repeat_password));
                        }else {
                            // The comparison uses trimmed text, so passwords that differ only in
                            // leading or trailing spaces count as equal.
                            if (!password.equals(repeatPassword)) {
                                showOneToast(getResources().getString(R.string.input_different));
                            }else {
                                String code=etVerification.getText().toString().trim();
                                if (TextUtils.isEmpty(code)) {
                                    showOneToast(getResources().getString(R.string.input_verification));
                                }else {
                                    // This dialog is closed by doFinally in toRetrieve, whatever
                                    // the outcome.
                                    showWaitingDialog(getResources().getString(R.string.submitting), false);
                                    toRetrieve(phone,code,password);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Locks the code button for sixty seconds. interval starts at 0 and take(61) keeps ticks 0
     * through 60, each mapped to 60 - tick, so the label runs from "60s" to "0s". When the stream
     * completes, the button becomes clickable again with its original text.
     */
    private void countDown() {
        tvVer.setClickable(false);
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(61)
            .map(new Function<Long, String>() {

                @Override
                public String apply(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                    return String.valueOf(60 - aLong);
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
            .doOnComplete(new Action() {
                @Override
                public void run() throws Exception {
                    tvVer.setClickable(true);
                    tvVer.setText(getResources().getString(R.string.get));
                }
            })
            .subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    if (s != null) {
                        if (!TextUtils.isEmpty(s)) {
                            tvVer.setText(s + "s");
                        }
                    }

                }
            })
        ;
    }

    private void initVerification(String phone) {
        LoginHttp.get()
            .getVer(phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
            .doFinally(new Action() {
                @Override
                public void run() throws Exception {
                    dismissWaitingDialog();
                }
            })
            .subscribe(new OkObserver<BaseBean>() {

                // Nothing is shown on success; only a failure produces a toast, using the message
                // OkObserver supplies.
                @Override
                public void onSuccess(BaseBean response) {
                }

                @Override
                public void onFailure(String msg, Throwable e) {
                    showOneToast(msg);
                }
            })
        ;
    }

    private void toRetrieve(String phone, String code,String password) {
        LoginHttp.get()
                .retrieve(phone, code,password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<LoginBean>bindUntilEvent(ActivityEvent.DESTROY))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissWaitingDialog();
                    }
                })
                .subscribe(new OkObserver<LoginBean>() {

                    @Override
                    public void onSuccess(LoginBean response) {
                        // Posts the mobile number from the response as a String event before
                        // moving on.
                        EventBus.getDefault().post(response.getData().getMobile());
                        Intent intent=new Intent(RetrievePasswordActivity.this,DoneActivity.class);
                        // Flag 1 selects DoneActivity's "设置成功" variant, which hides its confirm
                        // button.
                        intent.putExtra("flag",1);
                        startActivity(intent);
                        finishActivity();
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        showOneToast(msg);
                    }
                });
    }
}
