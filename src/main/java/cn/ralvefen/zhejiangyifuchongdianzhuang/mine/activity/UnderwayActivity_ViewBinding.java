/*
 * Binds UnderwayActivity's annotated fields and click handlers to views inside a source view. The
 * constructor looks up each id, casts it to the field's type and assigns it on the activity. The
 * finish text and the dismiss arrow get debouncing listeners that forward to the activity's
 * onClick. unbind clears every field, detaches both listeners, and may run only once. The source
 * tree must already contain every id, because each lookup is required.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.GradientTextView;

public class UnderwayActivity_ViewBinding implements Unbinder {
  private UnderwayActivity target;

  /**
   * Keeps the finish view so unbind can remove its listener. view2131296462 does the same for the
   * dismiss arrow.
   */
  private View view2131296415;

  private View view2131296462;

  @UiThread
  public UnderwayActivity_ViewBinding(UnderwayActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnderwayActivity_ViewBinding(final UnderwayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has another type, and the description
    // string names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
    target.mTvChargeTime = Utils.findRequiredViewAsType(source, R.id.tv_charge_time, "field 'mTvChargeTime'", GradientTextView.class);
    target.mAboutOrderTv = Utils.findRequiredViewAsType(source, R.id.about_order_tv, "field 'mAboutOrderTv'", TextView.class);
    target.mRechargeOrderNumberTv = Utils.findRequiredViewAsType(source, R.id.recharge_order_number_tv, "field 'mRechargeOrderNumberTv'", TextView.class);
    target.mLengthenOrderTv = Utils.findRequiredViewAsType(source, R.id.lengthen_order_tv, "field 'mLengthenOrderTv'", TextView.class);
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'mStartTimeTv'", TextView.class);
    target.mLimitTv = Utils.findRequiredViewAsType(source, R.id.limit_tv, "field 'mLimitTv'", TextView.class);
    target.mActualMoneyTv = Utils.findRequiredViewAsType(source, R.id.actual_money_tv, "field 'mActualMoneyTv'", TextView.class);
    target.mIntegralTv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'mIntegralTv'", TextView.class);
    target.mChargeNumberTv = Utils.findRequiredViewAsType(source, R.id.charge_number_tv, "field 'mChargeNumberTv'", TextView.class);
    target.mChargeTypeTv = Utils.findRequiredViewAsType(source, R.id.charge_type_tv, "field 'mChargeTypeTv'", TextView.class);
    target.mChargeMoneyTv = Utils.findRequiredViewAsType(source, R.id.charge_money_tv, "field 'mChargeMoneyTv'", TextView.class);
    target.mNowVoltameterTv = Utils.findRequiredViewAsType(source, R.id.now_voltameter_tv, "field 'mNowVoltameterTv'", TextView.class);
    // finish_tv is both a field and a click target, so it is found once, cast for the field, and
    // kept for its listener.
    view = Utils.findRequiredView(source, R.id.finish_tv, "field 'mFinishTv' and method 'onClick'");
    target.mFinishTv = Utils.castView(view, R.id.finish_tv, "field 'mFinishTv'", TextView.class);
    view2131296415 = view;
    // Butter Knife's DebouncingOnClickListener collapses rapid repeat taps, so a double tap does
    // not send two end requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRechargeOrderNumberFl = Utils.findRequiredViewAsType(source, R.id.recharge_order_number_fl, "field 'mRechargeOrderNumberFl'", FrameLayout.class);
    target.mLengthenOrderFl = Utils.findRequiredViewAsType(source, R.id.lengthen_order_fl, "field 'mLengthenOrderFl'", FrameLayout.class);
    target.layoutRemind = Utils.findRequiredViewAsType(source, R.id.ll_remind, "field 'layoutRemind'", LinearLayout.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    // The dismiss arrow has no field and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.iv_arrow_dismiss, "method 'onClick'");
    view2131296462 = view;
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
    UnderwayActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTitleTv = null;
    target.mPriceTv = null;
    target.mAddressTv = null;
    target.mTvChargeTime = null;
    target.mAboutOrderTv = null;
    target.mRechargeOrderNumberTv = null;
    target.mLengthenOrderTv = null;
    target.mStartTimeTv = null;
    target.mLimitTv = null;
    target.mActualMoneyTv = null;
    target.mIntegralTv = null;
    target.mChargeNumberTv = null;
    target.mChargeTypeTv = null;
    target.mChargeMoneyTv = null;
    target.mNowVoltameterTv = null;
    target.mFinishTv = null;
    target.mRechargeOrderNumberFl = null;
    target.mLengthenOrderFl = null;
    target.layoutRemind = null;
    target.tvRemind = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbind.
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296462.setOnClickListener(null);
    view2131296462 = null;
  }
}
