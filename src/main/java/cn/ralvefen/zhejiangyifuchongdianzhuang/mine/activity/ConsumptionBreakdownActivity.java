/*
 * Shows a paged, pull-to-refresh list of ConsumptionBreakdownBean rows fetched through
 * MineHttp.get().getMoneyList. Refresh resets the page counter to 1 and replaces the adapter data;
 * load-more requests the current page and appends its rows. The counter moves forward only when a
 * response returns rows, so an empty or failed response leaves it on the same page for the next
 * attempt.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.MineHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.adapter.ConsumptionBreakdownAdpater;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.ConsumptionBreakdownBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容摘要：消费账单
 */

public class ConsumptionBreakdownActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    /**
     * Next page to request, counted from 1; it is 0 until the first refresh sets it.
     */
    private int page;
    private ArrayList<ConsumptionBreakdownBean> mList;
    private ConsumptionBreakdownAdpater mAdpater;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_consumption_breakdown;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar and list setup below use the @BindView fields, so those must already be
        // bound when super.onCreate returns.
        super.onCreate(savedInstanceState);
        initTitleBar();
        initRecyclerView();
    }

    private void initTitleBar() {
        mTitleBar.leftExit(this);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdpater = new ConsumptionBreakdownAdpater(this);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdpater);
        EmptyRecyclerView.bind(mRecyclerView, mEmptyView);

        initRefresh();
    }

    private void initRefresh() {
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadMore(true);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset before fetching so that the response is handled by the replace branch in
                // getData.
                page = 1;
                getData();
            }
        });

        // Called last, after the listener is set, so the first load goes through onRefresh and
        // page starts at 1.
        mRefresh.autoRefresh();
    }

    private void getData() {
        MineHttp.get().getMoneyList(page, new Bean01Callback<ConsumptionBreakdownBean>() {
            @Override
            public void onSuccess(ConsumptionBreakdownBean consumptionBreakdownBean) {
                List<ConsumptionBreakdownBean.DataBean.InfoBean> info = consumptionBreakdownBean.data.info;
                // Example: refresh sends page 1 and 10 rows come back, so the list is replaced and
                // page becomes 2; load-more sends 2 and 5 rows are appended, so page becomes 3;
                // load-more sends 3 and no rows come back, so a toast shows and page stays 3.
                if (page == 1) {
                    mAdpater.setNewData(info);
                    if (info != null && info.size() != 0) {
                        page++;
                    }
                    mRefresh.finishRefresh();
                    // Load-more asks for page 1 too while page 1 has come back empty.
                    mRefresh.finishLoadMore();
                } else {
                    // An empty later page is treated as the end of the data; page is not advanced,
                    // so the next load-more asks for the same page again.
                    if (info == null || info.size() == 0) {
                        showOneToast(getResources().getString(R.string.meiyougengduoshuju));
                    } else {
                        mAdpater.appendData(info);
                        page++;
                    }
                    mRefresh.finishLoadMore();
                }
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                // This callback cannot tell whether refresh or load-more started the request, so
                // it stops both indicators; page and the current list are left unchanged.
                showOneToast(message);
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
            }
        });
    }
}
