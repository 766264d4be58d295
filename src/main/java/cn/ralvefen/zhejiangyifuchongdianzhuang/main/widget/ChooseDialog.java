/*
 * A two-button confirm dialog. Its title, description and button labels are set after
 * construction, and taps on cancel or confirm are forwarded to a CallBack.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.zhejiangyifuchongdianzhuang.R;

public class ChooseDialog extends Dialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Must be set through setCallBack before either button is tapped, because onClick calls it
     * without a null check. Neither tap dismisses the dialog, so the callback has to do that if
     * needed.
     */
    private CallBack callBack;

    public ChooseDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_choose);
        ButterKnife.bind(this);
    }


    /**
     * Overloads Dialog.setTitle(CharSequence) with a String parameter and writes into tvTitle
     * rather than the window title. A non-String CharSequence argument still reaches the Dialog
     * method.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setCancelText(String cancelText) {
        tvCancel.setText(cancelText);
    }

    /**
     * Makes the description visible as well as setting its text. Without this call the description
     * keeps whatever visibility the layout gives it.
     */
    public void setDescriptionText(String description) {
        tvDescription.setVisibility(View.VISIBLE);
        tvDescription.setText(description);
    }

    public void setConfirmText(String confirmText) {
        tvConfirm.setText(confirmText);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                callBack.onCancel();
                break;
            case R.id.tv_confirm:
                callBack.onConfirm();
                break;
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onCancel();

        void onConfirm();
    }
}
