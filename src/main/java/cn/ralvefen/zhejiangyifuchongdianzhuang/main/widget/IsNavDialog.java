/*
 * A dialog for one charging station that shows its idle pile count and offers two actions. Cancel
 * opens StationInfoActivity with the station's lat, lng, id and address as string extras. Confirm
 * hands index to the CallBack. Both actions close the dialog afterwards.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity.StationInfoActivity;

public class IsNavDialog extends Dialog {
    @BindView(R.id.tv_idle)
    TextView tvIdle;
    private Context mContext;
    private String lat, lng, id, address;
    /**
     * Stays 0 unless setIndex is called before confirm, and is passed unchanged to onConfirm.
     */
    private int index;
    private CallBack callBack;

    public IsNavDialog(@NonNull Context context, int count, String lat, String lng, String id, String address) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_is_nav);
        ButterKnife.bind(this);
        mContext = context;
        this.lat = lat;
        this.lng = lng;
        this.id = id;
        this.address = address;
        // count fills the idle_charging_pile format string; it is only shown, never stored.
        String format = mContext.getResources().getString(R.string.idle_charging_pile);
        tvIdle.setText(String.format(format, count));
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                //取消充电站信息
                Intent intent = new Intent(mContext, StationInfoActivity.class);
                Bundle bundle = new Bundle();
                // These keys, "lat", "lng", "id" and "address", are the names StationInfoActivity
                // has to read, so a rename must change both sides.
                bundle.putString("lat", lat);
                bundle.putString("lng", lng);
                bundle.putString("id", id);
                bundle.putString("address", address);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                dismiss();
                break;
            case R.id.tv_confirm:
                //确定地图导航
                callBack.onConfirm(index);
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public interface CallBack {
        void onConfirm(int from);
    }
}
