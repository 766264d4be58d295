/*
 * Lets the user change the nickname. The field is prefilled from the "name" extra with the cursor
 * placed at the end. Save rejects empty input with a toast; otherwise it sends the name to the
 * server. On success it sets result code 7 carrying the new name, posts a ModifyBean of type 2 on
 * EventBus so other screens can refresh, and finishes. On failure it shows the message and stays
 * open.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.ModifyBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.MineHttp;

import org.greenrobot.eventbus.EventBus;

public class UpdataNameActivcity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.name_et)
    EditText mNameEt;
    @BindView(R.id.save_tv)
    TextView mSaveTv;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_updata_name;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        mTitleBar.leftExit(this);
        String name = getIntent().getStringExtra("name");
        mNameEt.setText(name);
        // Puts the cursor at the end of the text. A missing extra leaves the field empty, so the
        // selection is 0.
        mNameEt.setSelection(mNameEt.getText().toString().length());
    }

    //跳转至此页面路由
    public static Intent newIntent(Context context,String name) {
        Intent intent = new Intent(context, UpdataNameActivcity.class);
        intent.putExtra("name",name);
        return intent;
    }

    //保存
    @OnClick(R.id.save_tv)
    public void onClick() {
        // The text is not trimmed, so input made only of spaces passes the empty check and is
        // sent.
        final String name = mNameEt.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showOneToast("请输入您修改的昵称!");
        } else {
            showWaitingDialog("", true);
            MineHttp.get().updateNickname(name, new Bean01Callback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    showOneToast(baseBean.msg);
                    Intent intent = new Intent();
                    intent.putExtra("name",name);
                    // Callers using startActivityForResult read the new name under "name" with
                    // result code 7. EventBus listeners get the same value through ModifyBean.
                    setResult(7,intent);
                    //通知用户个人信息界面更新
                    ModifyBean modifyBean = new ModifyBean();
                    modifyBean.setType(2);
                    modifyBean.setResult(name);
                    EventBus.getDefault().post(modifyBean);
                    // Only success closes the screen, so after a failure the edited text stays in
                    // place for another try.
                    finish();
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
}
