/*
 * Shows a wheel picker of strings in a dialog and hands the chosen string to a callback when the
 * confirm view is tapped. setData fills the wheel and preselects the first entry. The wheel's
 * selection listener overwrites that choice as the user scrolls. onClick passes the latest value
 * to CallBck and then dismisses.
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

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.List;

public class DataDialog extends Dialog {
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_call)
    TextView mTvCall;
    @BindView(R.id.WheelPicker)
    WheelPicker mWheelPicker;
    private Context mContext;
    private CallBck mCallBck;
    /**
     * Holds the string last chosen. setData seeds it with the first entry, so confirming without
     * scrolling still reports a value. It stays null if setData was never called.
     */
    private String mTime;

    public DataDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        mContext = context;
        setContentView(R.layout.dialog_data);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        initWheelPicker();
    }

    private void initWheelPicker(){

        mWheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                mTime = (String) data;
            }
        });
    }
    public void setData(List<String> time){
        mWheelPicker.setData(time);
        // The list must hold at least one entry, as get(0) throws on an empty list.
        mTime = time.get(0);
    }

    @OnClick({R.id.tv_call, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_call:
                // mCallBck is used without a null check, so setCallBck must be called before the
                // confirm view can be tapped.
                mCallBck.callBack(mTime);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void setCallBck(CallBck callBck) {
        mCallBck = callBck;
    }

    public interface CallBck{
        void callBack(String time);
    }
}
