/*
 * Shows the user's balance and a two-column grid of recharge options loaded from the server,
 * tracks which option is selected and shows its amount, and sends the chosen option to the payment
 * screen. onCreate runs initView, initRecyclerView and initData in that order, so the adapter
 * exists before the loaded list reaches it. The adapter holds the selected position, written by
 * the item click listener and read when the pay area is tapped.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.MineHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.adapter.WalletAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.RechargeBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.UserHelper;

import java.util.List;

public class WalletActivty extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.money_tv)
    TextView mMoneyTv;
    @BindView(R.id.pay_fl)
    FrameLayout mPayFl;
    @BindView(R.id.my_money_ty)
    TextView mMyMoneyTy;
    @BindView(R.id.detail_tv)
    TextView mDetailTv;
    private WalletAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initRecyclerView();
        initData();
    }

    private void initData() {
        showWaitingDialog("", true);
        // Both callbacks close the waiting dialog. On success the returned list replaces the
        // adapter's data and the first item's money becomes the shown amount, for example a first
        // item of 50 shows "¥50".
        MineHttp.get().getRecharge(new Bean01Callback<RechargeBean>() {
            @Override
            public void onSuccess(RechargeBean rechargeBean) {
                List<RechargeBean.DataBean> data = rechargeBean.data;
                mAdapter.setNewData(data);
                String money = mAdapter.getItem(0).money;
                mMoneyTv.setText("¥" + money);
                dismissWaitingDialog();
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                showOneToast(message);
                dismissWaitingDialog();
            }
        });
    }

    private void initView() {
        mTitleBar.leftExit(this);
        // The balance text comes from UserHelper, not from the recharge request.
        mMyMoneyTy.setText(UserHelper.get().getMoney());
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new WalletAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // The selection is stored in the adapter so the pay click reads the same item, and
                // the shown amount is updated to match.
                mAdapter.setPosition(position);
                mMoneyTv.setText("¥" + mAdapter.getItem(position).money);
            }
        });
    }

    @OnClick({R.id.pay_fl, R.id.detail_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_fl:
                // The item is taken at the adapter's stored position; finish() after starting
                // PayActivity removes this screen from the back stack.
                RechargeBean.DataBean item = mAdapter.getItem(mAdapter.getPosition());
                startActivity(PayActivity.newIntent(this, item)); //去支付
                finish();
                break;
            case R.id.detail_tv:
                startActivity(ConsumptionBreakdownActivity.class);
                break;
        }
    }
}
