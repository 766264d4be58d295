/*
 * Shows the phone number passed in the "phone" extra, and its save button opens
 * UpdataPhoneActivity without returning anything to the caller.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;

public class PhoneActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.save_tv)
    TextView mSaveTv;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * The "phone" key must match the one initView reads.
     */
    public static Intent newIntent(Context context,String phone) {
        Intent intent = new Intent(context, PhoneActivity.class);
        intent.putExtra("phone",phone);
        return intent;
    }

    private void initView() {
        mTitleBar.leftExit(this);
        //接值
        String phone = getIntent().getStringExtra("phone");
        mPhoneTv.setText(phone);
    }

    @OnClick(R.id.save_tv)
    public void onClick() {
        // Uses the Class overload, so the number is not passed on, and this screen stays open
        // underneath.
        startActivity(UpdataPhoneActivity.class);
    }
}
