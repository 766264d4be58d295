/*
 * Binds record rows: each RecordBean.DataBean shows its name followed by its price in 积分, its add
 * time in seconds formatted as a date, and a state label with its own colour.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.RecordBean;

import java.text.SimpleDateFormat;

public class RecordAdapter extends BaseRecyclerAdapter<RecordBean.DataBean> {

    private Context mContext;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public RecordAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_record;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        RecordBean.DataBean dataBean = getItem(position);

        // For name Cup and price 200 the title reads Cup(200积分); a null name or price prints as
        // the text null.
        holder.setText(R.id.name_tv, dataBean.name + "(" + dataBean.price + "积分)");
        // add_time is a boxed Long in seconds; it is scaled to milliseconds, and a null value
        // throws when unboxed.
        holder.setText(R.id.time_tv, formatter.format(dataBean.add_time * 1000));

        TextView text = holder.getText(R.id.type_tv);
        // States 1, 2 and 3 map to 待发货 in green, 待收货 in orange and 已完成 in color_333; other states
        // set nothing, so a reused holder keeps its previous label.
        switch (dataBean.state) {
            case 1:
                text.setText("待发货");
                text.setTextColor(mContext.getResources().getColor(R.color.green_color));
                break;
            case 2:
                text.setText("待收货");
                text.setTextColor(mContext.getResources().getColor(R.color.orange_color));
                break;
            case 3:
                text.setText("已完成");
                text.setTextColor(mContext.getResources().getColor(R.color.color_333));
                break;
        }
    }
}
