/*
 * Signs a user in with phone and password. onClick checks input in order, non-empty phone, then
 * phone length, then non-empty password, and only then shows a wait dialog and calls toLogin.
 * toLogin runs LoginHttp on the io scheduler, hands the reply to the main thread and closes the
 * dialog in doFinally whatever the outcome; success saves the user record, opens MainActivity and
 * finishes, and failure toasts the message. The EventBus registration spans onCreate to onDestroy
 * so that onPhone can fill the phone field.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.LoginBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.login.LoginHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.MainActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.UserHelper;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function：登录
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration, password retrieval and a phone change post the phone to fill in here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.tv_login, R.id.tv_register, R.id.tv_forget, R.id.tv_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showOneToast(getResources().getString(R.string.input_phone));
                } else if (phone.length() < 11) {
                    showOneToast("请输入正确的手机号码");
                } else {
                    // The password is trimmed, so one made only of spaces counts as empty and is
                    // refused before any request.
                    String password = etPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(password)) {
                        showOneToast(getResources().getString(R.string.input_password));
                    } else {
                        showWaitingDialog("登录中...", false);
                        toLogin(phone, password);
                    }
                }
                break;
            case R.id.tv_register:
                startActivity(BindPhoneActivity.class);
                break;
            case R.id.tv_forget:
                startActivity(RetrievePasswordActivity.class);
                break;
            case R.id.tv_agreement:
                startActivity(ServiceAgreementActivity.class);
                break;
        }
    }

    private void toLogin(String phone, String password) {
        LoginHttp.get().login(phone, password)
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
                        // The saved token goes with every later request as login_token.
                        UserHelper.get().saveUserInfo(response);
                        startActivity(MainActivity.class);
                        finishActivity();
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        // The message comes from OkObserver and is shown as received.
                        showOneToast(msg);
                    }
                });
    }

    /**
     * Any String posted to the default bus reaches here while the activity is registered, because
     * the event type is String; MAIN mode makes setText run on the UI thread even when the post
     * came from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhone(String phone) {
        etPhone.setText(phone);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from keeping a reference to the destroyed activity and
        // calling onPhone on it.
        EventBus.getDefault().unregister(this);
    }
}
