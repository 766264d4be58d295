/*
 * Static success screen: it sets its layout, a back action and the feed_back title, and loads no
 * data and takes no input.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.os.Bundle;

import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.base.BaseActivity;

/**
 * 反馈成功
 */
public class FeedSuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_feed_success;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        initTitle(getResources().getString(R.string.feed_back));
    }
}
