/*
 * Shows GunWithoutIntroBean.DataBean.HatchInfoBean entries as gun choices, labelled with the hatch
 * value plus 号. The single chosen row is the one at currentPosition, which the caller sets before
 * rebinding. The chosen row shows the coloured gun icon with dark text and the rest show the grey
 * icon with light text.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.GunWithoutIntroBean;

public class ChooseGunAdapter extends BaseRecyclerAdapter<GunWithoutIntroBean.DataBean.HatchInfoBean> {
    private Context mContext;
    /**
     * Position of the chosen row; the starting -1 equals no adapter position, so nothing starts
     * highlighted.
     */
    public int currentPosition = -1;

    public ChooseGunAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Reuses the appoint-time chooser's row layout, so that layout must keep the title and
        // iv_charge_gun ids this bind looks up.
        return R.layout.item_choose_appoint_time;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        GunWithoutIntroBean.DataBean.HatchInfoBean data = getItem(position);
        TextView title = holder.getText(R.id.title);
        ImageView image = holder.getImage(R.id.iv_charge_gun);
        title.setText((data.getHatch()+"号"));
        holder.itemView.setSelected(currentPosition == position);
        // Icon and colour are chosen from the selection just applied, and both are set on every
        // bind so a reused row view is fully reset.
        if (holder.itemView.isSelected()){
            image.setImageResource(R.mipmap.ic_charge_gun);
            title.setTextColor(mContext.getResources().getColor(R.color.color_333));
        }else {
            image.setImageResource(R.mipmap.ic_charge_gray_gun);
            title.setTextColor(mContext.getResources().getColor(R.color.color_999));
        }
    }
}
