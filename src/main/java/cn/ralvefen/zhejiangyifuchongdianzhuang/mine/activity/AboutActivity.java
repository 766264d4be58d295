/*
 * Shows an "about" screen. On creation it sets up the title bar's exit and shows a waiting dialog.
 * It then requests the about data through MineHttp; a successful reply fills the logo, service
 * phone and version views before the dialog closes. Tapping the phone number hands that text to
 * makePhone, which opens the system dialer with the number filled in.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.MineHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.AboutBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.logo_img)
    ImageView mLogoImg;
    @BindView(R.id.app_name_tv)
    TextView mAppNameTv;
    @BindView(R.id.code_tv)
    TextView mCodeTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        titleBar.leftExit(this);
        showWaitingDialog(getResources().getString(R.string.loading), true);
        MineHttp.get().about(new Bean01Callback<AboutBean>() {
            @Override
            public void onSuccess(AboutBean aboutBean) {
                // DiskCacheStrategy.ALL keeps both the downloaded and the resized logo on disk, so
                // later visits can show it without fetching it again.
                Glide.with(AboutActivity.this).load(aboutBean.data.logo).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(mLogoImg);
                mPhoneTv.setText(aboutBean.data.local_phone);
                mCodeTv.setText(aboutBean.data.version);
                dismissWaitingDialog();
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                // A failed request only closes the dialog: the views keep their layout text, and
                // the message is not shown.
                dismissWaitingDialog();
            }
        });
    }

    @OnClick(R.id.phone_tv)
    public void onClick() {
        // Sends whatever text the view shows right now; before the request succeeds, that is the
        // layout's initial text.
        makePhone(mPhoneTv.getText().toString(), this);
    }

    /**
     * 拨打电话
     */
    public static void makePhone(String phone, Context con) {
        //用intent启动拨打电话
        Uri uri = Uri.parse("tel:" + phone);
        Intent it = new Intent();
        // ACTION_DIAL fills in the number but does not place the call, so the user still confirms
        // it and no call permission is needed.
        it.setAction(Intent.ACTION_DIAL);
        it.setData(uri);
        con.startActivity(it);
    }
}
