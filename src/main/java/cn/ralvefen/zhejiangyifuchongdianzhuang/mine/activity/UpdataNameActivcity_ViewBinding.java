/*
 * Binds UpdataNameActivcity's title bar, name field and save button to views in a source view. The
 * save button also gets a debouncing listener that calls onClick. unbind clears the fields,
 * detaches the listener, and throws if it is called again.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;

public class UpdataNameActivcity_ViewBinding implements Unbinder {
  private UpdataNameActivcity target;

  private View view2131296600;

  @UiThread
  public UpdataNameActivcity_ViewBinding(UpdataNameActivcity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdataNameActivcity_ViewBinding(final UpdataNameActivcity target, View source) {
    this.target = target;

    View view;
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    // save_tv is both a field and a click target, so one lookup feeds the cast field and the
    // stored listener view.
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'mSaveTv' and method 'onClick'");
    target.mSaveTv = Utils.castView(view, R.id.save_tv, "field 'mSaveTv'", TextView.class);
    view2131296600 = view;
    // Debouncing stops rapid repeat taps from sending the nickname more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdataNameActivcity target = this.target;
    // The null check makes a second unbind fail instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameEt = null;
    target.mSaveTv = null;
    target.mTitleBar = null;

    // The listener is removed before the stored view reference is dropped.
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
  }
}
