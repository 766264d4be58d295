/*
 * Binds charge-record rows into a list. Each InfoBean supplies a name, a duration in seconds, a
 * creation time in seconds and a state code. The bind step turns the duration into hours, minutes
 * and seconds text through the static ms2HMS, and the creation time into a date string. It then
 * picks a status label and colour from state. One SimpleDateFormat is shared by every bind.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.ChargeRecordBean;

import java.text.SimpleDateFormat;

public class ChargeRecordAdapter extends BaseRecyclerAdapter<ChargeRecordBean.DataBean.InfoBean> {

    private Context mContext;
    /**
     * Pattern is year-month-day with 24-hour time, formatted in the device's default locale and
     * time zone.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public ChargeRecordAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_charge_record;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        ChargeRecordBean.DataBean.InfoBean infoBean = getItem(position);
        holder.setText(R.id.title_tv, infoBean.name);
        // time is in seconds and is multiplied by 1000 because ms2HMS takes milliseconds and
        // divides by 1000 again, so time 3725 shows as 充01小时02分钟05秒.
        holder.setText(R.id.rechargeTime_tv, "充电" + ms2HMS(infoBean.time * 1000));
        // ctime is a boxed Long in seconds; the multiply unboxes it (a null ctime throws) and
        // yields milliseconds, which SimpleDateFormat.format accepts as a Number.
        holder.setText(R.id.time_tv, formatter.format(infoBean.ctime * 1000));
        TextView type_tv = holder.getText(R.id.type_tv);
        // A state outside 1 to 8 sets nothing here, so the status view keeps what a reused holder
        // last showed; state_tv is cleared and only labelled again for 6 and 7.
        holder.setText(R.id.state_tv, "");
        switch (infoBean.state) {
            case 1: //进行中
                type_tv.setText("进行中");
                type_tv.setTextColor(mContext.getResources().getColor(R.color.green_color));
                break;
            case 2: //待支付
                type_tv.setText("待支付");
                type_tv.setTextColor(mContext.getResources().getColor(R.color.green_color));
                break;
            case 3: //已完成
                type_tv.setText("已完成");
                type_tv.setTextColor(mContext.getResources().getColor(R.color.color_333));
                break;
            case 4://预约中
                type_tv.setText("预约中");
                type_tv.setTextColor(mContext.getResources().getColor(R.color.green_color));
                break;
            case 5: //已取消
                type_tv.setText("已取消");
                type_tv.setTextColor(mContext.getResources().getColor(R.color.color_333));
                break;
            case 6: //已支付
                type_tv.setText("已支付");
                holder.setText(R.id.state_tv, "延长预约");
                type_tv.setTextColor(mContext.getResources().getColor(R.color.color_333));
                break;
            case 7: //违规占位
                // Only state 7 reads status: any non-zero status shows 已支付 and zero shows 待支付,
                // while the colour is green either way.
                if (infoBean.status != 0){
                    type_tv.setText("已支付");
                }else {
                    type_tv.setText("待支付");
                }
                holder.setText(R.id.state_tv, "违规占位");
                type_tv.setTextColor(mContext.getResources().getColor(R.color.green_color));
                break;
            case 8:
                type_tv.setText("已过期");
                type_tv.setTextColor(mContext.getResources().getColor(R.color.color_666));
                break;
        }
    }


    /**
     * Integer division drops leftover milliseconds. Worked: 3725999 gives ss 3725, hour 1, mint
     * 125 / 60 = 2, sed 5, so 01小时02分钟05秒. Padding adds one zero only below 10, so 100 hours or
     * more prints three or more digits.
     */
    public static String ms2HMS(int _ms) {
        String HMStime = "";
        //把毫秒转换成以秒为单位的，并取整
        int ss = _ms / 1000;
        int hour = ss / 3600;
        int mint = (ss % 3600) / 60;
        int sed = (ss % 3600) % 60;


        String hourStr = String.valueOf(hour);
        if (hour < 10) {
            hourStr = "0" + hourStr;
        }
        String mintStr = String.valueOf(mint);
        if (mint < 10) {
            mintStr = "0" + mintStr;
        }
        String sedStr = String.valueOf(sed);
        if (sed < 10) {
            sedStr = "0" + sedStr;
        }
        HMStime = hourStr + "小时" + mintStr + "分钟" + sedStr + "秒";

        return HMStime;
    }
}
