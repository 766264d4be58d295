/*
 * A paged list of point records. initRecyclerView sets up a vertical list with dividers and the
 * adapter, hooks refresh and load-more, and starts an automatic refresh, while onCreate also calls
 * initData directly. The shared page field decides what initData requests and how the result is
 * used: page 1 replaces the adapter's data, and higher pages append to it. The callbacks read page
 * as it is when they run, so refresh and load-more set it right before each request.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.shop.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.IntegralDetailBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.ShopHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.adapter.CreditDetailsAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.annotations.NonNull;

/**
 * 积分详情
 */
public class CreditDetailsActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    RefreshLayout refreshLayout;
    private CreditDetailsAdapter adapter;
    /**
     * Each instance of this screen starts at page 1, so its first load in onCreate asks for page 1
     * like the refresh does. It is reset to 1 only by a refresh.
     */
    private int page = 1;
    /**
     * Records asked for per request; only the page number changes between loads.
     */
    private static final int pageSize = 10;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_credit_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        initTitle(getResources().getString(R.string.credit_detail));
        initRecyclerView();
        initData();
    }

    /**
     * Must run before initData in onCreate, because the callbacks write into the adapter created
     * here.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(linearLayoutManager);
        adapter = new CreditDetailsAdapter(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_line_20));
        mRecycler.addItemDecoration(dividerItemDecoration);
        mRecycler.setAdapter(adapter);
        //刷新
        initRefresh();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {

            }
        });

        // Starts the refresh animation and, through the listener set in initRefresh, a page-1
        // load.
        refreshLayout.autoRefresh();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before loading so that onSuccess replaces the list instead of appending to
                // it.
                page = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before loading, and onFailure rolls it back if the request fails.
                page++;
                initData();
            }
        });
    }

    private void initData() {
        ShopHttp.get().IntegralDetails(page, pageSize, new Bean01Callback<IntegralDetailBean>() {
            @Override
            public void onSuccess(IntegralDetailBean integralDetailBean) {
                // After a refresh, page 1 replaces every row. After two load-mores, page 3 appends
                // its records below the first two pages.
                if (page==1){
                    adapter.setNewData(integralDetailBean.data.list);
                }else {
                    adapter.appendData(integralDetailBean.data.list);
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                // On page 1 a failure only shows the message and leaves the page at 1; the refresh
                // indicator is closed in onFinish.
                showOneToast(message);
                // A failed load-more stops its indicator here, since onFinish then sees the page
                // rolled back.
                if (page > 1) {
                    refreshLayout.finishLoadMore();
                    page--;
                }
            }

            // Runs after either callback and chooses the indicator by the current page. For
            // example, a failed load-more of page 2 has already rolled page back to 1, so
            // finishRefresh is called here.
            @Override
            public void onFinish() {
                super.onFinish();
                //加载完成
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
