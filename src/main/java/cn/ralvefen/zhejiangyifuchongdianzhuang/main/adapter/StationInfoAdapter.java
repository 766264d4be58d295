/*
 * Fills item_station_info rows from a station's charger entries. Each row shows a 充电桩编号 header
 * with the macno and a support line built from the support_power format string. It also shows an
 * appoint label whose visibility and colour follow the entry's status and can_use flag.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.StationInfoBean;

public class StationInfoAdapter extends BaseRecyclerAdapter<StationInfoBean.DataBean.DatalistBean> {
    private Context mContext;

    public StationInfoAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_station_info;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        StationInfoBean.DataBean.DatalistBean data = getItem(position);
        TextView title = holder.getText(R.id.title);
        TextView text_support = holder.getText(R.id.tv_support);
        TextView text_time = holder.getText(R.id.tv_time);
        TextView text_appoint = holder.getText(R.id.tv_appoint);
        title.setText("充电桩编号："+data.getMacno());
        String source = mContext.getResources().getString(R.string.support_power);
        // support_power is formatted with two arguments, filled in order with the entry's name and
        // then its number.
        text_support.setText(String.format(source, data.getName(), data.getNumber()));
        // Status 0 hides the appoint label. Any other status shows it, green when can_use is true
        // and dark orange when it is false. Visibility is set on both paths, so a recycled row
        // never keeps a label it should not show.
        if (data.getStatus() == 0) {
            text_appoint.setVisibility(View.GONE);
        } else {
            text_appoint.setVisibility(View.VISIBLE);
            if (data.getCan_use()){
                text_appoint.setTextColor(mContext.getResources().getColor(R.color.green_color));
            }else {
                text_appoint.setTextColor(mContext.getResources().getColor(R.color.dark_orange_color));
            }
        }
    }
}
