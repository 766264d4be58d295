/*
 * Connects AboutActivity's annotated fields to views found under a root view and sends taps on the
 * phone view to the activity's onClick. The one-argument constructor uses the window's decor view
 * as that root. Each required lookup throws if the id is missing or the view has the wrong type.
 * unbind clears every field and the listener again, and may run only once per instance.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.zhejiangyifuchongdianzhuang.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Kept so that unbind can remove the click listener it set on the phone view.
   */
  private View view2131296563;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mLogoImg = Utils.findRequiredViewAsType(source, R.id.logo_img, "field 'mLogoImg'", ImageView.class);
    target.mAppNameTv = Utils.findRequiredViewAsType(source, R.id.app_name_tv, "field 'mAppNameTv'", TextView.class);
    target.mCodeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'mCodeTv'", TextView.class);
    // The phone view is looked up once and then used for both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv' and method 'onClick'");
    target.mPhoneTv = Utils.castView(view, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    view2131296563 = view;
    // The debouncing listener ignores further taps until it re-enables itself on the main thread,
    // so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogoImg = null;
    target.mAppNameTv = null;
    target.mCodeTv = null;
    target.mPhoneTv = null;
    target.titleBar = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
  }
}
