/*
 * A dialog that shows a service phone number and can open the dialer with it. Call builds a tel:
 * Uri and starts ACTION_DIAL, which fills in the number without placing the call, then closes the
 * dialog. Cancel just closes it.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.zhejiangyifuchongdianzhuang.R;

public class ServiceDialog extends Dialog {
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    private Context mContext;
    /**
     * This number is used until setPhone is called. The constructor does not copy it into
     * tv_phone, so the label shows the layout's own text until then.
     */
    private String phone = "0000-00000000";

    public ServiceDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_service);
        ButterKnife.bind(this);
        mContext = context;
    }


    @OnClick({R.id.tv_cancel, R.id.tv_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_call:
                Uri uri = Uri.parse("tel:" + phone);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(uri);
                mContext.startActivity(intent);
                dismiss();
                break;
        }
    }

    /**
     * Updates both the number that gets dialed and the shown text, so the two always match after
     * this call.
     */
    public void setPhone(String phone) {
        this.phone = phone;
        tvPhone.setText(phone);
    }
}
