/*
 * Lets the user pick an extension length and confirm it. setDataBean shows the bean's info text
 * and keeps the bean. Tapping the content row opens a DataDialog over the bean's time list, and
 * its pick is written into the minute view. Confirm reads that view back and passes the text to
 * CallBck.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.MinuteBean;

import java.util.List;

public class lengthenDialog extends Dialog {
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.conext_tv)
    TextView mConextTv;
    @BindView(R.id.tv_call)
    TextView mTvCall;
    @BindView(R.id.conext_fl)
    LinearLayout mConextFl;
    @BindView(R.id.price_tv)
    TextView mPriceTv;
    @BindView(R.id.minute_tv)
    TextView mMinuteTv;
    /**
     * Must be set through setDataBean before the content row is tapped, since showDataDialog reads
     * its time list.
     */
    private MinuteBean.DataBean mDataBean;
    private CallBck mCallBck;
    private Context mContext;

    public lengthenDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        mContext = context;
        setContentView(R.layout.dialog_lengthen);
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this);
    }


    public void setDataBean(MinuteBean.DataBean dataBean) {
        mDataBean = dataBean;
        mPriceTv.setText(dataBean.info);
    }

    @OnClick({R.id.conext_fl, R.id.tv_call, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.conext_fl:
                showDataDialog();
                break;
            case R.id.tv_call:
                String time = mMinuteTv.getText().toString();
                // If the minute view holds no text, confirm is ignored and the dialog stays open,
                // so an empty value is never reported. A non-empty value also requires setCallBck
                // to have been called, as mCallBck has no null check.
                if (!TextUtils.isEmpty(time)) {
                    mCallBck.callBack(time);
                    dismiss();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void setCallBck(CallBck callBck) {
        mCallBck = callBck;
    }

    public interface CallBck {
        void callBack(String minute);
    }

    private void showDataDialog() {
        DataDialog dialog = new DataDialog(mContext);
        // The list must be non-empty, since DataDialog.setData preselects its first entry.
        List<String> time = mDataBean.time;
        dialog.setData(time);
        dialog.show();
        // Registering the callback after show is enough, because it is only read when the inner
        // dialog's confirm view is tapped.
        dialog.setCallBck(new DataDialog.CallBck() {
            @Override
            public void callBack(String time) {
                mMinuteTv.setText(time);
            }
        });
    }
}
