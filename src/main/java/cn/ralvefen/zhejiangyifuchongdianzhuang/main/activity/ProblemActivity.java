/*
 * Shows a paged list of common problems in a RecyclerView inside a refresh layout. Pulling down
 * reloads page 1 and replaces the list; pulling up requests the next page and appends it. Both
 * paths go through initData, which shares the static page counter with its callbacks. Tapping an
 * item opens ProblemDetailsActivity with that item's id.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.ProblemListBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.MainHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.adapter.CommonProblemAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 常见问题
 */

public class ProblemActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    RefreshLayout refreshLayout;

    /**
     * Number of items asked for per page, sent with each request.
     */
    private static final int pageSize = 10;
    /**
     * Static, so its value is shared by all instances and outlives the activity. A refresh sets it
     * back to 1 before loading; a failed load-more takes its step back.
     */
    private static int page = 1;

    /**
     * Holds the list shown; initData replaces its data for page 1 and appends for later pages.
     */
    private CommonProblemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        initTitle(getResources().getString(R.string.common_problem));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);
        adapter = new CommonProblemAdapter(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.shape_line_20));
        mRecycler.addItemDecoration(dividerItemDecoration);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // The item is checked for null before its id is read, and a tap with no item does
                // nothing.
                ProblemListBean.DataBean dataBean = adapter.getItem(position);
                if (dataBean!=null){
                    Intent intent = new Intent(ProblemActivity.this, ProblemDetailsActivity.class);
                    // Passed under the key "id", which ProblemDetailsActivity reads with
                    // getStringExtra.
                    intent.putExtra("id", dataBean.getId());
                    startActivity(intent);
                }
            }
        });
        refreshLayout.autoRefresh();
        initRefresh();
    }

    /**
     * Pull-down resets the page to 1 before loading, and pull-up advances it before loading.
     * Example: after the first page, a load-more requests page 2 with size 10; if that fails,
     * onFailure moves it back to 1.
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                initData();
            }
        });
    }

    private void initData() {
        // Requests the current page, keeps only its data list, delivers it on the main thread, and
        // stops when the activity is destroyed.
        MainHttp.get().getProblemList(page, pageSize).map(new Function<ProblemListBean, List<ProblemListBean.DataBean>>() {
            @Override
            public List<ProblemListBean.DataBean> apply(ProblemListBean problemListBean) throws Exception {
                return problemListBean.getData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<ProblemListBean.DataBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after onSuccess or onFailure, so page still tells which
                        // of the two indicators to stop (a failed load-more has stopped its own).
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                })
                .subscribe(new OkObserver<List<ProblemListBean.DataBean>>() {
                    @Override
                    public void onSuccess(List<ProblemListBean.DataBean> dataBeanList) {
                        // Page 1 replaces the whole list and any later page is added after it.
                        // Example: page 3 appends items 21 to 30 when every page is full.
                        if (page == 1) {
                            adapter.setNewData(dataBeanList);
                        } else {
                            adapter.appendData(dataBeanList);
                        }
                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {
                        showOneToast(message);
                        // A failed load-more is undone, so the next one asks for the same page
                        // again. Its indicator is stopped here, as doFinally then sees the page
                        // before it.
                        if (page > 1) {
                            page--;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_problem;
    }
}
