/*
 * Connects OccupationActivity's annotated fields to views under a given root and wires the save_tv
 * click to target.onClick; unbind undoes both. Each field is looked up by its id, so the layout
 * must contain every one of these ids with a matching view type. Each binding can be unbound only
 * once, because unbind clears target and throws if it is already null.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.GradientTextView;

public class OccupationActivity_ViewBinding implements Unbinder {
  private OccupationActivity target;

  /**
   * Holds the save_tv view so that unbind can detach the listener set on it.
   */
  private View view2131296600;

  @UiThread
  public OccupationActivity_ViewBinding(OccupationActivity target) {
    // Searches the whole window from its decor view, so the layout must already be in the window
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OccupationActivity_ViewBinding(final OccupationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has a different type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
    target.mTvChargeTime = Utils.findRequiredViewAsType(source, R.id.tv_charge_time, "field 'mTvChargeTime'", GradientTextView.class);
    target.mAboutOrderTv = Utils.findRequiredViewAsType(source, R.id.about_order_tv, "field 'mAboutOrderTv'", TextView.class);
    target.mRechargeOrderNumberTv = Utils.findRequiredViewAsType(source, R.id.recharge_order_number_tv, "field 'mRechargeOrderNumberTv'", TextView.class);
    target.mRechargeOrderNumberFl = Utils.findRequiredViewAsType(source, R.id.recharge_order_number_fl, "field 'mRechargeOrderNumberFl'", FrameLayout.class);
    target.mLengthenOrderTv = Utils.findRequiredViewAsType(source, R.id.lengthen_order_tv, "field 'mLengthenOrderTv'", TextView.class);
    target.mLengthenOrderFl = Utils.findRequiredViewAsType(source, R.id.lengthen_order_fl, "field 'mLengthenOrderFl'", FrameLayout.class);
    target.mOrderTypeTv = Utils.findRequiredViewAsType(source, R.id.order_type_tv, "field 'mOrderTypeTv'", TextView.class);
    target.mEstablishTv = Utils.findRequiredViewAsType(source, R.id.establish_tv, "field 'mEstablishTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mEndTimeTv'", TextView.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'mMoneyTv'", TextView.class);
    target.mChargeNumberTv = Utils.findRequiredViewAsType(source, R.id.charge_number_tv, "field 'mChargeNumberTv'", TextView.class);
    target.mChargeTypeTv = Utils.findRequiredViewAsType(source, R.id.charge_type_tv, "field 'mChargeTypeTv'", TextView.class);
    // save_tv is fetched once as a plain View, so the same instance becomes mSaveTv, gets the
    // click listener and is kept in view2131296600.
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'mSaveTv' and method 'onClick'");
    target.mSaveTv = Utils.castView(view, R.id.save_tv, "field 'mSaveTv'", TextView.class);
    view2131296600 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession and passes the rest on
    // to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mAboutOrderFl = Utils.findRequiredViewAsType(source, R.id.about_order_fl, "field 'mAboutOrderFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OccupationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw above instead of running the clean-up
    // twice.
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.mTitleBar = null;
    target.mTitleTv = null;
    target.mPriceTv = null;
    target.mAddressTv = null;
    target.mTvChargeTime = null;
    target.mAboutOrderTv = null;
    target.mRechargeOrderNumberTv = null;
    target.mRechargeOrderNumberFl = null;
    target.mLengthenOrderTv = null;
    target.mLengthenOrderFl = null;
    target.mOrderTypeTv = null;
    target.mEstablishTv = null;
    target.mEndTimeTv = null;
    target.mMoneyTv = null;
    target.mChargeNumberTv = null;
    target.mChargeTypeTv = null;
    target.mSaveTv = null;
    target.mAboutOrderFl = null;

    // Removing the listener also drops its reference to the activity, which it holds through the
    // captured target.
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
  }
}
