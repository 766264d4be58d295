/*
 * Shows the user's delivery addresses as rows with name and mobile, the address text, a default
 * marker, and edit and delete areas. Clicks on the default, edit and delete areas are forwarded,
 * with the row position, to the CallBack given to setCallBack, so one must be set before rows are
 * clicked.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.shop.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.UserAddressListsBean;

public class DeliveryAddressAdapter extends BaseRecyclerAdapter<UserAddressListsBean.DataBean> {


    /**
     * Receives row actions from the list; each method gets the adapter position at which the row
     * was last bound.
     */
    public interface CallBack{
        void edit(int position);

        void delect(int position);

        void defaultClick(int position);
    }

    private Context mContext;

    private CallBack mCallBack;

    public DeliveryAddressAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_delivery_adress;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, final int position) {

        UserAddressListsBean.DataBean item = getItem(position);
        ImageView image = holder.getImage(R.id.iv_default);
        LinearLayout lledit = holder.getView(R.id.ll_edit);
        LinearLayout lldelect = holder.getView(R.id.ll_delect);
        LinearLayout layout_default = holder.getView(R.id.ll_default);
        holder.setText(R.id.tv_nameAndmobile,item.fullname+"    "+item.mobile);
        // address and location are joined with no separator between them.
        holder.setText(R.id.tv_address,item.address+item.location);
        // Status "1" marks the default address with the selected image; any other value, null
        // included, shows the unselected one.
        if ("1".equals(item.status)){
            image.setImageResource(R.mipmap.btn_select);
        }else {
            image.setImageResource(R.mipmap.btn_n);
        }

        // Listeners are set again on every bind, replacing those left on a recycled row, so each
        // click reports the position of the current bind.
        layout_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.defaultClick(position);
            }
        });
        lledit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.edit(position);
            }
        });
        lldelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.delect(position);
            }
        });

    }

    public void setCallBack(CallBack callBack){
        this.mCallBack = callBack;
    }
}
