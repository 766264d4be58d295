/*
 * Runs the app's main screen: three radio buttons pick the home, credit shop or mine tab, and
 * switchFragment adds each tab's fragment to fl_content the first time it is picked, then hides or
 * shows it. Fragments are created lazily and kept in fields, so a tab keeps its state while
 * another is shown. Each time the home tab is picked, the service phone and adverts are fetched
 * again, and the adverts are re-posted on EventBus. On the first onStart the app version is
 * checked, and a dialog offers to open the update link. EventBus events bind a device token
 * (sticky NoticeBean of type 3) or return to the home tab (Integer REQUEST_FINISH).
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.utils.PrefUtil;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.AdvertBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.NoticeBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.ServicePhoneBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.VersionBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.MainHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.fragment.CreditShopFragment;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.fragment.HomeFragment;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.fragment.MineFragment;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.Constant;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.Globals;

import com.licheedev.myutils.LogPlus;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {


    @BindView(R.id.rd0)
    public RadioButton rb0;
    @BindView(R.id.rd1)
    public RadioButton mRd1;
    @BindView(R.id.rd2)
    public RadioButton mRd2;
    /**
     * Guards the version check in onStart so it runs once; onKeyDown sets it back to true when the
     * app is sent to the background.
     */
    private boolean isFirst = true;
    /**
     * Time in milliseconds of the last back press that showed the "try again" toast; 0 means no
     * press yet.
     */
    private long exitTime = 0;
    /**
     * The three tab fragments stay null until their tab is first selected, and are then reused by
     * switchFragment and hide.
     */
    private HomeFragment homeFragment;
    private CreditShopFragment creditShopFragment;
    private MineFragment mineFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checking the first tab fires onRadioChecked, which creates the home fragment and starts
        // the phone and advert requests. rb0 must therefore be bound once super.onCreate returns.
        rb0.setChecked(true);
        // Registering here also delivers any sticky NoticeBean posted earlier to onReceive at
        // once.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the flag keeps the version dialog
        // from reappearing each time.
        if (isFirst) {
            isFirst = false;
            initCheckVersion();
        }
    }

    /**
     * 切换Fragment
     *
     * @param fragment
     */
    public void selectFragment(Fragment fragment, Bundle bundle) {
        // Unlike switchFragment, replace removes every fragment now in fl_content, including the
        // cached tab fragments, and puts only this one in the container.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in,
                R.anim.fade_out);
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        transaction.replace(R.id.fl_content, fragment);
        // commitAllowingStateLoss lets the commit go through even after the activity state is
        // saved; the change may then be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }


    /**
     * A checked-state change arrives here for both the button losing its check and the one gaining
     * it; the isChecked guards make only the newly checked tab act.
     */
    @OnCheckedChanged({R.id.rd0, R.id.rd1, R.id.rd2})
    public void onRadioChecked(CompoundButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.rd0:// 首页
                if (isChecked) {
                    initTitle(getResources().getString(R.string.home));
                    switchFragment(0);
                    // Both requests repeat every time the home tab is selected, not only the first
                    // time.
                    initServicePhone();
                    initAdvert();
                }
                break;
            case R.id.rd1:// 商城
                if (isChecked) {
                    initTitle(getResources().getString(R.string.credit_shop));
                    switchFragment(1);
                }
                break;
            case R.id.rd2:// 我的
                if (isChecked) {
                    initTitle(getResources().getString(R.string.mine));
                    switchFragment(2);
                }
                break;
        }
    }

    /**
     * Any subscriber to AdvertBean receives the fetched adverts through EventBus; a failure is
     * only logged and nothing is posted.
     */
    private void initAdvert() {
        MainHttp.get().Advert(new Bean01Callback<AdvertBean>() {
            @Override
            public void onSuccess(AdvertBean advertBean) {
                EventBus.getDefault().post(advertBean);
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                LogPlus.e(message);
            }
        });
    }

    /**
     * Hides the other two tabs, then adds the fragment for this index on first use or shows it
     * later. Example: on the first switch to 1, home is hidden, mine is skipped because it is
     * still null, and a new CreditShopFragment is added. An index outside 0 to 2 hides and shows
     * nothing.
     */
    public void switchFragment(int index) {
        FragmentTransaction transaction;
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        hide(transaction, index);
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fl_content, homeFragment);
                    break;
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                if (creditShopFragment == null) {
                    creditShopFragment = new CreditShopFragment();
                    transaction.add(R.id.fl_content, creditShopFragment);
                    break;
                } else {
                    transaction.show(creditShopFragment);
                }
                break;
            case 2:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fl_content, mineFragment);
                    break;
                } else {
                    transaction.show(mineFragment);
                }
                break;

            default:
                break;
        }
        transaction.commitAllowingStateLoss();

    }

    /**
     * Hides only the fragments that are not at index and have already been created; a null field
     * means that tab was never shown, so there is nothing to hide.
     */
    private void hide(FragmentTransaction transaction, int index) {
        switch (index) {
            case 0:
                if (creditShopFragment != null) {
                    transaction.hide(creditShopFragment);
                }
                if (mineFragment != null) {
                    transaction.hide(mineFragment);
                }
                break;
            case 1:
                if (homeFragment != null) {
                    transaction.hide(homeFragment);
                }
                if (mineFragment != null) {
                    transaction.hide(mineFragment);
                }
                break;
            case 2:
                if (homeFragment != null) {
                    transaction.hide(homeFragment);
                }
                if (creditShopFragment != null) {
                    transaction.hide(creditShopFragment);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 监听返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK && event.getAction() == event.ACTION_DOWN) {
            // Two presses within 2000 ms are needed. Example: with exitTime 0, a press at 10000
            // shows the toast and stores 10000; a press at 11500 differs by 1500, so it falls to
            // the else branch.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showOneToast(getResources().getString(R.string.try_again));
                exitTime = System.currentTimeMillis();
            } else {
                // Before leaving, the home tab is reselected, which fires onRadioChecked again.
                // Resetting isFirst makes the next onStart check the version again.
                rb0.setChecked(true);
                //设置为第一次进入
                isFirst = true;
                // A home-screen intent moves the user to the launcher instead of finishing the
                // activity, so it stays alive with its fragments.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            // Returning true consumes every back press, so the default behaviour of finishing the
            // activity never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with a non-empty result_string counts. Request code 1000 hands
        // the string to the home fragment; other codes are ignored.
        if (resultCode == RESULT_OK) {
            String result = data.getStringExtra("result_string");
            if (TextUtils.isEmpty(result)) {
                return;
            }

            switch (requestCode) {
                case Constant.QR_CODE:

                    homeFragment.onScanCallBack(result);
                    break;
                default:
                    break;
            }
        }
    }


    private void initServicePhone() {
        // retry(5) resubscribes to the request up to five more times on an error. Because it sits
        // before map, only errors from the request itself are retried. Results arrive on the main
        // thread and are disposed when the activity is destroyed.
        MainHttp.get().getServicePhone().retry(5).map(new Function<ServicePhoneBean, ServicePhoneBean.DataBean>() {
            @Override
            public ServicePhoneBean.DataBean apply(ServicePhoneBean servicePhoneBean) throws Exception {
                return servicePhoneBean.getData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ServicePhoneBean.DataBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new OkObserver<ServicePhoneBean.DataBean>() {
                    @Override
                    public void onSuccess(ServicePhoneBean.DataBean bean) {
                        if (bean != null) {
                            String local_phone = bean.getLocal_phone();
                            // The phone is kept both in memory in Globals and persisted under
                            // "service_phone"; a null bean or a failure leaves both values
                            // unchanged.
                            Globals.servicePhone = local_phone;
                            PrefUtil.getDefault().saveString("service_phone", local_phone);
                        }
                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                    }
                });
    }

    /**
     * Being sticky, this receives a NoticeBean posted even before register in onCreate. Only type
     * 3 is handled, with the device token taken from the message; other types are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceive(NoticeBean noticeBean) {
        int type = noticeBean.getType();
        if (type == 3) {
            String deviceToken = noticeBean.getMessage();
            initBinding(deviceToken);
        }
    }

    /**
     * Every Integer posted on the default bus reaches this method; only REQUEST_FINISH acts.
     * Checking rb0 runs the home-tab branch of onRadioChecked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallFinish(Integer code) {
        if (Constant.REQUEST_FINISH == code) {
            rb0.setChecked(true);
        }
    }

    /**
     * 将deviceToken绑定
     *
     * @param deviceToken
     */
    private void initBinding(String deviceToken) {
        // The token is sent without any follow-up: success and failure are both ignored, and the
        // request is disposed if the activity is destroyed first.
        MainHttp.get().bindToken(deviceToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new OkObserver<Object>() {
            @Override
            public void onSuccess(Object bean) {
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no events are delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 检查版本
     */
    private void initCheckVersion() {
        try {
            // The installed versionName is sent to the server. A response with non-null data is
            // taken to mean a newer version exists, and its info field is the link opened on
            // confirm.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String localVersionName = packageInfo.versionName;
            MainHttp.get().checkVersion(localVersionName).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<VersionBean>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new OkObserver<VersionBean>() {
                        @Override
                        public void onSuccess(VersionBean versionBean) {
                            VersionBean.DataBean data = versionBean.getData();
                            if (data != null) {
                                final String info = data.getInfo();
                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                builder.setMessage("有新的版本，是否更新？");
                                builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The info string is parsed as a URI and handed to
                                        // whatever app handles ACTION_VIEW for it.
                                        Uri uri = Uri.parse(info);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    }
                                });
                                // Because the dialog is not cancelable, only the cancel or confirm
                                // button can close it.
                                builder.setCancelable(false);
                                builder.show();
                            }
                        }

                        @Override
                        public void onFailure(String s, Throwable throwable) {

                        }
                    });

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }
}
