/*
 * Shows the points shop as a two-column grid of goods fetched page by page through ShopHttp, along
 * with the user's point total and a link to the points history. onViewCreated sets up the grid,
 * its spacing and its clicks, then wires the refresh layout and calls autoRefresh, whose onRefresh
 * sets page to 1 and calls initData. Load-more raises the shared page before fetching. The
 * callback replaces the list for page 1 or appends to it, writes the point total and stops the
 * matching indicator. Tapping a cell opens GoodsDetailsActivity with that item's id.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseFragment;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.GoodsListBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.adapter.CreditShopAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.ShopHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.activity.CreditDetailsActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.activity.GoodsDetailsActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 积分商城
 */
public class CreditShopFragment extends BaseFragment {

    /**
     * Static, so the page counter is shared by every instance of this fragment. Refresh sets it to
     * 1, load-more adds 1 and a failed load-more takes it off again.
     */
    private static int page = 1;
    /**
     * Number of goods asked for per request, sent with page to GoodsList.
     */
    private static final int pageSize = 10;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout refreshLayout;
    private CreditShopAdapter adapter;
    @BindView(R.id.tv_integral)
    TextView mTvIntegral;
    @BindView(R.id.jifen_detail)
    TextView mJifenDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_credit_shop;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new CreditShopAdapter(mainActivity);
        mRecycler.setLayoutManager(new GridLayoutManager(mainActivity, 2));
        // Each cell first gets 10dp above and 5dp on both sides, then the side facing the grid
        // edge is zeroed. Even positions sit in the left column and lose the left inset, and odd
        // positions lose the right one. For example, position 3 gives 3 % 2 = 1 and then (3 - 1) %
        // 2 = 0, so right becomes 0.
        mRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = mainActivity.getResources().getDimensionPixelOffset(R.dimen.normal_10dp);
                outRect.bottom =  0;
                outRect.left = mainActivity.getResources().getDimensionPixelOffset(R.dimen.normal_5dp);
                outRect.right = mainActivity.getResources().getDimensionPixelOffset(R.dimen.normal_5dp);

                //偶数位置的子元素贴左边，奇数位置的贴右边
                int itemPosition = parent.getChildLayoutPosition(view);
                if (itemPosition % 2 == 0) {
                    outRect.left = 0;
                } else if ((itemPosition - 1) % 2 == 0) {
                    outRect.right = 0;
                }
            }
        });
        // initRefresh runs only after the adapter exists and is attached, because its autoRefresh
        // starts the first load, and that load's callback writes into adapter.
        mRecycler.setAdapter(adapter);
        initRefresh();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                GoodsListBean.DataBean.ListsBean listsBean = adapter.getItem(position);
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                // Only the item's id is handed on, under the goods_id extra key.
                intent.putExtra("goods_id",listsBean.id);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // page is read here when the request is sent and read again in each callback when the
        // response arrives.
        ShopHttp.get().GoodsList(page,pageSize,new Bean01Callback<GoodsListBean>() {
            @Override
            public void onSuccess(GoodsListBean shopListBean) {
                // Page 1 replaces the whole list, so a refresh drops any pages loaded before it.
                // Later pages are appended in the order their responses arrive.
                if (page == 1) {
                    adapter.setNewData(shopListBean.data.lists);
                } else {
                    adapter.appendData(shopListBean.data.lists);
                }
                // The response can arrive after the views are unbound, as in onFinish.
                if (mTvIntegral != null) {
                    mTvIntegral.setText(shopListBean.data.integral);
                }
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                showOneToast(message);
                // A failed load-more is undone, so the next one asks for the same page again. Its
                // indicator is stopped here, as onFinish then sees the page before it.
                if (page > 1) {
                    page--;
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (refreshLayout != null) {
                    // Stops the indicator matching the request: refresh for page 1, load-more
                    // otherwise (a failed load-more has stopped its own). page must not change
                    // while a request is in flight.
                    if (page == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }


    /**
     * One listener serves both gestures, and each changes page before calling initData. For
     * example, load-more on page 2 makes it 3 and requests page 3, and if that request fails
     * onFailure sets it back to 2.
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page ++;
                initData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });
        // autoRefresh shows the refresh indicator and triggers onRefresh. Within this class,
        // initData is only called from this listener, so that is how the first page loads.
        refreshLayout.autoRefresh();
    }

    @OnClick({R.id.jifen_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jifen_detail:
                // Opens the points history screen without passing any extras.
                Intent intent = new Intent(getActivity(), CreditDetailsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
