/*
 * Connects ChargeOrderDetailsActivity's annotated fields to views found under a root view. Every
 * lookup throws if an id is missing or the view has the wrong type. The two clickable views get
 * listeners that forward to the activity's onClick. unbind undoes all of this by nulling the
 * fields and detaching those listeners, and a second call throws.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.main.activity;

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

public class ChargeOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * This is set in the constructor and cleared by unbind; a null value is how unbind detects that
   * bindings were already cleared.
   */
  private ChargeOrderDetailsActivity target;

  /**
   * Kept only so unbind can remove the listener set on the finish_tv view.
   */
  private View view2131296415;

  /**
   * Kept only so unbind can remove the listener set on the lengthen_tv view.
   */
  private View view2131296492;

  @UiThread
  public ChargeOrderDetailsActivity_ViewBinding(ChargeOrderDetailsActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeOrderDetailsActivity_ViewBinding(final ChargeOrderDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // The text names the field so that the exception raised on a missing or mistyped view says
    // which binding failed.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
    target.mTvChargeTime = Utils.findRequiredViewAsType(source, R.id.tv_charge_time, "field 'mTvChargeTime'", GradientTextView.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    target.mCountDownLl = Utils.findRequiredViewAsType(source, R.id.count_down_ll, "field 'mCountDownLl'", LinearLayout.class);
    target.mAboutOrderTv = Utils.findRequiredViewAsType(source, R.id.about_order_tv, "field 'mAboutOrderTv'", TextView.class);
    target.mRechargeOrderNumberTv = Utils.findRequiredViewAsType(source, R.id.recharge_order_number_tv, "field 'mRechargeOrderNumberTv'", TextView.class);
    target.mLengthenOrderTv = Utils.findRequiredViewAsType(source, R.id.lengthen_order_tv, "field 'mLengthenOrderTv'", TextView.class);
    target.mEstablishTv = Utils.findRequiredViewAsType(source, R.id.establish_tv, "field 'mEstablishTv'", TextView.class);
    target.mAwaitTimeTv = Utils.findRequiredViewAsType(source, R.id.await_time_tv, "field 'mAwaitTimeTv'", TextView.class);
    target.mAboutTimeTv = Utils.findRequiredViewAsType(source, R.id.about_time_tv, "field 'mAboutTimeTv'", TextView.class);
    target.mLengthenAboutTimeTv = Utils.findRequiredViewAsType(source, R.id.lengthen_about_time_tv, "field 'mLengthenAboutTimeTv'", TextView.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'mMoneyTv'", TextView.class);
    target.mIntegralTv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'mIntegralTv'", TextView.class);
    target.mUseNumberTv = Utils.findRequiredViewAsType(source, R.id.use_number_tv, "field 'mUseNumberTv'", TextView.class);
    target.mChargeNumberTv = Utils.findRequiredViewAsType(source, R.id.charge_number_tv, "field 'mChargeNumberTv'", TextView.class);
    target.mChargeTypeTv = Utils.findRequiredViewAsType(source, R.id.charge_type_tv, "field 'mChargeTypeTv'", TextView.class);
    target.mChargeMoneyTv = Utils.findRequiredViewAsType(source, R.id.charge_money_tv, "field 'mChargeMoneyTv'", TextView.class);
    target.mNowVoltameterTv = Utils.findRequiredViewAsType(source, R.id.now_voltameter_tv, "field 'mNowVoltameterTv'", TextView.class);
    // The view is looked up once as a plain View so it can both be cast into the field and receive
    // the click listener.
    view = Utils.findRequiredView(source, R.id.finish_tv, "field 'mFinishTv' and method 'onClick'");
    target.mFinishTv = Utils.castView(view, R.id.finish_tv, "field 'mFinishTv'", TextView.class);
    view2131296415 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    // The lengthen_tv view gets the same lookup, cast, storage and listener as finish_tv above.
    view = Utils.findRequiredView(source, R.id.lengthen_tv, "field 'mLengthenTv' and method 'onClick'");
    target.mLengthenTv = Utils.castView(view, R.id.lengthen_tv, "field 'mLengthenTv'", TextView.class);
    view2131296492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining rows are looked up after the clickable views, using the same required-view
    // rule.
    target.mConextTv = Utils.findRequiredViewAsType(source, R.id.conext_tv, "field 'mConextTv'", TextView.class);
    target.flAppoint = Utils.findRequiredViewAsType(source, R.id.fl_appoint, "field 'flAppoint'", FrameLayout.class);
    target.flExtend = Utils.findRequiredViewAsType(source, R.id.fl_extend, "field 'flExtend'", FrameLayout.class);
    target.flCharge = Utils.findRequiredViewAsType(source, R.id.fl_charge, "field 'flCharge'", FrameLayout.class);
    target.flAppointWaitTime = Utils.findRequiredViewAsType(source, R.id.fl_appoint_wait_time, "field 'flAppointWaitTime'", FrameLayout.class);
    target.flAppointTime = Utils.findRequiredViewAsType(source, R.id.fl_appoint_time, "field 'flAppointTime'", FrameLayout.class);
    target.flExtendAppoint = Utils.findRequiredViewAsType(source, R.id.fl_extend_appoint, "field 'flExtendAppoint'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeOrderDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes any later call fail fast with the exception
    // above.
    this.target = null;

    // Nulling each field stops the activity from holding views after unbind.
    target.mTitleBar = null;
    target.mTitleTv = null;
    target.mPriceTv = null;
    target.mAddressTv = null;
    target.mTvChargeTime = null;
    target.mTvCountDown = null;
    target.mCountDownLl = null;
    target.mAboutOrderTv = null;
    target.mRechargeOrderNumberTv = null;
    target.mLengthenOrderTv = null;
    target.mEstablishTv = null;
    target.mAwaitTimeTv = null;
    target.mAboutTimeTv = null;
    target.mLengthenAboutTimeTv = null;
    target.mMoneyTv = null;
    target.mIntegralTv = null;
    target.mUseNumberTv = null;
    target.mChargeNumberTv = null;
    target.mChargeTypeTv = null;
    target.mChargeMoneyTv = null;
    target.mNowVoltameterTv = null;
    target.mFinishTv = null;
    target.mLengthenTv = null;
    target.mConextTv = null;
    target.flAppoint = null;
    target.flExtend = null;
    target.flCharge = null;
    target.flAppointWaitTime = null;
    target.flAppointTime = null;
    target.flExtendAppoint = null;

    // Removing each listener drops the anonymous class that captures target, so the views no
    // longer reference the activity.
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
  }
}
