/*
 * Binds a list of GunInfoBean.DataBean.InfoBean entries to item_choose_appoint_time rows, each
 * showing the entry's hatch value followed by 号 next to a gun icon. The caller chooses one row by
 * setting currentPosition and rebinding. That row gets the coloured icon and dark text, and every
 * other row gets the grey icon and light text.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.GunInfoBean;

public class ChooseAppointTimeAdapter extends BaseRecyclerAdapter<GunInfoBean.DataBean.InfoBean> {
    private Context mContext;
    /**
     * Adapter position of the chosen row; -1 matches no position, so no row is highlighted until
     * it is set.
     */
    public int currentPosition = -1;

    public ChooseAppointTimeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_choose_appoint_time;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        GunInfoBean.DataBean.InfoBean data = getItem(position);
        TextView title = holder.getText(R.id.title);
        ImageView image = holder.getImage(R.id.iv_charge_gun);
        title.setText((data.getHatch()+"号"));
        holder.itemView.setSelected(currentPosition == position);
        // The look follows the selected state set on the line above. Both branches set the icon
        // and the text colour, so a recycled row never keeps the look of the row it showed before.
        if (holder.itemView.isSelected()){
            image.setImageResource(R.mipmap.ic_charge_gun);
            title.setTextColor(mContext.getResources().getColor(R.color.color_333));
        }else {
            image.setImageResource(R.mipmap.ic_charge_gray_gun);
            title.setTextColor(mContext.getResources().getColor(R.color.color_999));
        }
    }
}
