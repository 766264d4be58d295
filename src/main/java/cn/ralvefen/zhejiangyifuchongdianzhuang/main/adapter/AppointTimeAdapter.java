package cn.ralvefen.zhejiangyifuchongdianzhuang.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.TimeBean;

/**
 * Adapter for appointment time slots. Only slots with status 0 can show the selection highlight;
 * any other status is greyed out.
 */
public class AppointTimeAdapter extends BaseRecyclerAdapter<TimeBean> {
    private Context mContext;
    /**
     * Index of the highlighted slot, or -1 for none. The caller sets it and must rebind the items
     * for the change to show.
     */
    public int currentPosition = -1;

    public AppointTimeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_appoint_time;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        TimeBean data = getItem(position);
        TextView text = holder.getText(R.id.tv_time);
        text.setText(data.getTime());
        // A slot with a non-zero status is never selected, even if currentPosition points at it.
        // Both branches set the selection and the colour, as a recycled row keeps its old look.
        if (data.getStatus() == 0){
            holder.itemView.setSelected(currentPosition == position);
            text.setTextColor(mContext.getResources().getColor(R.color.color_333));
        }else {
            holder.itemView.setSelected(false);
            text.setTextColor(mContext.getResources().getColor(R.color.color_999));
        }
    }
}
