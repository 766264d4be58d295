/*
 * Connects WalletActivty's six annotated fields to views in its layout and routes clicks on the
 * pay area and the detail text to its onClick. The one-argument constructor searches the window's
 * decor view; the two-argument one looks each id up in the given source view and fails when a
 * required view is missing or has the wrong type. The two clickable views are held in fields so
 * unbind can remove their listeners.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;

public class WalletActivty_ViewBinding implements Unbinder {
  private WalletActivty target;

  private View view2131296558;

  private View view2131296381;

  @UiThread
  public WalletActivty_ViewBinding(WalletActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivty_ViewBinding(final WalletActivty target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'mMoneyTv'", TextView.class);
    // One lookup serves both the field and the click binding, so the cast and the listener refer
    // to the same view.
    view = Utils.findRequiredView(source, R.id.pay_fl, "field 'mPayFl' and method 'onClick'");
    target.mPayFl = Utils.castView(view, R.id.pay_fl, "field 'mPayFl'", FrameLayout.class);
    view2131296558 = view;
    // The debouncing listener filters rapid repeat clicks before passing the view to onClick,
    // which picks the action by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMyMoneyTy = Utils.findRequiredViewAsType(source, R.id.my_money_ty, "field 'mMyMoneyTy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detail_tv, "field 'mDetailTv' and method 'onClick'");
    target.mDetailTv = Utils.castView(view, R.id.detail_tv, "field 'mDetailTv'", TextView.class);
    view2131296381 = view;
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
    WalletActivty target = this.target;
    // Clearing works only once: target is nulled first, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mMoneyTv = null;
    target.mPayFl = null;
    target.mMyMoneyTy = null;
    target.mDetailTv = null;

    // Detaching the listeners stops the views from calling the activity after unbinding.
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
  }
}
