/*
 * Shows the signed-in user's profile screen. It loads account info from MineHttp into the avatar,
 * the nickname and the membership label, lets the user check in, and sends each tapped row to
 * another screen. The info request runs once from onViewCreated behind a waiting dialog. It runs
 * again on every later onResume, and isFirst stops the first onResume from repeating the initial
 * load. Avatar and nickname edits made elsewhere arrive as ModifyBean events on the main thread.
 * mData keeps the latest info so the avatar tap can pass it on to the personal data screen.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseFragment;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.ModifyBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.MineHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.AboutActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.ChargeRecordActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.FeedBackActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.InviteFriendActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.MemberActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.PersonalDataActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.RecordActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity.WalletActivty;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.InfoBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.activity.DeliveryAddressActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.UserHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    @BindView(R.id.fl_avatar)
    FrameLayout mFlAvatar;
    @BindView(R.id.tv_nick)
    TextView mTvNick;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_check_in)
    TextView mTvCheckIn;
    @BindView(R.id.wallet_fl)
    FrameLayout mWalletFl;
    @BindView(R.id.share_fl)
    FrameLayout mShareFl;
    @BindView(R.id.fl_feed_back)
    FrameLayout mFlFeedBack;
    @BindView(R.id.about_fl)
    FrameLayout mAboutFl;
    @BindView(R.id.tv_not_member)
    TextView mTvNotMember;
    @BindView(R.id.record_fl)
    FrameLayout mRecordFl;
    @BindView(R.id.points_fl)
    FrameLayout mPointsFl;
    @BindView(R.id.fl_charge_record)
    FrameLayout mFlChargeRecord;
    @BindView(R.id.adrees_fl)
    FrameLayout mAdreesFl;
    /**
     * Starts true so the first onResume, which comes right after onViewCreated's own load, is
     * skipped. It is set false afterwards, so every later resume refreshes the info.
     */
    private boolean isFirst = true;
    /**
     * Latest profile from getInfo. It stays null until the first success, or when the response
     * carries no data, and while it is null the avatar tap does nothing.
     */
    private InfoBean.DataBean mData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so onModify only gets events while
        // the view exists. The two calls must stay paired, because EventBus throws when the same
        // subscriber is registered twice.
        EventBus.getDefault().register(this);
        // The waiting dialog cannot be cancelled by the user. inView's onFinish dismisses it
        // whether the request succeeds or fails.
        showWaitingDialog(getResources().getString(R.string.loading), false);
        inView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {
            inView();
        }
        isFirst = false;
    }


    /**
     * Requests the user info and fills the header from it. Calls made from onResume show no
     * waiting dialog, but onFinish still calls dismissWaitingDialog, so the two paths share the
     * same callback.
     */
    private void inView() {
        MineHttp.get().getInfo(new Bean01Callback<InfoBean>() {
            @Override
            public void onSuccess(InfoBean infoBean) {
                mData = infoBean.data;
                if (mData != null) {
                    Glide.with(getActivity())
                            .load(mData.head_img)
                            .apply(new RequestOptions().transform(new CircleCrop()))
                            .into(mIvAvatar);
                    mTvNick.setText(mData.nickname);
                    // Stores the balance in UserHelper as well as showing the rest of the profile.
                    UserHelper.get().saveMoney(mData.money);
                    // A null or empty member_level leaves the label as it was. "0" selects the
                    // non-member text, and any other value, for example "2", shows the
                    // member-level prefix followed by level_name.
                    if (!TextUtils.isEmpty(mData.member_level)) {
                        if ("0".equals(mData.member_level)) {
                            mTvNotMember.setText("非会员");
                        } else {
                            mTvNotMember.setText("会员等级：" + mData.level_name);
                        }
                    }
                }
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


    /**
     * Sends the check-in request on an IO thread and handles its result on the main thread.
     * onClick shows the waiting dialog before calling this, and doFinally dismisses it on success,
     * on failure or when the subscription is disposed. bindUntilEvent disposes the subscription
     * when the view is destroyed, so no toast is raised after that.
     */
    private void initCheckIn() {
        MineHttp.get().checkIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissWaitingDialog();
                    }
                })
                .subscribe(new OkObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // Shows the server's msg text as it is, without checking any status in the
                        // bean.
                        showOneToast(bean.msg);

                    }

                    @Override
                    public void onFailure(String message, Throwable tr) {
                        showOneToast(message);
                    }
                });
    }


    /**
     * Routes each bound view id to its action. Only the ids listed in the annotation ever reach
     * this method.
     */
    @OnClick({R.id.tv_check_in, R.id.wallet_fl, R.id.share_fl, R.id.fl_feed_back, R.id.about_fl, R.id.tv_not_member, R.id.record_fl, R.id.iv_avatar, R.id.points_fl, R.id.fl_charge_record, R.id.adrees_fl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_fl://会员记录
                startActivity(RecordActivity.class);
                break;
            case R.id.points_fl://积分
                // Opens no activity; instead it checks the host's mRd1 button.
                mainActivity.mRd1.setChecked(true);
                break;
            case R.id.tv_check_in://签到
                showWaitingDialog(getResources().getString(R.string.signing), false);
                initCheckIn();
                break;
            case R.id.wallet_fl://我的钱包
                startActivity(WalletActivty.class);
                break;
            case R.id.share_fl://分享二维码
                mainActivity.startActivity(InviteFriendActivity.class);
                break;
            case R.id.fl_feed_back://意见反馈
                mainActivity.startActivity(FeedBackActivity.class);
                break;
            case R.id.about_fl://关于我们
                startActivity(AboutActivity.class);
                break;
            case R.id.adrees_fl://收货地址
                Intent intent = new Intent(mainActivity, DeliveryAddressActivity.class);
                intent.putExtra("flag", 2);
                mainActivity.startActivity(intent);
                break;
            case R.id.tv_not_member://会员中心(未开通会员)
                startActivity(MemberActivity.class);
                break;
            case R.id.iv_avatar:
                // Ignores the tap until info has loaded, because the personal data screen is built
                // from mData.
                if (mData != null) {
                    startActivity(PersonalDataActivity.newIntent(getActivity(), mData));
                }
                break;
            case R.id.fl_charge_record:
                startActivity(ChargeRecordActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies edits posted on EventBus. Type 1 carries the new avatar path and type 2 the new
     * nickname; a null event or any other type changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModify(ModifyBean modifyBean) {
        if (modifyBean != null) {
            switch (modifyBean.getType()) {
                case 1:
                    String path = modifyBean.getResult();
                    // Unlike inView, this load uses mainActivity as the Glide context and caches
                    // both the source and the transformed image on disk (DiskCacheStrategy.ALL).
                    Glide.with(mainActivity)
                            .load(path)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CircleCrop()))
                            .into(mIvAvatar);
                    break;
                case 2:
                    String nickname = modifyBean.getResult();
                    mTvNick.setText(nickname);
                    break;
            }
        }
    }
}
