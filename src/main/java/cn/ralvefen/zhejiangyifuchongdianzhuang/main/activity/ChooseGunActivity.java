/*
 * Lists the charging guns of one pile, named by the "macno" intent extra, in a two-column grid and
 * lets the user pick one before charging starts. onCreate builds the grid and starts a fetch with
 * the refresh spinner on. initGunInfo loads the hatch list off the main thread, fills the adapter
 * and turns the spinner off however the request ends. A tap records the chosen hatch and marks its
 * position in the adapter, and the confirm button reads that hatch and hands it with macno to
 * StartChargeActivity.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.rx.OkObserver;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.GunWithoutIntroBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.MainHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.adapter.ChooseGunAdapter;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ChooseGunActivity extends BaseActivity {


    @BindView(R.id.recycler)
    RecyclerView      mRecycler;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout    refreshLayout;
    private ChooseGunAdapter adapter;
    /**
     * Hatch number of the tapped gun; it stays 0 until a tap sets it, and onClick treats 0 as no
     * choice made.
     */
    private int              hatch;
    /**
     * Pile number from the launching intent, kept so pull-to-refresh and the confirm step reuse
     * it.
     */
    private String           macno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        initTitle("选择充电枪");
        initRecycler();
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.indigo_color));
        // The spinner is switched on by hand because SwipeRefreshLayout only shows it by itself
        // for a user's pull; doFinally in initGunInfo switches it off.
        refreshLayout.setRefreshing(true);
        macno = getIntent().getStringExtra("macno");
        initGunInfo(macno);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                initGunInfo(macno);
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_choose_gun;
    }

    private void initGunInfo(String macno) {
        // If getData() returns null, this test throws and the stream ends in an error rather than
        // being filtered.
        MainHttp.get().chooseGun(macno).filter(new Predicate<GunWithoutIntroBean>() {
            @Override
            public boolean test(GunWithoutIntroBean gunInfoBean) throws Exception {
                // map may not return null, so a reply without a hatch list ends here and, as in
                // onSuccess, leaves whatever the adapter already shows.
                return gunInfoBean.getData().getHatchInfo() != null;
            }
        }).map(new Function<GunWithoutIntroBean, List<GunWithoutIntroBean.DataBean.HatchInfoBean>>() {
            @Override
            public List<GunWithoutIntroBean.DataBean.HatchInfoBean> apply(GunWithoutIntroBean gunInfoBean) throws Exception {
                return gunInfoBean.getData().getHatchInfo();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                refreshLayout.setRefreshing(false);
            }
        }).subscribe(new OkObserver<List<GunWithoutIntroBean.DataBean.HatchInfoBean>>() {
            @Override
            public void onSuccess(List<GunWithoutIntroBean.DataBean.HatchInfoBean> list) {
                if (list != null) {
                    adapter.setNewData(list);
                }
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                showOneToast(message);
            }
        });
    }

    private void initRecycler() {
        adapter = new ChooseGunAdapter(this);
        // There are two spans per row, so position % 2 gives the column: even positions are on the
        // left and odd positions are on the right.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 0;
                outRect.left = getResources().getDimensionPixelOffset(R.dimen.normal_42dp);
                outRect.right = getResources().getDimensionPixelOffset(R.dimen.normal_42dp);
                // Position 2 gets left 0, right 42dp and top 30dp; position 3 gets left 42dp,
                // right 0 and top 30dp. Only the inner sides carry 42dp, so the columns sit 84dp
                // apart and the outer edges stay flush.
                int position = parent.getChildLayoutPosition(view);
                //0 2 4 偶数
                if (position % 2 == 0) {
                    outRect.left = 0;
                } else {
                    if ((position - 1) % 2 == 0) {
                        outRect.right = 0;
                    }
                }
                // Positions 0 and 1 form the first row and get no top gap.
                if (position > 1) {
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.normal_30dp);
                }
            }
        });
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // currentPosition is stored on the adapter, and notifyDataSetChanged rebinds every
                // item, so both the old choice and the new choice are redrawn.
                adapter.currentPosition = position;
                adapter.notifyDataSetChanged();
                hatch = adapter.getItem(position).getHatch();
            }
        });
    }

    @OnClick(R.id.tv_confirm)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // 0 is the field's default, so pressing confirm before any tap only shows a toast.
                if (hatch == 0) {
                    showOneToast("请选择充电枪");
                    return;
                }
                //开启充电页面
                Intent intent = new Intent(this, StartChargeActivity.class);
                Bundle bundle = new Bundle();
                // The next screen reads these values under the keys "hatch" and "macno".
                bundle.putInt("hatch", hatch);
                bundle.putString("macno",macno);
                intent.putExtras(bundle);
                startActivity(intent);
                finishActivity();
                break;
        }
    }
}
