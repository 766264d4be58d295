/*
 * Binds CompleteActivity's views from its layout into the activity's fields, routes clicks on
 * three views to the activity's onClick, and undoes both in unbind. Each constructor looks up
 * every view by id under a root view and stores it on the target. For the clickable views, it also
 * keeps the view here so that the listener can be removed later. Every lookup is required, so
 * binding must happen after the activity's content view is in place. unbind may run only once: it
 * clears the target's fields, then detaches and drops the three listeners.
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

public class CompleteActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private CompleteActivity target;

    /**
     * These three views are kept only so that unbind can remove their click listeners; each
     * listener holds the target, so detaching them is what stops clicks from reaching the activity
     * after unbind.
     */
    private View finishTvView;
    private View lengthenTvView;
    private View ivArrowDismissView;

    @UiThread
    public CompleteActivity_ViewBinding(CompleteActivity target) {
        // Searches the whole window from the decor view, so it works only once the activity's
        // content view has been set; otherwise the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompleteActivity_ViewBinding(final CompleteActivity target, View source) {
        // Each lookup below is required: ButterKnife's Utils throws IllegalStateException, naming
        // the quoted field or method, when the id is absent under source or the view is not of the
        // given class.
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
        target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
        target.mTvChargeTime = Utils.findRequiredViewAsType(source, R.id.tv_charge_time, "field 'mTvChargeTime'", GradientTextView.class);
        target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
        target.mCountDownLl = Utils.findRequiredViewAsType(source, R.id.count_down_ll, "field 'mCountDownLl'", LinearLayout.class);
        target.mAboutOrderTv = Utils.findRequiredViewAsType(source, R.id.about_order_tv, "field 'mAboutOrderTv'", TextView.class);
        target.mRechargeOrderNumberTv = Utils.findRequiredViewAsType(source, R.id.recharge_order_number_tv, "field 'mRechargeOrderNumberTv'", TextView.class);
        target.mRechargeOrderNumberFl = Utils.findRequiredViewAsType(source, R.id.recharge_order_number_fl, "field 'mRechargeOrderNumberFl'", FrameLayout.class);
        target.mLengthenOrderTv = Utils.findRequiredViewAsType(source, R.id.lengthen_order_tv, "field 'mLengthenOrderTv'", TextView.class);
        target.mLengthenOrderFl = Utils.findRequiredViewAsType(source, R.id.lengthen_order_fl, "field 'mLengthenOrderFl'", FrameLayout.class);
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
        // A clickable view is looked up once as a plain View, cast for the field, and the same
        // instance is kept for unbind, so the field and the listener always refer to one view.
        View view = Utils.findRequiredView(source, R.id.finish_tv, "field 'mFinishTv' and method 'onClick'");
        target.mFinishTv = Utils.castView(view, R.id.finish_tv, "field 'mFinishTv'", TextView.class);
        finishTvView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread runs the re-enable it posts after a click, so a fast double tap calls onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners call the same onClick with the clicked view, so onClick can
                // tell them apart only by the view it receives.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lengthen_tv, "field 'mLengthenTv' and method 'onClick'");
        target.mLengthenTv = Utils.castView(view, R.id.lengthen_tv, "field 'mLengthenTv'", TextView.class);
        lengthenTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mUseNumberFl = Utils.findRequiredViewAsType(source, R.id.use_number_fl, "field 'mUseNumberFl'", FrameLayout.class);
        target.mNowVoltameterFl = Utils.findRequiredViewAsType(source, R.id.now_voltameter_fl, "field 'mNowVoltameterFl'", FrameLayout.class);
        target.layoutRemind = Utils.findRequiredViewAsType(source, R.id.ll_remind, "field 'layoutRemind'", LinearLayout.class);
        target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
        target.flCurrentCoin = Utils.findRequiredViewAsType(source, R.id.fl_current_coin, "field 'flCurrentCoin'", FrameLayout.class);
        target.tvAppointTime = Utils.findRequiredViewAsType(source, R.id.tv_appoint_time, "field 'tvAppointTime'", TextView.class);
        target.flAppointTime = Utils.findRequiredViewAsType(source, R.id.fl_appoint_time, "field 'flAppointTime'", FrameLayout.class);
        target.flAppointNo = Utils.findRequiredViewAsType(source, R.id.fl_appoint_no, "field 'flAppointNo'", FrameLayout.class);
        // This view is bound only for its click and has no field on the activity; keeping it here
        // is the only way unbind can reach it.
        view = Utils.findRequiredView(source, R.id.iv_arrow_dismiss, "method 'onClick'");
        ivArrowDismissView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CompleteActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so this object counts as unbound even though the rest of the
        // method works on the local copy.
        this.target = null;

        // Once these fields are nulled, any later use of them in the activity fails with
        // NullPointerException instead of reaching the old views.
        target.mTitleBar = null;
        target.mTitleTv = null;
        target.mPriceTv = null;
        target.mAddressTv = null;
        target.mTvChargeTime = null;
        target.mTvCountDown = null;
        target.mCountDownLl = null;
        target.mAboutOrderTv = null;
        target.mRechargeOrderNumberTv = null;
        target.mRechargeOrderNumberFl = null;
        target.mLengthenOrderTv = null;
        target.mLengthenOrderFl = null;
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
        target.mUseNumberFl = null;
        target.mNowVoltameterFl = null;
        target.layoutRemind = null;
        target.tvRemind = null;
        target.flCurrentCoin = null;
        target.tvAppointTime = null;
        target.flAppointTime = null;
        target.flAppointNo = null;

        // Listeners are removed before the stored views are dropped; after this, clicks on these
        // views no longer reach the activity.
        finishTvView.setOnClickListener(null);
        finishTvView = null;
        lengthenTvView.setOnClickListener(null);
        lengthenTvView = null;
        ivArrowDismissView.setOnClickListener(null);
        ivArrowDismissView = null;
    }
}
