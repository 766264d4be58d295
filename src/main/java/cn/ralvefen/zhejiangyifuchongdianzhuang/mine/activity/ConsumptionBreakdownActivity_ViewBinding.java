/*
 * Binds ConsumptionBreakdownActivity's title bar, empty view, list and refresh layout to its
 * fields, and clears them in unbind; with no click bindings, unbind only nulls fields.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ConsumptionBreakdownActivity_ViewBinding implements Unbinder {
    private ConsumptionBreakdownActivity target;

    @UiThread
    public ConsumptionBreakdownActivity_ViewBinding(ConsumptionBreakdownActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConsumptionBreakdownActivity_ViewBinding(ConsumptionBreakdownActivity target, View source) {
        // Every lookup is required and throws IllegalStateException naming the field if the id is
        // missing or the view is of another type.
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsumptionBreakdownActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran, so a repeat call
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mEmptyView = null;
        target.mRecyclerView = null;
        target.mRefresh = null;
    }
}
