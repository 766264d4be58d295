/*
 * Shows the order detail screen: it inflates activity_order_details through getLayoutID, then sets
 * up the back control and the order_detail title. It loads no data of its own.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.shop.activity;

import android.os.Bundle;

import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;

public class OrderDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        initTitle(getResources().getString(R.string.order_detail));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_details;
    }
}
