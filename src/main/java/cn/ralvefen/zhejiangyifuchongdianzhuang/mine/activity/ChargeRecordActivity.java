/*
 * Lists the user's charge orders page by page in a RecyclerView inside a SmartRefreshLayout. Each
 * onResume triggers an automatic refresh, which resets page to 1 and calls getData; pulling up
 * calls getData with the current page. The callback replaces the list for page 1 and appends for
 * later pages. It advances page only when rows came back, so page names the next page to ask for.
 * Tapping a row opens a detail screen chosen by the order's state. Events on the default EventBus,
 * registered in onCreate and unregistered in onDestroy, can close this screen or open a
 * completed-order screen.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.MineHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.adapter.ChargeRecordAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.mine.bean.ChargeRecordBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.Constant;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充电记录
 */
public class ChargeRecordActivity extends BaseActivity {
    @BindView(R.id.back)
    FrameLayout mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.EmptyView)
    EmptyView mEmptyView;
    private ChargeRecordAdapter mAdapter;
    /**
     * Set to 1 by each refresh and raised by one after every non-empty response.
     */
    private int page;
    /**
     * Row count of the latest successful response, 0 when info is null.
     */
    private int size;
    /**
     * Cleared on each resume and set once any response succeeds.
     */
    private boolean isLoaded;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_charge_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initBack();
        initTitle("充电记录");
        initRecyclerView();
        initRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isLoaded = false;
        // autoRefresh shows the header and fires onRefresh, so returning to this screen reloads
        // from page 1.
        mRefresh.autoRefresh();
    }

    private void initRecyclerView() {
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ChargeRecordAdapter(this);
        mRecycler.setAdapter(mAdapter);
        EmptyRecyclerView.bind(mRecycler, mEmptyView);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // The state picks the detail screen. For example, state 6 opens
                // OccupationActivity, while states not listed, such as 0 or 9, do nothing.
                int type = mAdapter.getItem(position).state;
                Log.i("ChargeRecord", "onItemClick: " + type);
                String order_no = mAdapter.getItem(position).order_no;
                // 按订单状态打开对应的详情页
                switch (type) {
                    case 1:
                        startActivity(UnderwayActivity.newIntent(ChargeRecordActivity.this, order_no, type));
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 8:
                        startActivity(CompleteActivity.newIntent(ChargeRecordActivity.this, order_no, type));
                        break;
                    case 6:
                    case 7:
                        startActivity(OccupationActivity.newIntent(ChargeRecordActivity.this, order_no, type));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initRefresh() {
        mRefresh.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefresh.setEnableLoadMore(true);//是否启用上拉加载功能
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the callback replace the list instead of appending to
                // it.
                page = 1;
                getData();
            }

            //上拉加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses page as left by the last success; for example, after page 1 returned rows,
                // this asks for page 2.
                getData();
            }
        });
    }

    private void getData() {
        MineHttp.get().getOrderLists(page, new Bean01Callback<ChargeRecordBean>() {
            @Override
            public void onSuccess(ChargeRecordBean chargeRecordBean) {
                List<ChargeRecordBean.DataBean.InfoBean> info = chargeRecordBean.data.info;
                size = info == null ? 0 : info.size();
                isLoaded = true;
                // Page 1 replaces the adapter contents; any later page is appended below them.
                if (page == 1) {
                    mAdapter.setNewData(info);

                    if (info != null && info.size() != 0) {
                        // An empty first page leaves page at 1.
                        page++;
                    }
                    mRefresh.finishRefresh();
                    // Load-more asks for page 1 too while page 1 has come back empty.
                    mRefresh.finishLoadMore();
                } else {
                    // An empty later page leaves page unchanged and shows the no-more-data toast,
                    // so the next pull-up asks for the same page again.
                    if (info == null || info.size() == 0) {
                        showOneToast(getResources().getString(R.string.meiyougengduoshuju));
                    } else {
                        mAdapter.appendData(info);
                        page++;
                    }
                    mRefresh.finishLoadMore();
                }
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                // Which gesture started the request is not tracked, so both indicators are closed.
                // page is unchanged, so the next attempt repeats the same page.
                showOneToast(message);
                mRefresh.finishRefresh();
                mRefresh.finishLoadMore();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops bus events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallFinish(Integer code) {
        // Every Integer posted on the default bus arrives here, but only REQUEST_FINISH closes the
        // screen; other codes are ignored.
        if (Constant.REQUEST_FINISH == code.intValue()) {
            finishActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComplete(String order_no) {
        // Any String posted on the default bus is treated as an order number and opens
        // CompleteActivity with state 3, a state that row taps also send there.
        startActivity(CompleteActivity.newIntent(this, order_no, 3));
    }
}
