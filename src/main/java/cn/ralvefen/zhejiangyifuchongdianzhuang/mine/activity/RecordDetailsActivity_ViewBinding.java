/*
 * Butter Knife view binding for RecordDetailsActivity. The constructor finds each annotated view
 * by id and stores it in the activity's field, and it also attaches a click listener on save_tv
 * that calls the activity's onClick. The save_tv view is kept in a field of its own so that unbind
 * can detach that listener as well as null every field. Each lookup is required, so a layout
 * without one of these ids fails while binding instead of leaving a null field.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;

public class RecordDetailsActivity_ViewBinding implements Unbinder {
  private RecordDetailsActivity target;

  /**
   * Holds the save_tv view after binding, so unbind can remove the click listener it attached.
   */
  private View view2131296600;

  @UiThread
  public RecordDetailsActivity_ViewBinding(RecordDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordDetailsActivity_ViewBinding(final RecordDetailsActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTypeTv'", TextView.class);
    target.mOrderTypeTvr = Utils.findRequiredViewAsType(source, R.id.order_type_tvr, "field 'mOrderTypeTvr'", TextView.class);
    target.mOrderTy = Utils.findRequiredViewAsType(source, R.id.order_ty, "field 'mOrderTy'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", ImageView.class);
    target.mShapeNameTv = Utils.findRequiredViewAsType(source, R.id.shape_name_tv, "field 'mShapeNameTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mAllMoneyTv = Utils.findRequiredViewAsType(source, R.id.all_money_tv, "field 'mAllMoneyTv'", TextView.class);
    target.mCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'mCreateTimeTv'", TextView.class);
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'mStartTimeTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mEndTimeTv'", TextView.class);
    // The plain view is fetched first, because it is needed both for the typed field and for
    // attaching the listener; castView then checks it is a TextView.
    View view = Utils.findRequiredView(source, R.id.save_tv, "field 'mSaveTv' and method 'onClick'");
    target.mSaveTv = Utils.castView(view, R.id.save_tv, "field 'mSaveTv'", TextView.class);
    view2131296600 = view;
    // Butter Knife's debouncing listener drops a second tap that arrives before the main thread
    // posts its next frame, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mAddressLl = Utils.findRequiredViewAsType(source, R.id.address_ll, "field 'mAddressLl'", LinearLayout.class);
    target.mCreateTimeFl = Utils.findRequiredViewAsType(source, R.id.create_time_fl, "field 'mCreateTimeFl'", FrameLayout.class);
    target.mStartTimeFl = Utils.findRequiredViewAsType(source, R.id.start_time_fl, "field 'mStartTimeFl'", FrameLayout.class);
    target.mEndTimeFl = Utils.findRequiredViewAsType(source, R.id.end_time_fl, "field 'mEndTimeFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordDetailsActivity target = this.target;
    // A second unbind throws, because target was cleared to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTypeTv = null;
    target.mOrderTypeTvr = null;
    target.mOrderTy = null;
    target.mNameTv = null;
    target.mAddressTv = null;
    target.mHeadImg = null;
    target.mShapeNameTv = null;
    target.mPriceTv = null;
    target.mAllMoneyTv = null;
    target.mCreateTimeTv = null;
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;
    target.mSaveTv = null;
    target.mAddressLl = null;
    target.mCreateTimeFl = null;
    target.mStartTimeFl = null;
    target.mEndTimeFl = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
  }
}
