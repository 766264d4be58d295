/*
 * Binds recharge options and keeps one selected row. mPosition holds the selected index, and
 * setPosition changes it and rebinds every row. onBindViewHolder marks the row whose position
 * equals mPosition as selected with green title text; every other row is unselected with color_666
 * text.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.RechargeBean;

public class WalletAdapter extends BaseRecyclerAdapter<RechargeBean.DataBean> {

    private Context mContext;

    /**
     * Starts at 0, so the first option is selected until setPosition is called; an index outside
     * the list leaves no row selected.
     */
    private int mPosition;

    public int getPosition() {
        return mPosition;
    }

    public WalletAdapter(Context context) {
        mContext = context;
    }

    public void setPosition(int currPosition) {
        mPosition = currPosition;

        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_wallet;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        RechargeBean.DataBean dataBean = getItem(position);

        TextView text = holder.getText(R.id.title_tv);
        // For money 100 and give_money 10 the row shows 充100币 and 送10币.
        text.setText("充" + dataBean.money + "币");
        holder.setText(R.id.conext_tv, "送" + dataBean.give_money + "币");

        View itemView = holder.itemView;
        if (mPosition == position) {
            itemView.setSelected(true);
            text.setTextColor(mContext.getResources().getColor(R.color.green_color));
        } else {
            itemView.setSelected(false);
            text.setTextColor(mContext.getResources().getColor(R.color.color_666));
        }
    }

}
