/*
 * Lets the user replace the account's phone number: a verification code is requested for the typed
 * number, then the number and the code are submitted together. getcode checks the phone field,
 * starts a sixty-second countdown on the code button and sends the request through
 * initVerification. save validates both fields and sends them; on success it logs the user out,
 * opens the login screen in a fresh task and, after a short delay, posts the new number on the
 * default EventBus before finishing. The countdown timer is shared between getcode and onDestroy,
 * which cancels it.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.login.LoginHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.login.activity.LoginActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.MineHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.ModifyMobileBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.UserHelper;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class UpdataPhoneActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.phone_et)
    EditText mPhoneEt;
    @BindView(R.id.code_et)
    EditText mCodeEt;
    @BindView(R.id.code_tv)
    TextView mCodeTv;
    @BindView(R.id.phone_fl)
    LinearLayout mPhoneFl;
    @BindView(R.id.save_tv)
    TextView mSaveTv;
    /**
     * Kept so onDestroy can cancel a running countdown; each getcode call that passes its check
     * assigns a new timer here.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_updata_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mTitleBar.leftExit(this);
    }

    @OnClick({R.id.code_tv, R.id.save_tv})
    public void onClick(View view) {
        // Both bound buttons arrive here and the view id picks the action; any other id falls
        // through and does nothing.
        switch (view.getId()) {
            case R.id.code_tv:
                getcode();
                break;
            case R.id.save_tv:
                //保存
                save();
                break;
        }
    }

    private void save() {
        String phone = mPhoneEt.getText().toString();
        String code = mCodeEt.getText().toString();
        // The checks run in order and stop at the first failure, each with its own toast; a
        // 10-digit number, for example, is rejected before the code field is looked at.
        if (TextUtils.isEmpty(phone)) {
            showToast(getResources().getString(R.string.qingshuruxindeshoujihao));
        } else if (phone.length() < 11) {
            showToast(getResources().getString(R.string.input_correct_phone));
        } else if (TextUtils.isEmpty(code)) {
            showToast(getResources().getString(R.string.qingshuruyanzhengma));
        } else {
            // The dialog is not cancelable and is closed in the callback's onFinish below.
            showWaitingDialog(getResources().getString(R.string.submitting), false);
            MineHttp.get().modifyMobile(phone, code, new Bean01Callback<ModifyMobileBean>() {
                @Override
                public void onSuccess(ModifyMobileBean modifyMobileBean) {
                    // Local user state is cleared before the login screen opens; NEW_TASK with
                    // CLEAR_TASK starts it in a fresh task, so earlier screens are removed from
                    // the back stack.
                    UserHelper.get().logout();
                    //跳转到登录界面
                    Intent mIntent = new Intent(getApplicationContext(), LoginActivity.class);
                    // 设置新的任务栈，清空之前的任务栈
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mIntent);
                    // After 200 ms on the main thread, the new mobile number from the response is
                    // posted and the screen finishes; bindUntilEvent(DESTROY) disposes the timer
                    // if the activity is destroyed before it fires.
                    Observable.timer(200, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                EventBus.getDefault().post(modifyMobileBean.getData().getMobile());
                                finishActivity();
                            }
                        });
                }

                @Override
                public void onFailure(String message, Throwable tr) {
                    showOneToast(message);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissWaitingDialog();
                }
            });
        }
    }

    //获取验证码
    private void getcode() {
        String phone = mPhoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast(getResources().getString(R.string.qingshuruxindeshoujihao));
        } else {
            // 60-second countdown ticking each second: onTick shows whole seconds left by integer
            // division, so 59999 ms gives "59 s", and keeps the button unclickable; onFinish
            // restores the label and makes it clickable again.
            mCountDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mCodeTv.setText(millisUntilFinished / 1000 + " s");
                    mCodeTv.setClickable(false);
                }

                @Override
                public void onFinish() {
                    mCodeTv.setText(getResources().getString(R.string.get));
                    mCodeTv.setClickable(true);
                }
            };
            // The countdown starts before the request is sent and runs whatever the request's
            // outcome.
            mCountDownTimer.start();
            showWaitingDialog("获取中...", false);
            initVerification(phone);
        }
    }

    //获取验证码
    private void initVerification(String phone) {
        // The request runs on an io thread, results come back on the main thread, and the
        // subscription is disposed at DESTROY; doFinally closes the waiting dialog after success,
        // failure or disposal.
        LoginHttp.get().getVer(phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .doFinally(new Action() {
                @Override
                public void run() throws Exception {
                    dismissWaitingDialog();
                }
            })
            .subscribe(new OkObserver<Object>() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onFailure(String message, Throwable tr) {
                    showOneToast(message);
                }
            });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is still null if getcode never got past its empty-phone check; cancelling
        // stops onTick and onFinish from touching mCodeTv after the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
