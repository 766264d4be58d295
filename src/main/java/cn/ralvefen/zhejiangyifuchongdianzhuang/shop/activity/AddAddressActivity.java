/*
 * A form that either creates a delivery address or edits one. Without a "type" extra it starts
 * blank; with one, every field comes from intent extras. Taps toggle a status flag, open a region
 * picker that fills the address label, or run SaveOrEditAddress. That method checks the four
 * inputs in order, then sends them with id and status through ShopHttp.AddUserAddress. On success
 * it returns RESULT_OK and closes.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.shop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.ShopHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.address.SelectAddressDialog;

public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.ll_address)
    RelativeLayout mLlAddress;
    @BindView(R.id.et_location)
    EditText mEtLocation;
    @BindView(R.id.iv_status)
    ImageView mIvStatus;
    @BindView(R.id.bt_save_address)
    Button mBtSaveAddress;

    /**
     * Holds "0" or "1" and mirrors the selected state of mIvStatus. It starts as "0" for a new
     * address, and edit mode overwrites it from the "status" extra.
     */
    String status = "0";
    private SelectAddressDialog addressDialog;
    /**
     * These are filled only by initData in edit mode, so id stays null when adding and is passed
     * to AddUserAddress as null.
     */
    String id, name, mobile, address, location,type;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBack();
        // The extra's value is never read; only whether it is empty matters, because that picks
        // add mode or edit mode.
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            initTitle("添加地址");

        } else {
            initTitle("编辑地址");
            initData();
        }
    }

    /**
     * Each tap on the status icon flips both the icon's selected state and status. For example, a
     * selected icon becomes unselected and status becomes "0".
     */
    @OnClick({R.id.iv_status, R.id.ll_address, R.id.bt_save_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_status:
                if (mIvStatus.isSelected()) {
                    mIvStatus.setSelected(false);
                    status="0";
                } else {
                    mIvStatus.setSelected(true);
                    status="1";
                }
                break;
            case R.id.ll_address:
                // The picker is built on first use and kept, so later taps reopen the same dialog
                // with its listener already set.
                if (addressDialog == null) {
                    addressDialog = new SelectAddressDialog(this);
                    addressDialog.setSelectAddressListener(new SelectAddressDialog.SelectAddressListener() {
                        @Override
                        public void selectAddress(String provinceName, String cityName, String countyName, int provinceId, int cityId, int countyId) {
                            addressDialog.dismiss();
                            // The three region names are joined with no separator, and the picked
                            // ids are not kept. Only this text reaches the saved address.
                            mTvAddress.setText(provinceName + cityName + countyName);
                        }
                    });
                }
                addressDialog.show();
                break;
            case R.id.bt_save_address:
                SaveOrEditAddress();
                break;
        }
    }

    /**
     * Copies the edit extras into the fields and the inputs, so a save without changes resends the
     * same values. status chooses the icon state: "0" leaves it unselected, and any other value
     * selects it.
     */
    private void initData() {
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        mobile = getIntent().getStringExtra("mobile");
        address = getIntent().getStringExtra("address");
        location = getIntent().getStringExtra("location");
        status = getIntent().getStringExtra("status");

        mEtName.setText(name);
        mEtMobile.setText(mobile);
        mTvAddress.setText(address);
        mEtLocation.setText(location);
        if (status.equals("0")) {
            mIvStatus.setSelected(false);
        } else {
            mIvStatus.setSelected(true);
        }
    }

    /**
     * Reads the inputs as trimmed text, so input made only of spaces counts as empty.
     */
    private void SaveOrEditAddress() {
        String realName = mEtName.getText().toString().trim();
        String realMobile = mEtMobile.getText().toString().trim();
        String realAddress = mTvAddress.getText().toString().trim();
        String realLocation = mEtLocation.getText().toString().trim();
        // Checks run in a fixed order, and only the first empty field shows its prompt. Name,
        // mobile, region and detail are checked in that sequence, and nothing is sent until all
        // four are filled.
        if (TextUtils.isEmpty(realName)) {
            showOneToast("请输入姓名");
        } else if (TextUtils.isEmpty(realMobile)) {
            showOneToast("请输入收货人手机号码");
        } else if (TextUtils.isEmpty(realAddress)) {
            showOneToast("请选择省市区地址");
        } else if (TextUtils.isEmpty(realLocation)) {
            showOneToast("请输入详细地址");
        } else {
            showWaitingDialog(getResources().getString(R.string.submitting), false);
            // The same call covers both add and edit; only id differs between them. The waiting
            // dialog shown just before is dismissed in onFinish.
            ShopHttp.get().AddUserAddress(id, realName, realMobile, realAddress, realLocation, status, new Bean01Callback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    showOneToast(baseBean.msg);
                    // Sets RESULT_OK for whichever screen started this one for a result, then
                    // closes. A failure only shows the message and keeps the form open.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(String message, Throwable throwable) {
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
