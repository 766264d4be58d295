/*
 * Binds goods list entries to item_credit_shop grid cells. The name goes into tv_des, the price
 * with a 积分 suffix into tv_credit, and the pictures value is loaded by Glide into iv_picture with
 * centre cropping. Every view is looked up through the holder on each bind.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.GoodsListBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class CreditShopAdapter extends BaseRecyclerAdapter<GoodsListBean.DataBean.ListsBean> {
    private Context mContext;
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.tv_credit)
    TextView mTvCredit;

    public CreditShopAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_credit_shop;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        GoodsListBean.DataBean.ListsBean listsBean = getItem(position);
        holder.setText(R.id.tv_des, listsBean.name);
        // String concatenation builds the label, for example a price of 200 shows as 200积分.
        holder.setText(R.id.tv_credit, listsBean.price + "积分");
        ImageView image = holder.getImage(R.id.iv_picture);
        // Glide's into() replaces any load still pending on this ImageView, so a recycled cell
        // does not end up showing the previous item's picture.
        Glide.with(mContext).load(listsBean.pictures).apply(RequestOptions.centerCropTransform()).into(image);
    }
}
