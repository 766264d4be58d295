/*
 * Connects UpdataPhoneActivity's annotated fields to views in its layout and routes clicks on the
 * code and save buttons to its onClick. The one-argument constructor searches the window's decor
 * view; the two-argument one looks each id up in the given source view and fails when a required
 * view is missing or has the wrong type. The two clickable views are kept in fields so unbind can
 * detach their listeners.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;

public class UpdataPhoneActivity_ViewBinding implements Unbinder {
  private UpdataPhoneActivity target;

  private View view2131296355;

  private View view2131296600;

  @UiThread
  public UpdataPhoneActivity_ViewBinding(UpdataPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdataPhoneActivity_ViewBinding(final UpdataPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeEt'", EditText.class);
    // One lookup serves both the field and the click binding, so the cast and the listener refer
    // to the same view.
    view = Utils.findRequiredView(source, R.id.code_tv, "field 'mCodeTv' and method 'onClick'");
    target.mCodeTv = Utils.castView(view, R.id.code_tv, "field 'mCodeTv'", TextView.class);
    view2131296355 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the view to onClick,
    // which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhoneFl = Utils.findRequiredViewAsType(source, R.id.phone_fl, "field 'mPhoneFl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'mSaveTv' and method 'onClick'");
    target.mSaveTv = Utils.castView(view, R.id.save_tv, "field 'mSaveTv'", TextView.class);
    view2131296600 = view;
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
    UpdataPhoneActivity target = this.target;
    // Binding can be cleared only once: target is nulled first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mPhoneEt = null;
    target.mCodeEt = null;
    target.mCodeTv = null;
    target.mPhoneFl = null;
    target.mSaveTv = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
  }
}
