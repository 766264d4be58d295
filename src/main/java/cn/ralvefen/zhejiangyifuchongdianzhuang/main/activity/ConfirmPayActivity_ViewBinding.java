/*
 * Connects ConfirmPayActivity to its layout. The constructor looks up six views by id, stores them
 * in the activity's fields and routes clicks on the wallet, WeChat and Alipay buttons to the
 * activity's onClick. The three clickable views are kept in fields so that unbind can remove their
 * listeners and drop every reference to the activity.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;

public class ConfirmPayActivity_ViewBinding implements Unbinder {
    private ConfirmPayActivity target;

    private View view2131296310;
    private View view2131296790;
    private View view2131296300;

    @UiThread
    public ConfirmPayActivity_ViewBinding(ConfirmPayActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmPayActivity_ViewBinding(final ConfirmPayActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type, and the
        // quoted text names the field in that error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'mMoneyTv'", TextView.class);
        target.mGiveMoneyTv = Utils.findRequiredViewAsType(source, R.id.give_money_tv, "field 'mGiveMoneyTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bag_tv, "field 'mBagTv' and method 'onClick'");
        target.mBagTv = Utils.castView(view, R.id.bag_tv, "field 'mBagTv'", TextView.class);
        view2131296310 = view;
        // DebouncingOnClickListener drops a click that arrives while a previous one is still being
        // handled, so a quick double tap does not start two recharge requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_tv, "field 'mWxTv' and method 'onClick'");
        target.mWxTv = Utils.castView(view, R.id.wx_tv, "field 'mWxTv'", TextView.class);
        view2131296790 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ali_tv, "field 'mAliTv' and method 'onClick'");
        target.mAliTv = Utils.castView(view, R.id.ali_tv, "field 'mAliTv'", TextView.class);
        view2131296300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmPayActivity target = this.target;
        // A second call throws IllegalStateException because the first call already set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mMoneyTv = null;
        target.mGiveMoneyTv = null;
        target.mBagTv = null;
        target.mWxTv = null;
        target.mAliTv = null;

        // Removing the listeners releases the activity, which each anonymous listener holds
        // through target.
        view2131296310.setOnClickListener(null);
        view2131296310 = null;
        view2131296790.setOnClickListener(null);
        view2131296790 = null;
        view2131296300.setOnClickListener(null);
        view2131296300 = null;
    }
}
