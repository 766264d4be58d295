/*
 * Binds each integral detail entry into a row of the item_credit_detail layout: a title from the
 * entry content, a formatted date from add_time, and a signed, colored integral amount.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.shop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.IntegralDetailBean;

import java.text.SimpleDateFormat;

public class CreditDetailsAdapter extends BaseRecyclerAdapter<IntegralDetailBean.DataBean.ListBean> {

    private Context mContext;

    public CreditDetailsAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_credit_detail;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        IntegralDetailBean.DataBean.ListBean item = getItem(position);
        TextView integral = holder.getText(R.id.tv_integral);
        holder.setText(R.id.title, item.content);
        // add_time holds epoch seconds as a decimal string and is multiplied by 1000, so
        // "1536806842" becomes 1536806842000 ms. An empty value leaves the date view as it was,
        // and a non-numeric one throws NumberFormatException.
        if (!TextUtils.isEmpty(item.add_time)) {
            long time = Long.parseLong(item.add_time);
            holder.setText(R.id.tv_addtime, formatter.format(time * 1000));
        }

        // Only type "1" is a gain, shown with a plus in green; any other type, null included, gets
        // a minus.
        if ("1".equals(item.type)) {
            integral.setText("+"+item.integral);
            integral.setTextColor(mContext.getResources().getColor(R.color.green_color));
        } else {
            integral.setText("-"+item.integral);
            integral.setTextColor(mContext.getResources().getColor(R.color.dark_orange_color));
        }


    }

    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
