/*
 * Lists the user's delivery addresses in a paged pull-to-refresh list and lets the user add, edit
 * or delete an address, or make one the default. Pull-to-refresh resets page to 1 and load-more
 * increments it. Both go through initData, which replaces or extends the adapter's data and
 * mUserAddressListsBean together so the two keep the same order. Each change (a delete, a
 * set-default, or a RESULT_OK return from the add or edit screen) ends in autoRefresh, which
 * reloads from page 1. When the screen is opened with flag 1, tapping an address hands it back to
 * the caller.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.UserAddressListsBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.ShopHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.adapter.DeliveryAddressAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.Constant;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.annotations.NonNull;

public class DeliveryAddressActivity extends BaseActivity {

    @BindView(R.id.back)
    FrameLayout mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    /**
     * Static, so the current page is shared by every instance of this screen and kept between
     * openings. The refresh listener resets it to 1 before each reload.
     */
    private static int page = 1;
    private static final int pageSize = 10;
    @BindView(R.id.add_address)
    LinearLayout mAddAddress;
    DeliveryAddressAdapter adapter;
    /**
     * Read once in onCreate from the "flag" extra, with 0 when it is absent. Only the value 1
     * changes what an item tap does.
     */
    private int flag;//跳转过来的Tag
    /**
     * The address picked by the last tap, edit, delete or default action. editAddress,
     * delectAddress and setDefault read its id and fields, so it must be set before any of them is
     * called.
     */
    UserAddressListsBean.DataBean mDataBean;
    /**
     * All addresses loaded so far, in the same order as the adapter. It is null until the first
     * successful load, which the edit and delete callbacks check before indexing it.
     */
    UserAddressListsBean mUserAddressListsBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_delivery_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBack();
        initTitle("收货地址");
        // initRecyclerView ends with autoRefresh, which fires the refresh listener and so the
        // first load. flag is read right after, and onCreate returns before any tap can be
        // handled.
        initRecyclerView();

        flag = getIntent().getIntExtra("flag", 0);

    }

    /**
     * Requests the current page with pageSize. Example: after two load-mores page is 3, so the
     * request carries page 3 and size 10.
     */
    private void initData() {
        ShopHttp.get().UserAddressLists(page, pageSize, new Bean01Callback<UserAddressListsBean>() {
            @Override
            public void onSuccess(UserAddressListsBean userAddressListsBean) {
                // Page 1 is a refresh, so the list is replaced. Any other page is a load-more and
                // is appended, unless page 1 never loaded: then that page replaces the empty list.
                if (page == 1 || mUserAddressListsBean == null) {
                    adapter.setNewData(userAddressListsBean.data);
                    mUserAddressListsBean = userAddressListsBean;
                } else {
                    adapter.appendData(userAddressListsBean.data);
                    // Copies the appended items into the kept list so that positions reported by
                    // the adapter still index it correctly.
                    for (int i = 0; i < userAddressListsBean.data.size(); i++) {
                        mUserAddressListsBean.data.add(userAddressListsBean.data.get(i));
                    }
                }
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                showOneToast(message);
                // A failed load-more is rolled back so the next one asks for the same page, and its
                // indicator is stopped here, since onFinish then sees the page rolled back.
                if (page > 1) {
                    mRefresh.finishLoadMore();
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Page 1 here means a refresh, or a failed load-more from page 2 that was already
                // rolled back, so the refresh indicator is stopped. Any other page stops the
                // load-more indicator.
                if (mRefresh != null && page == 1) {
                    mRefresh.finishRefresh();
                } else if (mRefresh != null) {
                    mRefresh.finishLoadMore();
                }
            }
        });
    }

    @OnClick(R.id.add_address)
    public void onClick(View view) {
        // Only add_address is bound. The add screen starts with REQUEST_ADDRESS so that
        // onActivityResult can reload the list after a save.
        switch (view.getId()) {
            case R.id.add_address:
                Intent intent = new Intent(this, AddAddressActivity.class);
                startActivityForResult(intent, Constant.REQUEST_ADDRESS);
                break;
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(linearLayoutManager);
        adapter = new DeliveryAddressAdapter(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Draws shape_line_20 between rows in place of the default divider.
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_line_20));
        mRecycler.addItemDecoration(dividerItemDecoration);
        mRecycler.setAdapter(adapter);

        initRefresh();

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // A tap is ignored while the kept list is empty.
                if (mUserAddressListsBean.data.size() != 0) {
                    mDataBean = adapter.getItem(position);
                    // Result code 2 carries id, name, mobile, address and location back. The caller
                    // must check for 2, not RESULT_OK.
                    if (flag == 1) {//flag为1时将所选地址数据返回给调用方
                        Intent intent = new Intent();
                        intent.putExtra("id", mDataBean.id);
                        intent.putExtra("name", mDataBean.fullname);
                        intent.putExtra("mobile", mDataBean.mobile);
                        intent.putExtra("address", mDataBean.address);
                        intent.putExtra("location", mDataBean.location);
                        setResult(2, intent);
                        finish();
                    }
                }
            }
        });
        adapter.setCallBack(new DeliveryAddressAdapter.CallBack() {
            @Override
            public void edit(int position) {
                // Edit and delete take the address from the kept list by position. This matches
                // the adapter because initData updates both together.
                if (mUserAddressListsBean != null && mUserAddressListsBean.data != null &&
                        mUserAddressListsBean.data.size() != 0) {
                    mDataBean = mUserAddressListsBean.data.get(position);
                    editAddress();
                }
            }

            @Override
            public void delect(int position) {
                if (mUserAddressListsBean != null && mUserAddressListsBean.data != null &&
                        mUserAddressListsBean.data.size() != 0) {
                    mDataBean = mUserAddressListsBean.data.get(position);
                    // The waiting dialog is dismissed in the delete request's onFinish, after
                    // either success or failure.
                    showWaitingDialog("删除中...", false);
                    delectAddress();
                }
            }

            @Override
            public void defaultClick(int position) {
                mDataBean = adapter.getItem(position);
                // Any other status, including null, sends the set-default request, and that
                // request reloads the list on success.
                if (!"1".equals(mDataBean.status)) {//若地址的状态为1则为默认地址，无需进行操作
                    showWaitingDialog(getResources().getString(R.string.loading), false);
                    setDefault();
                }
            }
        });

        // Fires onRefresh, so the first page loads with page reset to 1.
        mRefresh.autoRefresh();
    }

    private void initRefresh() {
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before initData so that onSuccess replaces the list instead of appending
                // to it.
                page = 1;
                initData();
            }
        });

        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request. onFailure decrements it again if the page does
                // not arrive.
                page++;
                initData();
            }
        });
    }

    /**
     * 跳转至编辑地址界面
     */
    private void editAddress() {
        // Opens the add screen with the "editAddress" type, the current fields and the status. It
        // uses the same request code as adding, so a RESULT_OK return reloads the list either way.
        Intent intent = new Intent(this, AddAddressActivity.class);
        intent.putExtra("id", mDataBean.id);
        intent.putExtra("name", mDataBean.fullname);
        intent.putExtra("mobile", mDataBean.mobile);
        intent.putExtra("address", mDataBean.address);
        intent.putExtra("location", mDataBean.location);
        intent.putExtra("status", mDataBean.status);
        intent.putExtra("type", "editAddress");//传递Tag
        startActivityForResult(intent, Constant.REQUEST_ADDRESS);
    }

    /**
     * 删除地址的网络请求
     */
    private void delectAddress() {
        ShopHttp.get().DelUserAddress(mDataBean.id, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Shows the server's message, then reloads from page 1 so the removed address
                // disappears and positions are rebuilt.
                showOneToast(baseBean.msg);
                mRefresh.autoRefresh();
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                showOneToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
            }
        });
    }

    /**
     * 设置默认地址
     */
    private void setDefault() {
        ShopHttp.get().ChoiceUserAddress(mDataBean.id, new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Reloads so that the status of the new default and of the old one both come fresh
                // from the server.
                mRefresh.autoRefresh();
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                showOneToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitingDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the add or edit screen (request 1005) reloads the list. Any other
        // result leaves it as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constant.REQUEST_ADDRESS:
                    // 增加地址后需要重新获取地址
                    mRefresh.autoRefresh();
                    break;
            }
        }
    }
}
