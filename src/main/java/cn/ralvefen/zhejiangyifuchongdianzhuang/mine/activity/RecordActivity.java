/*
 * Shows the user's order records as a paged list that reloads on every resume and grows by pull-up
 * load-more; tapping a row opens RecordDetailsActivity for that row's order_sn. The page field is
 * shared between the refresh listener and the response callback. The listener sets or advances
 * page before each request. The callback then reads page to decide whether to replace or append
 * the list and which refresh indicator to stop. initRecyclerView, which also installs the refresh
 * listener, must run before the first autoRefresh.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.MineHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.adapter.RecordAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.RecordBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 兑换记录
 */
public class RecordActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.emptyView)
    EmptyView mEmptyView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    /**
     * Page number for the next request, starting at 1: refresh resets it to 1, load-more raises it
     * before asking, and a failed load-more lowers it again.
     */
    private int page = 1;
    private RecordAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_record;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen triggers onRefresh, so page 1 is fetched again. This includes
        // coming back after the details screen confirms receipt and finishes.
        mRefresh.autoRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        // Installs the adapter and the refresh listener in onCreate, which runs before onResume,
        // so autoRefresh always finds them in place.
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new RecordAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        EmptyRecyclerView.bind(mRecyclerView, mEmptyView);
        initRefresh();

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // The position indexes the adapter's current data, so the order_sn comes from the
                // row that was tapped.
                String order_sn = mAdapter.getItem(position).order_sn;
                startActivity(RecordDetailsActivity.newIntent(RecordActivity.this, order_sn));
            }
        });
    }


    private void initTitleBar() {
        mTitleBar.leftExit(this);
    }
    private void initRefresh(){
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadMore(true);
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after pages 1 and 2 are shown, page is 2; this makes it 3 and
                // requests page 3.
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
    }

    private void getData() {
        MineHttp.get().getMyOrderLists(page, new Bean01Callback<RecordBean>() {
            @Override
            public void onSuccess(RecordBean bean) {
                List<RecordBean.DataBean> data = bean.data;
                // Page 1 replaces whatever the list held. A later page is appended, or, when it is
                // null or empty, leaves the list as it is and shows the "no more data" string
                // instead.
                if(page == 1){
                    mAdapter.setNewData(data);
                }else {
                    if(data == null || data.size() == 0){
                        showOneToast(getResources().getString(R.string.meiyougengduoshuju));
                    }else {
                        mAdapter.appendData(data);
                    }
                }
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                showOneToast(message);
                if (page > 1) {
                    // A failed load-more asks for the same page next time, and stops its own
                    // indicator here, since page may now be 1.
                    page--;
                    mRefresh.finishLoadMore();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // page still decides which gesture started this request, so only that indicator
                // (pull-down refresh or load-more) is stopped; a failed load-more has put page
                // back and stopped its own.
                if(page == 1){
                    mRefresh.finishRefresh();
                }else {
                    mRefresh.finishLoadMore();
                }
            }
        });
    }
}
