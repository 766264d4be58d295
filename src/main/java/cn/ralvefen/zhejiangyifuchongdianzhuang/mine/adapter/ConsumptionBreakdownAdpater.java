/*
 * Binds balance-change rows: each row shows its log text, its creation time formatted as a date,
 * and its total_money amount coloured by type. createat is in seconds and is scaled to
 * milliseconds before formatting with the shared formatter.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.ConsumptionBreakdownBean;

import java.text.SimpleDateFormat;

public class ConsumptionBreakdownAdpater extends BaseRecyclerAdapter<ConsumptionBreakdownBean.DataBean.InfoBean> {

    private Context mContext;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public ConsumptionBreakdownAdpater(Context context) {
        mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_consumption_breakdown;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {

        ConsumptionBreakdownBean.DataBean.InfoBean infoBean = getItem(position);

        holder.setText(R.id.name_tv, infoBean.log);
        // createat is a boxed Long, so a null value throws when it is unboxed for the multiply.
        holder.setText(R.id.time_tv, formatter.format(infoBean.createat * 1000));

        TextView text = holder.getText(R.id.type_tv);
        // Type 1 is green and type 2 orange; any other type sets nothing, so a reused holder keeps
        // the amount and colour of the row it showed before.
        switch (infoBean.type) {
            case 1:
                text.setText(infoBean.total_money);
                text.setTextColor(mContext.getResources().getColor(R.color.green_color));
                break;
            case 2:
                text.setText(infoBean.total_money);
                text.setTextColor(mContext.getResources().getColor(R.color.orange_color));
                break;
        }
    }
}
