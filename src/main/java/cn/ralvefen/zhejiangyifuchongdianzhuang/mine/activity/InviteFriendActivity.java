/*
 * Shows the user's invite code and a QR code for their invite link, both taken from one request
 * started in onCreate behind a loading dialog. The reply is unwrapped to its data, the QR bitmap
 * is built from the URL before the result reaches the main thread, and it is kept in mBitmap so
 * the success callback can set it on the image view. The dialog closes in every outcome; a failure
 * leaves both views blank.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.MineHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.InvitationBean;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

/**
 * 邀请好友
 */
public class InviteFriendActivity extends BaseActivity {

    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    /**
     * Written in doOnNext and read in onSuccess; stays null when the reply has no URL, and then
     * the image view is left as it is.
     */
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, and shown before the request starts; doFinally in initInvitation closes
        // it.
        showWaitingDialog(getResources().getString(R.string.loading), false);
        titleBar.leftExit(this);
        initInvitation();
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_invite_friend;
    }

    private void initInvitation() {
        // RxJava 2 carries no null: a reply without data goes no further, and the views stay empty.
        MineHttp.get().getInvitationInfo().filter(new Predicate<InvitationBean>() {
            @Override
            public boolean test(InvitationBean invitationBean) throws Exception {
                return invitationBean.getData() != null;
            }
        }).map(new Function<InvitationBean, InvitationBean.DataBean>() {
            @Override
            public InvitationBean.DataBean apply(InvitationBean invitationBean) throws Exception {
                return invitationBean.getData();
            }
        }).doOnNext(new Consumer<InvitationBean.DataBean>() {
            @Override
            public void accept(InvitationBean.DataBean dataBean) throws Exception {
                if(null != dataBean && !TextUtils.isEmpty(dataBean.getUrl())){
                    // Encodes the URL as a square QR image of 340dp per side; this step sits
                    // upstream of observeOn, so encoding happens before the switch to the main
                    // thread.
                    mBitmap = CodeUtils.createImage(dataBean.getUrl(), getResources().getDimensionPixelOffset(R.dimen.normal_340dp), getResources().getDimensionPixelOffset(R.dimen.normal_340dp), null);
                }
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissWaitingDialog();
                    }
                })
                .subscribe(new OkObserver<InvitationBean.DataBean>() {
                    @Override
                    public void onSuccess(InvitationBean.DataBean dataBean) {
                        if(mBitmap!=null){
                            ivQrCode.setImageBitmap(mBitmap);
                        }
                        if(dataBean!=null){
                            tvInviteCode.setText(dataBean.getNumber());
                        }
                    }

                    @Override
                    public void onFailure(String msg, Throwable throwable) {

                    }
                });
    }
}
