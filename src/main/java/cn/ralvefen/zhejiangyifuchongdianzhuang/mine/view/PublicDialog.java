/*
 * Displays a message with confirm and cancel views: setText fills the message, tapping confirm
 * runs the Callback and then dismisses, and tapping cancel only dismisses.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.zhejiangyifuchongdianzhuang.R;

public class PublicDialog extends Dialog {
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.conext_tv)
    TextView mConextTv;
    @BindView(R.id.tv_call)
    TextView mTvCall;
    private Callback mCallback;

    public PublicDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_public);
        // Outside touches are left at the Dialog default here, unlike DataDialog, TakePhotoDialog
        // and lengthenDialog, which turn them off.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_call, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_call:
                // Called without a null check, so setCallback must come before the confirm view is
                // tapped. The callback runs before dismiss, while the dialog is still showing.
                mCallback.callBack();
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
    public void setText(String coentext){
        mConextTv.setText(coentext);
    }
    public interface Callback{
        void callBack();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }
}
