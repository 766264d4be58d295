/*
 * Shows one goods item for points exchange. The id comes from the "goods_id" extra, initData
 * fetches the item's details, and initView fills in the name, the price, the user's points, the
 * picture and the HTML description. The swipe spinner is turned on before each fetch, both on
 * create and on pull, and onFinish turns it off whatever the outcome. After each fill, a delayed
 * check gives the description WebView a minimum height. The right-hand button opens the order
 * confirmation screen for the same id.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.GoodsDetailBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.ShopHttp;
import cn.ralvefen.zhejiangyifuchongdianzhuang.shop.widget.GlideImageLoader;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.Globals;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.StringUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoodsDetailsActivity extends BaseActivity {


    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_mine)
    TextView mTvMine;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.goods_name)
    TextView mGoodsName;
    @BindView(R.id.webView_content)
    WebView mWebViewContent;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.banner)
    Banner banner;
    GoodsDetailBean.DataBean mDataBean;

    /**
     * Read once in onCreate and reused by every refresh and by the exchange button.
     */
    String goodsid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        goodsid = getIntent().getStringExtra("goods_id");

        initBack();
        initTitle(getResources().getString(R.string.goods_detail));

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.indigo_color));
        // The spinner is shown before the first fetch because initData only hides it. The listener
        // is set afterwards, so the first load comes from the direct call below.
        refreshLayout.setRefreshing(true);

        initData();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                initData();
            }

        });
    }

    private void initData() {
        ShopHttp.get().GoodsDetails(goodsid, new Bean01Callback<GoodsDetailBean>() {
            @Override
            public void onSuccess(GoodsDetailBean goodsDetailBean) {
                mDataBean = goodsDetailBean.data;
                initView(mDataBean);
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                showOneToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void initView(GoodsDetailBean.DataBean dataBean) {
        mGoodsName.setText(dataBean.name);
        // The price and the points are placed into the green_green and black_black string
        // resources, and Html.fromHtml renders the markup of the result.
        mTvPrice.setText(Html.fromHtml(getResources().getString(R.string.green_green, dataBean.price, "积分兑换")));
        mTvMine.setText(Html.fromHtml(getResources().getString(R.string.black_black, "我的积分：", dataBean.integral)));

        // Loads the pictures value as one image source, fitted to the view.
        Glide.with(this)
                .load(dataBean.pictures)
                .apply(new RequestOptions()
                        .fitCenter())
                .into(ivPicture);

        // The content passes through StringUtil.getHtmlData and is then loaded as UTF-8 HTML, with
        // no base URL and no history URL.
        mWebViewContent.loadDataWithBaseURL(null, StringUtil.getHtmlData(dataBean.content), "text/html", "utf-8", null);

        // The first detail load in the process (while Globals.isLoadFirst is true) waits 2000 ms,
        // and every later one waits 200 ms. The flag is cleared on that first load.
        int timeDelay = 200;
        if(Globals.isLoadFirst){
            timeDelay = 2000;
            Globals.isLoadFirst = false;
        }

        // Runs on the main thread after the delay so the WebView has had time to lay out.
        // bindUntilEvent drops the timer if the activity is destroyed first, so the views are not
        // touched after that.
        Observable.timer(timeDelay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The height is only ever raised, never lowered. Example: if normal_240dp
                        // resolves to 480 px and the measured height is 300, the layout height
                        // becomes 480, while a 600 px WebView keeps its size.
                        int height = mWebViewContent.getMeasuredHeight();
                        int minHeight = GoodsDetailsActivity.this.getResources().getDimensionPixelOffset(R.dimen.normal_240dp);
                        if (height < minHeight) {
                            ViewGroup.LayoutParams lp = mWebViewContent.getLayoutParams();
                            lp.height = minHeight;
                            mWebViewContent.setLayoutParams(lp);
                        }

                    }
                });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_goods_details;
    }

    /**
     * 初始化Banner
     */
    private void initBanner(String pictures) {
        List<String> images = new ArrayList<>();
        images.add(pictures);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);   //设置指示器样式
        banner.setImageLoader(new GlideImageLoader());            //设置图片加载器
        banner.setImages(images);                             //设置图片集合
        banner.setBannerAnimation(Transformer.DepthPage);        //设置banner动画效果
        banner.isAutoPlay(true);                                //设置自动轮播
        banner.setDelayTime(5000);                                 //设置轮播时间
        banner.setIndicatorGravity(BannerConfig.CENTER);        //设置指示器位置
        banner.start();                                            //banner设置方法全部调用完毕时最后调用
    }

    @OnClick(R.id.tv_right)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                Intent intent = new Intent(getActivity(),ConfirmOrderActivity.class);
                // Uses the id this screen was opened with, so it works before or without a loaded mDataBean.
                intent.putExtra("goods_id",goodsid);
                startActivity(intent);
                break;
        }
    }
}
