/*
 * Registration screen that checks the phone, password and SMS code input, requests a code behind a
 * 60-second resend lockout, and submits the registration through LoginHttp. Each request runs on
 * the io scheduler, reports on the main thread and is bound to the activity's destroy event. A
 * waiting dialog shown before each call is closed in doFinally. After a successful registration
 * the account's mobile number is posted on the default EventBus before the screen closes, so a
 * listening screen can pick it up.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.login.activity;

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
 * Function：绑定手机
 */
public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.tv_ver)
    TextView tvVer;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_invitation)
    EditText etInvitation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        initTitle("注册");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bind_phone;
    }

    @OnClick({R.id.tv_ver, R.id.tv_confirm, R.id.tv_agreement, R.id.tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ver:
                // Only a minimum length of 11 is checked after trimming, so longer input passes.
                // The countdown starts before the request, so a failed send still locks the button
                // for the full minute.
                String mobile = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    showOneToast(getResources().getString(R.string.input_phone));
                } else if (mobile.length() < 11) {
                    showOneToast("请输入正确的手机号码");
                } else {
                    countDown();
                    showWaitingDialog("获取中...", false);
                    initVerification(mobile);
                }
                break;
            // Fields are checked in the order phone, password, verification code, and the first
            // failure shows a toast and sends nothing. The invitation code is not checked and may
            // be empty.
            case R.id.tv_confirm:
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showOneToast(getResources().getString(R.string.input_phone));
                } else if (phone.length() < 11) {
                    showOneToast("请输入正确的手机号码");
                } else {
                    String password = etPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(password)) {
                        showOneToast(getResources().getString(R.string.input_password));
                    } else {
                        String code = etVerification.getText().toString().trim();
                        if (TextUtils.isEmpty(code)) {
                            showOneToast(getResources().getString(R.string.input_verification));
                        } else {
                            String invitation = etInvitation.getText().toString().trim();
                            showWaitingDialog("注册中...", false);
                            toRegister(phone, code, password, invitation);
                        }
                    }
                }
                break;
            case R.id.tv_agreement:
                startActivity(ServiceAgreementActivity.class);
                break;
            case R.id.tv_login:
                // Closes this screen through finishActivity.
                finishActivity();
                break;
        }
    }

    /**
     * Disables the code button and relabels it every second. interval(0, 1s) emits 0 at once, then
     * 1, 2 and so on; take(61) keeps 0..60, which the map turns into "60" down to "0", so the
     * label reads 60s through 0s over sixty seconds. When the stream completes, the button becomes
     * clickable again and gets its original label back.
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
                        if (!TextUtils.isEmpty(s)) {
                            tvVer.setText(s + "s");
                        }
                    }
                });
    }

    private void initVerification(String phone) {
        LoginHttp.get().getVer(phone)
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

                    // Success shows nothing; the running countdown is the only sign that a code
                    // was requested.
                    @Override
                    public void onSuccess(BaseBean response) {
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        showOneToast(msg);
                    }
                });
    }

    private void toRegister(String phone, String code, String password, String invitation) {
        LoginHttp.get().register(phone, code, password, invitation)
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
                        // Posts the registered mobile number as a plain String event, then closes
                        // the screen.
                        EventBus.getDefault().post(response.getData().getMobile());
                        finishActivity();
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        showOneToast(msg);
                    }
                });
    }
}
